/*
 * Edits the signed-in user's profile: photos, nationality, ethnicity, religion, interests and
 * free-text fields. Photos show in two places: six fixed slots with add/remove buttons, and a
 * drag-to-reorder grid built on imageModelList. A pick goes through the crop screen, then
 * onActivityResult and updateImage, which uploads the photo and fills the slot. The slot picked is
 * kept in selected_image between starting the crop and getting its result. imageArr and
 * imagePosArr are read and shrunk by slot index in step with each other. The finish button and
 * onBackPressed both build the profile Bundle and refuse to submit while no grid entry is marked
 * as existing.
 */
package com.evlatec.invite.ui.editprofile

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.ethinicity_preference.EthinicityPreferenceActivity
import com.evlatec.invite.ui.login.LoginActivity
import com.evlatec.invite.ui.login.model.InterestModel
import com.evlatec.invite.ui.myinterest.MyInterestActivity
import com.evlatec.invite.ui.myphotos.PhotosMonthsAdapter
import com.evlatec.invite.ui.myphotos.drag.SpannedGridLayoutManager
import com.evlatec.invite.ui.nationality.NationalityActivity
import com.evlatec.invite.ui.religion_preference.ReligionPreferenceActivity
import com.evlatec.invite.ui.sub_venue.model.imageModel
import com.evlatec.invite.utils.REQUEST_CODE_ETHINICITY_PREF
import com.evlatec.invite.utils.REQUEST_CODE_NATIONALITY
import com.evlatec.invite.utils.REQUEST_CODE_RELIGION_PREF
import com.evlatec.invite.utils.StatusModel
import com.evlatec.invite.utils.showToast
import com.theartofdev.edmodo.cropper.CropImage
import com.thesurix.gesturerecycler.GestureAdapter
import com.thesurix.gesturerecycler.GestureManager
import com.thesurix.gesturerecycler.RecyclerItemTouchListener
import kotlinx.android.synthetic.main.activity_edit_profile.*

import java.io.Serializable

class EditProfileActivity : BaseActivity() {

    /**
     * Created in onCreate from a factory given a Bundle with the user id; every server call goes
     * through it, so it must be assigned before any click handler runs.
     */
    lateinit var viewModel: EditProfileViewModel
    /**
     * Assigned in setImageAdapter, which onCreate calls; fed imageModelList through setData.
     */
    lateinit var imageDragAdapter: PhotosMonthsAdapter
    var isImageUpload = false
    /**
     * 1-based slot number (1..6) for the photo being cropped; 0 until a slot is first chosen. It
     * is written before or right after the crop screen starts and read by updateImage when the
     * result comes back.
     */
    var selected_image = 0
    var share_massage = ""
    var app_link = ""

    var image_path: String = ""
    /**
     * Photo paths in slot order: index 0 is slot 1. A removal in onClick uses removeAt, so later
     * photos move down one index, and updateImagesView redraws the slots from this order.
     */
    var imageArr = ArrayList<String>(6)
    /**
     * Kept index-aligned with imageArr: the entry at a slot's index is what removeImageApi gets
     * for that photo, and it is removed together with the imageArr entry.
     */
    var imagePosArr = ArrayList<String>()
    /**
     * True while the slot shows a photo and its button shows the cross; onClick uses the flag to
     * choose between removing the photo and starting a new pick.
     */
    var is_image1: Boolean = false
    var is_image2: Boolean = false
    var is_image3: Boolean = false
    var is_image4: Boolean = false
    var is_image5: Boolean = false
    var is_image6: Boolean = false

    /**
     * Declared as List but cast to ArrayList wherever it is changed, so any list assigned here
     * must be an ArrayList. Cleared slots stay in place as imageModel("", false, ""), so the size
     * does not drop on removal.
     */
    open var imageModelList: List<imageModel> = ArrayList()
    /**
     * Must be assigned before the interests row is clicked, since reading a lateinit property
     * before assignment throws.
     */
    lateinit var interests: List<InterestModel>
    val data = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)

        view_divider.visibility = View.VISIBLE
        img_back.visibility = View.VISIBLE

        txt_title.text = getString(R.string.editt_profile)

        // The grid is set up before viewModel exists; its handlers only reach viewModel later, on
        // user action.
        setImageAdapter()
        var bundle = Bundle()
        // The `!!` only guards a null return from SharedPreferences; a missing id is sent as ""
        // because of the default.
        bundle.putString("user_id", sessionManager.mSharedPreferences.getString(sessionManager.userId, "")!!)
        var savedImageUri = Uri.EMPTY
        viewModel = ViewModelProviders.of(this,
            EditProfileViewModelFactory(this, bundle, savedImageUri)).get(EditProfileViewModel::class.java)

        viewModel.getProfileApi()
    }


    /**
     * Builds a new ArrayList and copies the current entries into it at call time, so later adds or
     * removals on imageModelList do not show in the returned list (the entries themselves are
     * shared).
     */
    protected fun getImages(): List<imageModel> {
        return object : ArrayList<imageModel>() {
            init {
                addAll(imageModelList)
            }
        }
    }


    override fun onResume() {
        super.onResume()
    }


    /**
     * imageArr starts empty and holds only the stored photos' paths. The grid uses 3 spans with an
     * aspect ratio of 1.
     */
    private fun setImageAdapter() {

        val count_List = mutableListOf<Int>()

        for (i in 1..6) {
            count_List.add(i)
        }

        // The adapter gets the item layout and the user id read with a "" default.
        imageDragAdapter = PhotosMonthsAdapter(this, R.layout.linear_item,
            sessionManager.mSharedPreferences.getString(sessionManager.userId, "")!!)
        recyclerview_images_edit.setAdapter(imageDragAdapter)

        val lookup = ImageSpanLookup()
        val manager =
            SpannedGridLayoutManager(
                lookup,
                3,
                1f
            )

        recyclerview_images_edit.setLayoutManager(manager);
        // Changes in adapter content never resize the RecyclerView itself, so it can skip relaying
        // itself out on each update.
        recyclerview_images_edit.setHasFixedSize(true)
        recyclerview_images_edit.setItemAnimator(DefaultItemAnimator());

        var listener = ImageItemClickListener()
        // Item taps reach ImageItemClickListener through this touch listener, separately from the
        // drag gestures set below.
        recyclerview_images_edit.addOnItemTouchListener(RecyclerItemTouchListener(listener));
        // Swipe is off so grid items cannot be swiped away. A long press starts a drag, and all
        // four directions are allowed because items move across both rows and columns.
        mGestureManager = GestureManager.Builder(recyclerview_images_edit)
            .setSwipeEnabled(false)
            .setLongPressDragEnabled(true)
            .setDragFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
            .build()


        imageDragAdapter.setDataChangeListener(
            object : GestureAdapter.OnDataChangeListener<imageModel> {
                // The entry moves from fromPos to toPos, as the gesture library moves the grid's
                // own copy; sortImagesApi later sends this list in the order the grid shows.
                override fun onItemReorder(item: imageModel, fromPos: Int, toPos: Int) {
                    (imageModelList as ArrayList<imageModel>).add(toPos, (imageModelList as ArrayList<imageModel>).removeAt(fromPos))
                }

                override fun onItemRemoved(item: imageModel, position: Int) {
                }
            })
    }

    /**
     * Overrides the base activity's member. Clears grid slot pos in place instead of removing it,
     * so other entries keep their indexes; for example, with pos 2, index 2 becomes an empty model
     * and indexes 0, 1, 3, 4 and 5 are unchanged. The server is then asked to delete the file.
     */
    override fun removePos(pos: Int) {
        val file_name = imageModelList.get(pos).file_name
        // The sorting sent after remove-image is built from imageArr, so the photo leaves it too.
        imageArr.remove(imageModelList.get(pos).user_path)
        (imageModelList as ArrayList<imageModel>).set(
            pos,
            imageModel("", false, "")
        )
        // The same list instance is handed back to the adapter, then a full refresh redraws every
        // cell, not only pos.
        imageDragAdapter.setData(imageModelList, null)
        imageDragAdapter.notifyChanged(pos)
        imageDragAdapter.notifyDataSetChanged()

        // The file name was read before the slot was cleared.
        viewModel.removeImageApi(
            sessionManager.mSharedPreferences.getString(sessionManager.userId, "")!!,
            file_name
        )
    }

    /**
     * The observer lives as long as this activity. A null response makes it fetch the profile
     * again, status 1 is accepted silently, and any other status shows the server message.
     */
    private fun getProfile() {
        viewModel.responseAddProfile.observe(this, object : Observer<StatusModel> {
            override fun onChanged(it: StatusModel?) {

                if (it == null) {

                    viewModel.getProfileApi()

                } else {
                    if (it.status == 1) {
                    } else {
                        showToast(this@EditProfileActivity, it.message)
                    }
                }

            }

        })
    }

    /**
     * Built in setImageAdapter; stays null until then.
     */
    protected var mGestureManager: GestureManager? = null

    /**
     * Checks run in order: the crop result is handled whatever the result code; request 500 from
     * the interests screen refreshes the profile even on cancel; the picker codes are only read on
     * RESULT_OK. super is called only in that last branch.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // On a cancelled or failed crop nothing happens, and selected_image keeps its value
            // for the next pick.
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                val imageUri_camera = result.uri
                println("imageUri_camera==== $imageUri_camera")

                updateImage(imageUri_camera)
            }
        } else if (requestCode == 500) {
            // Matches the request code used for MyInterestActivity, so edited interests come back
            // through a fresh profile load.
            viewModel.getProfileApi()
        } else if (resultCode == Activity.RESULT_OK) {

            // Each picker returns its choice as the "data" extra, and it is written straight into
            // the matching row; the text is sent later by finish or back.
            if (requestCode == REQUEST_CODE_RELIGION_PREF) {
                println("religion${data!!.getStringExtra("data")}")
                txt_religion_edit.text = data!!.getStringExtra("data")
            } else if (requestCode == REQUEST_CODE_ETHINICITY_PREF) {
                txt_ethinicity_edit.text = data!!.getStringExtra("data")
            } else if (requestCode == REQUEST_CODE_NATIONALITY) {
                txt_nationality_edit.text = data!!.getStringExtra("data")
            }
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * Uploads the cropped file for the chosen slot, shows it, switches the button to the cross and
     * sets the slot flag. Only when the slot was moved down does it also write an entry into
     * imageModelList.
     */
    private fun updateImage(image_path: Uri) {

        // A selection past the last slot is moved to the next free slot and also stored in the model list
        var isNeedToAdd = false
        // imageArr holds the stored photos' paths, and every removal in onClick shrinks it by one.
        // A slot chosen past the current size is moved to size + 1. For example, with four photos
        // stored, choosing slot 6 uploads as slot 5.
        if (selected_image > imageArr.size) {
            isNeedToAdd = true
            selected_image = imageArr.size + 1
        }

        // A selected_image outside 1..6, such as 0 when no slot was ever chosen, falls to the else
        // branch and nothing is uploaded.
        when (selected_image) {
            1 -> {

                saveImageApi(image_path, 1)

                // Slot 1 decodes the file into a bitmap through the content resolver; the other
                // slots let the ImageView load the URI.
                val bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver,
                    image_path)
                findViewById<ImageView>(R.id.image_1_edit).setImageBitmap(bitmap)
                img_add_1_edit.setImageResource(R.mipmap.cross)
                is_image1 = true
                // set replaces an existing entry, so imageModelList must already hold at least
                // selected_image entries; the entry is built from the URI path with the flag true.
                if (isNeedToAdd)
                    (imageModelList as ArrayList<imageModel>).set(0,
                        imageModel(image_path.path!!, true, ""))
                imageDragAdapter.notifyDataSetChanged()
            }
            2 -> {
                saveImageApi(image_path, 2)
                image_2_edit.setImageURI(image_path)
                img_add_2_edit.setImageResource(R.mipmap.cross)
                is_image2 = true
                if (isNeedToAdd)
                    (imageModelList as ArrayList<imageModel>).set(1,
                        imageModel(image_path.path!!, true, ""))
                imageDragAdapter.notifyDataSetChanged()
            }
            3 -> {
                saveImageApi(image_path, 3)
                image_3_edit.setImageURI(image_path)
                img_add_3_edit.setImageResource(R.mipmap.cross)
                is_image3 = true
                if (isNeedToAdd)
                    (imageModelList as ArrayList<imageModel>).set(2,
                        imageModel(image_path.path!!, true, ""))
                imageDragAdapter.notifyDataSetChanged()
            }
            4 -> {
                saveImageApi(image_path, 4)
                image_4_edit.setImageURI(image_path)
                img_add_4_edit.setImageResource(R.mipmap.cross)
                is_image4 = true
                if (isNeedToAdd)
                    (imageModelList as ArrayList<imageModel>).set(3,
                        imageModel(image_path.path!!, true, ""))
                imageDragAdapter.notifyDataSetChanged()
            }
            5 -> {
                saveImageApi(image_path, 5)
                image_5_edit.setImageURI(image_path)
                img_add_5_edit.setImageResource(R.mipmap.cross)
                is_image5 = true
                if (isNeedToAdd)
                    (imageModelList as ArrayList<imageModel>).set(4,
                        imageModel(image_path.path!!, true, ""))
                imageDragAdapter.notifyDataSetChanged()
            }
            6 -> {
                saveImageApi(image_path, 6)
                image_6_edit.setImageURI(image_path)
                img_add_6_edit.setImageResource(R.mipmap.cross)
                is_image6 = true
                if (isNeedToAdd)
                    (imageModelList as ArrayList<imageModel>).set(5,
                        imageModel(image_path.path!!, true, ""))
                imageDragAdapter.notifyDataSetChanged()
            }
            else -> {

            }
        }


    }

    /**
     * Sends only the path part of the URI, not the full URI string, with the 1-based slot number
     * under "imageNumber".
     */
    fun saveImageApi(imageUri: Uri, imageNumber: Int) {
        var bundle = Bundle()
        bundle.putString(
            "user_id",
            sessionManager.mSharedPreferences.getString(sessionManager.userId, "")!!
        )
        bundle.putString("type", "file")
        bundle.putString("uripath", imageUri.path)
        bundle.putInt("imageNumber", imageNumber)
        viewModel.saveImageApi(bundle)
    }

    /**
     * Overrides the base activity's member. Maps a 0-based grid position to the 1-based slot; a
     * position outside 0..5 leaves selected_image as it was. The crop screen requires at least 500
     * by 500 pixels, and its result comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    override fun selectImage(pos: Int) {
        when (pos) {
            0 -> selected_image = 1
            1 -> selected_image = 2
            2 -> selected_image = 3
            3 -> selected_image = 4
            4 -> selected_image = 5
            5 -> selected_image = 6
        }

        CropImage.activity()
            .setMinCropResultSize(500, 500)
            .start(this)
    }

    override fun onBackPressed() {

        println("imageModelList==== ${imageModelList.size}")
        // The grid order is sent on every back press, even when the check below keeps the user on
        // this screen.
        viewModel.sortImagesApi(imageModelList)

        var bundle = Bundle()

        // The "None Stated" placeholder text is sent as an empty string; the same rule applies to
        // ethnicity and religion below.
        if (txt_nationality_edit.text.toString() != "None Stated")
            bundle.putString("nationality", txt_nationality_edit.text.toString())
        else bundle.putString("nationality", "")
        bundle.putString("ocupation", edt_ocupation_edit.text.toString())
        bundle.putString("employer", edt_employer_edit.text.toString())
        bundle.putString("education", edt_education_edit.text.toString())

        if (txt_ethinicity_edit.text.toString() != "None Stated")
            bundle.putString("ethnicity", txt_ethinicity_edit.text.toString())
        else bundle.putString("ethnicity", "")

        if (txt_religion_edit.text.toString() != "None Stated")
            bundle.putString("religion", txt_religion_edit.text.toString())
        else bundle.putString("religion", "")

        // Here the default is null, so a missing user id makes `!!` throw instead of sending "".
        bundle.putString("user_id",
            sessionManager.mSharedPreferences.getString(sessionManager.userId, null)!!)
        // These keys are always sent empty; "name" is put twice and the second put replaces the
        // first under the same key.
        bundle.putString("gender", "")
        bundle.putString("dob", "")
        bundle.putString("name", "")
        bundle.putString("latitude", "")
        bundle.putString("longitude", "")
        bundle.putString("name", "")
        bundle.putString("about", edt_about_edit.text.toString())

        // Becomes true if any grid entry is marked as existing; an empty list leaves it false,
        // which shows the toast.
        var isImageExist = false
        for (i in 0 until imageModelList.size) {
            if (imageModelList[i].isExist)
                isImageExist = true
        }

        if (!isImageExist) {
            // At least one image is mandatory
            showToast(this, resources.getString(R.string.upload_image))
        } else {

            viewModel.editProfileApi(bundle)
            // Leaving the screen happens only after the submit call, so a blocked save keeps the
            // activity open.
            super.onBackPressed()
        }
    }


    /**
     * Starts empty: the 6 is only capacity. It is filled with six entries by updateImagesView, and
     * set() on an index not yet added throws. Entry i is true when slot i+1 shows a photo after a
     * redraw.
     */
    var status_list = ArrayList<Boolean>(6)

    /**
     * For each add button: with a photo present it clears the slot, removes the photo from
     * imageArr and imagePosArr at that slot's index, asks the server to delete it and redraws all
     * slots; with no photo it starts a crop for that slot. For example, with photos in slots 1 to
     * 4, removing slot 2 leaves three paths that redraw into slots 1 to 3, and slot 4 returns to
     * plus.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.img_add_1_edit -> {

                if (is_image1) {
                    image_1_edit.setImageDrawable(null)
                    image_1_edit.setImageBitmap(null)
                    img_add_1_edit.setImageResource(R.mipmap.plus)
                    is_image1 = false
                    // imagePosArr is read at the same index before its own removeAt; removing it
                    // first would shift the next photo into that index and send its identifier
                    // instead.
                    imageArr.removeAt(0)
                    viewModel.removeImageApi(
                        sessionManager.mSharedPreferences.getString(
                            sessionManager.userId,
                            ""
                        )!!, imagePosArr[0])

                    imagePosArr.removeAt(0)
                    updateImagesView()
                } else {
                    CropImage.activity()
                        .setMinCropResultSize(500, 500).start(this)
                    // Setting the slot after start() is enough because the crop result arrives
                    // only after this handler returns.
                    selected_image = 1
                }
            }

            R.id.img_add_2_edit -> {

                if (is_image2) {
                    image_2_edit.setImageDrawable(null)
                    img_add_2_edit.setImageResource(R.mipmap.plus)
                    is_image2 = false
                    imageArr.removeAt(1)
                    viewModel.removeImageApi(
                        sessionManager.mSharedPreferences.getString(
                            sessionManager.userId,
                            ""
                        )!!, imagePosArr[1])

                    imagePosArr.removeAt(1)
                    updateImagesView()
                    status_list.set(0, false)
                } else {
                    CropImage.activity()
                        .setMinCropResultSize(500, 500).start(this)
                    selected_image = 2

                    status_list.set(1, false)

                }
            }
            R.id.img_add_3_edit -> {
                if (is_image3) {
                    image_3_edit.setImageDrawable(null)
                    is_image3 = false
                    img_add_3_edit.setImageResource(R.mipmap.plus)
                    imageArr.removeAt(2)
                    viewModel.removeImageApi(
                        sessionManager.mSharedPreferences.getString(
                            sessionManager.userId,
                            ""
                        )!!, imagePosArr[2])

                    imagePosArr.removeAt(2)
                    updateImagesView()
                } else {
                    CropImage.activity()
                        .setMinCropResultSize(500, 500).start(this)
                    selected_image = 3
                }
            }

            R.id.img_add_4_edit -> {
                if (is_image4) {
                    image_4_edit.setImageDrawable(null)
                    is_image4 = false
                    img_add_4_edit.setImageResource(R.mipmap.plus)
                    imageArr.removeAt(3)

                    viewModel.removeImageApi(
                        sessionManager.mSharedPreferences.getString(
                            sessionManager.userId,
                            ""
                        )!!, imagePosArr[3])

                    imagePosArr.removeAt(3)
                    updateImagesView()
                } else {
                    CropImage.activity()
                        .setMinCropResultSize(500, 500).start(this)
                    selected_image = 4
                }
            }

            R.id.img_add_5_edit -> {
                if (is_image5) {
                    image_5_edit.setImageDrawable(null)
                    is_image5 = false
                    img_add_5_edit.setImageResource(R.mipmap.plus)
                    imageArr.removeAt(4)

                    viewModel.removeImageApi(
                        sessionManager.mSharedPreferences.getString(
                            sessionManager.userId,
                            ""
                        )!!, imagePosArr[4])

                    imagePosArr.removeAt(4)
                    updateImagesView()
                } else {
                    CropImage.activity()
                        .setMinCropResultSize(500, 500).start(this)
                    selected_image = 5
                }
            }

            R.id.img_add_6_edit -> {

                if (is_image6) {
                    image_6_edit.setImageDrawable(null)
                    is_image6 = false
                    img_add_6_edit.setImageResource(R.mipmap.plus)
                    imageArr.removeAt(5)
                    viewModel.removeImageApi(
                        sessionManager.mSharedPreferences.getString(
                            sessionManager.userId,
                            ""
                        )!!, imagePosArr[5])
                    imagePosArr.removeAt(5)
                    updateImagesView()
                } else {
                    CropImage.activity()
                        .setMinCropResultSize(500, 500).start(this)
                    selected_image = 6
                }
            }
            // Sends the same Bundle as onBackPressed, but stays on screen and does not send the
            // grid order.
            R.id.txt_finish -> {
                var bundle = Bundle()
                if (txt_nationality_edit.text.toString() != "None Stated")
                    bundle.putString("nationality", txt_nationality_edit.text.toString())
                else bundle.putString("nationality", "")
                bundle.putString("ocupation", edt_ocupation_edit.text.toString())
                bundle.putString("employer", edt_employer_edit.text.toString())
                bundle.putString("education", edt_education_edit.text.toString())

                if (txt_ethinicity_edit.text.toString() != "None Stated")
                    bundle.putString("ethnicity", txt_ethinicity_edit.text.toString())
                else bundle.putString("ethnicity", "")

                if (txt_religion_edit.text.toString() != "None Stated")
                    bundle.putString("religion", txt_religion_edit.text.toString())
                else bundle.putString("religion", "")

                bundle.putString("user_id",
                    sessionManager.mSharedPreferences.getString(sessionManager.userId, null)!!)
                bundle.putString("gender", "")
                bundle.putString("dob", "")
                bundle.putString("name", "")
                bundle.putString("latitude", "")
                bundle.putString("longitude", "")
                bundle.putString("name", "")
                bundle.putString("about", edt_about_edit.text.toString())

                var isImageExist = false
                for (i in 0 until imageModelList.size) {
                    if (imageModelList[i].isExist)
                        isImageExist = true
                }

                if (!isImageExist) {
                    // At least one image is mandatory
                    showToast(this, resources.getString(R.string.upload_image))
                } else {

                    viewModel.editProfileApi(bundle)
                }
            }

            R.id.img_back -> {
                // The back icon goes through onBackPressed, so it gets the same sort call and
                // photo check.
                onBackPressed()
            }

            R.id.txt_religion_edit -> {

                // Assigning intent replaces the activity's own intent through setIntent before it
                // is used to start the picker; the current row text goes with it as "isedit".
                intent = Intent(this, ReligionPreferenceActivity::class.java)
                intent.putExtra("isedit", txt_religion_edit.text.toString())
                startActivityForResult(intent, REQUEST_CODE_RELIGION_PREF)
            }

            R.id.txt_my_interest -> {
                var bundle = Bundle()
                bundle.putString("user_id",
                    sessionManager.mSharedPreferences.getString(sessionManager.userId, "")!!)
                bundle.putString("is_edit", "1")
                // The interests list travels as one Serializable extra; the request code 500 below
                // is the one onActivityResult matches to refresh the profile.
                bundle.putSerializable("interests_val", interests as Serializable)
                intent = Intent(this, MyInterestActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, 500)
            }

            R.id.txt_nationality_edit -> {
                intent = Intent(this, NationalityActivity::class.java)
                intent.putExtra("isedit", txt_nationality_edit.text.toString())
                intent.putExtra("value", txt_nationality_edit.text.toString())
                startActivityForResult(intent, REQUEST_CODE_NATIONALITY)
            }
            R.id.txt_ethinicity_edit -> {
                intent = Intent(this, EthinicityPreferenceActivity::class.java)
                intent.putExtra("isedit", txt_ethinicity_edit.text.toString())
                startActivityForResult(intent, REQUEST_CODE_ETHINICITY_PREF)
            }
            R.id.lin_privacy -> {
                // The stored user id is blanked, and CLEAR_TASK with NEW_TASK starts login on a
                // fresh task, so none of the current screens stay on the back stack.
                sessionManager.setValue(sessionManager.userId, "")
                startActivity(Intent(this, LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
                finish()
            }
        }
    }


    /**
     * True when any of the six slot flags is set.
     */
    private fun checkImage() = is_image1 || is_image2 || is_image3 || is_image4 || is_image5 || is_image6


    /**
     * Every interest's tags string has its square brackets stripped and is split on commas; all
     * tags go into one list in order. For example, "[music,art]" and "[golf]" give " #music #art
     * #golf". Spaces after commas are kept, so "[a, b]" gives " #a # b", and an empty tags string
     * adds one empty tag, shown as " #".
     */
    fun parseInterests(interests: List<InterestModel>) {

        println("interests=-=--=-= ${interests.size}")

        var select = ArrayList<String>()

        for (interest in interests) {

            for (tag in interest.tags.replace("[", "").replace("]", "").split(",")) {
                println("tags=-===${tag}")
                select.add(tag)
            }
        }

        println("interests=-=--=-=select ${select.toString()}")
        var tags = ""
        // At most the first five tags are shown.
        for (i in 0..4) {
            // Stops early when fewer than five tags exist; with three tags the loop breaks at i =
            // 3.
            if (i > select.size - 1)
                break
            else {
                tags += " #" + select[i]
            }
        }

        txt_interests!!.text = tags
    }

    /**
     * First resets the grid from imageModelList and status_list to six false entries, and empties
     * all six slots. It then fills slots from imageArr in index order, so the photo at index i
     * always lands in slot i+1 and removed photos leave no gaps. Entries past index 5 match no
     * branch and are not shown.
     */
    fun updateImagesView() {
        imageDragAdapter.setData(imageModelList, null)
        imageDragAdapter.notifyDataSetChanged()
        status_list.clear()
        status_list.add(false)
        status_list.add(false)
        status_list.add(false)
        status_list.add(false)
        status_list.add(false)
        status_list.add(false)
        image_1_edit.setImageDrawable(null)
        image_1_edit.setImageBitmap(null)
        img_add_1_edit.setImageResource(R.mipmap.plus)
        is_image1 = false
        image_2_edit.setImageDrawable(null)
        image_2_edit.setImageBitmap(null)
        img_add_2_edit.setImageResource(R.mipmap.plus)
        is_image2 = false
        image_3_edit.setImageDrawable(null)
        image_3_edit.setImageBitmap(null)
        img_add_3_edit.setImageResource(R.mipmap.plus)
        is_image3 = false
        image_4_edit.setImageDrawable(null)
        image_4_edit.setImageBitmap(null)
        img_add_4_edit.setImageResource(R.mipmap.plus)
        is_image4 = false
        image_5_edit.setImageDrawable(null)
        image_5_edit.setImageBitmap(null)
        img_add_5_edit.setImageResource(R.mipmap.plus)
        is_image5 = false
        image_6_edit.setImageDrawable(null)
        image_6_edit.setImageBitmap(null)
        img_add_6_edit.setImageResource(R.mipmap.plus)
        is_image6 = false
        // Glide loads each path at 500 by 500 with center crop; the slot's button and flag are set
        // right away, not when loading finishes.
        imageArr.forEachIndexed { index, path ->
            when (index) {
                0 -> {
                    Glide.with(this).load(path)
                        .apply(RequestOptions().override(500, 500).centerCrop())
                        .into(image_1_edit)

                    img_add_1_edit.setImageResource(R.mipmap.cross)
                    is_image1 = true
                    status_list.set(0, true)

                }

                1 -> {
                    Glide.with(this).load(path)
                        .apply(RequestOptions().override(500, 500).centerCrop())
                        .into(image_2_edit)

                    img_add_2_edit.setImageResource(R.mipmap.cross)
                    is_image2 = true
                    status_list.set(1, true)

                }
                2 -> {
                    Glide.with(this).load(path)
                        .apply(RequestOptions().override(500, 500).centerCrop())
                        .into(image_3_edit)

                    img_add_3_edit.setImageResource(R.mipmap.cross)
                    is_image3 = true
                    status_list.set(2, true)

                }
                3 -> {
                    Glide.with(this).load(path)
                        .apply(RequestOptions().override(500, 500).centerCrop())
                        .into(image_4_edit)
                    img_add_4_edit.setImageResource(R.mipmap.cross)
                    is_image4 = true
                    status_list.set(3, true)

                }
                4 -> {
                    Glide.with(this).load(path)
                        .apply(RequestOptions().override(500, 500).centerCrop())
                        .into(image_5_edit)

                    img_add_5_edit.setImageResource(R.mipmap.cross)
                    is_image5 = true
                    status_list.set(4, true)

                }
                5 -> {
                    Glide.with(this).load(path)
                        .apply(RequestOptions().override(500, 500).centerCrop())
                        .into(image_6_edit)
                    img_add_6_edit.setImageResource(R.mipmap.cross)
                    is_image6 = true
                    status_list.set(5, true)

                }
            }
        }
    }

}
