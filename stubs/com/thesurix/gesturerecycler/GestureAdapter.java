// Stand-in for gesture-recycler: a RecyclerView adapter over its own copy of a list, moved and trimmed by GestureManager.
package com.thesurix.gesturerecycler;

import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class GestureAdapter<T, K extends GestureViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnDataChangeListener<T> {
        void onItemRemoved(T item, int position);

        void onItemReorder(T item, int fromPos, int toPos);
    }

    private final List<T> data = new ArrayList<>();
    private OnDataChangeListener<T> listener;

    /** Copies the list; with a callback only the differences are notified, else the whole set. */
    public void setData(List<T> items, @Nullable DiffUtil.Callback diffCallback) {
        DiffUtil.DiffResult diff = diffCallback == null ? null : DiffUtil.calculateDiff(diffCallback);
        data.clear();
        data.addAll(items);
        if (diff == null) notifyDataSetChanged();
        else diff.dispatchUpdatesTo(this);
    }

    public List<T> getData() { return data; }

    public T getItem(int position) { return data.get(position); }

    public void notifyChanged(int position) { notifyItemChanged(position); }

    public void setDataChangeListener(OnDataChangeListener<T> listener) { this.listener = listener; }

    @Override
    public int getItemCount() { return data.size(); }

    @Override
    public void onBindViewHolder(K holder, int position) {}

    void moveItem(int from, int to) {
        if (from < data.size() && to < data.size()) data.add(to, data.remove(from));
        notifyItemMoved(from, to);
    }

    void dropItem(int from, int to) {
        if (listener != null && to < data.size()) listener.onItemReorder(data.get(to), from, to);
    }

    void removeItem(int position) {
        if (position < 0 || position >= data.size()) return;
        T item = data.remove(position);
        notifyItemRemoved(position);
        if (listener != null) listener.onItemRemoved(item, position);
    }
}
