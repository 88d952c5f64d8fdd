/*
 * Binds ReligionModel rows into a RecyclerView, showing each name with a checkmark on selected
 * items. What a tap does depends on activity.ispref. In preference mode it toggles only that row,
 * so several rows can be selected. Otherwise it clears every row, selects the tapped one and
 * passes its name to activity.sendSelection. Selection flags are changed in place on the items of
 * the list passed in.
 */
package com.evlatec.invite.ui.religion_preference

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evlatec.invite.R
import kotlinx.android.synthetic.main.row_language.view.*

class ReligionAdapter(val activity: ReligionPreferenceActivity, val rows: List<ReligionModel>?)
    : RecyclerView.Adapter<ReligionAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_language, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.txt_lang.text = rows!![position].name

        if (rows[position].selected) {
            holder.img_select.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the image's space, so row text stays aligned.
            holder.img_select.visibility = View.INVISIBLE
        }

        holder.rr_main.setOnClickListener{

//            *********************************** preference call ***********************************/
            if (activity.ispref) {
                rows[position].selected = !rows[position].selected

                // Rebinding refreshes the checkmark, since the flag change alone does not redraw
                // the row.
                notifyDataSetChanged()
            } else {
//                *********************************** add activity call ***********************************/
                // set all item false
                for (x in rows) {
                    x.selected = false
                }
                // After clearing every row this toggle always yields true, so exactly one row ends
                // up selected.
                rows[position].selected = !rows[position].selected

                notifyDataSetChanged()

                activity.sendSelection(rows[position].name)
            }

        }
    }

    override fun getItemCount(): Int {
        return rows!!.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img_select = itemView.img_select
        val txt_lang = itemView.txt_lang
        val rr_main = itemView.rr_main

    }
}
