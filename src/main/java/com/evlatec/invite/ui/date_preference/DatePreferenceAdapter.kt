/*
 * Binds each ReligionModel to a row showing its name and a tick that is visible only when it is
 * selected. A tap flips selected on the model object itself, which is the same list the activity
 * reads on Done, and then redraws every row.
 */
package com.evlatec.invite.ui.date_preference

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.evlatec.invite.R
import com.evlatec.invite.ui.religion_preference.ReligionModel
import com.evlatec.invite.utils.RegularTextview

class DatePreferenceAdapter(
    val activity: DatePreferenceActivity,
    val rows: List<ReligionModel>?
) :
    RecyclerView.Adapter<DatePreferenceAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_language, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The list must be non-null, or the !! throws as soon as the RecyclerView asks for the
        // count.
        return rows!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.txt_lang.text = rows!!.get(position).name

        if (rows!!.get(position).selected)
            holder.img_select.visibility = View.VISIBLE
        else
            holder.img_select.visibility = View.INVISIBLE

        // position is captured at bind time; notifyDataSetChanged rebinds every row, so the
        // captured value is refreshed after each tap.
        holder.rr_main.setOnClickListener {
            rows!!.get(position).selected = !rows!!.get(position).selected
            notifyDataSetChanged()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img_select = itemView.findViewById<ImageView>(R.id.img_select)
        val txt_lang = itemView.findViewById<RegularTextview>(R.id.txt_lang)
        val rr_main = itemView.findViewById<RelativeLayout>(R.id.rr_main)
    }

}
