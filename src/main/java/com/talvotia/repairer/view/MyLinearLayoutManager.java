/*
 * Lets its owner switch off vertical scrolling of a RecyclerView at runtime through a flag that
 * the scroll check reads.
 */
package com.talvotia.repairer.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager whose scrolling can be turned off.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must hold: the flag, and the base check, which is true only in vertical
        // orientation.
        return scrollEnabled && super.canScrollVertically();
    }
}
