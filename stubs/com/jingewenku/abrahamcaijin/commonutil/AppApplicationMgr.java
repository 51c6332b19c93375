// Stand-in for AppApplicationMgr of the commonutil library (com.jingewenku.abrahamcaijin), which no
// registry here serves: the app's own details from the package manager.
package com.jingewenku.abrahamcaijin.commonutil;

import android.content.Context;

public final class AppApplicationMgr {
    private AppApplicationMgr() {
    }

    /** The application's label. */
    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
