/*
 * View helpers: a short toast, and switching a view between VISIBLE and GONE. GONE also gives up
 * the view's layout space.
 */
@file:JvmName("Toasts")
package com.evlatec.invite.utils

import android.content.Context
import android.view.View
import android.widget.Toast

fun showToast(context: Context, message: String?) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

fun show(view: View) {
    view.visibility = View.VISIBLE
}

fun hide(view: View) {
    view.visibility = View.GONE
}
