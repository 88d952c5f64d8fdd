/*
 * Lets the user set preferences for gender, age range, distance, location, ethnicity, religion and
 * date preference, and sends them through MyPreferenceViewModel as either an add call or an edit
 * call. onCreate picks the mode from the "type" extra, starts a device location lookup and fires
 * the view model's lookup calls. It then fills the form from a JSON copy cached under "pref_val"
 * in the session preferences, or asks the view model for the profile when no copy is cached. The
 * list fields are filled by separate picker activities whose results come back through
 * onActivityResult. Every save path reads its values back out of the on-screen text views, plus
 * the gender, israngeok, latitude and longitude fields.
 */
package com.evlatec.invite.ui.preference

import android.Manifest
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ParseException
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.View
import android.widget.SeekBar
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evlatec.invite.BuildConfig
import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.date_preference.DatePreferenceActivity
import com.evlatec.invite.ui.ethinicity_preference.EthinicityPreferenceActivity
import com.evlatec.invite.ui.login.model.PreferenceDataModel
import com.evlatec.invite.ui.mylocation.MyLocationActivity
import com.evlatec.invite.ui.myphotos.MyPhotosActivity
import com.evlatec.invite.ui.mypreference.MyPreferenceViewModel
import com.evlatec.invite.ui.mypreference.MyPreferenceViewModelFactory
import com.evlatec.invite.ui.religion_preference.ReligionPreferenceActivity
import com.evlatec.invite.utils.REQUEST_CODE_DATE_PREF
import com.evlatec.invite.utils.REQUEST_CODE_ETHINICITY_PREF
import com.evlatec.invite.utils.REQUEST_CODE_MYLOCATION
import com.evlatec.invite.utils.REQUEST_CODE_RELIGION_PREF
import com.evlatec.invite.utils.RegularTextview
import com.evlatec.invite.utils.showToast
import com.syvarix.pom.util.TrackGPS
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import kotlinx.android.synthetic.main.activity_my_preferemce.*
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Also serves as the date picker's listener: onDateSet writes the chosen day into the date
 * preference text view.
 */
class MyPreferenceActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {

    lateinit var viewModel: MyPreferenceViewModel
    lateinit var preferences: PreferenceDataModel
    /**
     * The gender that gets saved; only setPreferences and the three gender taps in onClick change
     * it, to "male", "female" or "both".
     */
    var gender: String = "male"
    /**
     * Starts true because the default age range of 26 to 30 already meets the minimum gap of 4
     * checked in the range seekbar's final-value listener; txt_continue refuses to save while it
     * is false.
     */
    var israngeok: Boolean= true
    /**
     * Empty until onDateSet runs; a non-empty value is split into day, month and year when the
     * picker is opened again.
     */
    private var dateofbirth: String = ""

    /**
     * Tags the location permission request so onRequestPermissionsResult can tell its own answer
     * apart from any other.
     */
    private val REQUEST_PERMISSIONS_REQUEST_CODE = 34
    /**
     * Remains 0.0 until getLastLocation completes or a place is picked, so a save made before
     * either happens sends "0.0" as a coordinate.
     */
    private var latitude: Double? = 0.0
    private var longitude: Double? = 0.0
    private val TAG = "AboutMeActivity"
    private lateinit var fusedLocationClient: FusedLocationProviderClient // Provides access to the Fused Location Provider API.
    /**
     * Written only by checkGPSConnected; if a provider query throws, the value from the previous
     * check is kept.
     */
    var gps_enabled: Boolean = false
    var network_enabled: Boolean = false
    /**
     * Set in onCreate when the "type" extra is "edit". It chooses editPreferenceApi over
     * addPreferenceApi in both the back and continue paths.
     */
    var isEditCase : Boolean = false
    class seekOnChange : SeekBar.OnSeekBarChangeListener{
        override fun onProgressChanged(seekBar : SeekBar , progress :Int , fromUser : Boolean) {
            Log.d("DEBUG", "Progress is: " + progress)
        }

        override fun onStartTrackingTouch(seekBar : SeekBar) {

        }

        override fun onStopTrackingTouch(seekBar : SeekBar) {

        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_preferemce)


        // A missing extra and any value other than "edit" both fall through to the plain
        // preferences title and leave the screen in add mode.
        if (intent.extras?.getString("type") != null) {
            if (intent.extras?.getString("type") == "edit") {
                txt_title.text = getString(R.string.edit_prefernce)
                txt_continue.text = getString(R.string.update)
                isEditCase = true

            }
            else{
                txt_title.text = getString(R.string.preferences)
            }
        }
        else{
            txt_title.text = getString(R.string.preferences)
        }
        // The shared lists on the date and ethnicity picker activities are emptied each time this
        // screen is created, before either picker can be opened from here.
        DatePreferenceActivity.dateList.clear()
        EthinicityPreferenceActivity.ethinicityList.clear()

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Runs before the view model exists. The coordinates arrive later through an asynchronous
        // callback or a permission answer, not during onCreate.
        getCurrentLocation()

       // Must run after setContentView so the seekbars exist. Its default 26 to 30 range is
       // overwritten if setPreferences runs below.
       initseekbarListeners()

        //viewModel
        val bundle = Bundle().also {
            it.putString("user_id", sessionManager.mSharedPreferences.getString(sessionManager.userId, "")!!)
        }

        viewModel = ViewModelProviders.of(this, MyPreferenceViewModelFactory(this, bundle)).get(MyPreferenceViewModel::class.java)
        // Gives the view model a reference to this screen, after which the four lookup calls below
        // are started with the same user_id bundle.
        viewModel.activity = this
        viewModel.getEthinicityApi(bundle)
        viewModel.getReligionApi(bundle)
        viewModel.getDatePreferenceApi(bundle)
        viewModel.getHashTagApi(bundle)


        // A non-empty "pref_val" is a JSON PreferenceDataModel left by the back button. Restoring
        // it skips the profile request, and the empty check keeps Gson from parsing an empty
        // string.
        if (sessionManager.mSharedPreferences.getString("pref_val","") != ""){
            var gson = Gson()
            val type = object : TypeToken<PreferenceDataModel>() {}.type
            preferences = gson.fromJson<Any>(sessionManager.mSharedPreferences.getString("pref_val",""), type) as PreferenceDataModel
            setPreferences()
        }else{
            viewModel.getProfileApi()


        }


    }

    /**
     * Pushes the fields of preferences into the form. Any gender other than "male" or "female",
     * including an empty one, is shown as "both". The comma lists are widened to ", " for display,
     * and onClick and the API helpers narrow them again before sending.
     */
    fun setPreferences(){
        if (preferences != null){
            if (preferences.gender == "male"){
                txt_man.setTextColor(resources.getColor(R.color.colorPrimary))
                txt_woman.setTextColor(resources.getColor(R.color.white))
                txt_both.setTextColor(resources.getColor(R.color.white))
                gender = "male"
            }else if (preferences.gender == "female"){
                txt_man.setTextColor(resources.getColor(R.color.white))
                txt_woman.setTextColor(resources.getColor(R.color.colorPrimary))
                txt_both.setTextColor(resources.getColor(R.color.white))
                gender = "female"
            }else{
                txt_man.setTextColor(resources.getColor(R.color.white))
                txt_woman.setTextColor(resources.getColor(R.color.white))
                txt_both.setTextColor(resources.getColor(R.color.colorPrimary))
                gender = "both"
            }

            // The ages are strings, so they are parsed to floats for the range seekbar. apply()
            // makes the new start values take effect before the text views are filled.
            rangeSeekbar1.setMinStartValue(preferences.min_age.toFloat())
            rangeSeekbar1.setMaxStartValue(preferences.max_age.toFloat())
            rangeSeekbar1.apply()
            txt_range_min.text = preferences.min_age.toInt().toString()
            txt_range_max.text = preferences.max_age.toInt().toString()
            txt_location.text = preferences.location
            txt_ethnicity.text = preferences.ethnicity.replace(",", ", ")
            txt_religion.text = preferences.religion.replace(",", ", ")
            txt_datepreference.text = preferences.date_preference.replace(",", ", ")
            // The distance bar is zero-based while the label shows progress + 1. A stored distance
            // of "10" therefore sets progress 9, and the listener turns that back into "10Km".
            distance_seekbar.progress = preferences.distance.toInt() -1

        }


    }
    /**
     * Sets the default age range and wires both seekbars. The live listeners only keep the labels
     * current, while the range listener's final-value callback decides israngeok.
     */
    private fun initseekbarListeners() {

        rangeSeekbar1.setMinStartValue(26f)
        rangeSeekbar1.setMaxStartValue(30f)
        rangeSeekbar1.apply()

        // Each move rewrites the min and max labels. These labels, not the seekbar, are what the
        // save paths later read as min_age and max_age.
        rangeSeekbar1.setOnRangeSeekbarChangeListener { minValue, maxValue ->
            txt_range_min.text = minValue.toString()
            txt_range_max.text = maxValue.toString()
        }

        rangeSeekbar1.setOnRangeSeekbarFinalValueListener { minValue, maxValue ->
            Log.d("CRS=>", "$minValue : $maxValue")
            var dif=maxValue.toInt() - minValue.toInt()
            println("dif=== " +(dif))

            // The gap is taken after truncating both ends to whole years. For example, 26 to 29
            // gives 3, which shows the toast and blocks saving, while 26 to 30 gives 4 and clears
            // the flag.
            if (dif < 4){
                showToast(this@MyPreferenceActivity, getString(R.string.age_range))
                israngeok = false
            }
            else{
                israngeok = true
            }
        }
        var selectedMaxValue = rangeSeekbar1.selectedMaxValue.toInt()
        var selectedMinValue = rangeSeekbar1.selectedMinValue.toInt()
        println("range seekbar diff " + (selectedMaxValue - selectedMinValue))

        // The label is set by hand here because the progress listener only fires on later changes.
        // It matches progress 9.
        txt_kms.text="10Km"
        distance_seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress 0 shows "1Km", so the smallest distance that can be saved is 1. The
                // "Km" suffix is stripped again before saving.
                txt_kms.text="${progress+1}Km"
                println("distance_seekbar kms "+(progress+1)+"Km")
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }


        })


    }

    /**
     * One click handler for every tappable view, dispatched by id. Gender taps only recolour the
     * three options and set gender, the picker rows launch activities for a result, and only
     * img_back and txt_continue save.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.img_back -> {
                // A blank model is built with a 0 and seventeen empty strings. Only the fields set
                // below are filled, so every other field is stored empty in the JSON cache.
                preferences = PreferenceDataModel(0,"", "", "", "", "", "",
                        "", "", "", "", "", "", "",
                        "", "", "", "")

                preferences!!.gender = gender
                preferences!!.min_age = txt_range_min.text.toString()
                preferences!!.max_age = txt_range_max.text.toString()
                // "10Km" becomes "10", the same form setPreferences expects when it subtracts 1
                // for the progress.
                preferences!!.distance = txt_kms.text.toString().replace("Km", "")
                // The lists are kept as held, without the ", " that setPreferences widens again.
                preferences!!.ethnicity = txt_ethnicity.text.toString().replace(", ", ",")
                preferences!!.religion = txt_religion.text.toString().replace(", ", ",")
                preferences!!.date_preference = txt_datepreference.text.toString().replace(", ", ",")
                var gson = Gson()
                val type = object : TypeToken<PreferenceDataModel>() {}.type
                // The JSON is cached before the API call, so reopening the screen shows these
                // values instead of asking for the profile. In edit mode the next step clears the
                // cache straight away.
                var prefs_data = gson.toJson(preferences, type)
                sessionManager.setValue("pref_val",prefs_data)



                if (isEditCase){
                    editPreferenceApi()
                    sessionManager.setValue("pref_val","")
                    onBackPressed()

                }else{
                    // Unlike txt_continue, leaving through back in add mode sends the add call
                    // without the location, distance and age-range checks and keeps the cache.
                    addPreferenceApi()
                    onBackPressed()
                }

            }

            R.id.txt_man -> {
                txt_man.setTextColor(resources.getColor(R.color.colorPrimary))
                txt_woman.setTextColor(resources.getColor(R.color.white))
                txt_both.setTextColor(resources.getColor(R.color.white))
                gender = "male"
            }
            R.id.txt_woman -> {
                txt_man.setTextColor(resources.getColor(R.color.white))
                txt_woman.setTextColor(resources.getColor(R.color.colorPrimary))
                txt_both.setTextColor(resources.getColor(R.color.white))
                gender = "female"

            }
            R.id.txt_both -> {
                txt_man.setTextColor(resources.getColor(R.color.white))
                txt_woman.setTextColor(resources.getColor(R.color.white))
                txt_both.setTextColor(resources.getColor(R.color.colorPrimary))
                gender = "both"

            }
            R.id.txt_location -> {
                // setIntent replaces this activity's own intent with the launch intent, which
                // getIntent() then returns. The picked address and coordinates come back in
                // onActivityResult.
                setIntent(Intent(this, MyLocationActivity::class.java))
                startActivityForResult(getIntent(), REQUEST_CODE_MYLOCATION)

            }
            R.id.txt_religion -> {
                setIntent(Intent(this,ReligionPreferenceActivity::class.java))
                // "is_pref" is "1" on every picker launch. "is_empty" is "1" only when the row's
                // text is empty, and "0" otherwise.
                getIntent().putExtra("is_pref","1")
                if (txt_religion.text == ""){
                    getIntent().putExtra("is_empty","1")
                }else{
                    getIntent().putExtra("is_empty","0")
                }
                // intent is the same object that setIntent just stored, so the current text
                // travels with the launch. All three pickers receive it under the key
                // "religion_val".
                intent.putExtra("religion_val",txt_religion.text.toString())
                startActivityForResult(getIntent(), REQUEST_CODE_RELIGION_PREF)

            }
            R.id.txt_ethnicity -> {
                setIntent(Intent(this,EthinicityPreferenceActivity::class.java))
                getIntent().putExtra("is_pref","1")
                if (txt_ethnicity.text == ""){
                    getIntent().putExtra("is_empty","1")
                }else{
                    getIntent().putExtra("is_empty","0")
                }
                intent.putExtra("religion_val",txt_ethnicity.text.toString())
                startActivityForResult(getIntent(), REQUEST_CODE_ETHINICITY_PREF)

            }
            R.id.txt_datepreference -> {
                setIntent(Intent(this,DatePreferenceActivity::class.java))
                getIntent().putExtra("is_pref","1")
               // Same launch pattern as religion and ethnicity, answered through
               // REQUEST_CODE_DATE_PREF.
               if (txt_datepreference.text == ""){
                   getIntent().putExtra("is_empty","1")
               }else{
                   getIntent().putExtra("is_empty","0")
               }
                intent.putExtra("religion_val",txt_datepreference.text.toString())
                startActivityForResult(getIntent(), REQUEST_CODE_DATE_PREF)

            }
            // Checks in order that a location is chosen, that the distance label is not blank, and
            // that the last age range was accepted. The first failure shows its toast and returns,
            // so nothing is sent.
            R.id.txt_continue -> {

                val city = txt_location.text
                var cityLength = city.trim().length
                if (cityLength == 0) {
                    var msg: String = resources.getString(R.string.select_location)
                    showToast(this, msg)
                    return
                }



                val distance = txt_kms.text
                var distanceLength = distance.trim().length
                if (distanceLength == 0) {
                    var msg: String = resources.getString(R.string.min_distance_preference)
                    showToast(this, msg)
                    return
                }

                if (!israngeok) {
                    var msg: String = resources.getString(R.string.age_range)
                    showToast(this, msg)
                    return
                }


                // Edit mode saves, drops the cached copy and returns to the previous screen.
                if (isEditCase){
                    editPreferenceApi()
                    sessionManager.setValue("pref_val","")
                    onBackPressed()

                }else{
                    addPreferenceApi()


                    // Add mode clears the cache, records "step" as "2" in the session, and moves
                    // on to MyPhotosActivity with the user_id. This screen stays on the back
                    // stack.
                    sessionManager.setValue("pref_val","")
                    sessionManager.setValue("step","2")
                    val bundle = Bundle().also {
                        it.putString("user_id", sessionManager.mSharedPreferences.getString(sessionManager.userId, "")!!)
                    }

                    setIntent(Intent(this@MyPreferenceActivity, MyPhotosActivity::class.java))
                    getIntent().putExtras(bundle)
                    startActivity(getIntent())

                }

            }
        }
    }

    /**
     * Builds the edit request from what is on screen rather than from preferences. It narrows the
     * comma lists, strips "Km" and sends the coordinates as decimal strings, for example 0.0
     * becomes "0.0".
     */
    private fun editPreferenceApi() {
        val bundle = Bundle().also {
            it.putString("user_id", sessionManager.mSharedPreferences.getString(sessionManager.userId, "")!!)
            it.putString("gender", gender)
            it.putString("min_age", txt_range_min.text.toString())
            it.putString("max_age", txt_range_max.text.toString())
            it.putString("location", txt_location.text.toString())
            it.putString("ethnicity", txt_ethnicity.text.toString().replace(", ", ","))
            it.putString("religion", txt_religion.text.toString().replace(", ", ","))
            it.putString("latitude", latitude.toString())
            it.putString("longitude", longitude.toString())

            it.putString("distance", txt_kms.text.toString().replace("Km", ""))
            it.putString("date_preference", txt_datepreference.text.toString().replace(", ", ","))



        }
        viewModel.editPreferenceApi(bundle)
    }

    /**
     * Builds the same fields as the edit request, plus "step" = "2", and hands the bundle to the
     * view model's add call.
     */
    private fun addPreferenceApi() {

        val bundle = Bundle().also {
            it.putString("user_id", sessionManager.mSharedPreferences.getString(sessionManager.userId, "")!!)
            it.putString("gender", gender)
            it.putString("min_age", txt_range_min.text.toString())
            it.putString("max_age", txt_range_max.text.toString())
            it.putString("location", txt_location.text.toString())
            it.putString("location", txt_location.text.toString())
            it.putString("location", txt_location.text.toString())
            it.putString("ethnicity", txt_ethnicity.text.toString().replace(", ", ","))
            it.putString("religion", txt_religion.text.toString().replace(", ", ","))
            it.putString("distance", txt_kms.text.toString().replace("Km", ""))
            it.putString("date_preference", txt_datepreference.text.toString().replace(", ", ","))
            it.putString("latitude", latitude.toString())
            it.putString("longitude", longitude.toString())
            it.putString("step", "2")

        }
        viewModel.addPreferenceApi(bundle)
    }
    /**
     * Only RESULT_OK answers are used; a cancelled picker leaves its row unchanged. Each picker
     * must return its text under "data", and the location screen must return "address", "latitude"
     * and "longitude" as strings.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_CODE_MYLOCATION) {

                txt_location.text = data!!.getStringExtra("address")
                latitude = data!!.getStringExtra("latitude").toDouble()
                longitude = data!!.getStringExtra("longitude").toDouble()

            }
            else if (requestCode == REQUEST_CODE_RELIGION_PREF) {

                txt_religion.text = data!!.getStringExtra("data")
            }
            else if (requestCode == REQUEST_CODE_ETHINICITY_PREF) {

                txt_ethnicity.text = data!!.getStringExtra("data")
            }
            else if (requestCode == REQUEST_CODE_DATE_PREF) {

                txt_datepreference.text = data!!.getStringExtra("data")
            }

        }
    }


    private fun datePicker() {


        val calendar = Calendar.getInstance()

        val pickerCalendar: Calendar

        val thisYear = calendar.get(Calendar.YEAR)


        if (dateofbirth == "") {
            val selected_month = Calendar.getInstance().get(Calendar.MONTH)
            val selected_day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            pickerCalendar = Calendar.getInstance()
            pickerCalendar.set(thisYear - 15, selected_month, selected_day)

        } else {
            // The stored date may use "_", "-" or "/" as separator
            val mDobDate = if (dateofbirth.contains("_")) {
                dateofbirth.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            } else if (dateofbirth.contains("-")) {
                dateofbirth.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            } else {
                dateofbirth.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            }
            val selected_year = mDobDate!!.get(2).toInt()
            val monthFormat = SimpleDateFormat("MM")
            val cal = Calendar.getInstance()
            try {
                cal.time = monthFormat.parse(mDobDate.get(1))
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            val selected_month = cal.get(Calendar.MONTH)
            val selected_day = mDobDate.get(0).toInt()
            pickerCalendar = Calendar.getInstance()
            pickerCalendar.set(selected_year, selected_month, selected_day)
        }


        val dpd = DatePickerDialog.newInstance(
                this,
                pickerCalendar.get(Calendar.YEAR), // Initial year selection
                pickerCalendar.get(Calendar.MONTH), // Initial month selection
                pickerCalendar.get(Calendar.DAY_OF_MONTH) // Inital day selection
        )
        val minYear = 1905
        dpd.setYearRange(minYear, thisYear - 15)

        dpd.setVersion(DatePickerDialog.Version.VERSION_2)
        dpd.setAccentColor(resources.getColor(R.color.colorPrimary))
        dpd.show(fragmentManager, "Datepickerdialog")
    }

    /**
     * monthOfYear is zero-based, so 1 is added and months below October get a leading zero. For
     * example, day 5 with monthOfYear 2 gives "5-03-" followed by the year.
     */
    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        if (monthOfYear < 9) {
            dateofbirth = dayOfMonth.toString() + "-0" + (monthOfYear + 1) + "-" + year

        } else {
            dateofbirth = dayOfMonth.toString() + "-" + (monthOfYear + 1) + "-" + year
        }

        txt_datepreference.text = dateofbirth


    }

    /**
     * Checks the providers first, then the permission. Without permission, the answer arrives in
     * onRequestPermissionsResult, which calls getLastLocation on a grant; with no provider on,
     * only the settings prompt is shown.
     */
    private fun getCurrentLocation() {


        // Check if the user revoked runtime permission.
        if (checkGPSConnected()) {
            if (!checkPermissions()) {
                requestPermissions()
            } else {
                getLastLocation()
            }
        } else {
            showPopup()
        }
    }

    /**
     * OK opens the system location settings and Cancel just closes the dialog. Either way, no
     * location is fetched from this dialog.
     */
    fun showPopup() {
        val builder = AlertDialog.Builder(this)

        builder.setMessage(getString(R.string.gps))

        builder.setPositiveButton(getString(R.string.Ok), DialogInterface.OnClickListener { dialog, which ->
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
        })
        builder.setNegativeButton(getString(R.string.Cancel), DialogInterface.OnClickListener { dialog, which ->

            dialog.dismiss()
        })

        builder.show()

    }

    /**
     * Both branches end in the same permission request and differ only in the log line.
     */
    private fun requestPermissions() {
        val shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
        )

        // This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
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

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        Log.i(TAG, "onRequestPermissionResult")
        // Answers carrying any other request code are ignored. Only the first result is checked,
        // because only ACCESS_FINE_LOCATION is requested.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.isEmpty()) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(TAG, "User interaction was cancelled.")
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted.
                getLastLocation()
            } else {
                // Permission denied.

                // Additionally, it is important to remember that a permission might have been
                // rejected without asking the user for permission (device policy or "Never ask
                // again" prompts). Therefore, a user interface affordance is typically implemented
                // when permissions are denied. Otherwise, your app could appear unresponsive to
                // touches or interactions which have required permissions.

                // Build intent that displays the App settings screen.

                var msg: String = resources.getString(R.string.permission_denied_explanation)
                // After a denial the user is told why and taken to this app's details page in
                // system settings. The page opens as a new task, so the user can grant the
                // permission there.
                showToast(this, msg)
                val intent = Intent()
                intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts(
                        "package",
                        BuildConfig.APPLICATION_ID, null
                )
                intent.data = uri
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)

            }
        }
    }

    /**
     * True only when ACCESS_FINE_LOCATION is already granted; coarse location alone does not
     * count.
     */
    private fun checkPermissions() =
            ActivityCompat.checkSelfPermission(
                    this,
                    ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

    private fun startLocationPermissionRequest() {
        ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                REQUEST_PERMISSIONS_REQUEST_CODE
        )
    }


    /**
     * Provides a simple way of getting a device's location and is well suited for
     * applications that do not require a fine-grained location and that do not need location
     * updates. Gets the best and most recent location currently available, which may be null
     * in rare cases when a location is not available.
     */
    @SuppressLint("MissingPermission")
    private fun getLastLocation() {

        // The callback is tied to this activity, so it is dropped if the activity stops. A failed
        // task or an empty result falls back to TrackGPS for the coordinates.
        fusedLocationClient.lastLocation
                .addOnCompleteListener(this) { task ->
                    if (task.isSuccessful && task.result != null) {
                        latitude = task.result!!.latitude
                        longitude = task.result!!.longitude
                        println("latitude = " + latitude.toString())
                        println("longitude = " + longitude.toString())
                    } else {
                        val gps = TrackGPS(this@MyPreferenceActivity)
                        longitude = gps.getLongitude()
                        latitude = gps.getLatitude()
                        Log.w(TAG, "getLastLocation:exception ", task.exception)
                    }
                }
    }

    private fun checkGPSConnected(): Boolean {
        // Each provider check is wrapped separately, so a failure in one still lets the other
        // decide. The result is true when either GPS or network location is enabled.
        val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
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

}
