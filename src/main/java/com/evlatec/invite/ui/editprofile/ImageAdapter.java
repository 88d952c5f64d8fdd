/*
 * Feeds a gesture-enabled RecyclerView for the edit profile screen. Every row inflates the same
 * layout into an ImageViewHolder, and the row count is taken from the string list passed in.
 */
package com.evlatec.invite.ui.editprofile;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlatec.invite.ui.sub_venue.model.imageModel;
import com.thesurix.gesturerecycler.GestureAdapter;
import com.thesurix.gesturerecycler.GestureViewHolder;

import java.util.ArrayList;

public class ImageAdapter
        extends GestureAdapter<imageModel, GestureViewHolder> {
    private final Context mCtx;
    private final int mItemResId;
    private ArrayList<String> mImageArr;

    /**
     * The list reference is kept, not copied, so changes the caller makes to imageArr change
     * getItemCount.
     */
    public ImageAdapter(EditProfileActivity context, @LayoutRes int itemResId, ArrayList<String> imageArr, ArrayList<Boolean> checkedArr) {
        this.mCtx = context;
        this.mItemResId = itemResId;
        this.mImageArr = imageArr;
     }
    @Override
    public GestureViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mItemResId, parent, false);

        // viewType is ignored, so every row gets the same holder type and layout.
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GestureViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);


    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if a null list was passed to the constructor.
        return mImageArr.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }
}
