/*
 * Gesture-recycler click listener for imageModel items that treats taps and double taps as handled
 * and does nothing on a long press.
 */
package com.evlatec.invite.ui.editprofile

import com.evlatec.invite.ui.sub_venue.model.imageModel
import com.thesurix.gesturerecycler.DefaultItemClickListener

class ImageItemClickListener : DefaultItemClickListener<imageModel>() {

    override fun onItemClick(item: imageModel, position: Int): Boolean = true

    override fun onDoubleTap(item: imageModel, position: Int): Boolean = true

    override fun onItemLongPress(item: imageModel, position: Int) {}
}
