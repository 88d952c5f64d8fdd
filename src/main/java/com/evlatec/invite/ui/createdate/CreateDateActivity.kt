/*
 * Shows one restaurant's details and lets the user book a date there by choosing a day, a time and
 * who pays the bill, then sends the booking through CreateDateViewModel. onCreate reads the
 * RestaurantsModel passed in the Intent, fills the screen and the shared time list, and prepares
 * the date and time pickers. Taps go through onClick to the pickers and bottom dialogs, which
 * store their choices in the date, time and bill fields. validation checks those fields in that
 * order before a confirmation dialog calls createDateApi. A reply with status 1 returns RESULT_OK
 * and closes the screen.
 */
package com.evlatec.invite.ui.createdate

import android.app.Activity
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.nationality.NationalModel
import com.evlatec.invite.ui.sub_venue.model.RestaurantsModel
import com.evlatec.invite.ui.timepopup.TimeAdapter
import com.evlatec.invite.utils.RESTAURANT_IMAGE_BASE_URL
import com.evlatec.invite.utils.RegularTextview
import com.evlatec.invite.utils.StatusModel
import com.evlatec.invite.utils.removeStatusBar
import com.evlatec.invite.utils.show
import com.evlatec.invite.utils.showToast
import com.synnapps.carouselview.ViewListener
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import kotlinx.android.synthetic.main.activity_create_date.*
import java.sql.Time
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Also acts as the date picker's listener, so every day chosen in dpd arrives in onDateSet below.
 */
class CreateDateActivity : BaseActivity(),
    com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener {


    /**
     * Set once in onCreate from the Intent extras; nearly every other method reads it, so nothing
     * may run before onCreate.
     */
    private lateinit var restaurantsModel: RestaurantsModel
    /**
     * Picked day as yyyy-MM-dd, written by onDateSet; it is reset to empty when the weekday is not
     * offered, and empty means not chosen.
     */
    private var date = ""
    /**
     * Written by the time picker listener as HH:mm:ss; empty means no time chosen, which
     * validation rejects.
     */
    var time = ""
    /**
     * Holds the localized label of the chosen payment option, so the text sent to the server
     * follows the app language.
     */
    private var bill = ""
    lateinit var viewModel: CreateDateViewModel
    lateinit var dpd: com.wdullaer.materialdatetimepicker.date.DatePickerDialog
    lateinit var tpd: TimePickerDialog
    /**
     * True when the picked day equals NextDate(); timePicker reads it to choose the earliest
     * allowed time.
     */
    var is_nextDate: Boolean = false

    /**
     * Static, so one list is shared by every instance of this screen; fillTimeList clears it on
     * each onCreate before refilling.
     */
    companion object {
        @JvmStatic
        var timeList: MutableList<NationalModel> = ArrayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_date)
        removeStatusBar(this@CreateDateActivity)
        // The screen must be started with a Serializable RestaurantsModel under the key
        // restaurantsModel; without it the cast throws and the screen fails to open.
        restaurantsModel = intent.extras.getSerializable("restaurantsModel") as RestaurantsModel
        viewModel = ViewModelProviders.of(
            this,
            CreateDateViewModelFactory(this)
        ).get(
            CreateDateViewModel::class.java
        )
        viewModel.activity = this
        txt_Name.text = restaurantsModel.name
        val currentLanguage =
            sessionManager.mSharedPreferences.getString("locale_lang", "en")
        // Any stored locale string containing "en" gets the English text; every other value gets
        // the Spanish field.
        if (currentLanguage.contains("en")) {
            txt_information.text = restaurantsModel.information
        } else {
            txt_information.text = restaurantsModel.information_spanish
        }
        txt_expensive.text = restaurantsModel.expensive
        rb_rating.rating = restaurantsModel.restaurant_rating.toFloat()
        fillTimeList()
        // The carousel is built only when there are images, so an empty list leaves it unset.
        if (restaurantsModel.restaurant_images.size > 0) {
            createPager()
        }
        // Builds a Calendar for today, which gives the date picker its starting day and the time
        // picker its starting hour and minute.
        var year = Calendar.getInstance().get(Calendar.YEAR)
        var month = Calendar.getInstance().get(Calendar.MONTH)
        var day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        var c = Calendar.getInstance()
        c.set(year, month, day)
        dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
            this@CreateDateActivity,
            c.get(Calendar.YEAR),
            c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH)
        )

        // The final true argument puts the picker in 24-hour mode, matching the HH pattern used in
        // the listener.
        tpd = TimePickerDialog.newInstance(
            object : TimePickerDialog.OnTimeSetListener {
                override fun onTimeSet(view: TimePickerDialog?, h: Int, m: Int, s: Int) {
                    // h, m and s come from the picker in 24-hour form, written as 00 to 23.
                    val t = Time(h, m, s)
                    // Example: h 14, m 5, s 0 gives "14:05:00", the form joined after the date in
                    // createDateApi.
                    val format = SimpleDateFormat("HH:mm:ss")
                    time = format.format(t)
                    System.out.println("time-=---- " + time)
                    System.out.println("time-=----24 " + h + ":" + m + ":" + s)
                }
            },
            c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
            true
        )
    }

    /**
     * Splits available_hours on commas and trims each piece, so "10:00, 12:00" becomes two
     * unselected entries; an empty string yields one empty entry.
     */
    private fun fillTimeList() {
        timeList.clear()
        val parts = restaurantsModel.available_hours.split(",")
        for (i in parts) {
            timeList.add(NationalModel(i.trim(), false))
        }
    }

    /**
     * Bottom-anchored yes/no dialog; only the yes button sends the booking, and it dismisses the
     * dialog right after the request starts.
     */
    private fun popupCallConfirmation() {
        val d = Dialog(this@CreateDateActivity, R.style.Theme_Dialog)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d.window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        d.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        d.window.setGravity(Gravity.BOTTOM)
        d.window.attributes.windowAnimations = R.style.DialogAnimation;
        val li = LayoutInflater.from(this@CreateDateActivity)
        val promptsView = li.inflate(R.layout.dialog_reservation_date, null)

        d.setContentView(promptsView)
        d.show()

        promptsView.findViewById<RegularTextview>(R.id.txt_yes).setOnClickListener {
            createDateApi()
            d.dismiss()
        }

        promptsView.findViewById<RegularTextview>(R.id.txt_no).setOnClickListener {
            d.dismiss()
        }

        d.setOnDismissListener(DialogInterface.OnDismissListener {

        })

    }

    /**
     * Dispatches taps by view id; ids not listed are ignored.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.txt_createDate -> {
                validation()
            }

            R.id.img_phone -> {
                showDialog()
            }

            R.id.img_back -> {
                finish()
            }

            R.id.layout_select_date -> {
                datePicker()
            }

            R.id.txt_time -> {
                popupTime()
            }

            R.id.txt_bil -> {
                popupBil()
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so the user still has to place
     * the call.
     */
    fun callRestaurant() {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:" + restaurantsModel.phone_number)
        startActivity(intent)
    }

    /**
     * Checks date, then time, then bill, and shows a toast for the first empty one; the
     * confirmation dialog appears only when all three are set.
     */
    private fun validation() {
        System.out.println("date val " + date + " " + time)
        if (date.length == 0) {
            showToast(this@CreateDateActivity, resources.getString(R.string.select_date))
        } else if (time.length == 0) {
            showToast(this@CreateDateActivity, resources.getString(R.string.select_time))
        } else if (bill.length == 0) {
            showToast(this@CreateDateActivity, resources.getString(R.string.select_bil))
        } else {
            popupCallConfirmation()
        }
    }

    /**
     * Builds the request bundle and starts the call; the result comes back through the LiveData
     * observed below.
     */
    private fun createDateApi() {
        val params = Bundle()
        val userId = sessionManager.getUserId()
        // The value sent as userId is whatever the preferences store under the user id as key,
        // with empty as the fallback.
        val userToken = sessionManager.mSharedPreferences.getString(userId, "")
        params.putString("userId", userToken)
        params.putString("id", restaurantsModel.id)
        // Example: date "yyyy-MM-dd" plus a space plus "HH:mm:ss" gives a single date-time string.
        params.putString("dateTime", date + " " + time)
        params.putString("bill", bill)
        viewModel.createDateApi(getRequestInterface(), params)
        // The progress indicator is hidden only inside the observer, so it stays until the
        // LiveData emits.
        showProgress()
        // The observer is added once, on the first confirmation.
        if (!viewModel.responseCreateDate.hasObservers()) viewModel.responseCreateDate.observe(this@CreateDateActivity, Observer<StatusModel?> { t ->
            hideProgress()
            // Only status 1 closes the screen with RESULT_OK; any status other than 0 or 1, or a
            // failed call (null), gets no message.
            if (t?.status == 1) {

                showToast(this@CreateDateActivity, t.message)
                setResult(Activity.RESULT_OK)
                finish()

            } else if (t?.status == 0) {
                showToast(this@CreateDateActivity, t.message)
            }
        })
    }

    /**
     * The carousel asks the listener for each page by position, in the range 0 to the image count
     * minus one, set via setPageCount.
     */
    private fun createPager() {
        val viewListener = object : ViewListener {
            override fun setViewForPosition(position: Int): View {
                val customView = layoutInflater.inflate(R.layout.adapter_viewpager_home, null)
                System.out.println(
                    "rest_images===== " + RESTAURANT_IMAGE_BASE_URL + restaurantsModel.restaurant_images.get(
                        position
                    ).image
                )

                // The image URL is the base constant followed by the stored image name; fitCenter
                // keeps the whole picture visible.
                Glide.with(this@CreateDateActivity)
                    .load(RESTAURANT_IMAGE_BASE_URL + restaurantsModel.restaurant_images.get(position).image)
                    .apply(RequestOptions().fitCenter()).into(customView.findViewById<ImageView>(R.id.imgview_pager))
                return customView
            }
        }
        carouselView.setPageCount(restaurantsModel.restaurant_images.size)
        carouselView.setViewListener(viewListener)
    }

    /**
     * Bottom dialog with three payment options; the one matching the current bill shows its check
     * image, and picking an option stores its label and closes the dialog.
     */
    private fun popupBil() {
        val d = Dialog(this@CreateDateActivity, R.style.Theme_Dialog)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d.window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        d.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        d.window.setGravity(Gravity.BOTTOM)
        d.window.attributes.windowAnimations = R.style.DialogAnimation;
        val li = LayoutInflater.from(this@CreateDateActivity)
        val promptsView = li.inflate(R.layout.dialog_bil, null)

        d.setContentView(promptsView)
        d.show()

        // Matching is by exact localized text, so a bill stored under another language shows no
        // mark.
        if (bill == resources.getString(R.string.i_pay)) {
            promptsView.findViewById<ImageView>(R.id.img_iPay).show()
        } else if (bill == resources.getString(R.string.guests_pay)) {
            promptsView.findViewById<ImageView>(R.id.img_guestsPay).show()
        } else if (bill == resources.getString(R.string.we_spliting)) {
            promptsView.findViewById<ImageView>(R.id.img_weSpliting).show()
        }


        promptsView.findViewById<RegularTextview>(R.id.txt_cancel).setOnClickListener {
            d.dismiss()
        }

        promptsView.findViewById<ConstraintLayout>(R.id.layout_ipay).setOnClickListener {
            bill = resources.getString(R.string.i_pay)
            d.dismiss()
        }

        promptsView.findViewById<ConstraintLayout>(R.id.layout_guests_pay).setOnClickListener {
            bill = resources.getString(R.string.guests_pay)
            d.dismiss()
        }

        promptsView.findViewById<ConstraintLayout>(R.id.layout_weSpliting).setOnClickListener {
            bill = resources.getString(R.string.we_spliting)
            d.dismiss()
        }

        d.setOnDismissListener(DialogInterface.OnDismissListener {

        })

    }

    /**
     * Lists the restaurant's hours from timeList in a vertical RecyclerView, with dividers between
     * rows.
     */
    private fun popupTime() {
        val d = Dialog(this@CreateDateActivity, R.style.Theme_Dialog)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d.window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        d.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        d.window.setGravity(Gravity.BOTTOM)
        d.window.attributes.windowAnimations = R.style.DialogAnimation;
        val li = LayoutInflater.from(this@CreateDateActivity)
        val promptsView = li.inflate(R.layout.dialog_time, null)


        // The adapter is given the dialog itself as well as the shared list.
        val adapter = TimeAdapter(this@CreateDateActivity, timeList, d)
        promptsView.findViewById<RecyclerView>(R.id.time_recyclerview)
            .addItemDecoration(DividerItemDecoration(this@CreateDateActivity, DividerItemDecoration.VERTICAL))
        promptsView.findViewById<RecyclerView>(R.id.time_recyclerview).adapter = adapter
        val layoutManager = LinearLayoutManager(this@CreateDateActivity, LinearLayoutManager.VERTICAL, false)
        promptsView.findViewById<RecyclerView>(R.id.time_recyclerview).layoutManager = layoutManager
        promptsView.findViewById<RecyclerView>(R.id.time_recyclerview).itemAnimator = DefaultItemAnimator()


        promptsView.findViewById<RegularTextview>(R.id.txt_cancel_time).setOnClickListener {
            d.dismiss()
        }

        d.setOnDismissListener(DialogInterface.OnDismissListener {

        })

        // The content view is set only after the RecyclerView is configured, and the dialog is
        // shown last.
        d.setContentView(promptsView)
        d.show()
    }

    /**
     * Reuses the single dpd built in onCreate, resetting its limits before each show so the range
     * follows the current day.
     */
    private fun datePicker() {
        var c = Calendar.getInstance()
        var year = Calendar.getInstance().get(Calendar.YEAR)
        if (date == "") {
            var month = Calendar.getInstance().get(Calendar.MONTH)
            val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            c.set(year, month, day)
        } else {
            val splitArr: Array<String>
            if (date.contains("_")) {
                splitArr = date.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            } else if (date.contains("-")) {
                splitArr = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            } else {
                splitArr = date.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            }
            val year = Integer.parseInt(splitArr[2])
            val calendar = Calendar.getInstance()
            try {
                calendar.time = SimpleDateFormat("MM").parse(splitArr[1])
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            val month = calendar.get(Calendar.MONTH)
            val dayOfMonth = Integer.parseInt(splitArr[0])
            c = Calendar.getInstance()
            c.set(year, month, dayOfMonth)
        }
        val month = Calendar.getInstance().get(Calendar.MONTH)
        val dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        val min_time = Calendar.getInstance()
        val max_time = Calendar.getInstance()
        // selectable range: tomorrow up to the day after tomorrow
        min_time.add(
            Calendar.DAY_OF_MONTH, 1
        )
        max_time.add(
            Calendar.DAY_OF_MONTH,
            2
        )
        // Days outside these bounds are disabled in the picker, so onDateSet receives only
        // tomorrow or the day after.
        dpd.setMinDate(min_time)
        dpd.setMaxDate(max_time)

        // Example: in a current year Y the year list runs from Y to Y + 40, though the min and max
        // dates narrow the real choice.
        val maxYear = year + 40
        dpd.setYearRange(year, maxYear)
        dpd.setVersion(com.wdullaer.materialdatetimepicker.date.DatePickerDialog.Version.VERSION_2)
        dpd.setAccentColor(resources.getColor(R.color.colorPrimary))
        dpd.show(this@CreateDateActivity.fragmentManager, "Datepickerdialog")
    }

    /**
     * Receives a zero-based month from the picker, builds the yyyy-MM-dd string, and then checks
     * the weekday against the restaurant's open days.
     */
    override fun onDateSet(view: com.wdullaer.materialdatetimepicker.date.DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance()
        // monthOfYear 0 to 8 are months 1 to 9 and need a leading zero: monthOfYear 2 with day 5
        // ends in "-03-05", and monthOfYear 10 with day 12 ends in "-11-12".
        if (monthOfYear < 9) {
            date = year.toString() + "-0" + (monthOfYear + 1) + "-" + (if (dayOfMonth <= 9) "0$dayOfMonth" else dayOfMonth)
        } else {
            date = year.toString() + "-" + (monthOfYear + 1) + "-" + (if (dayOfMonth <= 9) "0$dayOfMonth" else dayOfMonth)
        }

        val simpledateformat = SimpleDateFormat("yyyy-MM-dd")
        val parsedDate = simpledateformat.parse(date)
        println(
            date + "\t" + parsedDate
        )
        // The EEEE pattern uses the device's default locale, so the weekday can come out in
        // English or Spanish.
        val weekdayFormat = SimpleDateFormat("EEEE")
        val day_Week = weekdayFormat.format(parsedDate)
        System.out.println("date value_dayofweek " + day_Week)
        System.out.println(
            "date value " + date
        )
        System.out.println(
            "date value " + NextDate()
        )

        val currentLanguage =
            sessionManager.mSharedPreferences.getString("locale_lang", "en")
        // In English the weekday name is checked as it is; otherwise it is first mapped to
        // English, because available_days is compared against English names.
        if (currentLanguage.contains("en")) {
            System.out.println(
                "date value_dayofweek " + toEnglishWeekday(day_Week)
            )
            if (!isDayAvailable(day_Week)) {
                showToast(this@CreateDateActivity, getString(R.string.no_date_available))
                // Clearing date makes validation ask for a date again.
                date = ""
            }
        } else {
            if (!isDayAvailable(toEnglishWeekday(day_Week))) {
                showToast(this@CreateDateActivity, getString(R.string.no_date_available))
                date = ""
            }
        }

        // Both strings use yyyy-MM-dd, so plain string equality identifies the day after tomorrow.
        if (date == NextDate()) {
            is_nextDate = true
        } else {
            is_nextDate = false
        }
    }

    /**
     * Maps Spanish weekday names to English; "domingo" and any string that matches none of the
     * listed names both become Sunday.
     */
    private fun toEnglishWeekday(dayofweek: String): String {
        return if (dayofweek == "lunes") {
            "Monday"
        } else if (dayofweek == "martes") {
            "Tuesday"
        } else if (dayofweek == "miércoles") {
            "Wednesday"
        } else if (dayofweek == "jueves") {
            "Thursday"
        } else if (dayofweek == "viernes") {
            "Friday"
        } else if (dayofweek == "sábado") {
            "Saturday"
        } else {
            "Sunday"
        }
    }

    /**
     * Returns true only on an exact, case-sensitive match with one entry of available_days.
     */
    fun isDayAvailable(day : String) : Boolean {
        // Removing spaces first lets "Monday, Friday" split into "Monday" and "Friday".
        val availableDays = restaurantsModel.available_days.replace(" ", "")
        // Without a comma the whole string is the only entry, so an empty available_days matches
        // only an empty day.
        val list: Array<String> = if (availableDays.contains(",")) {
            availableDays.split(",").toTypedArray()
        } else {
            arrayOf(availableDays)
        }
        for (i in list.indices) {
            if (list[i] == day) {
                return true
            }
        }
        return false
    }


    /**
     * Today plus two days, in the same yyyy-MM-dd form that onDateSet builds for date.
     */
    fun NextDate(): String {
        val df = SimpleDateFormat("yyyy-MM-dd")
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_MONTH, 2)
        return df.format(c.time)
    }

    private fun timePicker() {

        // Current date
        val now = Calendar.getInstance()
        val df = SimpleDateFormat("dd MMM yyyy")
        val sdate = df.format(now.time)
        val hour = now.get(Calendar.HOUR_OF_DAY)
        val minutes = now.get(Calendar.MINUTE)
        val cal = Calendar.getInstance()

        // The earliest allowed time is 09:00:00 unless the picked day is the day after tomorrow,
        // where any time from midnight is allowed.
        if (is_nextDate == false) {
            tpd.setMinTime(9, 0, 0)
        } else {
            tpd.setMinTime(0, 0, 0)
        }

        // Shows the one tpd instance built in onCreate, whose listener writes the time field.
        tpd.show(this@CreateDateActivity.fragmentManager, "Select Time")


    }

    /**
     * Asks before calling, showing the restaurant's number as the message.
     */
    private fun showDialog() {
        val dialog: AlertDialog

        val alertDialog = AlertDialog.Builder(this@CreateDateActivity)

        alertDialog.setTitle(getString(R.string.call_reservation))
        alertDialog.setMessage(restaurantsModel.phone_number)

        // The YES button reaches this listener with BUTTON_POSITIVE, which opens the dialer
        // through callRestaurant.
        alertDialog.setPositiveButton("YES") { dialog, which ->
            when (which) {

                BUTTON_POSITIVE -> callRestaurant()

                BUTTON_NEGATIVE -> dialog.dismiss()

                BUTTON_NEUTRAL -> dialog.dismiss()
            }
        }

        // The NO button reaches this listener with BUTTON_NEGATIVE, which only dismisses the
        // dialog.
        alertDialog.setNegativeButton("NO") { dialog, which ->
            when (which) {

                BUTTON_POSITIVE -> callRestaurant()

                BUTTON_NEGATIVE -> dialog.dismiss()

                BUTTON_NEUTRAL -> dialog.dismiss()
            }
        }

        dialog = alertDialog.create()
        dialog.show()

    }

}
