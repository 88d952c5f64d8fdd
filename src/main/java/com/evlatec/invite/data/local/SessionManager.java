/*
 * Stores session strings in one private preferences file. setValue writes with apply, so the
 * change shows in memory at once and reaches disk later. The getValue forms and get read the
 * values back under the same keys.
 */
package com.evlatec.invite.data.local;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored session on SharedPreferences. The key fields name the entries; callers read
 * them either as fields or through their getters.
 */
public class SessionManager {
    public String userId = "user_id";
    public String step = "step";
    public String first_name = "first_name";
    public String image = "image";
    public SharedPreferences mSharedPreferences;

    public SessionManager(Context context) {
        mSharedPreferences = context.getSharedPreferences("invite_session", Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return userId;
    }

    public String getStep() {
        return step;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the key name "isVerified", not whether the user is verified.
     */
    public String isVerified() {
        return "isVerified";
    }

    public SharedPreferences getMSharedPreferences() {
        return mSharedPreferences;
    }

    public void setValue(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getValue(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(String key) {
        // Returns whatever is stored under the key, or null when the key is absent. The cast is
        // unchecked, so a wrong T fails with ClassCastException at the caller's assignment.
        return (T) mSharedPreferences.getAll().get(key);
    }

    public String get(String key, String defaultValue) {
        return getValue(key, defaultValue);
    }
}
