package com.evlatec.invite.ui.myphotos.dragsortadapter;

import android.content.ClipData;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;

/**
 * Adapter whose rows are reordered by dragging: a holder starts a platform drag of its row, and
 * while the drag is over another row the two positions are exchanged through move(). Items need
 * stable ids (getItemId and getPositionForId).
 */
public abstract class DragSortAdapter<VH extends DragSortAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final RecyclerView recyclerView;
    private long draggingId = RecyclerView.NO_ID;

    public DragSortAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        setHasStableIds(true);
        recyclerView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if (event.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
                    View child = DragSortAdapter.this.recyclerView.findChildViewUnder(event.getX(), event.getY());
                    int from = getPositionForId(draggingId);
                    int to = child == null ? RecyclerView.NO_POSITION
                            : DragSortAdapter.this.recyclerView.getChildAdapterPosition(child);
                    if (from != RecyclerView.NO_POSITION && to != RecyclerView.NO_POSITION && from != to
                            && move(from, to)) {
                        notifyItemMoved(from, to);
                    }
                } else if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                    draggingId = RecyclerView.NO_ID;
                    notifyDataSetChanged();
                }
                return true;
            }
        });
    }

    /** The id of the item being dragged, or RecyclerView.NO_ID. */
    public long getDraggingId() {
        return draggingId;
    }

    /** The position of the item with this id, or -1. */
    public abstract int getPositionForId(long id);

    /** Moves the item at fromPosition to toPosition; true when it moved. */
    public abstract boolean move(int fromPosition, int toPosition);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final DragSortAdapter<?> adapter;

        public ViewHolder(DragSortAdapter<?> adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
        }

        /** Starts dragging this row with the shadow from getShadowBuilder. */
        public void startDrag() {
            Point touchPoint = new Point(itemView.getWidth() / 2, itemView.getHeight() / 2);
            adapter.draggingId = getItemId();
            itemView.startDrag(ClipData.newPlainText("", ""), getShadowBuilder(itemView, touchPoint), null, 0);
            adapter.notifyItemChanged(getAdapterPosition());
        }

        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }
    }
}
