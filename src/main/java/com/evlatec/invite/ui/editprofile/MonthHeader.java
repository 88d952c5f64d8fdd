/*
 * Header entry carrying only a name. Its getType returns HEADER.
 */
package com.evlatec.invite.ui.editprofile;

public class MonthHeader implements MonthItem {
    private String mName;

    public MonthHeader(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    @Override
    public MonthItemType getType() {
        return MonthItemType.HEADER;
    }
}
