// Stand-in for placeholderview: sets the options of a SwipePlaceHolderView, chainable.
package com.mindorks.placeholderview;

public class SwipeViewBuilder {
    private final SwipePlaceHolderView view;

    SwipeViewBuilder(SwipePlaceHolderView view) { this.view = view; }

    /** At most this many cards are attached at a time. */
    public SwipeViewBuilder setDisplayViewCount(int count) { view.displayCount = count; return this; }
    /** A vertical drag never completes a swipe here; only the horizontal distance counts. */
    public SwipeViewBuilder setHeightSwipeDistFactor(float factor) { return this; }
    /** A drag completes a swipe past the view's width divided by this factor. */
    public SwipeViewBuilder setWidthSwipeDistFactor(float factor) { view.widthFactor = factor; return this; }
    /** Undo is not offered; accepted for the callers. */
    public SwipeViewBuilder setIsUndoEnabled(boolean enabled) { return this; }
    public SwipeViewBuilder setSwipeDecor(SwipeDecor decor) { view.decor = decor; view.refresh(); return this; }
}
