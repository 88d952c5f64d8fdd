/*
 * Shows a splash screen that sets the app locale from the system language, then reads saved
 * session values and, after a delay, routes to login, an onboarding step, a waiting list or home.
 * For a verified user at step "1", it checks that GPS is on and fine location permission is
 * granted. It then reads the position, reverse-geocodes an address, sends both through the view
 * model and opens home. The settings dialog, onResume and the permission callback all re-enter
 * this check, and openedLocationSettings carries state from the dialog to onResume. The pending
 * routing lives in handler and is cleared in onDestroy.
 */
package com.evlatec.invite.ui.splash

import android.Manifest
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.location.Geocoder
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AlertDialog
import android.util.Log

import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.home.HomeActivity
import com.evlatec.invite.ui.login.LoginActivity
import com.evlatec.invite.ui.myinterest.MyInterestActivity
import com.evlatec.invite.ui.mylocation.MyLocationActivity
import com.evlatec.invite.ui.myphotos.MyPhotosActivity
import com.evlatec.invite.ui.preference.MyPreferenceActivity
import com.evlatec.invite.ui.waitinglist.WaitingListActivity
import com.evlatec.invite.utils.StatusModel
import com.evlatec.invite.utils.showToast
import com.syvarix.pom.util.TrackGPS

import java.io.IOException
import java.util.Locale

class SplashActivity : BaseActivity() {
    lateinit var trackGPS: TrackGPS
    /**
     * Set only by the dialog's Yes button; onResume uses it to re-run the GPS and permission check
     * once on return from settings, then clears it.
     */
    var openedLocationSettings = false
    private lateinit var splashViewModel: SplashViewModel
    /**
     * Filled in sendLocationAndOpenHome; stays 0.0 until a location has been read.
     */
    var lat: Double = 0.toDouble()
    var lng: Double = 0.toDouble()
    /**
     * Keeps the last geocoded address line, so a failed lookup reuses the previous value or sends
     * "".
     */
    var address = ""
    var user_id = ""
    var step = ""
    var lang = ""
    lateinit var myLocationActivity: MyLocationActivity
    var isVerified = ""
    private val TAG = "MissionDetailActivity"
    /**
     * onRequestPermissionsResult ignores results whose code differs from this one.
     */
    private val REQUEST_PERMISSIONS_REQUEST_CODE = 34
    /**
     * Created while the activity is constructed, so it binds to that thread's looper and the
     * delayed routing runs there.
     */
    private val handler = Handler()
    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        trackGPS = TrackGPS(this)
        splashViewModel = ViewModelProviders.of(this, SplashViewModelFactory(this)).get(SplashViewModel::class.java)
        // Runs after setContentView, so text already inflated into the splash layout is not redone
        // in the new locale.
        checkLanguage()
        user_id = getSessionManager().getMSharedPreferences().getString(getSessionManager().getUserId(), "")!!
        step = getSessionManager().getMSharedPreferences().getString(getSessionManager().getStep(), "")!!
        // The "0" default means a missing flag counts as unverified, sending a step "1" user to
        // the waiting list.
        isVerified = getSessionManager().getMSharedPreferences().getString(getSessionManager().isVerified(), "0")!!
        // Routing waits 2000 ms and reads the user_id, step and isVerified values loaded above; an
        // empty user_id always goes to login, and a step outside "1".."4" starts nothing and
        // leaves the splash open. Closing the splash first cancels it.
        handler.postDelayed({
            if (user_id == "") {
                startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                finish()
            } else {
                if (step == "4") {
                    val bundle = Bundle()
                    // Unlike the other branches this default is null, but user_id was just found
                    // non-empty, so the stored value is present.
                    bundle.putString("user_id", getSessionManager().getMSharedPreferences().getString(getSessionManager().getUserId(), null))
                    // This assigns the activity's own intent property rather than a local
                    // variable.
                    intent = Intent(this@SplashActivity, MyInterestActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    finish()
                } else if (step == "3") {
                    val bundle = Bundle()
                    bundle.putString("user_id", getSessionManager().getMSharedPreferences().getString(getSessionManager().getUserId(), "")!!)
                    bundle.putString("type", "new")
                    intent = Intent(this@SplashActivity, MyPreferenceActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    finish()
                } else if (step == "2") {
                    getSessionManager().setValue("pref_val","")
                    val bundle = Bundle()
                    bundle.putString("user_id", getSessionManager().getMSharedPreferences().getString(getSessionManager().getUserId(), "")!!)
                    intent = Intent(this@SplashActivity, MyPhotosActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    finish()
                } else if (step == "1") {
                    if (isVerified == "1") {
                        // This may show the GPS dialog or the permission prompt instead of
                        // leaving, so the splash stays open until one of them resolves.
                        checkGpsAndPermission()
                        splashViewModel.splashResponse.observe(this, Observer<StatusModel> { })
                    } else {
                        startActivity(Intent(this@SplashActivity, WaitingListActivity::class.java))
                        finish()
                    }
                }
            }
        }, 2000)
    }

    /**
     * With setCancelable(false) and only a Yes button, the dialog can be left only by opening
     * location settings, and returning triggers the recheck in onResume.
     */
    fun showSettingsAlert() {
        val alertDialog = AlertDialog.Builder(this)

        // Setting Dialog Title
        alertDialog.setTitle("GPS Not Enabled")

        // Setting Dialog Message
        alertDialog.setMessage("Please enable your GPS")

        // On pressing Yes, open the location settings
        alertDialog.setPositiveButton("Yes") { dialog, which ->
            openedLocationSettings = true
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
        }

        // Showing Alert Message
        alertDialog.setCancelable(false);
        alertDialog.show()
    }

    override fun onResume() {
        // The flag is cleared after the check; if GPS is still off, the check shows the dialog
        // again and its Yes sets the flag anew.
        if (openedLocationSettings == true) {
            checkGpsAndPermission()
            openedLocationSettings = false
        }
        super.onResume()
    }

    override fun onDestroy() {
        // Drops the pending routing so it cannot start activities after the splash is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun checkGpsAndPermission() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider counts; network-based location being on does not pass this test.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showSettingsAlert()
            return
        }

        if (!checkPermissions()) {
            requestPermissions()
        } else {
            sendLocationAndOpenHome()
        }

    }

    /**
     * Only fine location is checked, matching the single permission requested below.
     */
    fun checkPermissions(): Boolean {
        val permissionState = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
        return permissionState == PackageManager.PERMISSION_GRANTED

    }

    private fun startLocationPermissionRequest() {
        ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                REQUEST_PERMISSIONS_REQUEST_CODE)
    }

    /**
     * Both branches issue the same request; the rationale case only differs in what it logs.
     */
    fun requestPermissions() {
        val shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)

        // This would happen if the user denied the request previously, but didn't check
        // the "Don't ask again" checkbox.
        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.")
                startLocationPermissionRequest()

        } else {
            Log.i(TAG, "Requesting permission")
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the request
            // previously and checked "Never ask again".
            startLocationPermissionRequest()
        }
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Log.i(TAG, "onRequestPermissionResult")
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            when {
                // An empty result array means the prompt was interrupted; index 0 is read only
                // after this case is ruled out.
                grantResults.size <= 0 -> {
                    // If user interaction was interrupted, the permission request is cancelled and you
                    // receive empty arrays; home opens without the location update, as on a denial.
                    Log.i(TAG, "User interaction was cancelled.")
                    startActivity(Intent(this, HomeActivity::class.java))
                    finish()
                }
                grantResults[0] == PackageManager.PERMISSION_GRANTED ->
                    // Permission was granted.
                    sendLocationAndOpenHome()
                else -> {
                    // Permission denied.
                    val extra = resources.getString(R.string.permission_denied_explanation)
                    // Notify the user via a toast that they have rejected a core permission,
                    // then continue to the home screen.
                    showToast(this,extra)
                    startActivity(Intent(this,HomeActivity::class.java))
                    finish()

                }
            }
        }
    }
    /**
     * Reads from a fresh TrackGPS instance rather than the trackGPS field.
     */
    private fun sendLocationAndOpenHome() {
        var gps = TrackGPS(this)
        lat = gps.getLatitude()
        lng = gps.getLongitude()
        var geocoder = Geocoder(this, Locale.getDefault())
        // The geocoder runs on the calling thread; if it fails or returns no results, address keeps
        // its previous value, an empty string on first use.
        var addresses = try { geocoder.getFromLocation(lat, lng, 1) } catch (e: IOException) { null }
        // maxResults is 1, so at most the first address's first line is used.
        if (addresses != null && addresses.size > 0) {
            address = addresses[0].getAddressLine(0)
        }

        // Coordinates go as Double strings, for example 40.4168 becomes "40.4168", and home opens
        // at once without waiting for the call's result.
        splashViewModel.updateCurrentLocationAPI(getSessionManager().getMSharedPreferences().getString(getSessionManager().getUserId(), "")!!, address, lat.toString(), lng.toString())
        startActivity(Intent(this@SplashActivity, HomeActivity::class.java))
        finish()
    }


    //check language
    private fun checkLanguage() {
        // On API 24 and up the first entry of the system locale list is used; older versions read
        // the single configuration locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            lang = Resources.getSystem().getConfiguration().getLocales().get(0).toString();
        } else {
            lang = Resources.getSystem().getConfiguration().locale.toString();
        }
        System.out.println("lang=---- " + lang);
        // Locale strings look like "es_ES", which splits into ["es", "ES"]; anything whose first
        // part is not "es", such as "en_US" or "fr_FR", falls to English.
        var language = lang.split("_")
        if (language.size > 0 && language[0] == "es") {
            // Spanish locale
            var locale = Locale("es");
            Locale.setDefault(locale);
            var config = Configuration();
            config.locale = locale
            // Updates the base context's resources so later string lookups in this process use the
            // chosen language.
            baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
            // Records the chosen language code under "locale_lang" in the session store.
            getSessionManager().setValue("locale_lang","es")
        } else {
            // English locale
            var locale = Locale("en");
            Locale.setDefault(locale);
            var config = Configuration();
            config.locale = locale
            baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
            getSessionManager().setValue("locale_lang","en")
        }
    }
}
