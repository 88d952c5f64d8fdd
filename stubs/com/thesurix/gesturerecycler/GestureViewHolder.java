// Stand-in for gesture-recycler: a row holder saying whether it may be dragged or swiped and which views move.
package com.thesurix.gesturerecycler;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class GestureViewHolder extends RecyclerView.ViewHolder {

    public GestureViewHolder(View itemView) { super(itemView); }

    public abstract boolean canDrag();

    public abstract boolean canSwipe();

    /** The handle of a manual drag; none here. */
    @Nullable
    public View getDraggableView() { return null; }

    /** The view that follows the finger while swiping. */
    public View getForegroundView() { return itemView; }

    /** Shown under the foreground while swiping, when it is a different view. */
    @Nullable
    public View getBackgroundView() { return null; }

    /** Called when a drag or swipe of this row starts. */
    public void onItemSelect() {}

    /** Called when the drag or swipe of this row ends. */
    public void onItemClear() {}
}
