/*
 * Shows a checklist of date preferences and returns the chosen names to the caller as a
 * comma-separated "data" extra. The list lives in a companion object and is kept between
 * launches; each launch selects the names it is given. The adapter flips the same ReligionModel
 * objects in place, and selectedNames reads them back when Done is tapped.
 */
package com.evlatec.invite.ui.date_preference

import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.religion_preference.ReligionModel
import com.evlatec.invite.utils.RegularTextview
import com.evlatec.invite.utils.datePrefList
import com.evlatec.invite.utils.show
import kotlinx.android.synthetic.main.activity_religion_preference.*

class DatePreferenceActivity : BaseActivity() {

    lateinit var adapter: DatePreferenceAdapter
    // Both flags are set from the launching intent in onCreate before createList runs, and
    // createList reads both.
    var is_empty:Boolean=false
    var ispref:Boolean=false

   // This list is shared by every instance for the life of the process; each launch sets its
   // selections again.
   companion object {
       @JvmStatic
        var dateList: MutableList<ReligionModel> = mutableListOf()
   }


   override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_religion_preference)

       findViewById<RegularTextview>(R.id.txt_done).show()
       findViewById<RegularTextview>(R.id.txt_done).visibility = View.VISIBLE
       findViewById<RegularTextview>(R.id.txt_title).text = getString(R.string.date_preference)

       // Only the exact string "1" counts as empty; any other value leaves is_empty false.
       if(intent.hasExtra("is_empty")){
           is_empty = if (intent.getStringExtra("is_empty").equals("1"))
               true
           else false
       }
       // Only the presence of this extra matters; its value is never read.
       if(intent.hasExtra("is_pref"))
           ispref=true

        if(dateList.size==0 || is_empty){
            createList()
        }
       else if(ispref&& !is_empty){
            val str = intent.getStringExtra("religion_val")
            // Each piece is trimmed, so "A, B" becomes [A, B], matched exactly against name.
            val list = str.split(",").map { it.trim() }
            // Every entry is cleared first, so only the names passed end up selected.
            for(i in 0..dateList.size-1){
                dateList[i].selected=false
                for(j in 0..list.size-1){
                    if (dateList.get(i).name.equals(list.get(j))){
                        dateList[i].selected=true
                    }
                }
            }
        }
        adapter = DatePreferenceAdapter(this, dateList)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL))


        val layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
    }

    // Rebuilds dateList from datePrefList. With is_pref and not empty, every entry starts
    // unselected and only the names in religion_val are ticked; otherwise every entry starts
    // selected.
    private fun createList() {
        dateList.clear()
        if(ispref&& !is_empty){
            dateList.clear()

            for(i in 0..datePrefList.size-1){
                dateList.add(ReligionModel(datePrefList[i].name,false))
            }
           val str = intent.getStringExtra("religion_val")
           val list = str.split(",").map { it.trim() }
            for(i in 0..dateList.size-1){
               for(j in 0..list.size-1){
                   if (dateList[i].name.equals(list[j])){
                       dateList[i].selected=true
                   }
               }
           }
       }
        else {
            dateList.clear()
            for(i in 0..datePrefList.size-1){
                dateList.add(ReligionModel(datePrefList[i].name,true))
            }
        }

    }

    // Recomputed on each access, in list order.
    private val selectedNames: ArrayList<String>
        get() {
            val strings = ArrayList<String>()
            for (row in dateList) {
                if (row.selected)
                strings.add(row.name)
            }
            return strings
        }

    fun onClick(v: View) {
        when (v.id) {
            R.id.img_back -> onBackPressed()
            R.id.txt_done -> {
                // Selected names [A, B] give "A, B" after the brackets are removed. When every
                // entry is selected the result is an empty string, reported the same as no filter.
                if (selectedNames.size !== dateList.size) {
                    intent.putExtra(
                        "data",
                        selectedNames.toString().replace("[", "").replace("]", "")
                    )
                }
                else{
                    intent.putExtra("data", "")
                }
                // The launching intent is reused as the result, so it still carries is_empty,
                // is_pref and religion_val.
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

}
