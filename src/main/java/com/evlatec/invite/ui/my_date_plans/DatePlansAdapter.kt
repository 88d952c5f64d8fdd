/*
 * Binds a list of date plans to RecyclerView rows. Each row is either a tile for creating a new
 * date or a detail row with the venue image, name, formatted time, a status line and an optional
 * profile picture. onBindViewHolder passes the model at each position to ViewHolder.bindItem,
 * which does all the branching. Rows whose proposal is "1" take their status from approval and
 * is_chat; all other rows read date_accepts, and binding removes entries from that list inside the
 * model itself.
 */
package com.evlatec.invite.ui.my_date_plans

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.internal.LinkedTreeMap
import com.evlatec.invite.R
import com.evlatec.invite.ui.my_date_plans.model.MyDataModel
import com.evlatec.invite.utils.RESTAURANT_IMAGE_BASE_URL
import com.evlatec.invite.utils.USER_IMAGE_BASE_URL
import com.evlatec.invite.utils.changeDateFormat
import com.evlatec.invite.utils.hide
import com.evlatec.invite.utils.show

import kotlinx.android.synthetic.main.adapter_dateplans.view.*

class DatePlansAdapter(var data: List<MyDataModel>) :
    RecyclerView.Adapter<DatePlansAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_dateplans, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The position is always below data.size, because getItemCount reports that size to the
        // RecyclerView.
        viewHolder.bindItem(data[position], position)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindItem(myDataModel: MyDataModel, position: Int) = with(itemView) {
            // Hiding this first resets a recycled holder. Only the host branch and the
            // approved-guest case show it again, so new-date tiles never show it.
            hide(layout_userImage)
            if (myDataModel.isnewDate) {
                show(layout_createDate)
                hide(detail_row)
                // The cast assumes the row's context is a MyDatePlansActivity and fails for any
                // other host.
                layout_createDate.setOnClickListener {
                    (itemView.context as MyDatePlansActivity).openVenueActivity()
                }
            } else {
                hide(layout_createDate)
                show(detail_row)
                // Strips line breaks so that, for example, "Cafe\nBlue" is shown as "CafeBlue".
                txt_name.text = myDataModel.name.replace("\n","")
                // Converts the stored timestamp into day name, day, short month and a 12-hour time
                // with an AM/PM marker.
                txt_date.text = changeDateFormat(myDataModel.datetime, "yyyy-MM-dd HH:mm:ss",
                    "EEEE, dd MMM, h:mmaa")
                println("image_path==== " + RESTAURANT_IMAGE_BASE_URL + myDataModel.image)
                Glide.with(itemView.context)
                    .load(RESTAURANT_IMAGE_BASE_URL + myDataModel.image)
                    .apply(RequestOptions().centerCrop())
                    .into(img_pager)

                // A recycled holder may still show another row's user picture.
                Glide.with(itemView.context).clear(img_profle_pic)
                // Proposal and approval are compared as strings, so only the exact text "1"
                // selects the host view.
                if(myDataModel.proposal=="1"){
                    txt_user_type.text = itemView.context.getString(R.string.host)
                    if(myDataModel.approval=="1")
                    {
                        txt_info.text = itemView.context.getString(R.string.confirmed)

                        img_profle_pic.visibility = View.VISIBLE
                        txt_user_type.visibility = View.VISIBLE
                        if(myDataModel.dates!!["user"]!=null){
                            // The casts throw if the user map or its image_1 value is missing or
                            // of another type. The catch then leaves the picture empty, because it
                            // was cleared above.
                            try {
                                Glide.with(itemView.context)
                                    .load(USER_IMAGE_BASE_URL + (myDataModel.dates!!["user"] as LinkedTreeMap<String, Any?>)["image_1"] as String)
                                    .apply(RequestOptions().centerCrop())
                                    .into(img_profle_pic)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }else if(myDataModel.is_chat=="1"){
                        txt_info.text = itemView.context.getString(R.string.unconfirmed)
                        try {
                            Glide.with(itemView.context)
                                .load(USER_IMAGE_BASE_URL + (myDataModel.dates!!["user"] as LinkedTreeMap<String, Any?>)["image_1"] as String)
                                .apply(RequestOptions().centerCrop())
                                .into(img_profle_pic)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                        img_profle_pic.visibility = View.VISIBLE
                        txt_user_type.visibility = View.VISIBLE
                    }else{
                        txt_info.text = itemView.context.getString(R.string.unconfirmed)

                        img_profle_pic.visibility = View.GONE
                        txt_user_type.visibility = View.GONE
                    }

                    // Every host row shows this container, even when the picture and label inside
                    // it are gone.
                    show(layout_userImage)
                }else{
                    // isApproval ensures that only the first approved acceptor's picture is
                    // loaded. With approvals 0.0, 1.0, 1.0, only the second entry's image is used.
                    var isApproval = false
                    txt_user_type.text = itemView.context.getString(R.string.guest)


                    myDataModel.date_accepts.forEach {
                        if(it["approval"] != null) {
                            println("it[approval]")
                            println(it["approval"])
                            // Gson parses JSON numbers in untyped maps as Double, so approval is
                            // compared with 1.0 rather than 1.
                            if (it["approval"] as Double == 1.0 && !isApproval)
                            {
                                isApproval = true
                                Glide.with(itemView.context)
                                    .load(USER_IMAGE_BASE_URL + (it["date_acceptor"]as LinkedTreeMap<String, Any?>)["image_1"])
                                    .apply(RequestOptions().centerCrop())
                                    .into(img_profle_pic)

                                img_profle_pic.visibility = View.VISIBLE
                                txt_user_type.visibility = View.VISIBLE
                            }
                        }
                    }

                    // This is the default for a guest row. When no acceptor is approved, it is
                    // overwritten below with a waiting or pending-count text.
                    txt_info.text = itemView.context.getString(R.string.confirmed)

                    if (!isApproval) {
                        img_profle_pic.visibility = View.GONE
                        txt_user_type.visibility = View.GONE

                        if (myDataModel.date_accepts != null) {
                            if (!myDataModel.date_accepts.isEmpty()) {

                                // Matches are collected first and removed afterwards, because
                                // removing from date_accepts during its own forEach would throw
                                // ConcurrentModificationException.
                                val removeAcceptList = ArrayList<HashMap<String, Any>>()

                                // Drop requests whose approval or status is 0 before counting the rest
                                myDataModel.date_accepts.forEach {
                                    if (it["approval"] != null) {
                                        if (it["approval"] as Double == 0.toDouble()) {
                                            removeAcceptList.add(it)
                                        }
                                    }

                                    // An entry with both approval 0 and status 0 is added to
                                    // removeAcceptList twice; the second remove finds nothing and
                                    // is harmless. An entry without "status" is kept.
                                    if (it["status"] as Double? == 0.toDouble()) {
                                        removeAcceptList.add(it)
                                    }
                                }

                                // This shrinks the model's own list. A later rebind of the same
                                // model, and the model passed to openRequestsActivity, both see
                                // only the remaining requests. remove matches maps by equality.
                                removeAcceptList.forEach {
                                    myDataModel.date_accepts.remove(it)
                                }

                                // Example: entries with approval 0.0, then two with no approval
                                // and status 1.0. The first is removed, size is 2, and the text
                                // reads you_have + " 2 " + pending_requests. Size 1 uses the
                                // singular string.
                                if (myDataModel.date_accepts.size == 0) {
                                    txt_info.text =
                                        itemView.context.getString(R.string.waiting_requests)
                                } else if (myDataModel.date_accepts.size > 1) {
                                    txt_info.text =
                                        itemView.context.getString(R.string.you_have) + " " + myDataModel.date_accepts.size + " " + itemView.context.getString(
                                            R.string.pending_requests
                                        )
                                } else {
                                    txt_info.text =
                                        itemView.context.getString(R.string.you_have) + " " + myDataModel.date_accepts.size + " " + itemView.context.getString(
                                            R.string.pending_request
                                        )
                                }
                            } else {
                                txt_info.text =
                                    itemView.context.getString(R.string.waiting_requests)
                            }
                        } else {
                            txt_info.text = itemView.context.getString(R.string.waiting_requests)
                        }
                    }

                    // The final visibility follows isApproval alone. This repeats the hiding done
                    // above so the container, picture and label agree.
                    if (isApproval) {
                        img_profle_pic.visibility = View.VISIBLE
                        txt_user_type.visibility = View.VISIBLE
                        show(layout_userImage)
                    } else {
                        img_profle_pic.visibility = View.GONE
                        txt_user_type.visibility = View.GONE
                        hide(layout_userImage)
                    }
                }

                // The listener is set again on every bind, so a recycled holder opens the current
                // model. The status text currently shown is passed on as a string.
                img_pager.setOnClickListener {
                    (itemView.context as MyDatePlansActivity).openRequestsActivity(myDataModel.id,myDataModel,myDataModel.proposal,txt_info.text.toString())
                }
            }
        }
    }
}
