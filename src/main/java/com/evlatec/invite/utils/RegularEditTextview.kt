/*
 * A plain EditText whose (Context, AttributeSet?) constructor lets XML layouts inflate it.
 */
package com.evlatec.invite.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

class RegularEditTextview(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs)
