/*
 * Runs the profile photo step, where a user fills up to six photo slots, shown both as a
 * drag-reorderable grid backed by imageModelList and as six fixed image views tracked by the
 * is_image flags and imageArr. A tap on an empty slot, through selectImage or onClick, stores the
 * 1-based slot in selected_image and opens the CropImage screen. The cropped result comes back
 * through onActivityResult to updateImage, which fills the slot, refreshes the adapter and uploads
 * the file with saveImageApi. Removing a photo clears its slot and calls removeImageApi. Finishing
 * needs at least one filled slot and sends the grid order and the about text, and callNextActivity
 * marks the registration step and opens WaitingListActivity.
 */
package com.evlatec.invite.ui.myphotos

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.util.Log
import android.view.View
import android.widget.SeekBar

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.myphotos.drag.SpannedGridLayoutManager
import com.evlatec.invite.ui.sub_venue.model.imageModel
import com.evlatec.invite.ui.waitinglist.WaitingListActivity
import com.evlatec.invite.utils.RegularTextview
import com.evlatec.invite.utils.showToast
import com.theartofdev.edmodo.cropper.CropImage
import com.thesurix.gesturerecycler.DefaultItemClickListener
import com.thesurix.gesturerecycler.GestureAdapter
import com.thesurix.gesturerecycler.GestureManager
import com.thesurix.gesturerecycler.RecyclerItemTouchListener

import kotlinx.android.synthetic.main.activity_my_photos.*

class MyPhotosActivity : BaseActivity() {

    // The 1-based slot (1 to 6) that the next crop result fills. It stays 0 until a slot is
    // picked, and with 0 updateImage matches no branch and drops the result.
    var selected_image = 0
    // Whether fixed image view N shows a photo. updateImage sets these flags, the removals and
    // updateImagesView clear or reset them, and checkImage reads them to decide whether finishing
    // is allowed.
    var is_image1 = false
    var is_image2 = false
    var is_image3 = false
    var is_image4 = false
    var is_image5 = false
    var is_image6 = false

    var image_path = ""
    var isImageUpload = false

    lateinit var viewModel: MyPhotosViewModel
    lateinit var viewModel_profile: MyPhotosViewModel
    // Set to true by the back button and to false by the finish button.
    var is_back_pressed = false

    // Paths of added photos in slot order. updateImagesView places entry i into fixed slot i+1, so
    // removing one entry shifts every later photo up one slot.
    var imageArr = ArrayList<String>()
    // Read and removed at the same index as imageArr when a fixed slot is cleared, so both lists
    // must line up and hold at least that many entries.
    var imagePosArr = ArrayList<String>()
    // Declared as List but created as an ArrayList, which the code casts back to change slots in
    // place. Index i is grid position i and fixed slot i+1.
    var imageModelList: List<imageModel> = ArrayList()

    val data = ArrayList<String>()

    // Holds the gesture manager built in setImageAdapter, which turns on swipe and long-press drag
    // for the grid.
    protected var mGestureManager: GestureManager? = null

    // The grid adapter. setImageAdapter, removePos and updateImage each hand it imageModelList
    // through setData after changing the list.
    lateinit var imageDragAdapter: PhotosMonthsAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_my_photos)

        findViewById<RegularTextview>(R.id.txt_title).text =
            resources.getString(R.string.complete_profile)

        // The grid and its six empty models are set up before the view model is made and
        // getProfileApi is called, so the lateinit imageDragAdapter is already assigned by then.
        setImageAdapter()

        val bundle = Bundle()
        // The user id is read from the session, and the !! throws NullPointerException if getValue
        // returns null.
        bundle.putString("user_id", sessionManager.getValue(sessionManager.getUserId(), "")!!)
        // ViewModelProviders keeps one MyPhotosViewModel per class in this activity's store, so
        // this factory is only used when no instance exists yet.
        viewModel = ViewModelProviders.of(
            this,
            MyPhotosViewModelFactory(this, bundle, Uri.EMPTY)
        ).get(MyPhotosViewModel::class.java)
        // A view model kept across a rotation answers to this screen, not the destroyed one.
        viewModel.activity = this

        viewModel.getProfileApi()
    }

    private fun setImageAdapter() {

        // Six slots are created, each starting with an empty, unset model in imageModelList, which
        // later code indexes by slot 0 to 5; imageArr holds only the stored photos' paths.
        val list = ArrayList<Int>(6)

        for (i in 1..6) {
            list.add(i)

            (imageModelList as ArrayList).add(imageModel("", false, ""))
        }


        imageDragAdapter = PhotosMonthsAdapter(
            this,
            R.layout.linear_item, sessionManager.getValue(sessionManager.getUserId(), "")!!
        )
        imageDragAdapter.setData(imageModelList, null)
        findViewById<RecyclerView>(R.id.recyclerview_images).setAdapter(imageDragAdapter)

        // Position 0, and every sixth position after it, gets SpanInfo(2, 2), and all others get
        // SpanInfo(1, 1). With six items, only position 0 gets the large value and positions 1 to
        // 5 get the small one.
        val lookup = object : SpannedGridLayoutManager.GridSpanLookup {
            override fun getSpanInfo(position: Int): SpannedGridLayoutManager.SpanInfo {
                if (position % 6 == 0) {
                    return SpannedGridLayoutManager.SpanInfo(2, 2)
                } else {
                    return SpannedGridLayoutManager.SpanInfo(1, 1)
                }
            }
        }

        val layoutManager = SpannedGridLayoutManager(lookup, 3, 1f)
        findViewById<RecyclerView>(R.id.recyclerview_images).setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.recyclerview_images).setItemAnimator(DefaultItemAnimator())
        // Click, double tap and long press on a grid item take no action; onItemClick and
        // onDoubleTap just return true.
        findViewById<RecyclerView>(R.id.recyclerview_images).addOnItemTouchListener(
            RecyclerItemTouchListener(
                object : DefaultItemClickListener<imageModel>() {
                    override fun onItemClick(item: imageModel, position: Int): Boolean {
                        return true
                    }

                    override fun onItemLongPress(item: imageModel, position: Int) {
                    }

                    override fun onDoubleTap(item: imageModel, position: Int): Boolean {
                        return true
                    }
                })
        )

        // Swipe and long-press drag are both enabled, with drags allowed up, down, left and right,
        // so a tile can be moved to any grid position.
        mGestureManager = GestureManager.Builder(findViewById<RecyclerView>(R.id.recyclerview_images))
            .setSwipeEnabled(true)
            .setLongPressDragEnabled(true)
            .setDragFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
            .build()


        imageDragAdapter.setDataChangeListener(object :
            GestureAdapter.OnDataChangeListener<imageModel> {
            override fun onItemRemoved(item: imageModel, position: Int) {
            }

            // A reorder moves the model from fromPosition to toPosition, as the gesture library
            // moves the adapter's own copy, so imageModelList keeps the order the grid shows.
            override fun onItemReorder(item: imageModel, fromPosition: Int, toPosition: Int) {
                (imageModelList as ArrayList).add(toPosition, (imageModelList as ArrayList).removeAt(fromPosition))
            }
        })
    }

    // Applies the same span lookup, layout manager and animator as setImageAdapter but attaches no
    // adapter, touch listener or gestures.
    private fun setImageAdapterOld() {
        val list = ArrayList<Int>(6)
        list.add(1);
        list.add(1);
        list.add(1);
        list.add(1);
        list.add(1);
        list.add(1);

        val lookup = object : SpannedGridLayoutManager.GridSpanLookup {
            override fun getSpanInfo(position: Int): SpannedGridLayoutManager.SpanInfo {
                if (position % 6 == 0) {
                    return SpannedGridLayoutManager.SpanInfo(2, 2)
                } else {
                    return SpannedGridLayoutManager.SpanInfo(1, 1)
                }
            }
        }

        val layoutManager = SpannedGridLayoutManager(lookup, 3, 1f)
        findViewById<RecyclerView>(R.id.recyclerview_images).setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.recyclerview_images).setItemAnimator(DefaultItemAnimator())
    }

    // Maps a 0-based grid position to the 1-based slot in selected_image, so position 0 becomes
    // slot 1 and position 5 becomes slot 6. Any other position keeps the previous slot, and the
    // crop screen opens in every case with a minimum result of 500 by 500.
    override fun selectImage(pos : Int) {
        when (pos) {
            0 -> {
                selected_image = 1;

            }
            1 -> {
                selected_image = 2;

            }
            2 -> {
                selected_image = 3;

            }
            3 -> {
                selected_image = 4;

            }
            4 -> {
                selected_image = 5;

            }
            5 -> {
                selected_image = 6;

            }
        }

        CropImage.activity()
            .setMinCropResultSize(500, 500)
            .start(this);

    }

    // The file name is read before the slot is cleared, and the image leaves imageArr, whose order
    // the sorting call after a successful remove sends.
    override fun removePos(pos : Int ) {

        val file_name = imageModelList.get(pos).file_name
        imageArr.remove(imageModelList.get(pos).user_path)
        // An empty model returns the slot to the unset state that setImageAdapter gives all six
        // slots at the start.
        val model = imageModel("", false, "")

        (imageModelList as ArrayList).set(pos, model)
        // setData hands the changed list to the adapter before both notify calls redraw the
        // cleared slot.
        imageDragAdapter.setData(imageModelList, null)
        imageDragAdapter.notifyChanged(pos)
        imageDragAdapter.notifyDataSetChanged()

        viewModel.removeImageApi(
            sessionManager.getValue(sessionManager.getUserId(), "")!!,
            file_name
        )
    }

    // Acts on the view ids listed below; a view with any other id does nothing.
    fun onClick(v: View) {

        when (v.id) {

            R.id.imgBack -> {
                is_back_pressed = true
                onBackPressed()
            }

            R.id.txt_finish -> {
                is_back_pressed = false
                // checkImage reads only the six is_image flags, so at least one fixed slot must
                // hold a photo before the order and profile are sent.
                if (!checkImage()) {
                    showToast(this, resources.getString(R.string.upload_image))
                } else {
                    // The grid's order is sent before the profile is finished.
                    viewModel.updateImgeSorting(sessionManager.getValue(sessionManager.getUserId(), "")!!,
                        imageModelList[0].file_name, imageModelList[1].file_name, imageModelList[2].file_name,
                        imageModelList[3].file_name, imageModelList[4].file_name, imageModelList[5].file_name)
                    addProfile()
                }
            }

            R.id.relative_1 -> {
                // A filled slot is cleared: its path leaves imageArr at index 0, removeImageApi
                // gets the name in imagePosArr at index 0, and updateImagesView repacks the
                // remaining paths so that later photos move up one slot. removeAt(0) throws
                // IndexOutOfBoundsException if either list is empty.
                if (is_image1) {
                    image_1.setImageDrawable(null)
                    img_add_1.setImageResource(R.mipmap.plus)
                    is_image1 = false
                    imageArr.removeAt(0)

                    viewModel.removeImageApi(
                        sessionManager.getValue(sessionManager.getUserId(), "")!!,
                        imagePosArr.get(0)
                    )
                    // The entry is removed only after get(0) has read its name for removeImageApi;
                    // swapping the two lines would send the next file's name instead.
                    imagePosArr.removeAt(0)
                    updateImagesView()

                } else {
                    // An empty slot opens the crop screen. start only launches that screen, and
                    // its result arrives later in onActivityResult, so setting selected_image
                    // after this call still happens before updateImage reads it.
                    CropImage.activity()
                        .setMinCropResultSize(500, 500)
                        .start(this);
                    selected_image = 1;
                }
            }


            R.id.relative_2 -> {
                // Same as slot 1 but at index 1, so removeAt(1) needs two entries in both lists.
                // For example, with photos in slots 1, 2 and 3, clearing slot 2 drops imageArr[1],
                // and updateImagesView then shows the former third photo in slot 2 and a plus in
                // slot 3.
                if (is_image2) {
                    image_2.setImageDrawable(null)
                    img_add_2.setImageResource(R.mipmap.plus)
                    is_image2 = false
                    imageArr.removeAt(1)

                    viewModel.removeImageApi(
                        sessionManager.getValue(sessionManager.getUserId(), "")!!,
                        imagePosArr.get(1)
                    )

                    imagePosArr.removeAt(1)
                    updateImagesView()

                } else {
                    CropImage.activity()
                        .setMinCropResultSize(500, 500)
                        .start(this);
                    selected_image = 2;

                }
            }


            // Same clear-or-pick steps, using index 2 for slot 3.
            R.id.relative_3 -> {
                if (is_image3) {
                    image_3.setImageDrawable(null)
                    img_add_3.setImageResource(R.mipmap.plus)
                    is_image3 = false
                    imageArr.removeAt(2)
                    viewModel.removeImageApi(
                        sessionManager.getValue(sessionManager.getUserId(), "")!!,
                        imagePosArr.get(2)
                    )
                    imagePosArr.removeAt(2)
                    updateImagesView()

                } else {
                    CropImage.activity()
                        .setMinCropResultSize(500, 500)
                        .start(this);
                    selected_image = 3;

                }
            }


            // Same clear-or-pick steps, using index 3 for slot 4.
            R.id.relative_4 -> {
                if (is_image4) {
                    image_4.setImageDrawable(null)
                    img_add_4.setImageResource(R.mipmap.plus)
                    is_image4 = false
                    imageArr.removeAt(3)

                    viewModel.removeImageApi(
                        sessionManager.getValue(sessionManager.getUserId(), "")!!,
                        imagePosArr.get(3)
                    )
                    imagePosArr.removeAt(3)
                    updateImagesView()

                } else {
                    CropImage.activity()
                        .setMinCropResultSize(500, 500)
                        .start(this);
                    selected_image = 4;

                }
            }


            // Same clear-or-pick steps, using index 4 for slot 5.
            R.id.relative_5 -> {
                if (is_image5) {
                    image_5.setImageDrawable(null)
                    img_add_5.setImageResource(R.mipmap.plus)
                    is_image5 = false
                    imageArr.removeAt(4)
                    viewModel.removeImageApi(
                        sessionManager.getValue(sessionManager.getUserId(), "")!!,
                        imagePosArr.get(4)
                    )
                    imagePosArr.removeAt(4)
                    updateImagesView()

                } else {
                    CropImage.activity()
                        .setMinCropResultSize(500, 500)
                        .start(this);
                    selected_image = 5;

                }
            }


            // Slot 6 uses index 5, so clearing it needs six entries in both imageArr and
            // imagePosArr.
            R.id.relative_6 -> {
                if (is_image6) {
                    image_6.setImageDrawable(null)
                    img_add_6.setImageResource(R.mipmap.plus)
                    is_image6 = false
                    imageArr.removeAt(5)
                    viewModel.removeImageApi(
                        sessionManager.getValue(sessionManager.getUserId(), "")!!,
                        imagePosArr.get(5)
                    )
                    imagePosArr.removeAt(5)
                    updateImagesView()

                } else {
                    CropImage.activity()
                        .setMinCropResultSize(500, 500)
                        .start(this);
                    selected_image = 6;

                }
            }


        }
    }

    // Returns true when any of the six fixed-slot flags is set, and false only when all six are
    // clear.
    private fun checkImage(): Boolean {

        var is_image_selected = false

        if (is_image1 || is_image2 || is_image3 || is_image4 || is_image5 || is_image6) {
            is_image_selected = true;
        }

        return is_image_selected
    }

    // Only the crop request is handled here, and every request code, handled or not, still reaches
    // super.onActivityResult afterwards.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {

            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {

                // The crop result is read before the result code is checked. A cancelled or failed
                // crop skips updateImage, so the slot stays as it was.
                val result = CropImage.getActivityResult(data)

                if (resultCode == Activity.RESULT_OK) {
                    val imageUri = result.uri
                    println("imageUri_camera==== " + imageUri)
                    updateImage(imageUri)
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // The image_path parameter shadows the field of the same name, so the field is not changed
    // here.
    private fun updateImage(image_path: Uri) {


        var new_image_added = false;

        // If the picked slot lies past the stored photos, the photo goes into the first free slot
        // after them and is appended to imageArr. For example, with two stored paths and slot 5
        // picked, 5 > 2 sets selected_image to 3 and new_image_added to true. Picking slot 2
        // instead keeps slot 2 and replaces its view and model, leaving imageArr unchanged.
        if (selected_image > imageArr.size) {
            selected_image = imageArr.size + 1
            new_image_added = true;
        }


        // Each branch shows the Uri in its fixed view, switches the icon to the cross and sets the
        // flag. It then writes the model into imageModelList at the slot minus one, refreshes the
        // adapter and starts the upload with the 1-based slot number.
        when (selected_image) {
            1 -> {
                image_1.setImageURI(image_path)
                img_add_1.setImageResource(R.mipmap.cross)
                is_image1 = true

                if (new_image_added) {
                    imageArr.add(image_path.path)
                }


                (imageModelList as ArrayList).set(
                    0, imageModel(
                        image_path.path,
                        true,
                        ""
                    )
                )

                imageDragAdapter.setData(imageModelList, null)
                imageDragAdapter.notifyDataSetChanged()

                saveImageApi(image_path, 1)
            }
            2 -> {
                image_2.setImageURI(image_path)
                img_add_2.setImageResource(R.mipmap.cross)
                is_image2 = true
                if (new_image_added) {
                    imageArr.add(image_path.path)
                }

                (imageModelList as ArrayList).set(
                    1, imageModel(
                        image_path.path,
                        true,
                        image_path.path
                    )
                )

                imageDragAdapter.setData(imageModelList, null)
                imageDragAdapter.notifyDataSetChanged()

                saveImageApi(image_path, 2)
            }
            3 -> {
                image_3.setImageURI(image_path)
                img_add_3.setImageResource(R.mipmap.cross)
                is_image3 = true
                if (new_image_added) {
                    imageArr.add(image_path.path)
                }

                (imageModelList as ArrayList).set(
                    2, imageModel(
                        image_path.path,
                        true,
                        image_path.path
                    )
                )

                imageDragAdapter.setData(imageModelList, null)
                imageDragAdapter.notifyDataSetChanged()

                saveImageApi(image_path, 3)
            }
            4 -> {

                image_4.setImageURI(image_path)
                img_add_4.setImageResource(R.mipmap.cross)
                is_image4 = true
                if (new_image_added) {
                    imageArr.add(image_path.path)
                }

                (imageModelList as ArrayList).set(
                    3, imageModel(
                        image_path.path,
                        true,
                        image_path.path
                    )
                )

                imageDragAdapter.setData(imageModelList, null)
                imageDragAdapter.notifyDataSetChanged()

                saveImageApi(image_path, 4)
            }
            5 -> {
                image_5.setImageURI(image_path)
                img_add_5.setImageResource(R.mipmap.cross)
                is_image5 = true
                if (new_image_added) {
                    imageArr.add(image_path.path)
                }


                (imageModelList as ArrayList).set(
                    4, imageModel(
                        image_path.path,
                        true,
                        image_path.path
                    )
                )

                imageDragAdapter.setData(imageModelList, null)
                imageDragAdapter.notifyDataSetChanged()

                saveImageApi(image_path, 5)
            }
            6 -> {
                image_6.setImageURI(image_path)
                img_add_6.setImageResource(R.mipmap.cross)
                is_image6 = true
                if (new_image_added) {
                    imageArr.add(image_path.path)
                }


                (imageModelList as ArrayList).set(
                    5, imageModel(
                        image_path.path,
                        true,
                        image_path.path
                    )
                )

                imageDragAdapter.setData(imageModelList, null)
                imageDragAdapter.notifyDataSetChanged()

                saveImageApi(image_path, 6)
            }
        }
    }

    // Uploads one photo with a bundle holding the user id, the type "file", the 1-based slot as
    // imageNumber and the Uri's path. After onCreate has run, the provider returns the
    // MyPhotosViewModel already stored, so this factory's bundle and Uri do not build it. The
    // bundle reaches it as the argument to saveImageApi.
    fun saveImageApi(imageUri: Uri, imageNumber: Int) {

        val bundle = Bundle()
        bundle.putString("user_id", sessionManager.getValue(sessionManager.getUserId(), "")!!)
        bundle.putString("type", "file")
        bundle.putInt("imageNumber", imageNumber)
        bundle.putString("uripath", imageUri.getPath())
        ViewModelProviders.of(
            this,
            MyPhotosViewModelFactory(this, bundle, imageUri)
        ).get(MyPhotosViewModel::class.java).saveImageApi(bundle)
    }

    private fun addProfile() {
        viewModel.addProfileApi(edt_about.text.toString())
    }

    // Records registration step "1" in the session, then opens WaitingListActivity with the user
    // id. CLEAR_TOP closes any activities above an existing WaitingListActivity in its task, and
    // finish removes this screen so that back does not return to it.
    fun callNextActivity() {

        val bundle = Bundle()

        // Setting registration step
        sessionManager.setValue(
            sessionManager.getStep(),
            "1"
        )
        bundle.putString("user_id", sessionManager.getValue(sessionManager.getUserId(), "")!!)
        // Assigning intent replaces this activity's own intent through setIntent before that same
        // intent is started.
        intent = Intent(this, WaitingListActivity::class.java)
        intent.putExtras(bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent)
        finish()
    }

    // A nested class, not an inner one, so it holds no reference to the activity. It logs each
    // progress change under the tag DEBUG and does nothing on touch start or stop.
    class seekOnChange : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            Log.d("DEBUG", "Progress is: " + progress)

        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {

        }

    }

    // Rebuilds the six fixed views from imageArr: first every slot is cleared to the plus icon and
    // unset, then entry i is loaded with Glide into slot i+1 at 500 by 500, center-cropped, and
    // given the cross. For example, with two paths, slots 1 and 2 show photos and slots 3 to 6
    // stay empty. Entries past the sixth match no branch and are not shown.
    fun updateImagesView() {

        image_1.setImageDrawable(null)
        img_add_1.setImageResource(R.mipmap.plus)
        is_image1 = false

        image_2.setImageDrawable(null)
        img_add_2.setImageResource(R.mipmap.plus)
        is_image2 = false

        image_3.setImageDrawable(null)
        img_add_3.setImageResource(R.mipmap.plus)
        is_image3 = false

        image_4.setImageDrawable(null)
        img_add_4.setImageResource(R.mipmap.plus)
        is_image4 = false

        image_5.setImageDrawable(null)
        img_add_5.setImageResource(R.mipmap.plus)
        is_image5 = false

        image_6.setImageDrawable(null)
        img_add_6.setImageResource(R.mipmap.plus)
        is_image6 = false


        // index counts loop passes, so each path lands in the slot that matches its place in
        // imageArr.
        var index = 0

        for (uri in imageArr) {

            when (index) {

                0 -> {
                    Glide.with(this)
                        .load(uri)
                        .apply(RequestOptions().override(500, 500).centerCrop())
                        .into(image_1)

                    img_add_1.setImageResource(R.mipmap.cross)
                    is_image1 = true


                }
                1 -> {

                    Glide.with(this)
                        .load(uri)
                        .apply(RequestOptions().override(500, 500).centerCrop())
                        .into(image_2)

                    img_add_2.setImageResource(R.mipmap.cross)
                    is_image2 = true

                }
                2 -> {

                    Glide.with(this)
                        .load(uri)
                        .apply(RequestOptions().override(500, 500).centerCrop())
                        .into(image_3)

                    img_add_3.setImageResource(R.mipmap.cross)
                    is_image3 = true


                }
                3 -> {
                    Glide.with(this)
                        .load(uri)
                        .apply(RequestOptions().override(500, 500).centerCrop())
                        .into(image_4)

                    img_add_4.setImageResource(R.mipmap.cross)
                    is_image4 = true

                }
                4 -> {

                    Glide.with(this)
                        .load(uri)
                        .apply(RequestOptions().override(500, 500).centerCrop())
                        .into(image_5)

                    img_add_5.setImageResource(R.mipmap.cross)
                    is_image5 = true
                }
                5 -> {

                    Glide.with(this)
                        .load(uri)
                        .apply(RequestOptions().override(500, 500).centerCrop())
                        .into(image_6)

                    img_add_6.setImageResource(R.mipmap.cross)
                    is_image6 = true
                }
            }
            index++
        }
    }
}
