/*
 * Binds a list of chat messages to RecyclerView rows, where each row is inflated with two cards:
 * one holding the views whose ids end in _me, and one for all other messages. On bind, the
 * message's sendBy value decides which card is shown. The adapter fills in the name and message,
 * loads the sender's image through Glide for the other card, and compares the message's timestamp
 * with the current time. printDifference turns that gap into a relative label in the largest whole
 * unit, which becomes the row's time text.
 */
package com.evlatec.invite.ui.chatScreen

import android.content.Context
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evlatec.invite.R
import com.evlatec.invite.ui.login.model.DemoChatModel

import java.text.SimpleDateFormat
import java.util.Date

class ChatAdapter(var context: Context, var chatlist: ArrayList<DemoChatModel>) :
    RecyclerView.Adapter<ChatAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.chat_recy_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Formatting and then parsing the current time drops its milliseconds, so the gap is
        // measured in whole seconds against timestamps stored in the same yyyy-MM-dd HH:mm:ss
        // pattern.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val now = format.parse(format.format(Date()))
        // Only a sendBy of exactly "1" selects the _me card; any other value, including null, uses
        // the other card.
        if (chatlist[position].sendBy.equals("1")) {

            holder.txt_name_me.text = chatlist[position].name
            holder.txt_message_me.text = chatlist[position].message
            // Timestamps that are null, empty, the literal text "null" or in another pattern leave
            // the time view empty, not showing a recycled row's time.
            holder.txt_time_me.text = ""
            if (chatlist.get(position).timeStamp != null && !chatlist.get(position).timeStamp.equals("") && !chatlist.get(position).timeStamp.equals("null")) {

                showTimeSince(holder.txt_time_me, chatlist[position].timeStamp, format, now)
            }
            // Both cards are set on every bind because a recycled holder may still show the other
            // layout.
            holder.card_view_other.visibility = View.GONE
            holder.card_view_me.visibility = View.VISIBLE
        } else {
            holder.txt_name.text = chatlist[position].name
            holder.txt_message.text = chatlist[position].message

            Glide.with(context)
                .load(chatlist[position].image)
                .apply((RequestOptions().override(500, 500).centerCrop()))
                .into(holder.img_user)

            // A timestamp that fails to parse is caught and its stack trace printed, and the time
            // view is left empty.
            holder.txt_time.text = ""
            showTimeSince(holder.txt_time, chatlist[position].timeStamp, format, now)

            holder.card_view_other.visibility = View.VISIBLE
            holder.card_view_me.visibility = View.GONE


        }


    }

    override fun getItemCount(): Int {
        return chatlist.size
    }

    /**
     * Splits endDate minus startDate into whole days, then the remaining hours, minutes and
     * seconds, and reports only the largest non-zero unit. For example, 3,725,000 ms gives 1 hour,
     * 2 minutes and 5 seconds, so it returns "1 hours ago". If startDate is later than endDate,
     * every part is zero or negative, and the result is " 0 sec ago ".
     */
    // Shows the time from timeStamp to now in view; a timestamp that fails to parse is caught and
    // its stack trace printed, leaving the view as it was.
    private fun showTimeSince(view: TextView, timeStamp: String?, format: SimpleDateFormat, now: Date) {
        try {
            val sentAt = format.parse(timeStamp)
            println("date1==== $now")
            println("date2==== $sentAt")
            view.text = printDifference(sentAt, now)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun printDifference(startDate: Date, endDate: Date): String {
        //milliseconds
        var different = endDate.time - startDate.time
        println("startDate : $startDate")
        println("endDate : $endDate")
        println("different : $different")
        val secondsInMilli: Long = 1000
        val minutesInMilli = secondsInMilli * 60
        val hoursInMilli = minutesInMilli * 60
        val daysInMilli = hoursInMilli * 24
        val elapsedDays = different / daysInMilli
        different = different % daysInMilli
        val elapsedHours = different / hoursInMilli
        different = different % hoursInMilli
        val elapsedMinutes = different / minutesInMilli
        different = different % minutesInMilli
        val elapsedSeconds = different / secondsInMilli
        System.out.printf(
            "%d days, %d hours, %d minutes, %d seconds%n",
            elapsedDays,
            elapsedHours,
            elapsedMinutes,
            elapsedSeconds
        )
        if (elapsedDays > 0) {
            return "$elapsedDays days ago"
        } else if (elapsedHours > 0) {
            return "$elapsedHours hours ago"
        } else if (elapsedMinutes > 0) {
            return "$elapsedMinutes minutes ago"
        } else if (elapsedSeconds > 0) {
            return "$elapsedSeconds seconds ago"
        } else {
            return " 0 sec ago "
        }
    }

    /**
     * Looks up every view of both cards once per inflated row, so binding never searches the
     * layout again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val txt_name: TextView
        val txt_time: TextView
        val txt_message: TextView
        val txt_name_me: TextView
        val txt_time_me: TextView
        val txt_message_me: TextView
        val card_view_me: CardView
        val card_view_other: LinearLayout
        val img_user: ImageView

        init {
            txt_name = itemView.findViewById(R.id.txt_name) as TextView
            txt_time = itemView.findViewById(R.id.txt_time) as TextView
            txt_message = itemView.findViewById(R.id.txt_message) as TextView
            txt_name_me = itemView.findViewById(R.id.txt_name_me) as TextView
            txt_time_me = itemView.findViewById(R.id.txt_time_me) as TextView
            txt_message_me = itemView.findViewById(R.id.txt_message_me) as TextView
            card_view_me = itemView.findViewById(R.id.card_view_me) as CardView
            card_view_other = itemView.findViewById(R.id.card_view_other) as LinearLayout
            img_user = itemView.findViewById(R.id.img_user) as ImageView
        }
    }

}
