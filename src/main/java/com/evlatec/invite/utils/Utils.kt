@file:JvmName("Utils")
package com.evlatec.invite.utils

import android.app.Activity
import android.content.pm.PackageManager
import android.util.Base64
import android.util.Log
import android.view.WindowManager
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Age in whole years of a date of birth written in [pattern]; "" when it can't be read. */
fun getAge(dob: String, pattern: String): String {
    val birth = Calendar.getInstance()
    birth.time = SimpleDateFormat(pattern, Locale.ENGLISH).parse(dob) ?: return ""
    val today = Calendar.getInstance()
    var age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
    if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--
    return age.toString()
}

fun changeDateFormat(date: String, inPattern: String, outPattern: String): String {
    val parsed = SimpleDateFormat(inPattern, Locale.ENGLISH).parse(date) ?: return date
    return SimpleDateFormat(outPattern, Locale.ENGLISH).format(parsed)
}

/** How much of the 24 hours since [date] has passed, as 0..100 (a count-down bar). */
fun getElapsedTime(date: String, pattern: String): Int {
    val start = SimpleDateFormat(pattern, Locale.ENGLISH).parse(date) ?: return 0
    val elapsed = (Date().time - start.time) * 100 / (24 * 60 * 60 * 1000L)
    return elapsed.coerceIn(0, 100).toInt()
}

/** Logs the app's signing-key hashes, which the Facebook sign-in setup asks for. */
fun getKeyHashes(activity: Activity) {
    try {
        val info = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_SIGNATURES)
        for (signature in info.signatures ?: emptyArray()) {
            val md = MessageDigest.getInstance("SHA")
            md.update(signature.toByteArray())
            Log.d("KeyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT))
        }
    } catch (e: PackageManager.NameNotFoundException) {
        Log.e("KeyHash", e.toString())
    }
}

fun removeStatusBar(activity: Activity) {
    activity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
}
