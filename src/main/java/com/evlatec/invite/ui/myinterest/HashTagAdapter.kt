/*
 * Shows one RecyclerView row per hashtag category, each with the category name and a FlowLayout of
 * tags. Binding hands tag view creation to MyInterestActivity.inflateTags. It passes the
 * category's tags, plus any selection saved for that category in selectedTagList, matched by
 * category name. The activity therefore owns the tag views and the selection logic, while the
 * adapter only picks the data for each row.
 */
package com.evlatec.invite.ui.myinterest

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evlatec.invite.R
import com.evlatec.invite.ui.login.model.HashTagListModel
import com.evlatec.invite.ui.login.model.HashTagModel
import com.nex3z.flowlayout.FlowLayout

class HashTagAdapter(val activity: MyInterestActivity,
                     val categories: List<HashTagModel>?,
                     val selectedTagList:ArrayList<HashTagListModel>):
    RecyclerView.Adapter<HashTagAdapter.ViewHolder>(){


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_interest_row, parent, false)
        return ViewHolder(v)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Throws NullPointerException when categories is null, as getItemCount does.
        holder.txt_categre.text = categories!![position].hashtag_category_detail.name

        // With saved selections, restore the ones saved under this row's category; otherwise show the tags unselected
        val category = categories[position].hashtag_category_detail.name
        // find returns the first entry whose category_name matches, so a duplicate saved entry for
        // the same category is ignored.
        val saved = selectedTagList.find { it.category_name == category }
        // A recycled row still holds the tags of the row it showed before.
        holder.flow_layout_sports.removeAllViews()
        // With no match, the tags argument falls back to an empty string and the flag is false.
        activity.inflateTags(category,
            categories[position].tags,
            holder.flow_layout_sports,
            saved?.tags ?: "", saved != null)

    }

    override fun getItemCount(): Int {
      return categories!!.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txt_categre: TextView = itemView.findViewById(R.id.txt_categre)
        val flow_layout_sports: FlowLayout = itemView.findViewById(R.id.flow_layout_sports)

    }
}
