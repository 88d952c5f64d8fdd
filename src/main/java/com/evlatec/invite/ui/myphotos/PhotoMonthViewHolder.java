/*
 * Binds a photo slot's views with ButterKnife and tells the gesture recycler how to handle the
 * slot. Drag is always allowed and starts from the drag handle; swipe never is. The foreground
 * falls back to the holder's default when the layout has none.
 */
package com.evlatec.invite.ui.myphotos;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlatec.invite.R;
import com.thesurix.gesturerecycler.GestureViewHolder;

/**
 * Photo slot holder: dragged by its drag handle. The fields are public so that the holder of the
 * edit screen (MonthViewHolder) and its binding in another package can share them.
 */
public class PhotoMonthViewHolder extends GestureViewHolder {
    @BindView(R.id.month_text)
    public TextView mMonthText;
    @BindView(R.id.month_image)
    public ImageView mMonthPicture;
    @BindView(R.id.mont_drag)
    public ImageView mItemDrag;
    @BindView(R.id.image_btn)
    public ImageButton image_btn;
    @Nullable
    @BindView(R.id.foreground)
    public View mForegroundView;
    @Nullable
    @BindView(R.id.month_background_stub)
    public ViewStub mBackgroundView;

    public PhotoMonthViewHolder(View view) {
        super(view);
        // Binding in the constructor fills the fields before any getter runs. The two @Nullable
        // fields stay null when the layout lacks those ids.
        ButterKnife.bind(this, view);
    }

    @Nullable
    @Override
    public View getDraggableView() {
        return mItemDrag;
    }

    @Override
    public View getForegroundView() {
        return mForegroundView == null ? super.getForegroundView() : mForegroundView;
    }

    @Nullable
    @Override
    public View getBackgroundView() {
        // Null when the layout has no month_background_stub view.
        return mBackgroundView;
    }

    @Override
    public boolean canDrag() {
        return true;
    }

    @Override
    public boolean canSwipe() {
        return false;
    }
}
