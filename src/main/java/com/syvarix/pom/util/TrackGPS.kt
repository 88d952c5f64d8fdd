/*
 * The position is read once, when the object is built. Later getter calls answer from that stored
 * fix, so a newer fix needs a new instance. A denied permission and an absent fix both end as
 * null.
 */
package com.syvarix.pom.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager

/** The last known position from the GPS or network provider; 0.0 when none is known or allowed. */
class TrackGPS(context: Context) {

    private val location: Location? = lastKnown(context)

    /**
     * The lint warning is muted because a missing permission surfaces as the SecurityException
     * caught below.
     */
    @SuppressLint("MissingPermission")
    private fun lastKnown(context: Context): Location? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return try {
            // The network fix is consulted only when GPS has none.
            manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        } catch (e: SecurityException) {
            null
        }
    }

    /**
     * 0.0 is returned when no fix was stored.
     */
    fun getLatitude(): Double = location?.latitude ?: 0.0

    fun getLongitude(): Double = location?.longitude ?: 0.0
}
