/*
 * Collects a new user's profile details and submits them as registration step 4. The details are
 * gender, birthday, nationality, ethnicity, religion, education, occupation and employer, joined
 * with the name and social id from the launching intent, the device location and the notification
 * token. onCreate asks AboutMeViewModel to load the list data, and onResume runs the provider,
 * permission and last-location chain that fills latitude and longitude. Selection screens are
 * started for a result, and their text and value come back in onActivityResult. Continue checks
 * that a birthday is set, then sends a Bundle through the view model and, on status 1, stores the
 * session and opens MyInterestActivity.
 */
package com.evlatec.invite.ui.aboutme

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.net.ParseException
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.View

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.firebase.iid.FirebaseInstanceId
import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.ethinicity_preference.EthinicityPreferenceActivity
import com.evlatec.invite.ui.myinterest.MyInterestActivity
import com.evlatec.invite.ui.nationality.NationalityActivity
import com.evlatec.invite.ui.religion_preference.ReligionPreferenceActivity
import com.evlatec.invite.utils.ANDROID
import com.evlatec.invite.utils.NONE_STATED
import com.evlatec.invite.utils.REQUEST_CODE_ETHNICITY
import com.evlatec.invite.utils.REQUEST_CODE_NATIONALITY
import com.evlatec.invite.utils.REQUEST_CODE_RELIGION
import com.evlatec.invite.utils.is_mutiple_selection
import com.evlatec.invite.utils.notification_token
import com.evlatec.invite.utils.showToast
import com.syvarix.pom.util.TrackGPS
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import kotlinx.android.synthetic.main.activity_about_me.*

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Also acts as the date-set listener, so the picker shown by datePicker reports back through
 * onDateSet.
 */
class AboutMeActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {

    lateinit var aboutMeViewModel: AboutMeViewModel

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Both flags are overwritten on every checkGPSConnected call; a provider whose query throws
     * keeps the value from the previous check.
     */
    var gps_enabled = false
    var network_enabled = false

    /**
     * Set only by onDateSet as day-month-year joined by "-", and parsed back by datePicker to seed
     * the picker.
     */
    private var dateofbirth = ""
    /**
     * Defaults to "male", so a user who never taps either gender option is registered as male.
     */
    private var gender = "male"
    private var signInName = ""
    private var signInId = ""
    /**
     * These three hold the machine value returned by a selection screen, while the matching text
     * views hold the display text; both are sent back to the screen to preselect it.
     */
    private var ethnicityValue = ""
    private var religionValue = ""
    private var nationalityValue = ""
    private val REQUEST_PERMISSIONS_REQUEST_CODE = 34
    private var locationDenied = false
    /**
     * Start at 0.0 and are sent as "0.0" if no location was ever obtained before Continue is
     * pressed.
     */
    private var latitude: Double? = 0.0
    private var longitude: Double? = 0.0


    private val TAG = "AboutMeActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_me)
        aboutMeViewModel = ViewModelProviders.of(this,
                AboutMeViewModelFactory(this))[AboutMeViewModel::class.java]
        // A view model kept across a rotation answers to this screen, not the destroyed one.
        aboutMeViewModel.aboutMeActivity = this

        // Both extras are required; a launching intent without them throws here, before any other
        // setup.
        signInName = intent.extras!!.getString("name")!!
        signInId = intent.extras!!.getString("social_id")!!

        getListData()

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // A missing token or any other failure is only logged, leaving notification_token
        // unchanged for registerApi to send.
        try {
            val token = FirebaseInstanceId.getInstance().token
            notification_token = token!!
        } catch (e: Exception) {
            e.printStackTrace()
        }

        println("name_fb==== $signInName")

    }

    /**
     * Each call only starts a request inside the view model; nothing here observes or waits for
     * the results.
     */
    private fun getListData() {
        aboutMeViewModel.getEthinicityApi()
        aboutMeViewModel.getReligionApi()
        aboutMeViewModel.getDatePreferenceApi()
        aboutMeViewModel.getHashTagApi();
    }

    /**
     * Runs on every resume, so coming back from the location settings or the permission screen
     * retries the whole location chain; a denied permission is not asked for again.
     */
    override fun onResume() {
        getCurrentLocation()
        super.onResume()
    }

    /**
     * Location is requested only when at least one provider is enabled; otherwise the user is sent
     * toward the system location settings.
     */
    private fun getCurrentLocation() {
        if (checkGPSConnected()) {
            if (!checkPermissions()) {
                if (!locationDenied) requestPermissions()
            } else {
                getLastLocation()
            }
        } else {
            showPopup()
        }
    }


    /**
     * Ok opens the system location source settings; Cancel only dismisses, and the popup returns
     * on the next resume while providers stay off.
     */
    fun showPopup() {
        val builder = AlertDialog.Builder(this@AboutMeActivity)
        builder.setMessage(this.getString(R.string.gps))
        builder.setPositiveButton(this.getString(R.string.Ok)) { _, _ ->
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            this@AboutMeActivity.startActivity(intent)
        }
        builder.setNegativeButton(this.getString(R.string.Cancel)) { di, _ -> di.dismiss() }
        builder.show()

    }

    /**
     * Whether or not a rationale is due, the same permission request is started; only the log
     * message differs.
     */
    private fun requestPermissions() {
        val shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)


        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.")
            startLocationPermissionRequest()
        } else {
            Log.i(TAG, "Requesting permission")
            startLocationPermissionRequest()
        }
    }

    /**
     * An empty result means the request was interrupted and nothing else happens. A denial shows a
     * toast and opens this package's app details screen in a new task, so the user can grant
     * location there; it is not asked for again on resume.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Log.i(TAG, "onRequestPermissionResult")
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.isEmpty()) {
                Log.i(TAG, "User interaction was cancelled.")
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLastLocation()
            } else {
                locationDenied = true
                showToast(this,
                        resources.getString(R.string.permission_denied_explanation))

                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package",
                        "com.evlatec.invite", null)
                intent.data = uri
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
    }

    private fun checkPermissions(): Boolean {
        return ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun startLocationPermissionRequest() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                REQUEST_PERMISSIONS_REQUEST_CODE)
    }

    /**
     * The lint check is suppressed because every caller reaches this only after checkPermissions
     * succeeds or the permission was just granted.
     */
    @SuppressLint("MissingPermission")
    private fun getLastLocation() {
        // The fused client's cached fix is used when present. A failed task or a null result falls
        // back to TrackGPS for both coordinates.
        fusedLocationClient.lastLocation
                .addOnCompleteListener(this) { task ->
                    if (task.isSuccessful && task.result != null) {

                        latitude = task.result!!.latitude
                        longitude = task.result!!.longitude
                        println("latitude = ${latitude.toString()}")
                        println("longitude = ${longitude.toString()}")
                    } else {
                        val gps = TrackGPS(this@AboutMeActivity)
                        longitude = gps.getLongitude()
                        latitude = gps.getLatitude()
                        Log.w(TAG, "getLastLocation:exception ", task.exception)
                    }
                }
    }

    /**
     * Either provider is enough. For example, a device with GPS off but network location on
     * returns true.
     */
    private fun checkGPSConnected(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
        }

        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {
        }

        return gps_enabled || network_enabled
    }

    /**
     * Click handler for the layout's views, matched by id; any unlisted id does nothing.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.constraint_nationality -> {
                // setIntent replaces this activity's own intent, which getIntent then returns for
                // the extras. signInName and signInId were already copied in onCreate, so
                // replacing the intent leaves them intact.
                setIntent(Intent(this@AboutMeActivity, NationalityActivity::class.java))
                // Nationality is opened for a single choice, passed as the string "false" rather
                // than a boolean.
                getIntent().putExtra(is_mutiple_selection, "false")
                val bundle = Bundle()
                bundle.putString("value", nationalityValue)
                getIntent().putExtras(bundle)
                startActivityForResult(getIntent(), REQUEST_CODE_NATIONALITY)
            }

            R.id.constraint_chooseethinicity -> {
                setIntent(Intent(this@AboutMeActivity, EthinicityPreferenceActivity::class.java))
                val bundle = Bundle()
                bundle.putString("value", ethnicityValue)
                // "isedit" carries the currently shown text, and "isAbout" set to "1" marks the
                // call as coming from this screen.
                getIntent().putExtra("isedit", txt_ethinicity.text.toString())
                bundle.putString("isAbout", "1")
                getIntent().putExtras(bundle)
                startActivityForResult(getIntent(), REQUEST_CODE_ETHNICITY)
            }

            R.id.constraint_religion -> {
                setIntent(Intent(this@AboutMeActivity, ReligionPreferenceActivity::class.java))
                val bundle = Bundle()
                bundle.putString("value", religionValue)
                getIntent().putExtra("isedit", txt_religion.text.toString())
                bundle.putString("isAbout", "1")
                getIntent().putExtras(bundle)
                startActivityForResult(getIntent(), REQUEST_CODE_RELIGION)
            }

            R.id.txt_man -> {
                // The chosen option is tinted with the primary colour and the other is reset to
                // white, keeping the gender field in step with what is shown.
                txt_man.setTextColor(resources.getColor(R.color.colorPrimary))
                txt_woman.setTextColor(Color.WHITE)
                gender = "male"
            }

            R.id.txt_woman -> {
                txt_man.setTextColor(Color.WHITE)
                txt_woman.setTextColor(resources.getColor(R.color.colorPrimary))
                gender = "female"
            }

            R.id.imv_back -> {
                onBackPressed()
            }

            R.id.constraint_birthday -> {
                datePicker()
            }

            R.id.btn_continue -> {
                validation()
            }

            else -> {
            }
        }
    }

    /**
     * Cancelled results are ignored, so earlier selections stay. On success the "data" extra
     * becomes the shown text and the "value" extra the stored value.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ETHNICITY) {
                txt_ethinicity.text = data!!.getStringExtra("data")
                ethnicityValue = data.getStringExtra("value")!!
            } else if (requestCode == REQUEST_CODE_RELIGION) {
                txt_religion.text = data!!.getStringExtra("data")
                religionValue = data.getStringExtra("value")!!
            } else if (requestCode == REQUEST_CODE_NATIONALITY) {
                txt_nationality.text = data!!.getStringExtra("data")
                nationalityValue = data.getStringExtra("value")!!
            }
        }
    }

    /**
     * Only the birthday is mandatory; every other field may be empty or left at its default.
     */
    private fun validation() {
        if (txt_birthday.text.isEmpty()) {
            showToast(this, getString(R.string.select_birthday))
        } else {
            registerApi()
        }
    }

    /**
     * The three selection fields are sent as their display text, passed through
     * checkIsNoneSelected. Location goes as Double strings, and step is fixed at "4".
     */
    private fun registerApi() {
        val bundle = Bundle()
        bundle.putString("social_id", signInId)
        bundle.putString("name", signInName)
        bundle.putString("gender", gender)
        bundle.putString("dob", txt_birthday.text.toString())
        bundle.putString("nationality", checkIsNoneSelected(txt_nationality.text.toString()))
        bundle.putString("ethnicity", checkIsNoneSelected(txt_ethinicity.text.toString()))
        bundle.putString("religion", checkIsNoneSelected(txt_religion.text.toString()))
        bundle.putString("education", edt_education.text.toString())
        bundle.putString("ocupation", edt_ocupation.text.toString())
        bundle.putString("employer", edt_employer.text.toString())
        bundle.putString("latitude", latitude.toString())
        bundle.putString("longitude", longitude.toString())
        bundle.putString("step", "4")
        bundle.putString("device_token", notification_token)
        bundle.putString("device_platform", ANDROID)

        aboutMeViewModel.registerApi(bundle)
        // The observer is attached once, on the first Continue that passes validation.
        if (!aboutMeViewModel.response.hasObservers()) aboutMeViewModel.response.observe(this, Observer { registerModel ->

            registerModel ?: throw NullPointerException()

            // Status 1 means success: the returned user id and step 4 go to the session, and
            // MyInterestActivity is started with user_id. Any other status shows the server
            // message.
            if (registerModel.status == 1) {

                getSessionManager().setValue(getSessionManager().userId, registerModel.user_id)
                getSessionManager().setValue(getSessionManager().step, "4")

                val bundle = Bundle()
                bundle.putString("user_id", registerModel.user_id)

                setIntent(Intent(this@AboutMeActivity, MyInterestActivity::class.java))
                getIntent().putExtras(bundle)
                // Here intent is the activity's own intent, just replaced by setIntent on the line
                // above, so it is the MyInterestActivity intent carrying user_id.
                startActivity(intent)

            } else {
                showToast(this, registerModel.message)
            }
        })

    }

    /**
     * Maps the NONE_STATED label to an empty string, so "none stated" is sent as no value.
     */
    private fun checkIsNoneSelected(value: String): String {
        return if (value == NONE_STATED) {
            ""
        } else {
            value
        }
    }

    /**
     * Seeds the picker from the stored birthday, or from today's month and day fifteen years back
     * when none is set.
     */
    private fun datePicker() {
        // Together with maxyear below, this fixes the selectable years from this bound up to the
        // current year minus 18.
        val yearLimit = 1905
        var currentyear = Calendar.getInstance().get(Calendar.YEAR)

        var c: Calendar
        if (dateofbirth == "") {
            val month = Calendar.getInstance().get(Calendar.MONTH)
            val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            c = Calendar.getInstance()
            c.set(c.get(Calendar.YEAR) - 15, month, day)
        } else {
            // Stored date is day, month, year
            var dateParts: Array<String>
            // The stored value is split on "_", "-" or "/", in that order of preference, and is
            // always read as day, month, year.
            if (dateofbirth.contains("_")) {
                dateParts = dateofbirth.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            } else if (dateofbirth.contains("-")) {
                dateParts =
                        dateofbirth.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            } else {
                dateParts = dateofbirth.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            }
            // Example: "5-03-1990" splits to ["5","03","1990"], so the year is 1990 and the day is
            // 5. Parsing "03" with pattern "MM" gives a March date, so MONTH reads 2.
            currentyear = Integer.parseInt(dateParts[2])

            val calendar = Calendar.getInstance()
            try {
                calendar.time = SimpleDateFormat("MM").parse(dateParts[1])
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            val currentmonth = calendar.get(Calendar.MONTH)
            val currentday = Integer.parseInt(dateParts[0])

            c = Calendar.getInstance()
            c.set(currentyear, currentmonth, currentday)
        }

        var dpd = DatePickerDialog.newInstance(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        // Any year within the last 18 years is excluded from the range.
        val maxyear = Calendar.getInstance().get(Calendar.YEAR) - 18
        dpd.setYearRange(yearLimit, maxyear)
        dpd.version = DatePickerDialog.Version.VERSION_2
        dpd.accentColor = resources.getColor(R.color.colorPrimary)
        dpd.show(fragmentManager, "Datepickerdialog")
    }

    /**
     * monthOfYear is zero-based. Example: 4 March 1992 arrives as monthOfYear 2 and becomes
     * "4-03-1992". Only the month is zero-padded, so day 4 stays "4".
     */
    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        if (monthOfYear < 9) {
            dateofbirth = "$dayOfMonth-0${monthOfYear + 1}-$year"
        } else {
            dateofbirth = "$dayOfMonth-${monthOfYear + 1}-$year"
        }

        txt_birthday.text = dateofbirth
    }

}
