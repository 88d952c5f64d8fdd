/*
 * Connects one PhotoMonthViewHolder to the views in its row by id, and disconnects them again on
 * unbind. The constructor looks up each id inside source. Four of the lookups are required and
 * fail when the view is absent, the foreground lookup is plain, and the background stub is
 * optional. unbind may run only once per binding, because a second call throws.
 */
package com.evlatec.invite.ui.myphotos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlatec.invite.R;

public class PhotoMonthViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a repeated unbind is detected.
   */
  private PhotoMonthViewHolder target;

  @UiThread
  public PhotoMonthViewHolder_ViewBinding(PhotoMonthViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in Butter Knife's error when the id is missing or the view
    // is of another type.
    target.mMonthText = Utils.findRequiredViewAsType(source, R.id.month_text, "field 'mMonthText'", TextView.class);
    target.mMonthPicture = Utils.findRequiredViewAsType(source, R.id.month_image, "field 'mMonthPicture'", ImageView.class);
    target.mItemDrag = Utils.findRequiredViewAsType(source, R.id.mont_drag, "field 'mItemDrag'", ImageView.class);
    target.image_btn = Utils.findRequiredViewAsType(source, R.id.image_btn, "field 'image_btn'", ImageButton.class);
    // Plain lookup, so mForegroundView is simply null when the row layout has no foreground view.
    target.mForegroundView = source.findViewById(R.id.foreground);
    // Optional lookup: mBackgroundView is null when the layout lacks the stub id, instead of
    // failing.
    target.mBackgroundView = Utils.findOptionalViewAsType(source, R.id.month_background_stub, "field 'mBackgroundView'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoMonthViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind reaches the exception above.
    this.target = null;

    // Dropping every view reference leaves the holder pointing at none of the row's views after
    // unbind.
    target.mMonthText = null;
    target.mMonthPicture = null;
    target.mItemDrag = null;
    target.image_btn = null;
    target.mForegroundView = null;
    target.mBackgroundView = null;
  }
}
