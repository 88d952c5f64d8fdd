/*
 * Member-style forms of the Toasts helpers, for any Context or View.
 */
@file:JvmName("Extensions")
package com.evlatec.invite.utils

import android.content.Context
import android.view.View

fun Context.showToast(message: String?) = showToast(this, message)

fun View.show() = show(this)

fun View.hide() = hide(this)
