/*
 * Shows a list of religions in a vertical RecyclerView and returns the user's choice to the
 * calling screen as an activity result. onCreate reads flags from intent extras and then either
 * rebuilds or reuses the companion religionList, setting selected flags from the "isedit" or
 * "religion_val" extras, before handing the list to ReligionAdapter. In preference mode the done
 * button joins the selected names into a "data" extra, and sendSelection returns a single value.
 * The list is held in the companion object, so it survives from one launch of this screen to the
 * next within the process.
 */
package com.evlatec.invite.ui.religion_preference

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.utils.NONE_STATED
import com.evlatec.invite.utils.RegularTextview
import com.evlatec.invite.utils.religionList as constantReligionList
import com.evlatec.invite.utils.show
import kotlinx.android.synthetic.main.activity_religion_preference.*
import kotlin.jvm.JvmStatic

class ReligionPreferenceActivity : BaseActivity() {
    /**
     * Set only when the "is_empty" extra equals "1"; when true, onCreate rebuilds the list through
     * createList even if it already holds entries.
     */
    var is_empty: Boolean = false
    var isAbout: Boolean = false
    var isedit: Boolean = false
    var ispref: Boolean = false
    lateinit var adapter: ReligionAdapter

    /**
     * Shared across instances, and the adapter is given this same list object, so
     * getSelectedNames reads whatever selected flags are on it when done is tapped.
     */
    companion object {
        @JvmStatic
        var religionList: MutableList<ReligionModel> = ArrayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_religion_preference)
        // Only the presence of these extras matters, except for "isedit", whose string value is
        // the name to preselect.
        if (intent.hasExtra("is_pref")) {
            ispref = true
        }
        if (intent.hasExtra("isAbout")) {
            isAbout = true
        }
        if (intent.hasExtra("isedit")) {
            isedit = true
        }
        if (intent.hasExtra("is_empty")) {
            is_empty = if (intent.getStringExtra("is_empty") == "1") {
                true
            } else {
                false
            }
        }
        if (ispref) {
            val txtDone: RegularTextview = findViewById(R.id.txt_done)
            show(txtDone)
            txtDone.visibility = View.VISIBLE
        }

        val txtTitle: RegularTextview = findViewById(R.id.txt_title)
        txtTitle.text = getString(R.string.religion)
        // An empty list, an is_empty request or a list built for the other kind of launch (a
        // NONE_STATED row heads the isedit and isAbout lists only) gets a fresh build; otherwise
        // the existing list is reused or reset by the branches below.
        if (religionList.size == 0 || is_empty || (religionList.get(0).name == NONE_STATED) != (isedit || isAbout)) {
            createList()
        } else {
            // Edit mode rebuilds the list with NONE_STATED first and selects only the entry whose
            // name exactly equals the "isedit" extra. For example, passing NONE_STATED selects row
            // 0 and clears all the others.
            if (isedit) {
                religionList.clear()
                religionList.add(ReligionModel(NONE_STATED, false))
                for (i in 0 until constantReligionList.size) {
                    religionList.add(ReligionModel(constantReligionList.get(i).name, false))

                }
                for (i in 0 until religionList.size) {
                    if (religionList.get(i).name.equals(intent.getStringExtra("isedit"))) {
                        religionList.get(i).selected = true
                    } else {
                        religionList.get(i).selected = false
                    }

                }
            } else {
                // The reused list's flags are cleared, and each trimmed item of the
                // comma-separated "religion_val" is selected. For example, "A, B" splits into "A"
                // and " B", which trims to "B".
                if (ispref && !is_empty) {

                    var str = intent.getStringExtra("religion_val")
                    val items: List<String> = str.split(",")
                    for (i in 0 until religionList.size) {
                        religionList.get(i).selected = false
                        for (j in 0 until items.size) {
                            if (religionList.get(i).name.equals(items.get(j).trim())) {
                                religionList.get(i).selected = true
                            }
                        }

                    }
                } else {
                    // Any other reuse resets the list to the constant names, all unselected and
                    // without a NONE_STATED entry.
                    religionList.clear()
                    for (i in 0 until constantReligionList.size) {
                        religionList.add(ReligionModel(constantReligionList.get(i).name, false))

                    }
                }

            }

        }

        adapter = ReligionAdapter(this, religionList)

        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        var mLayoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL, false
        )
        recyclerView.layoutManager = mLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()

    }

    private fun createList(

    ) {
        religionList.clear()
        // isAbout is checked before isedit and the preference flag, so it always yields
        // NONE_STATED plus every name, none selected.
        if (isAbout) {
            religionList.add(ReligionModel(NONE_STATED, false))
            for (i in 0 until constantReligionList.size) {
                religionList.add(ReligionModel(constantReligionList.get(i).name, false))
            }

        } else {
            if (isedit) {
                religionList.clear()
                religionList.add(ReligionModel(NONE_STATED, false))
                for (i in 0 until constantReligionList.size) {
                    religionList.add(ReligionModel(constantReligionList.get(i).name, false))

                }
                for (i in 0 until religionList.size) {
                    if (religionList.get(i).name.equals(intent.getStringExtra("isedit"))) {
                        religionList.get(i).selected = true
                    } else {
                        religionList.get(i).selected = false
                    }

                }
            } else {
                // A fresh preference list has no NONE_STATED entry, and its selection comes only
                // from "religion_val".
                if (ispref && !is_empty) {
                    religionList.clear()

                    for (i in 0 until constantReligionList.size) {
                        religionList.add(ReligionModel(constantReligionList.get(i).name, false))

                    }
                    var str = intent.getStringExtra("religion_val")
                    val items: List<String> = str.split(",")
                    for (i in 0 until religionList.size) {
                        for (j in 0 until items.size) {
                            if (religionList.get(i).name.equals(items.get(j).trim())) {
                                religionList.get(i).selected = true
                            }
                        }

                    }
                } else {
                    // This fallback marks every entry selected, unlike the matching reset in
                    // onCreate, which marks every entry unselected.
                    religionList.clear()
                    for (i in 0 until constantReligionList.size) {
                        religionList.add(ReligionModel(constantReligionList.get(i).name, true))

                    }

                }

            }

        }
    }

    /**
     * Collects the trimmed names of the selected entries in list order.
     */
    private fun getSelectedNames(): ArrayList<String> {
        val selectedNames: ArrayList<String> = ArrayList<String>()
        for (i in religionList) {
            if (i.selected) {
                selectedNames.add(i.name.trim())
            }
        }

        return selectedNames
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.img_back -> onBackPressed()
            R.id.txt_done -> {
                // When every entry is selected, "data" is an empty string. Otherwise the list's
                // toString, such as [A, B], has its brackets stripped to give "A, B".
                if (getSelectedNames().size == religionList.size) {
                    intent.putExtra("data", "")
                } else {
                    intent.putExtra(
                        "data",
                        getSelectedNames().toString().replace("[", "").replace("]", "")
                    )
                }
                // The result reuses this activity's own launch intent, so the extras it arrived
                // with are returned along with "data".
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        }
    }

    /**
     * Returns one value under both the "value" and "data" keys and closes the screen.
     */
    fun sendSelection(value: String) {
        intent.putExtra("value", value)
        intent.putExtra("data", value)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


}
