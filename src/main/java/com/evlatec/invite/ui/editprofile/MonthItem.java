/*
 * Common view of list entries: a name plus a kind, HEADER or MONTH, used to tell rows apart.
 */
package com.evlatec.invite.ui.editprofile;

public interface MonthItem {
    public enum MonthItemType {
        HEADER,
        MONTH
    }

    public String getName();
    public MonthItemType getType();
}
