/*
 * Shows the date plans screen with the action icon visible, routes its clicks, and opens the venue
 * and requests screens. The venue screen is started for a result under REQUEST_CODE_MYDATE_PLAN.
 * When that screen returns RESULT_OK, layout_createDate is passed to hide and the view model's
 * responseDateList is set to null.
 */
package com.evlatec.invite.ui.my_date_plans

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.my_date_plans.model.MyDataModel
import com.evlatec.invite.ui.request.RequestsActivity
import com.evlatec.invite.ui.venue.VenueActivity
import com.evlatec.invite.utils.REQUEST_CODE_MYDATE_PLAN
import com.evlatec.invite.utils.hide
import kotlinx.android.synthetic.main.activity_my_date_plans.*

class MyAcceptedDatesActivity : BaseActivity() {

    lateinit var viewModel: MyDatePlansViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_date_plans)


        txt_title.setText("My date plans")
        img_back.setImageResource(R.mipmap.home_icon)
        img_action.visibility = View.VISIBLE


        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes and onActivityResult writes to the same instance.
        viewModel = ViewModelProviders.of(this).get(MyDatePlansViewModel::class.java)

    }

    fun onClick(view: View){
        when(view.id){
            R.id.img_action-> openVenueActivity()
            R.id.img_back-> onBackPressed()
        }
    }

    fun openVenueActivity() {

        intent = Intent(this, VenueActivity::class.java)
        startActivityForResult(intent, REQUEST_CODE_MYDATE_PLAN)
    }

    fun openSnackbar(msg:String) {

        showSnackBar(linear_dateplan, msg)
    }

    // The date id goes in as a string and the model as a Serializable extra, under the keys
    // date_id and chat.
    fun openRequestsActivity(date_id: String, myDataModel: MyDataModel){


        val params = Bundle()
        params.putString("date_id",date_id)
        params.putSerializable("chat",myDataModel)
        intent = Intent(this, RequestsActivity::class.java)
        intent.putExtras(params)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both checks are needed: a cancelled venue screen, or a result for another request code,
        // leaves the screen unchanged.
        if (resultCode== Activity.RESULT_OK && requestCode== REQUEST_CODE_MYDATE_PLAN) {
            hide(layout_createDate)
            viewModel.responseDateList.value = null
        }
    }
}
