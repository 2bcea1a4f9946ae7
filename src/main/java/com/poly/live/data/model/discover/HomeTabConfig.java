package com.poly.live.data.model.discover;

/**
 * The home tab layout's config; no caller reads its fields yet.
 */
public class HomeTabConfig {
}
