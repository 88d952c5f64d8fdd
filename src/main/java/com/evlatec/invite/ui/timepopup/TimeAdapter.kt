/*
 * Shows time rows in a dialog and marks the chosen row with a check image. On tap it writes the
 * picked time back to the creating activity as a 24-hour "HH:mm:ss" string, then closes the
 * dialog. Selection lives in each model's selected flag: binding reads it, and the click handler
 * rewrites it for the whole list.
 */
package com.evlatec.invite.ui.timepopup

import android.app.Dialog
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.evlatec.invite.R
import com.evlatec.invite.ui.createdate.CreateDateActivity
import com.evlatec.invite.ui.nationality.NationalModel
import com.evlatec.invite.utils.RegularTextview

import java.sql.Time
import java.text.SimpleDateFormat

class TimeAdapter(
    val activity: CreateDateActivity,
    val timeList: MutableList<NationalModel>?,
    val dialog: Dialog) : RecyclerView.Adapter<TimeAdapter.ViewHolder>()
{


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_language, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Each row's name is both its display text and the time string parsed on tap; a null list
        // throws here.
        holder.txt_lang!!.text = timeList!![position].name

        if (timeList!![position].selected) {
            holder.img_select!!.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the image's layout space on unselected rows.
            holder.img_select!!.visibility = View.INVISIBLE
        }




        holder.rr_main!!.setOnClickListener {


            // Clearing every flag first makes the toggle below always end true, so one row is
            // selected after a tap.
            for (item in timeList)
            {
                item.selected = false

            }
            timeList[position].selected = !timeList[position].selected
            // Redraws all rows so the earlier check mark disappears.
            notifyDataSetChanged()


            // The row text is an "hh:mm" time
            val parts = timeList[position].name.split(":")

            // For "09:30" this gives hour 9, minute 30 and second 0, formatted below as
            // "09:30:00"; a name without a colon, or with non-digits, throws here.
            var time = Time(parts[0].toInt(),
                parts[1].toInt()
                ,0)
            // "HH" writes hours as 00 to 23.
            var format = SimpleDateFormat("HH:mm:ss")
            activity.time = format.format(time)
            dialog.dismiss()

        }



    }


    override fun getItemCount(): Int {

        return timeList!!.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txt_lang = itemView.findViewById<RegularTextview>(R.id.txt_lang)
        val img_select = itemView.findViewById<ImageView>(R.id.img_select)
        val rr_main = itemView.findViewById<RelativeLayout>(R.id.rr_main)


    }
}
