// Stand-in for gesture-recycler: attaches an ItemTouchHelper that reorders a GestureAdapter by long-press drag and removes by swipe.
package com.thesurix.gesturerecycler;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

public class GestureManager {

    private GestureManager() {}

    public static class Builder {
        private final RecyclerView recyclerView;
        private boolean swipeEnabled, longPressDragEnabled;
        private int dragFlags = -1;

        public Builder(RecyclerView recyclerView) { this.recyclerView = recyclerView; }

        public Builder setSwipeEnabled(boolean enabled) { swipeEnabled = enabled; return this; }

        public Builder setLongPressDragEnabled(boolean enabled) { longPressDragEnabled = enabled; return this; }

        public Builder setDragFlags(int flags) { dragFlags = flags; return this; }

        public GestureManager build() {
            new ItemTouchHelper(new Callback(recyclerView, swipeEnabled, longPressDragEnabled, dragFlags)).attachToRecyclerView(recyclerView);
            return new GestureManager();
        }
    }

    private static class Callback extends ItemTouchHelper.Callback {
        private final RecyclerView recyclerView;
        private final boolean swipeEnabled, longPressDragEnabled;
        private final int dragFlags;
        private int from = -1, to = -1;

        Callback(RecyclerView recyclerView, boolean swipeEnabled, boolean longPressDragEnabled, int dragFlags) {
            this.recyclerView = recyclerView;
            this.swipeEnabled = swipeEnabled;
            this.longPressDragEnabled = longPressDragEnabled;
            this.dragFlags = dragFlags;
        }

        @Override
        public boolean isLongPressDragEnabled() { return longPressDragEnabled; }

        @Override
        public boolean isItemViewSwipeEnabled() { return swipeEnabled; }

        /** Unless set, drag runs along the list (all four ways in a grid) and swipe across it. */
        @Override
        public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder vh) {
            if (!(vh instanceof GestureViewHolder)) return 0;
            GestureViewHolder holder = (GestureViewHolder) vh;
            RecyclerView.LayoutManager lm = rv.getLayoutManager();
            boolean horizontal = lm != null && lm.canScrollHorizontally();
            int drag = dragFlags != -1 ? dragFlags
                    : lm instanceof GridLayoutManager || lm instanceof StaggeredGridLayoutManager
                    ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                    : horizontal ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipe = horizontal ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(holder.canDrag() ? drag : 0, holder.canSwipe() ? swipe : 0);
        }

        @Override
        public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder vh, RecyclerView.ViewHolder target) {
            int f = vh.getAdapterPosition(), t = target.getAdapterPosition();
            if (f == RecyclerView.NO_POSITION || t == RecyclerView.NO_POSITION) return false;
            if (from == -1) from = f;
            to = t;
            ((GestureAdapter<?, ?>) rv.getAdapter()).moveItem(f, t);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder vh, int direction) {
            ((GestureAdapter<?, ?>) recyclerView.getAdapter()).removeItem(vh.getAdapterPosition());
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder vh, int actionState) {
            super.onSelectedChanged(vh, actionState);
            if (vh instanceof GestureViewHolder && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                ((GestureViewHolder) vh).onItemSelect();
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView rv, RecyclerView.ViewHolder vh, float dX, float dY,
                                int actionState, boolean active) {
            if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE || !(vh instanceof GestureViewHolder)) {
                super.onChildDraw(c, rv, vh, dX, dY, actionState, active);
                return;
            }
            GestureViewHolder holder = (GestureViewHolder) vh;
            View background = holder.getBackgroundView();
            if (background != null && background != holder.getForegroundView()) background.setVisibility(View.VISIBLE);
            getDefaultUIUtil().onDraw(c, rv, holder.getForegroundView(), dX, dY, actionState, active);
        }

        @Override
        public void clearView(RecyclerView rv, RecyclerView.ViewHolder vh) {
            super.clearView(rv, vh);
            if (!(vh instanceof GestureViewHolder)) return;
            GestureViewHolder holder = (GestureViewHolder) vh;
            getDefaultUIUtil().clearView(holder.getForegroundView());
            View background = holder.getBackgroundView();
            if (background != null && background != holder.getForegroundView()) background.setVisibility(View.GONE);
            holder.onItemClear();
            if (from != -1 && from != to) ((GestureAdapter<?, ?>) rv.getAdapter()).dropItem(from, to);
            from = to = -1;
        }
    }
}
