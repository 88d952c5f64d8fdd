/*
 * Binds MonthViewHolder's views by id, then clears them on unbind. Four of the lookups are
 * required and throw if absent. The foreground view uses a plain findViewById with no type check
 * or error. The background ViewStub is optional and may stay null. Unbind works only once and
 * nulls all six fields.
 */
package com.evlatec.invite.ui.editprofile;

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

public class MonthViewHolder_ViewBinding implements Unbinder {
  private MonthViewHolder target;

  @UiThread
  public MonthViewHolder_ViewBinding(MonthViewHolder target, View source) {
    this.target = target;

    target.mMonthText = Utils.findRequiredViewAsType(source, R.id.month_text, "field 'mMonthText'", TextView.class);
    target.mMonthPicture = Utils.findRequiredViewAsType(source, R.id.month_image, "field 'mMonthPicture'", ImageView.class);
    // The id mont_drag is used as it stands. A required lookup throws if no view has it.
    target.mItemDrag = Utils.findRequiredViewAsType(source, R.id.mont_drag, "field 'mItemDrag'", ImageView.class);
    target.image_btn = Utils.findRequiredViewAsType(source, R.id.image_btn, "field 'image_btn'", ImageButton.class);
    // A plain lookup that yields null silently if the id is missing, unlike the required fields
    // above.
    target.mForegroundView = source.findViewById(R.id.foreground);
    // Optional lookup, so a layout without this stub leaves mBackgroundView null.
    target.mBackgroundView = Utils.findOptionalViewAsType(source, R.id.month_background_stub, "field 'mBackgroundView'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthViewHolder target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMonthText = null;
    target.mMonthPicture = null;
    target.mItemDrag = null;
    target.image_btn = null;
    target.mForegroundView = null;
    target.mBackgroundView = null;
  }
}
