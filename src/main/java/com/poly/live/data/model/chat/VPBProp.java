/*
 * Describes one gift prop: what it costs, who may obtain it, whether it is on sale, and the icon
 * and SVGA URLs that ChatPropResolver chooses its effect from.
 */
package com.poly.live.data.model.chat;

import java.io.Serializable;

/**
 * A gift or effect sold in calls and chats. obtainMethod 1: VIP only.
 */
public class VPBProp implements Serializable {
    public String id;
    public String title;
    public int gemsPrice;
    public int obtainMethod;
    public int priority;
    public boolean isActive;
    public String iconUrl;
    public String svgaUrl;

    public String getTitle() {
        return title;
    }

    public int getGemsPrice() {
        return gemsPrice;
    }

    public int getObtainMethod() {
        return obtainMethod;
    }

    public boolean isActive() {
        return isActive;
    }
}
