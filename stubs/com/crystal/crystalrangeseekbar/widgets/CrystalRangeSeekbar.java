// Stand-in for crystalrangeseekbar: a bar with two thumbs selecting a whole-number range; a touch moves the nearer thumb.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.evlatec.invite.R;

public class CrystalRangeSeekbar extends View {
    private final float minValue, maxValue, steps, radius;
    private final int barColor, highlightColor, leftColor, rightColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minStart, maxStart, selectedMin, selectedMax;
    private int thumb; // 0 none, 1 left, 2 right
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalListener;

    public CrystalRangeSeekbar(Context context) { this(context, null); }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CrystalRangeSeekbar);
        minValue = a.getFloat(R.styleable.CrystalRangeSeekbar_min_value, 0);
        maxValue = Math.max(minValue, a.getFloat(R.styleable.CrystalRangeSeekbar_max_value, 100));
        minStart = a.getFloat(R.styleable.CrystalRangeSeekbar_min_start_value, minValue);
        maxStart = a.getFloat(R.styleable.CrystalRangeSeekbar_max_start_value, maxValue);
        steps = a.getFloat(R.styleable.CrystalRangeSeekbar_steps, 1);
        barColor = a.getColor(R.styleable.CrystalRangeSeekbar_bar_color, 0xFFC6C6C6);
        highlightColor = a.getColor(R.styleable.CrystalRangeSeekbar_bar_highlight_color, 0xFF3F51B5);
        leftColor = a.getColor(R.styleable.CrystalRangeSeekbar_left_thumb_color, highlightColor);
        rightColor = a.getColor(R.styleable.CrystalRangeSeekbar_right_thumb_color, highlightColor);
        a.recycle();
        radius = 10 * getResources().getDisplayMetrics().density;
        apply();
    }

    public CrystalRangeSeekbar setMinStartValue(float value) { minStart = value; return this; }

    public CrystalRangeSeekbar setMaxStartValue(float value) { maxStart = value; return this; }

    /** Moves the thumbs to the start values, kept inside the bar and in order. */
    public void apply() {
        selectedMin = snap(minStart);
        selectedMax = Math.max(selectedMin, snap(maxStart));
        invalidate();
        if (changeListener != null) changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
    }

    public Number getSelectedMinValue() { return Math.round(selectedMin); }

    public Number getSelectedMaxValue() { return Math.round(selectedMax); }

    /** Is told the current range at once, then on every move. */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
        if (listener != null) listener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) { finalListener = listener; }

    private float snap(float value) {
        value = Math.max(minValue, Math.min(maxValue, value));
        return steps > 0 ? Math.min(maxValue, minValue + Math.round((value - minValue) / steps) * steps) : value;
    }

    private float barLeft() { return getPaddingLeft() + radius; }

    private float barWidth() { return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius); }

    private float xOf(float value) {
        return barLeft() + (maxValue == minValue ? 0 : (value - minValue) / (maxValue - minValue) * barWidth());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = xOf(selectedMin), right = xOf(selectedMax);
        paint.setStrokeWidth(radius / 3);
        paint.setColor(barColor);
        canvas.drawLine(barLeft(), y, barLeft() + barWidth(), y, paint);
        paint.setColor(highlightColor);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(leftColor);
        canvas.drawCircle(left, y, radius, paint);
        paint.setColor(rightColor);
        canvas.drawCircle(right, y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled()) return false;
        float value = snap(minValue + (e.getX() - barLeft()) / barWidth() * (maxValue - minValue));
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toMin = Math.abs(value - selectedMin), toMax = Math.abs(value - selectedMax);
                // Any touch on the bar grabs the nearer thumb and jumps it to the touch point,
                // whereas the library's bar moves a thumb only when the touch lands on that thumb.
                thumb = toMin < toMax || (toMin == toMax && value < selectedMin) ? 1 : 2;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the touched point is a move too
            case MotionEvent.ACTION_MOVE:
                if (thumb == 1) selectedMin = Math.min(value, selectedMax);
                else if (thumb == 2) selectedMax = Math.max(value, selectedMin);
                else return false;
                invalidate();
                if (changeListener != null) changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (thumb != 0 && finalListener != null) finalListener.finalValue(getSelectedMinValue(), getSelectedMaxValue());
                thumb = 0;
                return true;
        }
        return false;
    }
}
