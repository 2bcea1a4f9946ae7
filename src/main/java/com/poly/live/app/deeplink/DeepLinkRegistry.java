package com.poly.live.app.deeplink;

import com.airbnb.deeplinkdispatch.BaseRegistry;
import com.airbnb.deeplinkdispatch.DeepLinkEntry;

import java.util.Arrays;
import java.util.Collections;

import unnamed.StringArrays;

public final class DeepLinkRegistry extends BaseRegistry {
    public DeepLinkRegistry() {
        super(
                Collections.unmodifiableList(Arrays.asList(
                        new DeepLinkEntry("poly://auto_call", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "autoCall"),
                        new DeepLinkEntry("poly://browser", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openBrowser"),
                        new DeepLinkEntry("poly://check_update", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "checkUpdate"),
                        new DeepLinkEntry("poly://conversationlist", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "viewMessages"),
                        new DeepLinkEntry("poly://conversation", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "messageChat"),
                        new DeepLinkEntry("poly://customer_service", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openCustomerService"),
                        new DeepLinkEntry("poly://direct_recharge", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "directRecharge"),
                        new DeepLinkEntry("poly://exit", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "closeApp"),
                        new DeepLinkEntry("poly://first_recharge", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openFirstRecharge"),
                        new DeepLinkEntry("poly://login", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "login"),
                        new DeepLinkEntry("poly://logout", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "logout"),
                        new DeepLinkEntry("poly://make_call", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "makeCall"),
                        new DeepLinkEntry("poly://open_third_part", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openThirdPart"),
                        new DeepLinkEntry("poly://open", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openApp"),
                        new DeepLinkEntry("poly://receive_call", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "receiveCall"),
                        new DeepLinkEntry("poly://receive_mock", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "receiveMock"),
                        new DeepLinkEntry("poly://recharge", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openRecharge"),
                        new DeepLinkEntry("poly://reward", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openReward"),
                        new DeepLinkEntry("poly://search", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "search"),
                        new DeepLinkEntry("poly://share", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "share"),
                        new DeepLinkEntry("poly://subscription", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openSubscription"),
                        new DeepLinkEntry("poly://view_anchor_detail", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "viewAnchorInfo"),
                        new DeepLinkEntry("poly://view_discover", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "viewDiscover")
                        )), StringArrays.merge(new String[]{emptyString()}), new String[0]);
    }

    /**
     * Supplies the only element of the array passed through StringArrays.merge as the second
     * argument to BaseRegistry.
     */
    private static String emptyString() {
        return "";
    }
}
