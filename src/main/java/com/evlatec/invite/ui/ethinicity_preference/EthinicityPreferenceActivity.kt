/*
 * Shows the ethnicity list in the religion-preference layout and hands the choice back to the
 * caller through the result intent. Intent extras pick the mode: is_pref allows several picks that
 * are confirmed with the done button, while in the other modes the adapter returns one name as
 * soon as a row is tapped. The rows live in the static ethinicityList, which is shared with the
 * adapter and kept between launches. onCreate either updates the selections already saved in it or
 * rebuilds it from the constant list in createList.
 */
package com.evlatec.invite.ui.ethinicity_preference

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.religion_preference.ReligionModel
import com.evlatec.invite.utils.NONE_STATED
import com.evlatec.invite.utils.ethinicityList as constantEthinicityList
import com.evlatec.invite.utils.show
import kotlinx.android.synthetic.main.activity_religion_preference.*

class EthinicityPreferenceActivity : BaseActivity() {

    // True only when the is_empty extra is the string "1"; it forces onCreate to rebuild the list.
    var is_empty=false

    // Set when the isedit extra is present; the extra's value is the name to preselect.
    var isedit=false

    // Multi-select mode: shows the done button and makes the adapter toggle rows instead of
    // returning at once.
    var ispref=false
    // Makes createList put a NONE_STATED row at the top of the list.
    var isAbout=false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_religion_preference)

        txt_title.setText(getString(R.string.ethnicity))

        if(intent.hasExtra("is_pref")){
            ispref=true
        }
        if(intent.hasExtra("isAbout")){
           isAbout=true
        }
        if(intent.hasExtra("is_empty")){
            is_empty=intent.getStringExtra("is_empty").equals("1")
        }
        if(intent.hasExtra("isedit")){
            isedit=true
        }
        // The done button is only offered in multi-select mode.
        if(ispref){
            txt_done.show()
            txt_done.visibility=View.VISIBLE
        }

        // Reuses the list left from an earlier launch unless it is empty, the caller asked for a
        // fresh one, or it was built for the other kind of launch (a None Stated row heads the
        // isedit and isAbout lists only); otherwise it rebuilds the list.
        if(ethinicityList.size!=0&&!is_empty&&(ethinicityList.get(0).name==NONE_STATED)==(isedit||isAbout)){
            if (isedit){
                // At most one row ends up selected: the one whose name equals the isedit extra. If
                // no name matches, every row is cleared.
                for(i in 0 until ethinicityList.size) {
                   if (ethinicityList.get(i).name.equals(intent.getStringExtra("isedit"))) {
                       ethinicityList.get(i).selected=true
                   }else{
                       ethinicityList.get(i).selected=false
                   }
                }
            }
            else if (ispref&&!is_empty){

                // Each piece is trimmed, so "A, B" becomes ["A","B"]. Every row is cleared first,
                // so only the names passed end up selected.
                var str_ethinicity=intent.getStringExtra("religion_val")

                val str_ethinicityList=str_ethinicity.split(",").map { it.trim() }
                for(i in 0 until ethinicityList.size){
                    ethinicityList.get(i).selected=false
                    for(j in 0 until str_ethinicityList.size){
                        if(ethinicityList.get(i).name.equals(str_ethinicityList.get(j))){
                            ethinicityList.get(i).selected=true
                        }
                    }
                }

            }

        }else{
            createList()
        }
        // The adapter gets this same list object, so the toggles it makes are what
        // getSelectedNames reads later.
        adapter = EthnicityPreferenceAdapter(this, ethinicityList)
        recyclerView.adapter=adapter
        recyclerView.addItemDecoration(DividerItemDecoration(this, RecyclerView.VERTICAL))
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
    }



    // Starts with every constant name selected; this stays the result when none of the modes below
    // applies.
    private fun createList() {
        ethinicityList.clear()
        for(i in 0 until constantEthinicityList.size){
            ethinicityList.add(ReligionModel(constantEthinicityList.get(i).name,true))
        }


        // isAbout is tested first, so it wins over isedit and is_pref when several of these extras
        // are set.
        if(isAbout){
            println("ethinicityList==== "+constantEthinicityList)
            ethinicityList.clear()
            ethinicityList.add(ReligionModel(NONE_STATED, false))
            for(i in 0 until constantEthinicityList.size){
                ethinicityList.add(ReligionModel(constantEthinicityList.get(i).name,false))
            }

        }

       else if(isedit){
            ethinicityList.clear()
            // A NONE_STATED row heads the list, followed by every constant name, all
            // unselected.
            ethinicityList.add(ReligionModel(NONE_STATED, false))
            for(i in 0 until constantEthinicityList.size){
                ethinicityList.add(ReligionModel(constantEthinicityList.get(i).name,false))
            }
            for(i in 0 until ethinicityList.size) {
                if (ethinicityList.get(i).name.equals(intent.getStringExtra("isedit"))) {
                    ethinicityList.get(i).selected=true
                }else{
                    ethinicityList.get(i).selected=false
                }
            }
        }
        else if (ispref&&!is_empty){

            ethinicityList.clear()
            for(i in 0 until constantEthinicityList.size){
                ethinicityList.add(ReligionModel(constantEthinicityList.get(i).name,false))
            }


            // Each comma-separated piece is trimmed: "A, B" gives "A" and "B". Matching indexes are collected first and selected afterwards.
            var str_ethinicity=intent.getStringExtra("religion_val")
            val str_ethinicityList=str_ethinicity.split(",")
            val indexarray: MutableList<String> = ArrayList()
            for(i in 0 until ethinicityList.size){
                for(j in 0 until str_ethinicityList.size){
                    if(ethinicityList.get(i).name.equals(str_ethinicityList.get(j).trim())){
                        indexarray.add("$i")
                    }
                }
            }
            for(m in indexarray) {
                ethinicityList.get(m.toInt()).selected=true
            }




        }
        else if (isAbout&&!is_empty){

            for(i in 0 until constantEthinicityList.size){
                ethinicityList.add(ReligionModel(constantEthinicityList.get(i).name,false))
            }



            var str_ethinicity=intent.getStringExtra("religion_val")
            val str_ethinicityList=str_ethinicity.split(",")
            val indexarray: MutableList<String> = ArrayList()
            for(i in 0 until ethinicityList.size){
                for(j in 0 until str_ethinicityList.size){
                    if(ethinicityList.get(i).name.equals(str_ethinicityList.get(j).trim())){
                        indexarray.add("$i")
                    }
                }
            }
            for(m in indexarray) {
                ethinicityList.get(m.toInt()).selected=true
            }


        }
        else{
            // Marks the shared constant entries as selected; ethinicityList already holds its own
            // all-selected copies from the first loop.
            for(i in 0 until constantEthinicityList.size){
                constantEthinicityList.get(i).selected=true
            }

        }
    }
    // Assigned in onCreate, before any row tap or done click can happen.
    lateinit var adapter: EthnicityPreferenceAdapter

    // This static list outlives the activity, so the adapter and every later launch see the same
    // rows and selections.
    companion object  {
        @JvmStatic
        var ethinicityList: MutableList<ReligionModel> = ArrayList()
    }
    // Returns the trimmed names of the selected rows in list order, or an empty list when nothing
    // is selected.
    private fun getSelectedNames(): ArrayList<String> {
        val selectedNames = ArrayList<String>()
        for (m in ethinicityList) {
            if (m.selected) {
                selectedNames.add(m.name!!.trim())
            }
        }
        return selectedNames
    }



    // Single-choice return used by the adapter: writes the name under both value and data, then
    // finishes with RESULT_OK.
    public fun sendSelection(value: String){

        intent.putExtra("value",value)
        intent.putExtra("data",value)
        setResult(Activity.RESULT_OK, intent)
        finish()

    }

    public fun onClick(v: View) {

        when (v.getId()) {

            R.id.txt_done->{
                // When every row is selected, data is sent as an empty string. Otherwise the list
                // text loses its brackets, so [A, B] becomes "A, B".
                if(getSelectedNames().size==ethinicityList.size){

                    intent.putExtra("data","")

                }else{
                    intent.putExtra("data",getSelectedNames().toString().replace("[","").replace("]",""))
                }

                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            // Back sets no result of its own here.
            R.id.img_back->{
                onBackPressed()
            }


        }


    }
}
