/*
 * Lets the user pick one ethnicity from a RadioGroup and hands the choice back through the
 * launching intent. The caller's "value" extra holds a previously chosen button id, which onCreate
 * checks again. Leaving by back or Done writes the checked id to "value" and its label to "data",
 * while the back arrow returns both as empty strings.
 */
package com.evlatec.invite.ui.ethnicity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.utils.RegularTextview
import com.evlatec.invite.utils.show

class EthnicityActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ethnicity)
        val title = findViewById<RegularTextview>(R.id.txt_title)
        title.text =getString(R.string.ethnicity)
        show(findViewById<RegularTextview>(R.id.txt_done))
        findViewById<RegularTextview>(R.id.txt_done).visibility = View.VISIBLE

        // Restore the previously selected radio button id passed by the caller
        if (intent.extras.getString("value").length>0) {
            val radioGroup =findViewById<RadioGroup>(R.id.radioGroup)
            // The value is a RadioButton view id written as text by onBackPressed, so parsing it
            // checks the same button again; text that is not a number throws
            // NumberFormatException.
            radioGroup.check(Integer.parseInt(intent.extras!!.getString("value")))
        }
    }

    fun onClick(v:View)
    {
        when(v.id){
            R.id.back_image->
            {
                intent.putExtra("value","")
                intent.putExtra("data","")
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
            // Done goes through onBackPressed so the selection is packed into the result first.
            R.id.txt_done-> onBackPressed()
        }
    }

    override fun onBackPressed() {
        // A value of -1 means nothing is checked; then only an empty "value" is put and no result
        // is set here.
        if( findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId==-1)
        {
            intent.putExtra("value","")
        }else
        {
            val radioGroup =findViewById<RadioGroup>(R.id.radioGroup)
            val selectedRadioButtonID=radioGroup.checkedRadioButtonId
            val radioButton=findViewById<RadioButton>(selectedRadioButtonID)
            val selectedRadioButtonText=radioButton.text.toString()
            intent.putExtra("value",selectedRadioButtonID.toString())
            intent.putExtra("data",selectedRadioButtonText)
            setResult(Activity.RESULT_OK,intent)
        }
        super.onBackPressed()
    }
}
