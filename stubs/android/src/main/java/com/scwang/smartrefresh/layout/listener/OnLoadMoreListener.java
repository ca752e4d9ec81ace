/*
 * Stand-in for SmartRefreshLayout 1.1's load-more listener (com.scwang.smartrefresh is not served
 * here). SmartRefreshLayout calls it when a load-more starts.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
