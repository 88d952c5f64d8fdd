// Stand-in for gesture-recycler: taps, double taps and long presses on a RecyclerView item; override what is needed.
package com.thesurix.gesturerecycler;

public class DefaultItemClickListener<T> {

    /** A confirmed single tap; true when handled. */
    public boolean onItemClick(T item, int position) { return false; }

    public void onItemLongPress(T item, int position) {}

    /** true when handled. */
    public boolean onDoubleTap(T item, int position) { return false; }
}
