/*
 * Span lookup for SpannedGridLayoutManager that sizes each image tile from its position alone.
 */
package com.evlatec.invite.ui.editprofile

import com.evlatec.invite.ui.myphotos.drag.SpannedGridLayoutManager

class ImageSpanLookup : SpannedGridLayoutManager.GridSpanLookup {
    override fun getSpanInfo(position: Int): SpannedGridLayoutManager.SpanInfo {
        // Every sixth item spans a 2x2 cell
        return when {
            // Position 0 matches too, so positions 0, 6 and 12 get 2x2 while 1 to 5 get 1x1.
            position%6 == 0 -> SpannedGridLayoutManager.SpanInfo(2, 2)
            else -> SpannedGridLayoutManager.SpanInfo(1, 1)
        }
    }
}
