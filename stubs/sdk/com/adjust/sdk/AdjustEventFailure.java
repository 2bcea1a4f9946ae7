// Stand-in for Adjust 4.x's com.adjust.sdk.AdjustEventFailure: an event that could not be tracked.
package com.adjust.sdk;

public class AdjustEventFailure {
    public String message;
    public String timestamp;
    public String eventToken;
    public boolean willRetry;

    @Override
    public String toString() {
        return "Event Failure msg:" + message + " time:" + timestamp + " event:" + eventToken + " will retry:" + willRetry;
    }
}
