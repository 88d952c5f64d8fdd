/*
 * Shows the restaurants for one venue category. The title and category id come from the launching
 * intent's extras. The id is passed in a Bundle to SubVenueViewModel through its factory, and the
 * activity then observes that model's response. A status of 1 fills the list, and any other status
 * shows the server message as a toast. When a restaurant screen opened from the list returns
 * RESULT_OK, this activity returns RESULT_OK to its own caller and closes.
 */
package com.evlatec.invite.ui.sub_venue

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.view.View
import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.venue.model.SubVenueResponseModel
import com.evlatec.invite.utils.REQUEST_CODE_SUBVENUE
import com.evlatec.invite.utils.RegularTextview
import com.evlatec.invite.utils.hide
import com.evlatec.invite.utils.showToast

class SubVenueActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_venue)
        val txtDone = findViewById<RegularTextview>(R.id.txt_done)
        hide(txtDone)
        val view_divider = findViewById<View>(R.id.view_divider)
        hide(view_divider)
        val txt_title = findViewById<RegularTextview>(R.id.txt_title)
        // The intent must carry extras, or the !! throws before the layout is filled.
        txt_title.text = intent.extras!!.getString("name")

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView!!.setItemAnimator(DefaultItemAnimator())

        val data = Bundle()
        // If the intent has no categoryId, 0 is sent to the view model instead.
        data!!.putInt("categoryId", intent.extras!!.getInt("categoryId", 0))
        // A factory is needed because the view model takes the activity and the Bundle as
        // constructor arguments.
        val viewModel = ViewModelProviders.of(this, SubVenueViewModelFactory(this,data))
            .get(SubVenueViewModel::class.java)
        viewModel.activity = this
        viewModel.responseCategory.observe(this, object : Observer<SubVenueResponseModel> {
            override fun onChanged(model: SubVenueResponseModel?) {
                if (model == null) {
                    throw NullPointerException()
                } else {
                    // Only status 1 is treated as success; for example, status 0 shows
                    // model.message.
                    if (model!!.status == 1) {
                        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                        // sessionManager is passed on so each row can pick English or Spanish
                        // text.
                        val adapter = SubVenueAdapter(model.data.restaurants, sessionManager)
                        recyclerView.setAdapter(adapter)
                    } else {
                        showToast(this@SubVenueActivity, model!!.message)
                    }
                }
            }
        })
    }




    /**
     * Only the view with id back is handled; clicks on any other view do nothing.
     */
    fun onClick(v: View) {
        if (v.id == R.id.back) {
            onBackPressed()
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_CODE_SUBVENUE is the request code the adapter uses when it opens
        // CreateDateActivity, so only that screen's success closes this list.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SUBVENUE) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }


}
