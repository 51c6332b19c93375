// Stand-in for the constants of the Banner 1.x library (com.youth.banner), which no registry here serves.
package com.youth.banner;

public final class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;

    private BannerConfig() {
    }
}
