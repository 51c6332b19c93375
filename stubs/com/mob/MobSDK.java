// Plain stand-in for the MobSDK sharing and sign-in SDK (com.mob), which no registry here serves:
// it collects nothing and sends nothing.
package com.mob;

public final class MobSDK {
    private MobSDK() {
    }

    /** Whether the SDK may collect data; the stand-in collects none either way. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
