/*
 * Holds only the entry's url, as a public field.
 */
package com.poly.live.data.model.anchor;

/**
 * One photo or sound of a host's album.
 */
public class AnchorAlbum {
    public String url;
}
