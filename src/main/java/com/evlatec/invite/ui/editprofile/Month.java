/*
 * Pairs a month name with a drawable resource id and reports itself as a MONTH item. A list
 * holding MonthItem entries can then tell these apart from MonthHeader rows through getType.
 */
package com.evlatec.invite.ui.editprofile;

import android.support.annotation.DrawableRes;

public class Month implements MonthItem {
    private String mName;
    private int mDrawableId;

    /**
     * The drawable id is stored without any check that the resource exists.
     */
    public Month(String name, @DrawableRes int drawableId) {
        mName = name;
        mDrawableId = drawableId;
    }

    @Override
    public MonthItemType getType() {
        return MonthItemType.MONTH;
    }

    public String getName() {
        return mName;
    }

    public int getDrawableId() {
        return mDrawableId;
    }
}
