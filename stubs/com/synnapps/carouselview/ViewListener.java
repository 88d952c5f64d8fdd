// Stand-in for carouselview: builds the page shown at a position of a CarouselView.
package com.synnapps.carouselview;

import android.view.View;

public interface ViewListener {
    View setViewForPosition(int position);
}
