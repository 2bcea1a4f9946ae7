/*
 * Describes one discover tab: the list key it requests, its title, its VIP gate and its selected
 * flag.
 */
package com.poly.live.data.model.discover;

/**
 * A discover tab: key is the list type asked for (/anchors?l=key); privilege 1 is for VIPs only.
 * selected marks the tab shown.
 */
public class TabInfo {
    public String key;
    public String title;
    public int privilege;
    public boolean selected;
}
