package com.poly.live.data.model.other;

/**
 * The answer of /latest; no caller reads it yet.
 */
public class UpdateInfo {
}
