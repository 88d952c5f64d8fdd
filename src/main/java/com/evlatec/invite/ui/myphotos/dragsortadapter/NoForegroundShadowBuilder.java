/*
 * Builds a drag shadow of the view at full size, anchored at the given point instead of the
 * default center. On API 23 and up, the view is drawn with its foreground removed for that draw
 * only.
 */
package com.evlatec.invite.ui.myphotos.dragsortadapter;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * Drag shadow of a row drawn without the row's foreground (e.g. a pressed ripple), held at the
 * given touch point.
 */
public class NoForegroundShadowBuilder extends View.DragShadowBuilder {
    private final Point touchPoint;

    public NoForegroundShadowBuilder(View view, Point touchPoint) {
        super(view);
        this.touchPoint = touchPoint;
    }

    @Override
    public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
        super.onProvideShadowMetrics(shadowSize, shadowTouchPoint);
        shadowTouchPoint.set(touchPoint.x, touchPoint.y);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        // View.getForeground and setForeground exist only from API 23, so older devices draw the
        // plain view with its foreground included.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            super.onDrawShadow(canvas);
            return;
        }
        View view = getView();
        Drawable foreground = view.getForeground();
        view.setForeground(null);
        view.draw(canvas);
        // The saved foreground is put back right away, so the row on screen keeps it.
        view.setForeground(foreground);
    }
}
