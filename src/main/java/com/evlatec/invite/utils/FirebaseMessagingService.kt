/*
 * Turns Firebase Cloud Messaging data messages into local broadcasts and system notifications,
 * picking the screen a tap opens from the payload's notification_type. onMessageReceived reads
 * body, title, user_id and date_id. For rating messages it fires a "rating" broadcast and posts a
 * notification. Whenever a body is present it also posts a notification through the six-argument
 * overload and fires a "notification" broadcast. Each overload maps the type to an activity, wraps
 * it in a PendingIntent, creates the channel on Android O and later, and posts it stamped with the
 * time from getTimeMilliSec.
 */
package com.evlatec.invite.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.app.NotificationCompat
import android.support.v4.content.LocalBroadcastManager

import com.google.firebase.messaging.RemoteMessage
import com.evlatec.invite.R
import com.evlatec.invite.ui.chatScreen.ChatActivity
import com.evlatec.invite.ui.home.HomeActivity
import com.evlatec.invite.ui.login.LoginActivity
import com.evlatec.invite.ui.my_date_plans.MyDatePlansActivity

import java.sql.Timestamp
import java.text.ParseException
import java.text.SimpleDateFormat

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    /**
     * Channel ID used both to create the channel and to build each O+ notification; the two must
     * match or the notification has no channel to post to.
     */
    val PRIMARY_CHANNEL = "default"

    /**
     * Fetched on first use and used only to create the channel. Posting goes through a separately
     * fetched NotificationManager for the same system service.
     */
    private val manager by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        var message = remoteMessage.data["body"]
        var title = remoteMessage.data["title"]
        var senderId = ""
        var dateId = ""
        // Absent user_id or date_id stays as an empty string, and that empty string is what the
        // broadcast and the chat intent then carry.
        if (remoteMessage.data.containsKey("user_id")) {
            senderId = remoteMessage.data["user_id"]!!
        }
        if (remoteMessage.data.containsKey("date_id")) {
            dateId = remoteMessage.data["date_id"]!!
        }

        var notification_type = remoteMessage.data["notification_type"]
        println("notification_type=====new "+notification_type)
        println("notification_type===== "+notification_type+" "+title +" "+message+"  "+remoteMessage.data["user_id"]+" "+remoteMessage.data["name"]+"  "+remoteMessage.data["date_id"]+" ")

        // equals on the nullable String? is null-safe, so a message without notification_type
        // skips this block.
        if(notification_type.equals("rating"))
        {
            var intent = Intent("rating")
            intent.putExtra("restaurant_id", remoteMessage.data["restaurant_id"])
            intent.putExtra("date_id", remoteMessage.data["date_id"])
            intent.putExtra("restaurants_name", remoteMessage.data["restaurants_name"])
            // LocalBroadcastManager delivers only inside this app's process, to receivers
            // registered for the "rating" action.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            // If the rating message also has a body, the call below posts again under the same ID
            // 0 and replaces this notification. For "rating" that overload builds the same
            // HomeActivity target with the same extras.
            sendNotificationMain(remoteMessage)

        }
        // A message without a body posts nothing here and sends no "notification" broadcast. Only
        // rating messages still got a notification above.
        if (message != null) {

            sendNotificationMain(senderId, message, title, this, notification_type,remoteMessage)
            // Sent after the notification is posted, carrying the same fields, with user_id and
            // date_id possibly empty.
            var intent = Intent("notification")
            intent.putExtra("user_id", senderId)
            intent.putExtra("message", message)
            intent.putExtra("title", title)
            intent.putExtra("notification_type", notification_type)
            intent.putExtra("date_id", dateId)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }


    /**
     * Tap targets: "chat" opens ChatActivity with user_id. "rating" opens HomeActivity with the
     * restaurant extras. "requests", or any type containing "match" or "cancellation", opens
     * MyDatePlansActivity. "logoutUser" opens LoginActivity. Everything else opens HomeActivity.
     * context builds the chat intent and the builder; the other intents use this.
     */
    fun sendNotificationMain(user_id: String, messageBody: String?, title: String?, context: Context, notification_type: String?, remoteMessage: RemoteMessage) {

        NotificationUtils(applicationContext)
        val pendingIntent: PendingIntent
        var intent = Intent()

        // String?.equals is null-safe, so a missing notification_type fails every equals and
        // contains test here and opens HomeActivity.
        if (notification_type.equals("chat")) {

            intent = Intent(context, ChatActivity::class.java)
            intent.putExtra("user_id", user_id)
        } else if (notification_type.equals("rating")) {

            intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("restaurant_id", remoteMessage.data["restaurant_id"])
            intent.putExtra("date_id", remoteMessage.data["date_id"])
            intent.putExtra("restaurants_name", remoteMessage.data["restaurants_name"])
        } else {
            // "requests" must match exactly, while contains is a case-sensitive substring test.
            // For example "date_match" opens MyDatePlansActivity, but "Match" falls through to the
            // when and opens HomeActivity.
            if (notification_type.equals("requests"))
                intent = Intent(this, MyDatePlansActivity::class.java)
            else if (notification_type?.contains("match") == true || notification_type?.contains("cancellation") == true) {
                intent = Intent(this, MyDatePlansActivity::class.java)
            } else
                when (notification_type) {
                    "Approval" -> intent = Intent(this, HomeActivity::class.java)
                    "logoutUser" -> intent = Intent(this, LoginActivity::class.java)
                    else ->
                        intent = Intent(this, HomeActivity::class.java)
                }

        }

        // Request code 0 and the fixed notification ID mean each new notification replaces the
        // previous one; FLAG_UPDATE_CURRENT gives its tap the new extras. FLAG_ONE_SHOT lets the
        // PendingIntent be sent only once.
        pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

        // On O and later the channel's own sound governs, so this setting takes effect only on the
        // pre-O branch.
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Recreating an existing channel ID leaves its importance as first set and may only
            // update its name, so calling this on every message is allowed.
            val channel = NotificationChannel(PRIMARY_CHANNEL, getString(R.string.chanel_data), importance)
            channel.setLightColor(Color.GREEN)
            // On a secure lock screen only a redacted form of the notification is shown.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE)
            manager.createNotificationChannel(channel)
            val bigTextStyle = NotificationCompat.BigTextStyle()

            // The collapsed title is the app name set below, while the expanded big-text view
            // shows the payload title.
            bigTextStyle.setBigContentTitle(title)

            val notificationBuilder = NotificationCompat.Builder(context, PRIMARY_CHANNEL)
                    .setContentTitle(resources.getString(R.string.app_name))
                    .setContentText(messageBody)
                    .setSmallIcon(R.mipmap.notification_icon)
                    .setAutoCancel(true)
                    .setStyle(bigTextStyle)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
            // Timestamp.toString gives "yyyy-MM-dd HH:mm:ss.f…", and parse reads only the matched
            // prefix, so the fraction is dropped. A time 678 ms past a whole second is stamped as
            // that second with 0 ms.
            var timeMilliSec = getTimeMilliSec(Timestamp(System.currentTimeMillis()).toString())
            // The group key is the same string resource used as the channel's name.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.setWhen(timeMilliSec).setGroup(getString(R.string.chanel_data)).build())
        } else {
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.setBigContentTitle(title)


            // The pre-O builder has no channel, so importance comes from setPriority instead of
            // the channel.
            val notificationBuilder = NotificationCompat.Builder(context)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(resources.getString(R.string.app_name))
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setStyle(bigTextStyle)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)

            var timeMilliSec = getTimeMilliSec(Timestamp(System.currentTimeMillis()).toString())
            notificationManager.notify(0 /* ID of notification */,
                    notificationBuilder.setWhen(timeMilliSec).build())
        }

    }

    /**
     * Same routing as the other overload except that "logoutUser" and "Approval" both open
     * HomeActivity here. It reads every field itself from remoteMessage.
     */
    fun sendNotificationMain(remoteMessage: RemoteMessage) {

        NotificationUtils(applicationContext)
        val pendingIntent: PendingIntent
        var intent = Intent()

        var message = remoteMessage.data["body"]
        var title = remoteMessage.data["title"]
        var senderId = ""
        if (remoteMessage.data.containsKey("user_id")) {
            senderId = remoteMessage.data["user_id"]!!
        }

        // A missing notification_type opens HomeActivity, as in the other overload.
        var notification_type = remoteMessage.data["notification_type"]

            if (notification_type.equals("chat")) {

                intent = Intent(this, ChatActivity::class.java)
                intent.putExtra("user_id", senderId)
            } else if (notification_type.equals("rating")) {

                intent = Intent(this, HomeActivity::class.java)
                intent.putExtra("restaurant_id", remoteMessage.data["restaurant_id"])
                intent.putExtra("date_id", remoteMessage.data["date_id"])
                intent.putExtra("restaurants_name", remoteMessage.data["restaurants_name"])
            } else {
                if (notification_type.equals("requests"))
                    intent = Intent(this, MyDatePlansActivity::class.java)
                else if (notification_type?.contains("match") == true || notification_type?.contains("cancellation") == true) {
                    intent = Intent(this, MyDatePlansActivity::class.java)
                } else
                    intent = Intent(this, HomeActivity::class.java)

        }

        // Extras do not make PendingIntents distinct. With request code 0, targets with the same
        // component share one PendingIntent whose extras are overwritten.
        pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(PRIMARY_CHANNEL, getString(R.string.chanel_data), importance)
            channel.setLightColor(Color.GREEN)
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE)
            manager.createNotificationChannel(channel)

            val bigTextStyle = NotificationCompat.BigTextStyle()

            bigTextStyle.setBigContentTitle(title)

            val notificationBuilder = NotificationCompat.Builder(this, PRIMARY_CHANNEL)
                    .setContentTitle(resources.getString(R.string.app_name))
                    .setContentText(message)
                    .setContentTitle(title)
                    .setSmallIcon(R.mipmap.notification_icon)
                    .setAutoCancel(true)
                    .setStyle(bigTextStyle)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
            var timeMilliSec = getTimeMilliSec(Timestamp(System.currentTimeMillis()).toString())
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.setWhen(timeMilliSec).setGroup(getString(R.string.chanel_data)).build())
        } else {
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.setBigContentTitle(title)

            val notificationBuilder = NotificationCompat.Builder(this)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(resources.getString(R.string.app_name))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setStyle(bigTextStyle)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)

            var timeMilliSec = getTimeMilliSec(Timestamp(System.currentTimeMillis()).toString())
            notificationManager.notify(0 /* ID of notification */,
                    notificationBuilder.setWhen(timeMilliSec).build())
        }

    }

    /**
     * Returns the same mipmap on every API level, because the version check has an empty body.
     */
    fun getNotificationIcon(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
        return R.mipmap.notification_icon
    }

    /**
     * Parses in the default time zone, so it round-trips a Timestamp string made in that zone into
     * epoch milliseconds, with precision cut to the second. On a ParseException it logs the trace
     * and returns 0, which would stamp the notification at the epoch.
     */
    fun getTimeMilliSec(timeStamp: String): Long {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            val date = format.parse(timeStamp)
            return date.getTime()
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return 0
    }

}
