/*
 * Shows the device's current position (TrackGPS) with its address from the platform Geocoder,
 * empty when none is found. Confirming returns RESULT_OK with "address", "latitude" and
 * "longitude", the coordinates as Double text.
 */
package com.evlatec.invite.ui.mylocation

import android.app.Activity
import android.location.Geocoder
import android.os.Bundle
import android.view.View
import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.syvarix.pom.util.TrackGPS
import kotlinx.android.synthetic.main.activity_my_location.*
import java.util.Locale

class MyLocationActivity : BaseActivity() {

    var latitude = 0.0
    var longitude = 0.0
    var address = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_location)
        txt_title.text = getString(R.string.my_location_title)

        val gps = TrackGPS(this)
        latitude = gps.getLatitude()
        longitude = gps.getLongitude()
        // No geocoder service or no match leaves the address empty.
        try {
            val addresses = Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1)
            if (addresses != null && addresses.size > 0) {
                address = addresses[0].getAddressLine(0) ?: ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        txt_address.text = address
        txt_coordinates.text = "$latitude, $longitude"
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.img_back -> onBackPressed()
            R.id.btn_confirm -> {
                intent.putExtra("address", address)
                intent.putExtra("latitude", latitude.toString())
                intent.putExtra("longitude", longitude.toString())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}
