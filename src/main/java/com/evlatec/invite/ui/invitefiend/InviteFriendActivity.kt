/*
 * Shows the invite screen and lets the user share an invite message plus a link through several
 * channels. onCreate fills the message and link fields, and onClick maps each tapped view id to a
 * helper that builds and starts an Intent. Each helper first targets one app package, then either
 * falls back to a wider intent or shows a toast when that app is missing. onClick relies on
 * onCreate having run, since the shared text comes from those two fields, and leaving the screen
 * always reports RESULT_OK.
 */
package com.evlatec.invite.ui.invitefiend

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannedString
import android.view.View
import android.widget.Toast

import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.utils.RegularTextview

class InviteFriendActivity : BaseActivity() {

   /**
    * Invite text used by every share option; it stays empty until onCreate reads it from
    * resources.
    */
   var share_massage : String =""

    /**
     * Link appended after the message; onCreate builds it by adding the running package name to a
     * fixed prefix.
     */
    var app_link =""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_friend)

       var title = findViewById<RegularTextview>(R.id.txt_title)
        title.setText(getString(R.string.invite_friend))


      var string= getString(R.string.invite_msg_2)

      title = findViewById<RegularTextview>(R.id.txtmsg2)


      // getText keeps the resource's styling spans, which getString would drop; toHtml turns them
      // into HTML so that fromHtml below can restore the styling on the view.
      var messageHtml = Html.toHtml(SpannedString(this.getResources().getText(R.string.invite_msg_2)))

      title.setText(Html.fromHtml( String.format(messageHtml)))


      share_massage =  getString(R.string.invite_msg)
      app_link = " http://share.example/referral" + packageName


    }



    /**
     * The result is set before super because super finishes the activity, and a result set after
     * that would not reach the caller.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK,null)
        super.onBackPressed()
    }


    /**
     * Picks the share channel by the tapped view's id; ids not listed here do nothing.
     */
    fun onClick(v: View) {

        when(v.id){

            R.id.ll_backbutton ->{
              onBackPressed()
            }

            R.id.txt_whats_app ->{
                shareWhatsapp(this,share_massage,app_link)
            }

        R.id.txt_messenger ->{
            shareFacebook(this,share_massage,app_link)
            }

            R.id.txt_email ->{

                shareGmailapp(this,share_massage,app_link)
            }


            R.id.txt_message ->{
                // With no number after smsto:, the SMS app opens a compose screen with no
                // recipient, and sms_body prefills the message, then the link on a new line.
                val smsIntent = Intent(Intent.ACTION_VIEW)

                smsIntent.data = Uri.parse ("smsto:")
                smsIntent.putExtra ("sms_body", share_massage +"\n" +   app_link)

                startActivity (smsIntent)
            }


        }
    }

    /**
     * Queries every activity that can take a plain-text ACTION_SEND and pins the intent to the
     * first one whose package name contains the matched string. If none matches, a view intent for
     * the web sharer, with the url appended, is started instead.
     */
    fun shareFacebook(activity: Activity, text: String, url: String) {
        var sharingIntent: Intent? = null
        sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.setType("text/plain")
        sharingIntent.putExtra(Intent.EXTRA_TEXT, url)
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url))
        val pm = activity.getPackageManager()
        val activityList = pm.queryIntentActivities(sharingIntent, 0)
        var isFacebook = false
        for (app in activityList) {
            val packageName = app.activityInfo.packageName
            if (packageName.contains("com.facebook.katana")) {
                val activityInfo = app.activityInfo
                val component = ComponentName(
                    activityInfo.applicationInfo.packageName, activityInfo.name
                )

                sharingIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                sharingIntent.setComponent(component)
                isFacebook = true
                break
            }
        }
        // The intent is replaced outright here, so the SEND type and extras set above are not
        // carried over.
        if (!isFacebook) {
            // Facebook app not installed: fall back to the web sharer
            val sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + url
            sharingIntent = Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl))
        }

        activity.startActivity(sharingIntent)
    }

    /**
     * setPackage limits the send to one app. When that app is missing, startActivity throws, and
     * the catch turns this into a short toast.
     */
    fun shareWhatsapp(activity: Activity, text: String, url: String) {
        val pm = activity.getPackageManager()
        try {

            val waIntent = Intent()
            waIntent.setAction(Intent.ACTION_SEND)
            waIntent.putExtra(Intent.EXTRA_TEXT, "$text $url")
            waIntent.setType("text/plain")
            waIntent.setPackage("com.whatsapp")
            this.startActivity(waIntent)

        } catch (e: Exception) {
            Toast.makeText(activity, activity.getString(R.string.share_whatsapp_not_instaled), Toast.LENGTH_SHORT).show()
        }

    }
    /**
     * message/rfc822 asks for an email handler, pinned to one package. If that package is missing,
     * a toast is shown, and then a mailto: SENDTO chooser opens with the same subject and text.
     */
    private fun shareGmailapp(activity: Activity, text: String, url: String) {
        val pm = activity.getPackageManager()
        try {

            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(""))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.share_intent_title))
            emailIntent.putExtra(Intent.EXTRA_TEXT,"$text $url")

            emailIntent.setType("message/rfc822")
            emailIntent.setPackage("com.google.android.gm")
            this.startActivity(emailIntent)

        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, activity.getString(R.string.share_gmail_not_instaled), Toast.LENGTH_SHORT).show()

            val mailtoIntent = Intent(Intent.ACTION_SENDTO)

            // A mailto: data Uri with ACTION_SENDTO limits the chooser to apps that handle email.
            mailtoIntent.setData(Uri.parse("mailto:"))
            mailtoIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(""))
            mailtoIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.share_intent_title))
            mailtoIntent.putExtra(Intent.EXTRA_TEXT,"$text $url")

             startActivity(Intent.createChooser(mailtoIntent, "Email via..."))


           }


    }

    /**
     * Sends a fixed text through the same package-pinned ACTION_SEND that shareWhatsapp uses.
     */
    private fun shareWhatsApp(){
        val sendIntent = Intent()
        sendIntent.setAction(Intent.ACTION_SEND)
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            "This is my text to send."
        )
        sendIntent.setType("text/plain")
        sendIntent.setPackage("com.whatsapp")
        this.startActivity(sendIntent)
}



}
