/*
 * Wraps the user signature that the IM SDK signs in with.
 */
package com.poly.live.data.model.other;

/**
 * The IM SDK's user signature.
 */
public class SdkResult {
    public String timSig;
}
