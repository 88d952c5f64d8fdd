/*
 * Binds each restaurant to a row that shows its name, information text, location, price text and
 * image. The information text is picked from the locale_lang preference, which defaults to en when
 * it is not set. Tapping the image opens CreateDateActivity with the restaurant in the extras.
 * That activity is started for a result from the hosting SubVenueActivity, so a RESULT_OK reply
 * also closes the list.
 */
package com.evlatec.invite.ui.sub_venue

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
import com.evlatec.invite.data.local.SessionManager
import com.evlatec.invite.ui.createdate.CreateDateActivity
import com.evlatec.invite.ui.sub_venue.model.RestaurantsModel
import com.evlatec.invite.utils.REQUEST_CODE_SUBVENUE
import com.evlatec.invite.utils.RESTAURANT_IMAGE_BASE_URL
import com.evlatec.invite.utils.RegularTextview

class SubVenueAdapter(val restaurantsList: List<RestaurantsModel>?, val sessionManager: SessionManager) : RecyclerView.Adapter<SubVenueAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_subvenue, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The adapter position is used directly as the index into restaurantsList, so the list
        // order is the display order.
        holder.bindItem(restaurantsList!!.get(position),sessionManager)
    }



    override fun getItemCount(): Int {

        return restaurantsList!!.size;
    }



    /**
     * Child views are looked up with findViewById on every bind instead of being cached in the
     * holder.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(restaurantsModel: RestaurantsModel,
                     sessionManager: SessionManager) {
            val txtName = itemView.findViewById<RegularTextview>(R.id.txt_description)
            txtName.text = restaurantsModel.name

            // English information for English locales, Spanish otherwise
            val languageType = sessionManager.mSharedPreferences.getString("locale_lang","en")
            // This is a substring test, so a value such as "en_US" picks English, while "es" or
            // any other value without "en" picks the Spanish text.
            if((languageType as String).contains("en")) {
                val txtInformation =itemView.findViewById<RegularTextview>(R.id.txt_information)
                txtInformation.setText(restaurantsModel.information)
            } else {
                val txtInformation =itemView.findViewById<RegularTextview>(R.id.txt_information)
                txtInformation.setText(restaurantsModel.information_spanish)
            }

            val txtLocation = itemView.findViewById<RegularTextview>(R.id.txt_location)
            txtLocation.text = restaurantsModel.location
            val expensive = itemView.findViewById<RegularTextview>(R.id.txt_expensive)
            expensive.text = restaurantsModel.expensive

                // The image URL is RESTAURANT_IMAGE_BASE_URL followed by the model's image name.
                // override(600, 260) makes Glide load the image at 600 by 260 pixels.
                Glide.with(itemView.context)
                    .load(RESTAURANT_IMAGE_BASE_URL+restaurantsModel.image)
                    .apply(RequestOptions().override(600, 260))
                .into(itemView.findViewById<ImageView>(R.id.img_bar))
            // The listener is set again on every bind, replacing the old one, so a recycled row
            // always opens the restaurant it shows now.
            itemView.findViewById<ImageView>(R.id.img_bar).setOnClickListener {
                val intent = Intent(itemView.context, CreateDateActivity::class.java)
                val bundle = Bundle()
                // putSerializable compiles only because RestaurantsModel is Serializable, and
                // CreateDateActivity reads it back under the key "restaurantsModel".
                bundle.putSerializable("restaurantsModel", restaurantsModel)
                intent.putExtras(bundle)
                (itemView.context as SubVenueActivity).startActivityForResult(intent, REQUEST_CODE_SUBVENUE)
            }

        }

    }

}
