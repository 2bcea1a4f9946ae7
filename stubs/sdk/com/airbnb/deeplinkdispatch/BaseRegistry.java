// Stand-in for DeepLinkDispatch 5.0's com.airbnb.deeplinkdispatch.BaseRegistry (the 5.0 runtime
// is not served; deeplinkdispatch-base 4.1.0 gives DeepLinkEntry and the annotations): the deep
// links one module registers. A link is matched against the entries' URI templates
// (DeepLinkEntry.matches); the match index, built from the entries by DeepLinkDispatch's
// processor, adds nothing to that here.
package com.airbnb.deeplinkdispatch;

import java.util.List;

public abstract class BaseRegistry {
    private final List<DeepLinkEntry> registeredDeepLinks;
    private final byte[] matchIndex;
    private final String[] pathSegmentReplacementKeys;

    public BaseRegistry(List<DeepLinkEntry> registeredDeepLinks, byte[] matchIndex,
                        String[] pathSegmentReplacementKeysInRegistry) {
        this.registeredDeepLinks = registeredDeepLinks;
        this.matchIndex = matchIndex;
        this.pathSegmentReplacementKeys = pathSegmentReplacementKeysInRegistry;
    }

    public List<DeepLinkEntry> getRegisteredDeepLinks() {
        return registeredDeepLinks;
    }

    /** The entry registered for the link, or null. */
    public DeepLinkEntry match(String uri) {
        for (DeepLinkEntry entry : registeredDeepLinks) {
            if (entry.matches(uri)) {
                return entry;
            }
        }
        return null;
    }
}
