/*
 * Lists ProposalsDataModel entries in a RecyclerView using the same adapter_dateplans row layout
 * as the accepted-plans list, but always in detail form. onBindViewHolder passes each item to
 * ViewHolder.bindItem. That method fills in the trimmed restaurant name, the reformatted datetime,
 * a Glide-loaded restaurant image and a confirmation label. It also wires the image tap to open a
 * chat in MyDateListActivity.
 */
package com.evlatec.invite.ui.my_date_plans

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evlatec.invite.R
import com.evlatec.invite.ui.my_date_plans.model.ProposalsDataModel
import com.evlatec.invite.utils.RESTAURANT_IMAGE_BASE_URL
import com.evlatec.invite.utils.changeDateFormat
import com.evlatec.invite.utils.hide
import kotlinx.android.synthetic.main.adapter_dateplans.view.*

class DateListAdapter (var data : List<ProposalsDataModel>) : RecyclerView.Adapter<DateListAdapter.ViewHolder>() {


    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindItem(this.data.get(position),position)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_dateplans, parent, false)
        return ViewHolder(view)
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindItem(proposal: ProposalsDataModel, position: Int) {

            // The user image and the create-date tile are both hidden on every bind, so this list
            // never shows the tile.
            itemView.layout_userImage.hide()
            itemView.layout_createDate.hide()
                itemView.txt_name.setText(proposal.restaurant_name.trim())
                itemView.txt_date.setText(changeDateFormat(proposal.date_datetime, "yyyy-MM-dd HH:mm:ss", "EEEE, dd MMM, h:mma"))
                // The base URL and the relative image name are joined with no separator added, so
                // restaurant_image must supply the rest of the path.
                val image_path = RESTAURANT_IMAGE_BASE_URL + proposal.restaurant_image
                println("image_path==== $image_path")

                Glide.with(itemView.context)
                    .load(image_path)
                    .apply(RequestOptions().centerCrop())
                    .into(itemView.img_pager)

                // Only an approval equal to "1" reads Confirmed; null or any other value, such as
                // "0", reads Pending Confirmation.
                if(proposal.approval != null){
                    itemView.txt_info.text = if(proposal.approval == "1") "Confirmed" else "Pending Confirmation"
                }else{
                    itemView.txt_info.text = "Pending Confirmation"
                }

                // Tapping the image requires the context to be MyDateListActivity, and passes it
                // the proposal's user_id along with the whole proposal.
                itemView.img_pager.setOnClickListener {
                    (itemView.context as MyDateListActivity).openChatActivity(proposal.user_id,proposal)
                }
        }

    }
}
