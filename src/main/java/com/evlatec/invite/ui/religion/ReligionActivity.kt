/*
 * Shows a radio group for picking one religion and returns the pick to the caller. onCreate
 * requires the launching intent to carry a "value" extra: a radio button id as a string, or empty
 * for none. Going back writes the checked button's id into "value" and its label into "data" on
 * that same intent and sets RESULT_OK. With nothing checked, it only empties "value" and sets no
 * result here.
 */
package com.evlatec.invite.ui.religion

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.utils.show
import kotlinx.android.synthetic.main.activity_religion.*

class ReligionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_religion)

        txt_title.text = getString(R.string.religion)

        txt_done.show()
        txt_done.visibility = View.VISIBLE

        // restore the previously chosen radio button id, if any
        if (intent.extras!!.getString("value")!!.isNotEmpty()) {
            // The stored id is parsed with toInt, so only a numeric string can be restored.
            radioGroup.check(intent.extras!!.getString("value")!!.toInt())
        }
    }

    fun onClick(v: View?) {
        when (v!!.id) {
            R.id.img_back -> {

                println("img_back=== $img_back")



                onBackPressed()
            }
            // Done and the back arrow behave like the back key, so they also return the current
            // selection.
            R.id.txt_done -> {
                onBackPressed()
            }
        }
    }

    override fun onBackPressed() {

        // RadioGroup reports -1 when no button is checked.
        if (radioGroup.checkedRadioButtonId == -1) {
            intent.putExtra("value", "")
        } else {
            // get selected radio button from radioGroup
            val selectedId = radioGroup.checkedRadioButtonId

            // find the radiobutton by returned id
            val radioButton = findViewById(selectedId) as RadioButton

            val data = radioButton.text.toString()

            val value = selectedId.toString()

            intent.putExtra("value", value)
            intent.putExtra("data", data)
            setResult(Activity.RESULT_OK, intent)

        }
        super.onBackPressed()

    }

    // Puts the same string into both extras, unlike onBackPressed, which sends an id and a label,
    // then closes at once.
    fun sendSelection(value: String) {
        intent.putExtra("value", value)
        intent.putExtra("data", value)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
