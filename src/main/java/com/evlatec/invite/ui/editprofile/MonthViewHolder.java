package com.evlatec.invite.ui.editprofile;

import android.view.View;

import com.evlatec.invite.ui.myphotos.PhotoMonthViewHolder;

/**
 * The photo slot holder under the edit screen's name; ButterKnife binds it through
 * MonthViewHolder_ViewBinding, which sets the same fields.
 */
public class MonthViewHolder extends PhotoMonthViewHolder {
    public MonthViewHolder(View view) {
        super(view);
    }
}
