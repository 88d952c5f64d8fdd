/*
 * Wrapping a Context in NotificationUtils registers the "default" channel, named from the app's
 * string resources, on API 26 and later. On older versions, construction adds nothing to the
 * wrapper.
 */
package com.evlatec.invite.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import com.evlatec.invite.R

/** Makes sure the "default" notification channel exists before a notification is posted. */
class NotificationUtils(base: Context) : ContextWrapper(base) {
    init {
        // NotificationChannel and createNotificationChannel exist only from API 26, so older
        // devices must not reach them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel whose id already exists updates that channel instead of adding a
            // second one, so building this more than once still leaves one "default" channel.
            manager.createNotificationChannel(NotificationChannel("default", getString(R.string.chanel_data), NotificationManager.IMPORTANCE_DEFAULT))
        }
    }
}
