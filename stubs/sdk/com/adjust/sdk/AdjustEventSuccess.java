// Stand-in for Adjust 4.x's com.adjust.sdk.AdjustEventSuccess: an event that was tracked.
package com.adjust.sdk;

public class AdjustEventSuccess {
    public String message;
    public String timestamp;
    public String eventToken;

    @Override
    public String toString() {
        return "Event Success msg:" + message + " time:" + timestamp + " event:" + eventToken;
    }
}
