/*
 * Holds the latest version code, whether the update is mandatory, and its notes and download link.
 */
package com.poly.live.data.model.other;

/**
 * The answer of /latest: the newest version and how to prompt for it.
 */
public class UpdateInfo {
    public int versionCode;
    public boolean isForceUpgrade;
    public String description;
    public String downUrl;
}
