// Stand-in for the SmartRefreshLayout 1.x names (com.scwang.smartrefresh.layout), which no registry here
// serves; it hands on to the served SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter {
    public ClassicsFooter(Context context) {
        super(context);
    }
}
