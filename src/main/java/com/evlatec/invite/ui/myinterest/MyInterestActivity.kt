/*
 * Lets the user pick hashtags in several categories and saves the choice as the interests step of
 * the profile. onCreate loads any saved interests into selectedTagList. setInterst then shows the
 * tag list from the shared hashTagList, or asks the view model to fetch it when that list is
 * empty. Each tag tap from inflateTags adds or removes that tag in selectedTagList. updateInterest
 * reduces the list to one entry per category, requires at least ten tags, and sends them through
 * interestApi. interestResponse then opens the preferences screen or closes this one, using
 * is_back_pressed to let the next onBackPressed really leave.
 */
package com.evlatec.invite.ui.myinterest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.arch.lifecycle.ViewModelProviders
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.login.model.HashTagListModel
import com.evlatec.invite.ui.login.model.InterestModel
import com.evlatec.invite.ui.preference.MyPreferenceActivity
import com.evlatec.invite.utils.hashTagList
import com.evlatec.invite.utils.showToast
import com.nex3z.flowlayout.FlowLayout
import kotlinx.android.synthetic.main.activity_my_interest_new.*

class MyInterestActivity : BaseActivity() {
    lateinit var hashTagAdapter: HashTagAdapter
    lateinit var viewModel: MyInterestViewModel

    // Five per-category selections used only by the views inflateView builds; parseInterests
    // empties all of them before loading saved interests.
    var sports_selectedlist: ArrayList<String> = ArrayList()
    var food_selectedlist: ArrayList<String> = ArrayList()
    var music_selectedlist: ArrayList<String> = ArrayList()
    var general_selectedlist: ArrayList<String> = ArrayList()
    var animal_selectedlist: ArrayList<String> = ArrayList()
    // Set only when the "interests_val" extra is present; parseInterests must not run before this
    // is assigned.
    lateinit var interests:List<InterestModel>
    // False until a successful save in edit mode or after a back press; while false, onBackPressed
    // saves instead of leaving.
    var is_back_pressed:Boolean=false
    // "1" when the screen was opened with the "is_edit" extra, otherwise "0". It picks the step
    // value sent with the save and what happens after it.
    var is_edit:String="0"

    // Working selection, normally one HashTagListModel per category holding its tags joined by
    // commas. The same list object is handed to HashTagAdapter, changed by the tag click listeners
    // and read by updateInterest.
    var selectedTagList: ArrayList<HashTagListModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_interest_new)
        // Saved interests arrive as a serialized list and become the starting selection before the
        // adapter is built.
        if (intent.hasExtra("interests_val")) {
            interests = intent.getSerializableExtra("interests_val") as MutableList<InterestModel>
            parseInterests()
        }

        txt_title.text = getString(R.string.my_interest)
        setInterst()
        val bundle = Bundle()
        // The user id is read from shared preferences and passed to the view model factory as
        // "user_id".
        bundle.putString("user_id", sessionManager.mSharedPreferences.getString(sessionManager.getUserId(), "")!!)

        // ViewModelProviders keeps one MyInterestViewModel per activity, so later calls to get
        // return this same instance.
        viewModel = ViewModelProviders.of(this, MyInterestViewModelFactory(this, bundle)).get(MyInterestViewModel::class.java)
        viewModel.activity = this

        // Both branches load the profile; the extra only switches the screen into edit mode.
        if (intent.hasExtra("is_edit")){
            is_edit="1"
            viewModel.getProfileApi()
        }
        else
        {
            viewModel.getProfileApi()
        }
    }

    // Builds the tag list right away when hashTagList already holds entries. Otherwise it creates
    // the view model here, because onCreate calls this before assigning viewModel itself, and
    // requests the tags.
    override fun setInterst() {
        if (hashTagList.size>0)
        {
            hashTagAdapter = HashTagAdapter(this, hashTagList,selectedTagList)
            recyclerview_hashtags.adapter=hashTagAdapter
        }
        else
        {
            val bundle = Bundle()
            bundle.putString("user_id", sessionManager.mSharedPreferences.getString(sessionManager.getUserId(), "")!!)
            viewModel = ViewModelProviders.of(this, MyInterestViewModelFactory(this, bundle)).get(MyInterestViewModel::class.java)
            viewModel.activity = this
            viewModel.getHashTagApi()
        }

        // The layout manager and animator are set in both cases, so the RecyclerView is ready
        // whenever an adapter is attached.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerview_hashtags.layoutManager = layoutManager
        recyclerview_hashtags.itemAnimator = DefaultItemAnimator()
    }


    // Copies each saved InterestModel into selectedTagList as a category with its tags string. It
    // appends to selectedTagList without clearing it first.
    fun parseInterests(){
        sports_selectedlist.clear()
        food_selectedlist.clear()
        music_selectedlist.clear()
        general_selectedlist.clear()
        animal_selectedlist.clear()
        for (item in interests){
            var category=item.category
            var tags=item.tags
            selectedTagList.add(HashTagListModel(category,tags))
            for (tag in category){
            }

            // The adapter is rebuilt after each item, so with an empty interests list no adapter
            // is set here and setInterst supplies one.
            hashTagAdapter = HashTagAdapter(this, hashTagList,selectedTagList)
            recyclerview_hashtags.adapter=hashTagAdapter
        }
    }
    override fun onResume() {
        super.onResume()
    }

    // The back button and the submit button both go through updateInterest, so leaving with the
    // back button also saves.
    fun onClick(view: View) {
        when (view.id) {

            R.id.ib_back -> {
                updateInterest()

            }

            R.id.txt_submit -> {
                updateInterest()

            }
        }
    }

    // The first back press tries to save. The activity only finishes once interestResponse has set
    // is_back_pressed and calls this again. If validation fails, the screen stays open.
    override fun onBackPressed() {
        if (!is_back_pressed){
            updateInterest()
        }
        else
            super.onBackPressed()
    }

    // Turns selectedTagList into the request. It removes repeated entries, keeps the first entry
    // per category, drops categories with no tags, counts the tags and then sends them. Because
    // this resets is_back_pressed, each save has to succeed again before a back press can leave.
    private fun updateInterest() {
        var count : Int=0
        is_back_pressed=false
        sports_selectedlist.size
        food_selectedlist.size
        music_selectedlist.size
        general_selectedlist.size
        animal_selectedlist.size

        var entriesToSend: ArrayList<HashTagListModel> = ArrayList()


            // LinkedHashSet removes entries equal to an earlier one under HashTagListModel's
            // equals, while keeping the order of first appearance.
            var distinctEntries: Set<HashTagListModel> = LinkedHashSet<HashTagListModel>(selectedTagList)
        var distinctList: ArrayList<HashTagListModel> = ArrayList<HashTagListModel>(distinctEntries)
        // keep only the first entry of each category
        for (i in distinctList.indices) {
            if (i > 0) {
                var categorySeen=false
                for (j in entriesToSend.indices) {
                    // A category already in entriesToSend makes later entries of the same
                    // category_name skip the add, so only the first one of each category is sent.
                    if (entriesToSend[j].category_name == distinctList.get(i).category_name)
                        categorySeen=true
                }
                if (!categorySeen)
                entriesToSend.add(distinctList[i])
            }
            else
                entriesToSend.add(distinctList[i])
        }


        // A category whose tags were all removed is not sent.
        entriesToSend.removeAll { it.tags.replace(",", "").isEmpty() }
        // Example: Sports ",a,b" and Food "c" give three tags, so the toast is shown. Ten or more
        // tags across all kept categories are needed to send.
        for (item in entriesToSend){
            // Counts the non-empty comma-separated pieces: a tags string like ",a,b" holds two tags.
            var tag_list:Array<String> = item.tags.split(",").toTypedArray()
            for (tag in tag_list){
                if (tag.isNotEmpty()) count=count+1
            }
        }

       // Fewer than 10 tags across all kept categories stops the save and shows a toast; nothing
       // is sent and the screen stays open.
       if (count< 10)
       {
           var validation_message=resources.getString(R.string.select_hashtags)
           showToast(this,validation_message)
       }
        else {
           var params= Bundle()
           // Uses the same preference lookup as onCreate for "user_id".
           params.putString("user_id",sessionManager.mSharedPreferences.getString(sessionManager.getUserId(),""))
           for (i in entriesToSend.indices){
               // Tags is at least one character long here, because removeAll dropped every entry
               // whose tags hold nothing but commas.
               var firstChar:String=entriesToSend[i].tags.substring(0,1)
               // A leading comma appears when a tag is added to a category whose tags were emptied
               // first. Tapping "c" after removing the only tag gives ",c", which is sent as "c".
               if (firstChar.equals(",")){

                   // Keys are indexed by position in entriesToSend, giving pairs like
                   // tag0/category0, tag1/category1 that must stay in step with each other.
                   params.putString("tag"+i,entriesToSend[i].tags.substring(1))
               }
               else
               {

                   params.putString("tag"+i,entriesToSend[i].tags)
               }
               params.putString("category"+i,entriesToSend[i].category_name)
           }
           // Step "3" is sent for a first-time setup and step "1" when editing.
           if (is_edit!="1")
           params.putString("step","3")
            else
           params.putString("step","1")
           // The request data also reaches the call directly as interestApi's params argument,
           // together with the filtered entries.
           viewModel = ViewModelProviders.of(this, MyInterestViewModelFactory(this, params)).get(MyInterestViewModel::class.java)
           viewModel.interestApi(params,entriesToSend)
       }

    }


    // Adds one clickable tag view per comma-separated item of tags to the given FlowLayout; savedTags
    // is the saved selection, used for colouring only when isTagsRecorded is true.
    public fun inflateTags(title : String,tags: String, flowLayout:FlowLayout, savedTags:String,isTagsRecorded:Boolean) {
        // Tag text is shown with a leading "#". That prefix is stripped again whenever the text is
        // written back into selectedTagList.
        val inflater = LayoutInflater.from(this)
        val list: List<String> = tags.split(",")
      val selected_tags: List<String> = savedTags.split(",")
        for (s in list) {
            var textView: TextView;
            textView = inflater.inflate(R.layout.layout_interests_row, flowLayout, false) as TextView
            textView!!.text = "#$s"
            // A tag matching one of the saved tags after trimming starts in colorPrimary, which
            // marks it as selected; all others keep the layout's own colour.
            if (isTagsRecorded) {
                  for (tag in selected_tags) {
                      if (s.trim().toString() == tag.trim().toString()){textView.setTextColor(resources.getColor(R.color.colorPrimary))}
                  }


            }
            flowLayout.addView(textView)
           // Each tap toggles this tag inside the entry for category title. Example: with "a,b"
           // stored, tapping b leaves "a" and turns the text white, and tapping c gives "a,b,c" in
           // colorPrimary.
           textView.setOnClickListener(object : View.OnClickListener {
               override fun onClick(v: View?) {
                   if (selectedTagList.size > 0) {
                       for (i in 0 until selectedTagList.size)
                       {
                           // Only the first entry whose category_name equals title is changed, and
                           // the return ends the tap there.
                           if(selectedTagList[i].category_name == title) {
                               var hashTagListModel = selectedTagList[i]
                               // The tag counts as selected only when it is one of the category's
                               // comma-separated tags, trimmed as inflateTags compares them.
                               if(selectedTagList[i].tags.split(",").any { it.trim() == textView!!.text.toString().replace("#","") }){
                                   // Drops that whole tag only, so other tags that contain its text
                                   // stay as they are.
                                   hashTagListModel.tags = selectedTagList[i].tags.split(",").filter { it.trim() != textView!!.text.toString().replace("#", "") }.joinToString(",")
                                   textView!!.setTextColor(resources.getColor(R.color.white))
                                   selectedTagList[i] = hashTagListModel
                               } else {
                                   hashTagListModel.tags = selectedTagList[i].tags + "," + textView!!.text.toString().replace("#", "")
                                   textView!!.setTextColor(resources.getColor(R.color.colorPrimary))
                                   selectedTagList[i] = hashTagListModel
                               }
                               return
                           }
                       }
                       // No entry for this category exists yet, so a new one is created holding
                       // just this tag.
                       selectedTagList.add(HashTagListModel(title, textView!!.text.toString().replace("#","")))
                       textView!!.setTextColor(resources.getColor(R.color.colorPrimary))
                   }else {
                       // An empty selection always starts a new category entry with this single
                       // tag.
                       selectedTagList.add(HashTagListModel(title, textView!!.text.toString().replace("#","")))
                       textView!!.setTextColor(resources.getColor(R.color.colorPrimary))
                   }
               }
           })
       }

    }
    // Fills the sports, food, music, general and animal flow layouts from the matching value
    // lists. Each tag's colour follows whether its value is in that category's selected list, and
    // a tap toggles it.
    private fun inflateView() {
        val inflater = LayoutInflater.from(this)
        // The loop index i is captured by each listener, so a tap always reads the same value it
        // was created for.
        for (i in 0 until getSports_val().size) {
            val textView = inflater.inflate(R.layout.layout_interests_row, flow_layout_sports, false) as TextView
            textView!!.text = "#${getSports_val()[i]}"
            if (getSports_val().size > 0){
                println("traitslist==== ${getSports_val().toString()}")

                 textView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // A tap on a selected value removes it and turns the text white; otherwise
                        // the value is added with any "#" removed and shown in colorPrimary.
                        if (sports_selectedlist.contains(getSports_val()[i].toString()))
                        {
                            sports_selectedlist.remove(getSports_val()[i].toString())
                            textView!!.setTextColor(resources.getColor(R.color.white))

                        }
                        else{
                            sports_selectedlist.add(getSports_val()[i].toString().replace("#",""))
                            textView!!. setTextColor(resources.getColor(R.color.colorPrimary))

                        }
                    }
                })
            }

            // Values already in sports_selectedlist start highlighted, which is the same state the
            // click toggles.
            if (sports_selectedlist.contains(getSports_val()[i].toString())) {
                textView!!.setTextColor(resources.getColor(R.color.colorPrimary))
            }
            textView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (sports_selectedlist.contains(getSports_val()[i].toString()))
                    {
                        sports_selectedlist.remove(getSports_val()[i].toString())
                        textView!!.setTextColor(resources.getColor(R.color.white))

                    }
                    else{
                        sports_selectedlist.add(getSports_val()[i].toString().replace("#",""))
                        textView!!. setTextColor(resources.getColor(R.color.colorPrimary))

                    }
                }
            })

            flow_layout_sports!!.addView(textView)
        }
        // Food, music, general and animal follow the same pattern as sports, each with its own
        // selected list and its own flow layout.
        for (i in 0 until getFood_val().size) {
            val textView = inflater.inflate(R.layout.layout_interests_row, flow_layout_sports, false) as TextView
            textView!!.text = "#${getFood_val()[i]}"
            if (food_selectedlist.contains(getFood_val()[i].toString())) {
                textView!!.setTextColor(resources.getColor(R.color.colorPrimary))
            }
            textView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (food_selectedlist.contains(getFood_val()[i].toString()))
                    {
                        food_selectedlist.remove(getFood_val()[i].toString())
                        textView!!.setTextColor(resources.getColor(R.color.white))

                    }
                    else{
                        food_selectedlist.add(getFood_val()[i].toString().replace("#",""))
                        textView!!. setTextColor(resources.getColor(R.color.colorPrimary))

                    }
                }
            })
            flow_layout_food!!.addView(textView)
        }

        for (i in 0 until getMusic_val().size) {
            val textView = inflater.inflate(R.layout.layout_interests_row, flow_layout_sports, false) as TextView
            textView!!.text = "#${getMusic_val()[i]}"
            if (music_selectedlist.contains(getMusic_val()[i].toString())) {
                textView!!.setTextColor(resources.getColor(R.color.colorPrimary))
            }
            textView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (music_selectedlist.contains(getMusic_val()[i].toString()))
                    {
                        music_selectedlist.remove(getMusic_val()[i].toString())
                        textView!!.setTextColor(resources.getColor(R.color.white))

                    }
                    else{
                        music_selectedlist.add(getMusic_val()[i].toString().replace("#",""))
                        textView!!. setTextColor(resources.getColor(R.color.colorPrimary))

                    }
                }
            })
            flow_layout_music!!.addView(textView)
        }

        for (i in 0 until getGeneral_val().size) {
            val textView = inflater.inflate(R.layout.layout_interests_row, flow_layout_sports, false) as TextView
            textView!!.text = "#${getGeneral_val()[i]}"
            if (general_selectedlist.contains(getGeneral_val()[i].toString())) {
                textView!!.setTextColor(resources.getColor(R.color.colorPrimary))
            }
            textView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (general_selectedlist.contains(getGeneral_val()[i].toString()))
                    {
                        general_selectedlist.remove(getGeneral_val()[i].toString())
                        textView!!.setTextColor(resources.getColor(R.color.white))

                    }
                    else{
                        general_selectedlist.add(getGeneral_val()[i].toString().replace("#",""))
                        textView!!. setTextColor(resources.getColor(R.color.colorPrimary))

                    }
                }
            })
            flow_layout_general!!.addView(textView)
        }

        for (i in 0 until getAnimal_val().size) {
            val textView = inflater.inflate(R.layout.layout_interests_row, flow_layout_sports, false) as TextView
            textView!!.text = "#${getAnimal_val()[i]}"
            if (animal_selectedlist.contains(getAnimal_val()[i].toString())) {
                textView!!.setTextColor(resources.getColor(R.color.colorPrimary))
            }
            textView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (animal_selectedlist.contains(getAnimal_val()[i].toString()))
                    {
                        animal_selectedlist.remove(getAnimal_val()[i].toString())
                        textView!!.setTextColor(resources.getColor(R.color.white))

                    }
                    else{
                        animal_selectedlist.add(getAnimal_val()[i].toString().replace("#",""))
                        textView!!. setTextColor(resources.getColor(R.color.colorPrimary))

                    }
                }
            })
            flow_layout_animal!!.addView(textView)

        }

    }
    // Handles the save result from the view model, and only status 1 does anything. A first-time
    // setup records step "3" in the session and moves on to MyPreferenceActivity with the user id
    // and type "new". Edit mode, or a save that began from a back press, instead sets
    // is_back_pressed so the onBackPressed call finishes the activity.
    fun interestResponse(status: Int) {
        if (status == 1) {
            if (is_edit != "1" && !is_back_pressed) {
                // The session step is stored before leaving, so the saved progress is already
                // there when the next screen opens.
                sessionManager.setValue(sessionManager.step, "3")

                var bundle = Bundle()
                bundle.putString("user_id", sessionManager.mSharedPreferences.getString(sessionManager.getUserId(), "")!!)
                bundle.putString("type", "new")
                if (is_edit == "1") {
                    intent = Intent()
                    intent.putExtras(bundle)
                    setResult(Activity.RESULT_OK, intent)

                }else{
                    intent = Intent(this, MyPreferenceActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
            else {
                // Must be set before onBackPressed, or that call would start another save instead
                // of finishing.
                is_back_pressed=true
                onBackPressed()
            }

        }
    }

}
