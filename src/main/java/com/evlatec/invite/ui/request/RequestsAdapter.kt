/*
 * Lists request rows in a RecyclerView, inflating the row_requests layout for each one and filling
 * it from a RequestsDataModel. Each bind sets the user name, the chat message, an approval marker,
 * one of three countdown bars and a profile picture loaded with Glide. Tapping a row passes its
 * model back to the hosting RequestsActivity. The adapter reads the shared data list by reference,
 * so the list it shows is whatever that list holds when the RecyclerView asks for counts and
 * binds.
 */
package com.evlatec.invite.ui.request

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evlatec.invite.R
import com.evlatec.invite.utils.USER_IMAGE_BASE_URL
import com.evlatec.invite.utils.getElapsedTime

import kotlinx.android.synthetic.main.row_requests.view.*

class RequestsAdapter(var data: MutableList<RequestsDataModel>) :
    RecyclerView.Adapter<RequestsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false gives the row its layout params while leaving the
        // attaching to RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_requests, parent, false)
        return ViewHolder(view)

    }

    // The count is read live from data, so edits to the list only show once the RecyclerView is
    // notified.
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindItem(data[position], position)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Holders are reused across rows, so every view state below is set on each call instead of
         * relying on the layout defaults.
         */
        fun bindItem(myDataModel: RequestsDataModel, position: Int) {
            with(itemView) {
                // A countdown shows only for a row with a non-empty date_accepted, where is_chat
                // is not "1" and approval is null.
                if (myDataModel.date_accepted!=null && myDataModel.date_accepted!=""
                    && myDataModel.is_chat != "1" && myDataModel.approval == null && myDataModel.approval != "1"
                ) {
                    // The elapsed time from date_accepted, parsed with this pattern, is an Int
                    // that picks the bar and sets its progress.
                    val time = getElapsedTime(
                        myDataModel.date_accepted!!,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                    // Show one of three countdown bars depending on how much time has elapsed
                    if (time >= 50) {
                        // For example, a time of 60 shows timer at progress 40.
                        timer.progress = 100 - time
                        timer.visibility = View.VISIBLE
                        timer1.visibility = View.GONE
                        timer2.visibility = View.GONE
                    } else if (25 <= time && 49 >= time) {
                        // For example, a time of 30 shows timer1 at progress 70.
                        timer1.progress = 100 - time
                        timer.visibility = View.GONE
                        timer1.visibility = View.VISIBLE
                        timer2.visibility = View.GONE
                    }else{
                        // Any time under 25 lands here; a time of 10 shows timer2 at progress 90.
                        timer2.progress = 100 - time
                        timer.visibility = View.GONE
                        timer1.visibility = View.GONE
                        timer2.visibility = View.VISIBLE
                    }
                } else {
                    // All three bars are hidden so a reused row keeps no bar from an earlier row.
                    timer.visibility = View.GONE
                    timer1.visibility = View.GONE
                    timer2.visibility = View.GONE
                }

                txt_username.setText(myDataModel.name)
                // A null message clears the text instead of leaving another row's message in
                // place.
                if(myDataModel.chat_msg!=null) {
                    println("chat_msg===== " + myDataModel.chat_msg)
                    txt_msg.setText(myDataModel.chat_msg)
                }else{
                    txt_msg.setText("")
                }
                // The marker shows only when approval is exactly "1"; null or any other value
                // hides it.
                if (myDataModel.approval != null) {
                    if (myDataModel.approval.equals("1")) {
                        img_select.visibility = View.VISIBLE
                    } else {
                        img_select.visibility = View.GONE
                    }
                } else {
                    img_select.visibility = View.GONE
                }

                with(rr_main) {
                    // The cast needs the adapter to be inflated from a RequestsActivity context;
                    // any other context throws ClassCastException on click.
                    setOnClickListener {
                        (itemView.context as RequestsActivity).openChatActivity(myDataModel)
                    }
                }

                txt_username!!.setText(myDataModel.name)

                // Loads the first of image_1 to image_6 that is neither empty nor "0"; if image_1
                // is null, or none match, no load is made and the view is left empty, without a
                // recycled row's picture or its pending load.
                Glide.with(context).clear(img_profle_pic)
                if (myDataModel.image_1 != null) {
                    if (!myDataModel.image_1.equals("") && !myDataModel.image_1.equals("0")) {
                        // The picture URL is the base URL followed by the stored file name,
                        // fetched at 500 by 500 and center-cropped into the view.
                        Glide.with(context)
                            .load(USER_IMAGE_BASE_URL + myDataModel.image_1)
                            .apply(RequestOptions().override(500, 500).centerCrop())
                            .into(img_profle_pic)
                    } else if (!myDataModel.image_2.equals("") && !myDataModel.image_2.equals("0")) {
                        Glide.with(context)
                            .load(USER_IMAGE_BASE_URL + myDataModel.image_2)
                            .apply(RequestOptions().override(500, 500).centerCrop())
                            .into(img_profle_pic)
                    } else if (!myDataModel.image_3.equals("") && !myDataModel.image_3.equals("0")) {
                        Glide.with(context)
                            .load(USER_IMAGE_BASE_URL + myDataModel.image_3)
                            .apply(RequestOptions().override(500, 500).centerCrop())
                            .into(img_profle_pic)
                    } else if (!myDataModel.image_4.equals("") && !myDataModel.image_4.equals("0")) {
                        Glide.with(context)
                            .load(USER_IMAGE_BASE_URL + myDataModel.image_4)
                            .apply(RequestOptions().override(500, 500).centerCrop())
                            .into(img_profle_pic)
                    } else if (!myDataModel.image_5.equals("") && !myDataModel.image_5.equals("0")) {
                        Glide.with(context)
                            .load(USER_IMAGE_BASE_URL + myDataModel.image_5)
                            .apply(RequestOptions().override(500, 500).centerCrop())
                            .into(img_profle_pic)
                    } else if (!myDataModel.image_6.equals("") && !myDataModel.image_6.equals("0")) {
                        Glide.with(context)
                            .load(USER_IMAGE_BASE_URL + myDataModel.image_6)
                            .apply(RequestOptions().override(500, 500).centerCrop())
                            .into(img_profle_pic)
                    }
                }
            }
        }

    }
}
