package com.evlatec.invite.ui.myphotos.drag;

import android.support.v7.widget.GridLayoutManager;

/**
 * Grid whose items take the column span their lookup gives. It is a GridLayoutManager, so every
 * row is one cell high: the row span and the cell aspect ratio are not applied, and cells are as
 * high as their item layout makes them.
 */
public class SpannedGridLayoutManager extends GridLayoutManager {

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
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return Math.min(spanLookup.getSpanInfo(position).columnSpan, columns);
            }
        });
    }
}
