/*
 * Binds each ReligionModel row to its name and to a tick that is visible only while the row is
 * selected, and handles taps on the row. The list is the activity's own list object, not a copy,
 * so toggles made here are exactly what the activity reads when done is pressed.
 */
package com.evlatec.invite.ui.ethinicity_preference

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.evlatec.invite.R
import com.evlatec.invite.ui.religion_preference.ReligionModel
import com.evlatec.invite.utils.RegularTextview

class EthnicityPreferenceAdapter(activity: EthinicityPreferenceActivity, rows: List<ReligionModel>?) : RecyclerView.Adapter<EthnicityPreferenceAdapter.ViewHolder>() {


    val rows = rows
    val activity: EthinicityPreferenceActivity = activity

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.row_language, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {




        holder.txt_lang.setText(rows!!.get(position)?.name)

        if(rows!!.get(position).selected){
            holder.img_select.visibility=View.VISIBLE
        }else{
            holder.img_select.visibility=View.INVISIBLE
        }

        // The listener keeps the position it was bound with, and every tap refreshes all rows
        // through notifyDataSetChanged.
        holder.rr_main.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Multi-select flips only the tapped row and leaves confirmation to the done
                // button.
                if (activity.ispref){
                    rows[position].selected = !rows!![position].selected
                    notifyDataSetChanged()
                } else{
                    // Single choice: clearing every row first means the toggle always leaves the
                    // tapped row selected. That name is then returned through sendSelection, which
                    // closes the activity.
                    for (m in rows) {
                        m.selected=false
                    }
                    rows!!.get(position).selected =
                            !rows!!.get(position).selected
                            notifyDataSetChanged()
                    activity.sendSelection(rows!!.get(position).name!!)
                }

            }

        })

    }

    override fun getItemCount(): Int {
        return rows!!.size
    }


    /**
     * Holds the row_language views, looked up once for each inflated row.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        val txt_lang = itemView.findViewById<RegularTextview>(R.id.txt_lang)
        val img_select = itemView.findViewById<ImageView>(R.id.img_select)
        val rr_main = itemView.findViewById<RelativeLayout>(R.id.rr_main)

    }
}
