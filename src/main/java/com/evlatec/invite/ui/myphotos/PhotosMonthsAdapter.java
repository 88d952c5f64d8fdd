/*
 * Shows a draggable list of photo slots, one imageModel each, loading the slot's picture with
 * Glide. Its button shows a cross when the slot holds a photo and a plus when it is empty. Taps go
 * back to the owning BaseActivity: filled slots call removePos and empty ones call selectImage,
 * each with the holder's current adapter position. Rows are inflated from the layout id given to
 * the constructor and wrapped in PhotoMonthViewHolder.
 */
package com.evlatec.invite.ui.myphotos;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evlatec.invite.R;
import com.evlatec.invite.ui.base.BaseActivity;
import com.evlatec.invite.ui.sub_venue.model.imageModel;
import com.thesurix.gesturerecycler.GestureAdapter;
import com.thesurix.gesturerecycler.GestureViewHolder;

/**
 * Implementation of {@link GestureAdapter} for the draggable list of photos.
 */
public class PhotosMonthsAdapter extends GestureAdapter<imageModel, GestureViewHolder> {
    /**
     * Receives the removePos and selectImage callbacks, and scopes Glide loads to this activity's
     * lifecycle.
     */
    private final BaseActivity mCtx;
    /**
     * Row layout; must suit PhotoMonthViewHolder, since every row uses it.
     */
    private final int mItemResId;
    private final String userId;

    public PhotosMonthsAdapter(BaseActivity ctx, @LayoutRes int itemResId, String user_id) {
        mCtx = ctx;
        mItemResId = itemResId;
        userId=user_id;

    }

    @Override
    public GestureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row; parent is passed only so
        // the XML layout params apply.
        final View view = LayoutInflater.from(parent.getContext()).inflate(mItemResId, parent, false);
        return new PhotoMonthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GestureViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        imageModel image = getItem(position);
        // The cast holds because onCreateViewHolder only creates PhotoMonthViewHolder.
        PhotoMonthViewHolder photoHolder = (PhotoMonthViewHolder) holder;
        System.out.println("imageDragAdapter "+image.getUser_path());

        // The load is asynchronous; centerCrop fills the ImageView and crops whatever exceeds its
        // aspect ratio.
        Glide.with(mCtx).load(image.getUser_path()).apply(RequestOptions.centerCropTransform()).into(photoHolder.mMonthPicture);

        System.out.println("isExist====== "+position+image.isExist());

        // Both branches set the icon on every bind, so a recycled holder never keeps the icon from
        // the item it showed before.
        if(image.isExist())
        {
            photoHolder.image_btn.setBackgroundResource(R.mipmap.cross);
        }else {
            photoHolder.image_btn.setBackgroundResource(R.mipmap.plus);
        }

        // Existing photos get removed, empty slots open the image picker
        photoHolder.image_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The holder's current position, so a slot moved since binding acts on where it is now.
                int pos = holder.getAdapterPosition();
                // NO_POSITION (-1) appears when the holder was removed or the data changed and
                // layout has not caught up; such a tap does nothing rather than pass -1 to the
                // activity.
                if (pos == RecyclerView.NO_POSITION) return;
                // image was captured when the row was bound, so the remove-or-pick choice follows
                // the flag as it was then, while pos reflects where the slot is now.
                if(image.isExist()){
                    mCtx.removePos(pos);
                } else
                    mCtx.selectImage(pos);

            }
        });

    }




    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the position it was
        // created for.
        return position;
    }
}
