/*
 * Wraps the one DeepLinkRegistry in a list and passes it to the DeepLinkDispatch base delegate,
 * which matches incoming URIs against that registry's entries.
 */
package com.poly.live.app.deeplink;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;
import com.airbnb.deeplinkdispatch.BaseRegistry;

import java.util.Arrays;

public final class DeepLinkDelegate extends BaseDeepLinkDelegate {

    public DeepLinkDelegate(DeepLinkRegistry deepLinkRegistry) {
        super(Arrays.<BaseRegistry>asList( deepLinkRegistry));
    }
}
