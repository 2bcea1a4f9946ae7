/*
 * Pairs a nearby host with a distance string that is ready to show, not a number.
 */
package com.poly.live.data.model.nearby;

import com.poly.live.data.model.anchor.AnchorInfo;

/**
 * A host near the user, with the distance text to show.
 */
public class NearbyInfo {
    public AnchorInfo anchorInfo;
    public String distance;
}
