/*
 * Lists the nearby hosts together with a location string for the user.
 */
package com.poly.live.data.model.nearby;

import java.util.List;

/**
 * The hosts near the user.
 */
public class NearbyResponse {
    public List<NearbyInfo> nearbyInfos;
    public String location;
}
