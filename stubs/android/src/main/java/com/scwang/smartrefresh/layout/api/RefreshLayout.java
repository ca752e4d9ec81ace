/*
 * Stand-in for the RefreshLayout interface of SmartRefreshLayout 1.1 (com.scwang.smartrefresh), which
 * no registry here serves for the support library. It is the type that the refresh and load-more
 * listeners receive; SmartRefreshLayout in this folder is its only implementation.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Starts a refresh as a pull-down would; false when one is already running. */
    boolean autoRefresh();

    /** Starts a load-more as a pull-up would; false when none can start. */
    boolean autoLoadMore();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);

    boolean isRefreshing();

    boolean isLoading();
}
