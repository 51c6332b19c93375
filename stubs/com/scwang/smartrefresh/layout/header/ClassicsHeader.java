// Stand-in for the SmartRefreshLayout 1.x names (com.scwang.smartrefresh.layout), which no registry here
// serves; it hands on to the served SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {
    public ClassicsHeader(Context context) {
        super(context);
    }
}
