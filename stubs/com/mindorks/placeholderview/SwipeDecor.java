// Stand-in for placeholderview: how the cards of a SwipePlaceHolderView are sized, placed and stacked.
package com.mindorks.placeholderview;

import android.view.Gravity;

public class SwipeDecor {
    int viewWidth, viewHeight, gravity = Gravity.CENTER, paddingTop, inMsgLayoutId, outMsgLayoutId;
    float relativeScale;

    public SwipeDecor setViewWidth(int width) { viewWidth = width; return this; }
    public SwipeDecor setViewHeight(int height) { viewHeight = height; return this; }
    public SwipeDecor setViewGravity(int gravity) { this.gravity = gravity; return this; }
    /** Each card lies this many pixels lower than the one above it. */
    public SwipeDecor setPaddingTop(int padding) { paddingTop = padding; return this; }
    /** Each card is this fraction smaller than the one above it. */
    public SwipeDecor setRelativeScale(float scale) { relativeScale = scale; return this; }
    /** Shown over the top card while it leans right. */
    public SwipeDecor setSwipeInMsgLayoutId(int layoutId) { inMsgLayoutId = layoutId; return this; }
    /** Shown over the top card while it leans left. */
    public SwipeDecor setSwipeOutMsgLayoutId(int layoutId) { outMsgLayoutId = layoutId; return this; }
}
