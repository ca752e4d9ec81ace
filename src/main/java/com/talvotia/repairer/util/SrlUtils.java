package com.talvotia.repairer.util;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Ends a pull-to-refresh or load-more. Callers without a refresh layout pass null.
 */
public class SrlUtils {

    public static void finishRefresh(SmartRefreshLayout refreshLayout, boolean success) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(success);
        }
    }

    public static void finishLoadMore(SmartRefreshLayout refreshLayout, boolean success) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(success);
        }
    }
}
