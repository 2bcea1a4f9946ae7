/*
 * Holds a banner's two possible visuals and the link that a tap opens.
 */
package com.poly.live.data.model.other;

/**
 * A discover banner: an svga animation or a thumbnail image; uri is the deep link it opens.
 */
public class BannerEntity {
    public String thumbnail;
    public String svga;
    public String uri;
}
