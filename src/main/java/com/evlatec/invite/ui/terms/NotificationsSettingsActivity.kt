/*
 * Lets the user switch four push-notification categories on or off. onCreate builds the view model
 * with a bundle holding the session's user id, gives all four switches one shared listener, and
 * then asks for the profile. setSettings copies a loaded SettingsModel into the switches, and any
 * user toggle sends the full set of four flags through setSettingsApi.
 */
package com.evlatec.invite.ui.terms

import android.arch.lifecycle.ViewModelProviders
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.home.NotificationSettingsViewModel
import com.evlatec.invite.ui.home.NotificationSettingsViewModelFactory
import com.evlatec.invite.ui.login.model.SettingsModel
import kotlinx.android.synthetic.main.activity_notification_settings.*

class NotificationsSettingsActivity :BaseActivity(){

    lateinit var viewModelNotification: NotificationSettingsViewModel
    lateinit var settings: SettingsModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_settings)
        txt_title.text=getString(R.string.push_notification)

        val bundle = Bundle()
        // The session value is looked up under the key that getUserId returns, with an empty
        // default; the !! throws if the lookup still yields null.
        bundle.putString("user_id",getSessionManager().get(getSessionManager().getUserId(),"")!!)
        viewModelNotification = ViewModelProviders.of(this,
            NotificationSettingsViewModelFactory(this,bundle, Uri.EMPTY))
            .get(NotificationSettingsViewModel::class.java)

        // Only user-initiated toggles are sent to the server
        val switchListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed()){
                    // All four switches are read when the toggle happens and are sent together as
                    // "1" or "0". For example, turning Matches off while the others are on sends
                    // "1", "1", "0", "1".
                    viewModelNotification.setSettingsApi(getSessionManager().get(getSessionManager().getUserId(),"")!!,""+if (swRequests.isChecked) "1" else "0",
                        ""+if (swChatMessages.isChecked) "1" else "0",
                        ""+ if (swMatches.isChecked) "1" else "0",
                        ""+ if (swCancellations.isChecked) "1" else "0")
                }
        }

        // One listener can serve all four switches because it never checks which button changed.
        swRequests.setOnCheckedChangeListener(switchListener)

        swChatMessages.setOnCheckedChangeListener(switchListener)

        swMatches.setOnCheckedChangeListener(switchListener)
        swCancellations.setOnCheckedChangeListener(switchListener)

        val bundle1 = Bundle()
        bundle1.putString("user_id",getSessionManager().get(getSessionManager().getUserId(),"")!!)
        viewModelNotification.getProfileApi(bundle)

    }

    // A switch is on only when its field equals exactly "1". settings must be assigned before this
    // call, or reading it throws. No switch is pressed here, so the listener skips the server
    // call.
    fun setSettings(){
        swRequests.isChecked=settings.requests == "1"
        swChatMessages.isChecked=settings.chat_message == "1"
        swMatches.isChecked=settings.matches == "1"
        swCancellations.isChecked=settings.cancellations == "1"
    }

    fun onClick(v : View){
        when(v.id){
            R.id.imv_back -> {
                onBackPressed()
            }
        }
    }
}
