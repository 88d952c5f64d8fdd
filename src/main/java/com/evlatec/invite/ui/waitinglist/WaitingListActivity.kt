/*
 * Shows the waiting-list screen and manages the signed-in user's session from it. onCreate sets
 * the texts, then gets a WaitingListViewModel from its factory with the stored user id and gives
 * it this activity. Each onResume asks the view model to reload the profile for that id. onClick
 * picks by view id: it opens a bottom logout dialog or starts the invite-friend screen for a
 * result. Every path reads the user id from the session manager's shared preferences.
 */
package com.evlatec.invite.ui.waitinglist

import android.app.Activity
import android.app.Dialog
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannedString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.invitefiend.InviteFriendActivity
import com.evlatec.invite.ui.login.LoginActivity
import com.evlatec.invite.utils.REQUEST_CODE_INVITEFRIEND
import com.evlatec.invite.utils.RegularTextview

class WaitingListActivity : BaseActivity() {
    lateinit var viewModel: WaitingListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_waiting_list)


        findViewById<RegularTextview>(R.id.txt_title).text = getString(R.string.waiting_list)
        // getText keeps the resource's styling, Html.toHtml turns those spans into markup, and
        // Html.fromHtml parses it back so the styled text shows in the view.
        findViewById<RegularTextview>(R.id.txt_highlight).text = Html.fromHtml(String.format("${Html.toHtml(SpannedString(resources.getText(R.string.high_quality)))}"))

        val bundle = Bundle()
        // The stored id is read with an empty-string default, so a missing id gives "" rather than
        // null.
        bundle.putString("user_id", getSessionManager().mSharedPreferences.getString(getSessionManager().userId, "")!!)
        // ViewModelProviders keeps the same view model across configuration changes, so the
        // factory is only used when none exists yet.
        viewModel = ViewModelProviders.of(this, WaitingListViewModelFactory(this, bundle, Uri.EMPTY, getSessionManager())).get(WaitingListViewModel::class.java)
        // Set on every onCreate so a kept view model points at the current activity.
        viewModel.activity = this

    }

    override fun onResume() {
        // Runs on every return to the screen, including after InviteFriendActivity closes, so the
        // profile is fetched again.
        viewModel.getProfileApi(getSessionManager().mSharedPreferences.getString(getSessionManager().userId, "")!!)
        super.onResume()
    }

    private fun popupLogout() {
        val dialog = Dialog(this, R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation

        val convertView = LayoutInflater.from(this).inflate(R.layout.dialog_logout, null)
        dialog.setContentView(convertView)
        dialog.show()

        convertView.findViewById<RegularTextview>(R.id.txt_logout).setOnClickListener { view ->
            viewModel.logoutApi(getSessionManager().mSharedPreferences.getString(getSessionManager().userId, "")!!)
            // The logout call above reads the id before it is cleared here; reversing the order
            // would send "".
            getSessionManager().setValue(getSessionManager().userId, "")
            getSessionManager().setValue("locale_lang", "en")
            // Clearing the task removes this screen from the back stack, so Back after logout
            // cannot return to it.
            startActivity(Intent(this, LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
            dialog.dismiss()
        }
        convertView.findViewById<RegularTextview>(R.id.txt_cancel).setOnClickListener { view -> dialog.dismiss() }

        dialog.setOnDismissListener { _ -> }
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.txtLogout -> popupLogout()

            R.id.txt_aproved_faster -> {
                val bundle = Bundle()
                bundle.putString("user_id", getSessionManager().mSharedPreferences.getString(getSessionManager().userId, "")!!)
                intent = Intent(this, InviteFriendActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, REQUEST_CODE_INVITEFRIEND)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK){
            when(requestCode){
                REQUEST_CODE_INVITEFRIEND -> {

                }
            }
        }
    }
}
