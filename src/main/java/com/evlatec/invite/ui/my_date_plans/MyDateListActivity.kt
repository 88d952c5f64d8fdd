/*
 * Lists the user's accepted date plans. On creation it observes MyDateListViewModel's
 * responseDateList, which starts as null. A null value triggers a request for the current user's
 * list, and a non-null response fills the recycler view with its proposals. The back icon clears
 * the stack back to the home screen, and a successful return from the venue screen resets the list
 * to null so the observer fetches it again. Navigation helpers pass ids to the chat and requests
 * screens through Bundle extras.
 */
package com.evlatec.invite.ui.my_date_plans

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.chatScreen.ChatActivity
import com.evlatec.invite.ui.home.HomeActivity
import com.evlatec.invite.ui.home.model.UserDatesResponseModel
import com.evlatec.invite.ui.my_date_plans.model.MyDataModel
import com.evlatec.invite.ui.request.RequestsActivity
import com.evlatec.invite.ui.venue.VenueActivity
import com.evlatec.invite.utils.REQUEST_CODE_MYDATE_PLAN
import com.evlatec.invite.utils.hide
import kotlinx.android.synthetic.main.activity_my_date_plans.*

class MyDateListActivity : BaseActivity() {

    lateinit var viewModel: MyDateListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_date_plans)

        txt_title.setText("My accepted date plans")
        txt_title.textSize = 20f
        img_back.setImageResource(R.mipmap.home_icon)
        img_action.visibility = View.GONE
        // The action icon and divider are set to GONE here, so the img_action branch of onClick
        // only runs if the icon is made visible again.
        view_divider.visibility = View.GONE

        viewModel = ViewModelProviders.of(this).get(MyDateListViewModel::class.java)
        myDateListApi()
    }

    fun onClick(view: View){
        when(view.id){
            R.id.img_back-> openHomeActivity()
            R.id.img_action-> openVenueActivity()
        }
    }

    fun openHomeActivity() {
        intent = Intent(this, HomeActivity::class.java)
        // CLEAR_TOP removes any activities above an existing HomeActivity in the task, and finish
        // then removes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    fun openChatActivity(user_id: String, proposal: com.evlatec.invite.ui.my_date_plans.model.ProposalsDataModel){

        val params = Bundle()
        params.putString("user_id",user_id)
        intent = Intent(this, ChatActivity::class.java)
        intent.putExtras(params)
        startActivity(intent)
    }

    private fun myDateListApi() {

        println ("user_id ${sessionManager.mSharedPreferences.getString(sessionManager.userId,"")}")

        val params = Bundle()
        // The user id falls back to an empty string when the session has none stored, and the view
        // model reads it back under the key userId.
        params.putString("userId",sessionManager.mSharedPreferences.getString(sessionManager.userId,""))

        // A null value means the list still has to be loaded
        viewModel.responseDateList.observe(this, Observer <UserDatesResponseModel> {
            when (it) {
                // The view model's init stores null, so observing delivers that null once the
                // activity starts, and this starts the first load.
                null-> viewModel.mydateListApi(this,requestInterface,params)
                else ->{

                    // A new adapter is built on every non-null emission, and it replaces the
                    // previous list as a whole.
                    val adapter = DateListAdapter(it.data.proposals)
                    recyclerView.adapter = adapter
                }
            }

        })
    }

    fun openVenueActivity() {
        intent = Intent(this, VenueActivity::class.java)
        startActivityForResult(intent, REQUEST_CODE_MYDATE_PLAN)
    }

    fun openSnackbar(msg:String) {

        showSnackBar(linear_dateplan, msg)
    }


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

        if (resultCode== Activity.RESULT_OK && requestCode== REQUEST_CODE_MYDATE_PLAN) {
            hide(layout_createDate)
            // Resetting to null makes the observer in myDateListApi call mydateListApi again,
            // which reloads the list after a plan was created.
            viewModel.responseDateList.value = null
        }
    }
}
