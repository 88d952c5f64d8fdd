/*
 * Displays MyDataModel entries in a RecyclerView, with each row inflated from adapter_dateplans.
 * onBindViewHolder hands the item at that position to ViewHolder.bindItem. If the entry is flagged
 * isnewDate, the row becomes a create-date tile that opens the venue screen. Otherwise it shows
 * the name, the reformatted datetime and a Glide-loaded restaurant image.
 */
package com.evlatec.invite.ui.my_date_plans

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evlatec.invite.R
import com.evlatec.invite.ui.my_date_plans.model.MyDataModel
import com.evlatec.invite.utils.RESTAURANT_IMAGE_BASE_URL
import com.evlatec.invite.utils.changeDateFormat
import com.evlatec.invite.utils.hide
import com.evlatec.invite.utils.show
import kotlinx.android.synthetic.main.adapter_dateplans.view.*

class AcceptedDatePlansAdapter (var data : List<MyDataModel>) : RecyclerView.Adapter<AcceptedDatePlansAdapter.ViewHolder>() {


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
        fun bindItem(myDataModel: MyDataModel, position: Int) {

            // The user image block is hidden on every bind, whichever branch follows.
            itemView.layout_userImage.hide()
             // Both branches set the visibility of layout_createDate and detail_row explicitly,
             // because RecyclerView reuses row views and a recycled row would otherwise keep the
             // other branch's state.
             if(myDataModel.isnewDate){

                itemView.layout_createDate.show()
                itemView.detail_row.hide()
                 // The cast requires the row's context to be MyDatePlansActivity; any other host
                 // throws ClassCastException on tap.
                 itemView.layout_createDate.setOnClickListener {
                    (itemView.context as MyDatePlansActivity).openVenueActivity()
                }

            }
            else {
                 itemView.layout_createDate.hide()
                itemView.detail_row.show()
                itemView.txt_name.setText(myDataModel.name)
                // Converts the 24-hour source timestamp to weekday, day, short month and 12-hour
                // time with an am/pm marker.
                itemView.txt_date.setText(changeDateFormat(myDataModel.datetime, "yyyy-MM-dd HH:mm:ss", "EEEE, dd MMM, h:mma"))
                val image_path = RESTAURANT_IMAGE_BASE_URL + myDataModel.image
                println("image_path==== $image_path")

                Glide.with(itemView.context)
                    .load(image_path)
                    .apply(RequestOptions().centerCrop())
                    .into(itemView.img_pager)

                itemView.img_pager.setOnClickListener {
                    if(position == data.size-1){
                    }
                }

            }

        }

    }
}
