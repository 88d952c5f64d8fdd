// Stand-in for gesture-recycler: reads taps on a RecyclerView's items with a GestureDetector and hands the GestureAdapter item to a DefaultItemClickListener.
package com.thesurix.gesturerecycler;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemTouchListener<T> extends RecyclerView.SimpleOnItemTouchListener {
    private final DefaultItemClickListener<T> listener;
    private GestureDetector detector;
    private RecyclerView recyclerView;
    private int position = RecyclerView.NO_POSITION;

    public RecyclerItemTouchListener(DefaultItemClickListener<T> listener) { this.listener = listener; }

    /** Watches every touch but never takes it, so the items' own clicks and drags still work. */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (detector == null) {
            recyclerView = rv;
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    position = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) { return item() != null && listener.onItemClick(item(), position); }

                @Override
                public boolean onDoubleTap(MotionEvent e) { return item() != null && listener.onDoubleTap(item(), position); }

                @Override
                public void onLongPress(MotionEvent e) { if (item() != null) listener.onItemLongPress(item(), position); }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    @SuppressWarnings("unchecked")
    private T item() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (!(adapter instanceof GestureAdapter) || position < 0) return null;
        GestureAdapter<T, ?> gestureAdapter = (GestureAdapter<T, ?>) adapter;
        return position < gestureAdapter.getData().size() ? gestureAdapter.getItem(position) : null;
    }
}
