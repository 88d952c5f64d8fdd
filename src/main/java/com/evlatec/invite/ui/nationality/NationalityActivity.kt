/*
 * Single-choice list of nationalities, NONE_STATED first (both callers ask for one choice: the
 * "is_mutiple_selection" extra comes as "false" or not at all). The row named by the "isedit" or
 * "value" extra starts checked; a tap returns that row's text as both "data" and "value".
 */
package com.evlatec.invite.ui.nationality

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.utils.NONE_STATED
import kotlinx.android.synthetic.main.activity_nationality.*
import kotlinx.android.synthetic.main.row_language.view.*

class NationalityActivity : BaseActivity() {

    // Holds NONE_STATED first, then the nationalities resource in its order. The adapter reads
    // rows directly from this list.
    val nationalityList: MutableList<NationalModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nationality)
        txt_title.text = getString(R.string.nationality_title)

        // The extras are checked in order, so "isedit" wins when both are present. Matching is
        // exact and case-sensitive, and a name listed twice in the array would check both rows.
        val current = intent.getStringExtra("isedit") ?: intent.getStringExtra("value") ?: ""
        nationalityList.add(NationalModel(NONE_STATED, current == NONE_STATED))
        for (name in resources.getStringArray(R.array.nationalities)) {
            nationalityList.add(NationalModel(name, name == current))
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recyclerView.adapter = NationalityAdapter()
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.imgBack -> onBackPressed()
        }
    }

    /**
     * Returns the chosen text under "data" and "value" and closes the screen.
     */
    fun sendSelection(value: String) {
        // Both keys carry the same text. The incoming intent is reused, so its original extras
        // come back in the result too.
        intent.putExtra("data", value)
        intent.putExtra("value", value)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    inner class NationalityAdapter : RecyclerView.Adapter<NationalityAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_language, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = nationalityList[position]
            holder.itemView.txt_lang.text = item.name
            // INVISIBLE rather than GONE keeps the row layout the same whether the row is checked
            // or not.
            holder.itemView.img_select.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
            // A new listener is set on every bind and captures this row's item, so a recycled view
            // always acts on the row it shows.
            holder.itemView.rr_main.setOnClickListener {
                // Clears every row before checking the tapped one, which keeps a single check
                // mark.
                for (x in nationalityList) {
                    x.selected = false
                }
                item.selected = true
                notifyDataSetChanged()
                // sendSelection finishes the activity, so the redraw requested above may never
                // appear.
                sendSelection(item.name)
            }
        }

        override fun getItemCount(): Int = nationalityList.size

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }
}
