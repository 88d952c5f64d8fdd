package com.evlatec.invite.ui.myphotos.drag;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

/**
 * Grid whose items take the column span their lookup gives. It is a GridLayoutManager, so every
 * row is one cell high: the row span is not applied. A cell is one column wide and as high as that
 * width over the cell aspect ratio.
 */
public class SpannedGridLayoutManager extends GridLayoutManager {

    private final float cellAspectRatio;

    public interface GridSpanLookup {
        SpanInfo getSpanInfo(int position);
    }

    public static class SpanInfo {
        public int columnSpan;
        public int rowSpan;

        public SpanInfo(int columnSpan, int rowSpan) {
            this.columnSpan = columnSpan;
            this.rowSpan = rowSpan;
        }
    }

    public SpannedGridLayoutManager(final GridSpanLookup spanLookup, final int columns, float cellAspectRatio) {
        // GridLayoutManager does not use the context it is given.
        super(null, columns);
        this.cellAspectRatio = cellAspectRatio;
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return Math.min(spanLookup.getSpanInfo(position).columnSpan, columns);
            }
        });
    }

    @Override
    public void addView(View child, int index) {
        child.getLayoutParams().height = Math.round((getWidth() - getPaddingLeft() - getPaddingRight()) / (float) getSpanCount() / cellAspectRatio);
        super.addView(child, index);
    }
}
