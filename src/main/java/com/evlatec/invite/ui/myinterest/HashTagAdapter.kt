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
                     val languagesmodellist: List<HashTagModel>?,
                     val selectedTagList:ArrayList<HashTagListModel>):
    RecyclerView.Adapter<HashTagAdapter.ViewHolder>(){


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_interest_row, parent, false)
        return ViewHolder(v)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The list is dereferenced with !!, so a null list throws here and in getItemCount rather
        // than showing an empty list.
        holder.txt_categre.text = languagesmodellist!![position].hashtag_category_detail.name
        val inflater = LayoutInflater.from(activity)

        // With saved selections, restore them for the matching row; otherwise show the tags unselected
        if (selectedTagList.size > 0) {
            System.out.println("getting_hastags====")
            // Only rows whose index falls within the saved list are restored, and category names
            // are not compared, so saved entries must be in the same order as the categories;
            // later rows are left unbound.
            if (position <= selectedTagList.size - 1) {

                System.out.println("updating_hastags====")
                activity.inflateTags(selectedTagList[position].category_name,
                    languagesmodellist[position].tags,
                    holder.flow_layout_sports,
                    selectedTagList[position].tags, true)
            }
        } else
            activity.inflateTags(languagesmodellist[position].hashtag_category_detail.name,
                languagesmodellist[position].tags,
                holder.flow_layout_sports,
                "", false)

    }

    override fun getItemCount(): Int {
      // A null list fails at this point, before any row is bound.
      return languagesmodellist!!.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txt_categre: TextView = itemView.findViewById(R.id.txt_categre)
        val flow_layout_sports: FlowLayout = itemView.findViewById(R.id.flow_layout_sports)

    }
}
