/*
 * Lists venue categories in a RecyclerView, one row per entry of categoryList, each showing the
 * name and a Glide-loaded image. Tapping a row's image starts SubVenueActivity for a result under
 * REQUEST_CODE_VENUE, so VenueActivity gets the result when that screen finishes.
 */
package com.evlatec.invite.ui.venue.adapter

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evlatec.invite.R
import com.evlatec.invite.ui.sub_venue.SubVenueActivity
import com.evlatec.invite.ui.venue.VenueActivity
import com.evlatec.invite.ui.venue.model.VenueCategoryModel
import com.evlatec.invite.utils.CATEGORY_IMAGE_BASE_URL
import com.evlatec.invite.utils.REQUEST_CODE_VENUE
import com.evlatec.invite.utils.RegularTextview

class VenueAdapter(val activity: VenueActivity, val categoryList: List<VenueCategoryModel>?) :
        RecyclerView.Adapter<VenueAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies layout params.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.venue_item_row, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

         holder.txt_description.setText(categoryList!![position].name)
        // The URL is the base constant directly followed by the image string, with no separator
        // added; centerInside fits without cropping.
        Glide.with(activity).load(CATEGORY_IMAGE_BASE_URL + categoryList!![position].image)
                .apply(RequestOptions().centerInside())
                .into(holder.img_bar)

        holder.img_bar.setOnClickListener {

            val intent = Intent(activity, SubVenueActivity::class.java)
            val bundle = Bundle()
            // The extras keys are literals, so whoever reads this intent must use exactly
            // categoryId and name.
            bundle.putInt("categoryId", categoryList!![position].id)
            bundle.putString("name", categoryList!![position].name)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, REQUEST_CODE_VENUE)
        }
    }

    override fun getItemCount(): Int {
        // The list must be non-null; a null list makes !! throw here.
        return categoryList!!.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img_bar: ImageView = itemView.findViewById(R.id.img_bar)
        val txt_description: RegularTextview = itemView.findViewById(R.id.txt_description)
    }
}
