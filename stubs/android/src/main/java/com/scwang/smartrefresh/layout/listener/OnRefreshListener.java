/*
 * Stand-in for SmartRefreshLayout 1.1's refresh listener (com.scwang.smartrefresh is not served
 * here). SmartRefreshLayout calls it when a refresh starts.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
