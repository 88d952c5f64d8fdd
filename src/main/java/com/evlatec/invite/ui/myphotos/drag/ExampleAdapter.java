/*
 * A RecyclerView adapter for a grid of photo slots that the user can reorder by dragging, built on
 * DragSortAdapter. Each row is keyed by an integer from data, which also serves as its stable id.
 * image_data holds the image source for each position, and image_status holds a flag for each
 * position. A long press starts a drag, and while it runs the dragged row's card stays hidden.
 * Rows are bound from these lists, and the lists are rearranged in move; the constructor keeps the
 * caller's lists by reference.
 */
package com.evlatec.invite.ui.myphotos.drag;

import android.app.Activity;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evlatec.invite.R;
import com.evlatec.invite.ui.editprofile.EditProfileActivity;
import com.evlatec.invite.ui.myphotos.dragsortadapter.DragSortAdapter;
import com.evlatec.invite.ui.myphotos.dragsortadapter.NoForegroundShadowBuilder;

import java.util.ArrayList;
import java.util.List;

public class ExampleAdapter extends DragSortAdapter<ExampleAdapter.MainViewHolder> {



    public static final String TAG = "ExampleAdapter";
    /**
     * Image sources by row position, loaded through Glide; it may be shorter than data.
     */
    private final ArrayList<String> image_data;
    /**
     * True when a slot holds an image, so its button clears the slot; false makes the button ask
     * the activity for an image.
     */
    private final ArrayList<Boolean> image_status;

    /**
     * Used as the Glide context and to call selectImage.
     */
    EditProfileActivity activity;


    /**
     * Looks up the card, image and add-button views once for each inflated row.
     */
    static class MainViewHolder extends ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView image_item;
        ImageButton img_add_item;
        CardView container;



        public MainViewHolder(DragSortAdapter adapter, View itemView, List<Integer> data,ArrayList<String> image_data,
                              ArrayList<Boolean> image_status, Activity activity) {
            super(adapter, itemView);
            img_add_item = itemView.findViewById(R.id.img_add_item);
            image_item = itemView.findViewById(R.id.image_item);
            container = itemView.findViewById(R.id.container);
        }

        @Override public void onClick(@NonNull View v) {

        }

        /**
         * Returning true consumes the long press, so no click follows the drag start.
         */
        @Override public boolean onLongClick(@NonNull View v) {
            startDrag();
            return true;
        }

        @Override public View.DragShadowBuilder getShadowBuilder(View v, Point touchPoint) {
            return new NoForegroundShadowBuilder(v, touchPoint);
        }
    }

    /**
     * Row ids; values must be distinct because getPositionForId finds a row with indexOf.
     */
    private final List<Integer> data;

    public ExampleAdapter(EditProfileActivity activity,RecyclerView recyclerView, List<Integer> data,
                          ArrayList<String> image_data,  ArrayList<Boolean> image_status
                          ) {
        super(recyclerView);
        this.data = data;
        this.image_data = image_data;
        this.activity = activity;
        this.image_status = image_status;

    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grey_item, parent, false);
        final MainViewHolder viewHolder = new MainViewHolder(this, v, data, image_data, image_status, activity);
        v.setOnClickListener(viewHolder);
        v.setOnLongClickListener(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {
        final int item = data.get(position);
        try {
            // The row whose id matches the dragging id is hidden, leaving a gap where the item
            // will land.
            holder.container.setVisibility(getDraggingId() == item ? View.INVISIBLE : View.VISIBLE);
            holder.container.postInvalidate();




        } catch (Exception e) {
            e.printStackTrace();
        }



        // image_data may be shorter than data, or hold null or empty entries; those rows skip
        // loading and clear what the recycled ImageView last showed.
        if (position < image_data.size()&&image_data.get(position)!=null&&!image_data.get(position).equals("")){

            // Decodes at 500 by 500 and centre-crops, so large photos are not loaded at full size.
            Glide.with(activity).load(image_data.get(position)).apply(new RequestOptions().override(500,500).centerCrop()).into(holder.image_item);

        } else {
            // Clearing also cancels any load still pending for this recycled view.
            Glide.with(activity).clear(holder.image_item);
        }





        holder.img_add_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The holder's current position, so a row moved since binding acts on where it is
                // now; image_status must be at least as long as data.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // For example, a tap on position 2 with image_status [true, true, false] calls
                // selectImage(2).
                if(!image_status.get(pos)){
                    activity.selectImage(pos);
                }
                else{
                    // Resets the picture and the button icon and marks the slot empty; the entry
                    // in image_data is not touched.
                    holder.image_item.setImageDrawable(null);
                    holder.img_add_item.setImageResource(R.mipmap.plus);
                    image_status.set(pos,false);
                }
            }
        });

    }



    /**
     * With data [7, 3], position 1 has id 3.
     */
    @Override public long getItemId(int position) { return data.get(position); }

    @Override public int getItemCount() { return data.size(); }

    /**
     * The long is narrowed back to int so indexOf can match the boxed Integer; an absent id gives
     * -1.
     */
    @Override public int getPositionForId(long id) { return data.indexOf((int) id); }

    @Override public boolean move(int sourcePosition, int targetPosition) {
        // Removing first shifts later items left by one, so inserting at targetPosition lands the
        // item at that final index: moving 0 to 2 in [a,b,c] gives [b,c,a]. The images and their
        // add/remove states move with their rows.
        data.add(targetPosition, data.remove(sourcePosition));
        image_status.add(targetPosition, image_status.remove(sourcePosition));
        // image_data is rearranged only when both positions fall inside it; otherwise it stays
        // unchanged.
        if (sourcePosition < image_data.size() && targetPosition < image_data.size()) {
            image_data.add(targetPosition, image_data.remove(sourcePosition));
        }
        return true;
    }

}
