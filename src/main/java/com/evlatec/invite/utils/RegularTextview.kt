/*
 * A plain TextView whose (Context, AttributeSet?) constructor lets XML layouts inflate it.
 */
package com.evlatec.invite.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class RegularTextview(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
