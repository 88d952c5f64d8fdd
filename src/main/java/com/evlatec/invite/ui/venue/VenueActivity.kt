/*
 * Shows venue categories in a vertical list filled by a view model that starts fetching them when
 * it is built. Setup order matters: the list and adapter are created first, because the view
 * model's response handler appends to categoryList and calls adapter.notifyDataSetChanged. The
 * view model is then obtained with the stored user id in its bundle. An OK result from a venue
 * request makes this screen return OK and close.
 */
package com.evlatec.invite.ui.venue

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.venue.adapter.VenueAdapter
import com.evlatec.invite.ui.venue.model.VenueCategoryModel
import com.evlatec.invite.utils.REQUEST_CODE_VENUE
import com.evlatec.invite.utils.RegularTextview

class VenueActivity : BaseActivity() {


    var categoryList: MutableList<VenueCategoryModel> = arrayListOf()
    lateinit var adapter: VenueAdapter
    lateinit var viewModel: VenueViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_venue)


        findViewById<RegularTextview>(R.id.txt_done).visibility = View.INVISIBLE
        findViewById<View>(R.id.view_divider).visibility = View.GONE
        findViewById<RegularTextview>(R.id.txt_title).text = "Venues"
        initAdapters()


        val bundle = Bundle()
       // Passes the stored user id, or an empty string when none is saved, to the view model
       // through the bundle.
       bundle.putString("user_id", sessionManager.mSharedPreferences.getString(sessionManager.userId, "")!!)


        // On first creation the factory builds a new view model whose init starts the request;
        // after a configuration change the provider returns the existing one and the factory is
        // not called.
        viewModel =
            ViewModelProviders.of(
                this,
                VenueViewModelFactory(this, bundle, Uri.EMPTY)
            ).get(
                VenueViewModel::class.java
            )
        // A view model kept across a rotation already filled the old screen's list.
        if (viewModel.activity != this) categoryList.addAll(viewModel.activity.categoryList)
        // Repointing the view model at this instance makes later responses and hideProgress calls
        // land on the live screen.
        viewModel.activity = this


    }

    private fun initAdapters() {
        // The adapter keeps this same list object, so entries added to categoryList appear after
        // notifyDataSetChanged.
        adapter = VenueAdapter(this, categoryList)
        val recyclervenue = findViewById<RecyclerView>(R.id.recyclervenue)
        recyclervenue.adapter = adapter
        val linearLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclervenue.layoutManager = linearLayoutManager
        recyclervenue.itemAnimator = DefaultItemAnimator()
    }

    fun onClick(view: View)
    {
        when(view.id)
        {
            R.id.rr_back -> {
                onBackPressed()
            }
        }

    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result for REQUEST_CODE_VENUE closes this screen and passes OK to its caller;
        // other results leave it open.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_VENUE) {
            setResult(Activity.RESULT_OK)
            finish()
        }

    }



}
