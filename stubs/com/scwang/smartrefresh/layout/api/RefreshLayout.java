// Stand-in for the SmartRefreshLayout 1.x names (com.scwang.smartrefresh.layout), which no registry here
// serves; it hands on to the served SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
