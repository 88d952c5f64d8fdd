// Stand-in for carouselview: a ViewPager whose pages come from a ViewListener, with a row of dots below.
package com.synnapps.carouselview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CarouselView extends FrameLayout {
    private final ViewPager pager;
    private final View dots;
    private int pageCount;
    private ViewListener viewListener;

    public CarouselView(Context context) { this(context, null); }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final float density = getResources().getDisplayMetrics().density;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dots = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                float step = 12 * density, x = (getWidth() - step * (pageCount - 1)) / 2;
                for (int i = 0; i < pageCount; i++, x += step) {
                    paint.setColor(i == pager.getCurrentItem() ? 0xFFFFFFFF : 0x80FFFFFF);
                    canvas.drawCircle(x, getHeight() / 2f, 3 * density, paint);
                }
            }
        };
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (20 * density), Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) { dots.invalidate(); }
        });
    }

    public int getPageCount() { return pageCount; }

    public void setPageCount(int count) {
        pageCount = count;
        build();
    }

    public void setViewListener(ViewListener listener) {
        viewListener = listener;
        build();
    }

    public void setIndicatorVisibility(int visibility) { dots.setVisibility(visibility); }

    /** Pages are made once both the count and the listener are known, whichever comes last. */
    private void build() {
        dots.invalidate();
        if (viewListener == null) return;
        final ViewListener listener = viewListener;
        final int count = pageCount;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return count; }

            @Override
            public boolean isViewFromObject(View view, Object object) { return view == object; }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = listener.setViewForPosition(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
