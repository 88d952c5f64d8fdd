/*
 * Adapter for a draggable GestureRecycler list of imageModel items, inflating every row from a
 * layout id chosen by the caller and wrapping it in a PhotoMonthViewHolder. Binding lets
 * GestureAdapter do its part first and then only prints the item's path and existence flag to
 * standard output. Every position is reported as its own view type.
 */
package com.evlatec.invite.ui.myinterest;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlatec.invite.ui.myphotos.MyPhotosActivity;
import com.evlatec.invite.ui.myphotos.PhotoMonthViewHolder;
import com.evlatec.invite.ui.sub_venue.model.imageModel;
import com.thesurix.gesturerecycler.GestureAdapter;
import com.thesurix.gesturerecycler.GestureViewHolder;

/**
 * Implementation of {@link GestureAdapter} for a draggable list of images.
 */
public class InterestTagsAdapter extends GestureAdapter<imageModel, GestureViewHolder> {
    private final MyPhotosActivity mCtx;
    /**
     * Layout inflated for every row; it has to suit PhotoMonthViewHolder, which every row uses.
     */
    private final int mItemResId;
    private final String User_id;

    public InterestTagsAdapter(MyPhotosActivity ctx, @LayoutRes int itemResId, String user_id) {
        mCtx = ctx;
        mItemResId = itemResId;
        User_id=user_id;

    }

    @Override
    public GestureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies the layout params from the XML.
        final View view = LayoutInflater.from(parent.getContext()).inflate(mItemResId, parent, false);
        return new PhotoMonthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GestureViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        imageModel month = getItem(position);
        // The cast holds because onCreateViewHolder returns only PhotoMonthViewHolder instances.
        PhotoMonthViewHolder miViewHolder = (PhotoMonthViewHolder) holder;
        System.out.println("imageDragAdapter "+month.getUser_path());

        System.out.println("isExist====== "+position+month.isExist());

        month.isExist();

    }




    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is reused only for
        // the same position; a holder made for position 0 is never rebound to position 3.
        return position;
    }
}
