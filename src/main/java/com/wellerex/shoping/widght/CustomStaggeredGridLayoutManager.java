package com.wellerex.shoping.widght;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * A staggered grid that does not scroll by itself, for grids placed inside a scrolling page.
 */
public class CustomStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public CustomStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
