/*
 * Looks up ImageViewHolder's three views by id and assigns them to its fields, then clears them on
 * unbind. The container is looked up as optional, while the image and add button are required and
 * fail fast if absent.
 */
package com.evlatec.invite.ui.editprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlatec.invite.R;

public class ImageViewHolder_ViewBinding implements Unbinder {
  private ImageViewHolder target;

  @UiThread
  public ImageViewHolder_ViewBinding(ImageViewHolder target, View source) {
    this.target = target;

    // Returns null instead of throwing when R.id.container is missing or not a CardView.
    target.container = Utils.findOptionalViewAsType(source, R.id.container, "field 'container'", CardView.class);
    // Required lookup: it throws with the field name in the message if the view is missing.
    target.img_add_item = Utils.findRequiredViewAsType(source, R.id.img_add_item, "field 'img_add_item'", ImageButton.class);
    target.image_item = Utils.findRequiredViewAsType(source, R.id.image_item, "field 'image_item'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewHolder target = this.target;
    // A second unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeat call fails at the check
    // above.
    this.target = null;

    target.container = null;
    target.img_add_item = null;
    target.image_item = null;
  }
}
