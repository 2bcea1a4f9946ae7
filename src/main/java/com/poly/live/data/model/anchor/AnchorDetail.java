/*
 * Extends AnchorInfo, so a detail page can be passed wherever a host is expected.
 */
package com.poly.live.data.model.anchor;

import java.util.List;

/**
 * A host's profile page: the host plus album and sound urls and a comma-separated language list.
 */
public class AnchorDetail extends AnchorInfo {
    public List<String> albums;
    public List<String> sounds;
    public String languages;
}
