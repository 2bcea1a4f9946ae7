// Stand-in for Adjust 4.x's com.adjust.sdk.AdjustAttribution: where an install came from. Only
// Adjust's servers attribute installs, so the stand-in makes none.
package com.adjust.sdk;

public class AdjustAttribution {
    /**
     * Adjust's attribution also has tracker, campaign and creative fields; here only network is
     * kept.
     */
    public String network;

    @Override
    public String toString() {
        return "tt:null tn:" + network;
    }
}
