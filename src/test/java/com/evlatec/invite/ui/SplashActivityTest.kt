/*
 * Checks where the splash screen routes and what location it reports, under Robolectric and
 * against the stub server. Shadows replace the device geocoder: one answers a single street
 * address and the other fails. Top-level helpers read the stored profile over HTTP and place the
 * device at a GPS position with the location permission granted. Each test signs a user in with a
 * stored step, lets the splash's delay run through route and checks the next started intent. The
 * location tests then poll the stored profile until the sent latitude appears.
 */
package com.evlatec.invite.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.support.v7.app.AlertDialog
import android.widget.TextView
import com.evlatec.invite.R
import com.evlatec.invite.TestServer
import com.evlatec.invite.data.local.SessionManager
import com.evlatec.invite.launch
import com.evlatec.invite.nextStarted
import com.evlatec.invite.registerUser
import com.evlatec.invite.signIn
import com.evlatec.invite.ui.home.HomeActivity
import com.evlatec.invite.ui.login.LoginActivity
import com.evlatec.invite.ui.myinterest.MyInterestActivity
import com.evlatec.invite.ui.myphotos.MyPhotosActivity
import com.evlatec.invite.ui.preference.MyPreferenceActivity
import com.evlatec.invite.ui.splash.SplashActivity
import com.evlatec.invite.ui.waitinglist.WaitingListActivity
import com.evlatec.invite.utils.BASE_URL
import com.evlatec.invite.waitFor
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.time.Duration
import java.util.Locale

/** The device's geocoder: every position is at one street address. */
@Implements(Geocoder::class)
class StreetGeocoder {
    /**
     * Ignores the position and returns one address, whose first line the verified-user test
     * expects as the stored location.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.US).apply { setAddressLine(0, "Gran Via 1, Madrid") })
}

/** The device's geocoder without a network: every lookup fails. */
@Implements(Geocoder::class)
class OfflineGeocoder {
    /**
     * Every lookup throws an IOException, as Geocoder does when it cannot reach its service.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = throw IOException("offline")
}

/** Play services' fused location, which Robolectric has not: it answers the device's last GPS fix. */
@Implements(FusedLocationProviderClient::class)
class PlayServicesLocation {
    /**
     * Answers with a task already completed with LocationManager's last GPS fix, which deviceAt
     * sets; the result is null if no position was simulated.
     */
    @Implementation
    fun getLastLocation(): Task<Location> = Tasks.forResult(RuntimeEnvironment.getApplication()
            .getSystemService(LocationManager::class.java).getLastKnownLocation(LocationManager.GPS_PROVIDER))
}

/** The stored account's profile as the stub server holds it. */
fun storedProfile(userId: String): JsonObject {
    // A synchronous call on the test thread; field names such as latitute are read as the server
    // returns them.
    val request = okhttp3.Request.Builder().url(BASE_URL + "profile?user_id=" + userId).build()
    okhttp3.OkHttpClient().newCall(request).execute().use {
        return JsonParser().parse(it.body()!!.string()).asJsonObject.getAsJsonArray("profile_data")[0].asJsonObject
    }
}

/** Turns GPS on or off, grants fine location and puts the device at the given position. */
fun deviceAt(latitude: Double, longitude: Double, gps: Boolean = true) {
    val app = RuntimeEnvironment.getApplication()
    // The permission is granted before GPS is toggled, so a test that wants it refused must deny
    // it afterwards, as the GPS-off test does.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    val locations = shadowOf(app.getSystemService(LocationManager::class.java))
    locations.setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
    // simulateLocation also makes this the provider's last known location, which the fused
    // location shadow reads.
    locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude })
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StreetGeocoder::class])
class SplashActivityTest {

    @Before
    fun server() {
        TestServer.server
    }

    /**
     * Launches the splash and moves the main looper's clock on two seconds so its delayed routing
     * runs. It returns the splash with the intent it started and fails if nothing was started.
     */
    private fun route(): Pair<Activity, Intent> {
        val splash = launch<SplashActivity>().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return splash to splash.nextStarted()!!
    }

    @Test
    fun freshInstallOpensLogin() {
        // A fresh install has no signed-in session, so login opens.
        assertEquals(LoginActivity::class.java.name, route().second.component!!.className)
    }

    @Test
    fun storedStepChoosesTheScreen() {
        val id = registerUser("splashsteps")
        val session = SessionManager(RuntimeEnvironment.getApplication())
        // Each pass signs in again with the next step value and the screen that step must open.
        for ((step, screen) in listOf("4" to MyInterestActivity::class.java, "3" to MyPreferenceActivity::class.java,
                "2" to MyPhotosActivity::class.java, "1" to WaitingListActivity::class.java)) {
            signIn(id, "splashsteps", step, "0")
            // Preferences are stored before each route so the last check can show which step
            // clears them.
            session.setValue("pref_val", "{\"gender\":\"male\"}")
            val next = route().second
            assertEquals(screen.name, next.component!!.className)
            // Every screen but the waiting list gets the user id.
            if (step != "1") assertEquals(id, next.getStringExtra("user_id"))
            assertEquals(if (step == "3") "new" else null, next.getStringExtra("type"))
            // Only step 2 empties pref_val; the other steps leave it as stored.
            assertEquals(if (step == "2") "" else "{\"gender\":\"male\"}", session.getValue("pref_val", null))
        }
    }

    @Test
    fun verifiedUserSendsTheLocationThenOpensHome() {
        val id = registerUser("splashgps")
        // Step 1 with a fourth argument of 1 goes home, where the step loop's 0 opened the waiting
        // list.
        signIn(id, "splashgps", "1", "1")
        deviceAt(41.25, 2.5)
        assertEquals(HomeActivity::class.java.name, route().second.component!!.className)
        // The location is sent after home starts, so the test polls until the latitude arrives,
        // then checks the longitude and the geocoded address.
        waitFor { storedProfile(id)["latitute"].asString == "41.25" }
        val stored = storedProfile(id)
        assertEquals("2.5", stored["longitude"].asString)
        assertEquals("Gran Via 1, Madrid", stored["location"].asString)
    }

    @Test
    @Config(shadows = [OfflineGeocoder::class])
    fun anOfflineGeocoderStillSendsTheLocationAndOpensHome() {
        val id = registerUser("splashnonet")
        signIn(id, "splashnonet", "1", "1")
        deviceAt(41.25, 2.5)
        assertEquals(HomeActivity::class.java.name, route().second.component!!.className)
        // Even without an address, the latitude still reaches the server.
        waitFor { storedProfile(id)["latitute"].asString == "41.25" }
    }

    @Test
    fun gpsOffAsksForSettingsAndADeniedPermissionGoesHomeWithoutLocation() {
        val id = registerUser("splashoff")
        signIn(id, "splashoff", "1", "1")
        // GPS is off, and the permission that deviceAt granted is denied right after.
        deviceAt(41.25, 2.5, gps = false)
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val controller = launch<SplashActivity>()
        val splash = controller.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // After the splash delay, the GPS dialog shows instead of a routed screen.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("GPS Not Enabled", dialog.findViewById<TextView>(android.support.v7.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("Please enable your GPS", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the click's posted work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, splash.nextStarted()!!.action)

        // Back from the settings with GPS on: the permission is asked for and refused.
        deviceAt(41.25, 2.5)
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Pausing and resuming stands for returning from settings; on resume the splash asks for
        // the permission again.
        controller.pause().resume()
        val asked = shadowOf(splash).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0])
        // Robolectric records the request but delivers no answer, so the denial is fed to the
        // callback directly.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(splash.getString(R.string.permission_denied_explanation), ShadowToast.getTextOfLatestToast())
        assertEquals(HomeActivity::class.java.name, splash.nextStarted()!!.component!!.className)
        // The stored latitude is 40.4, not the device's 41.25, so no device position was sent.
        assertEquals("40.4", storedProfile(id)["latitute"].asString)
    }
}
