/*
 * Carries the count of free on-camera previews the user has left.
 */
package com.poly.live.data.model.faceu;

/**
 * How many free on-camera previews are left.
 */
public class Balance {
    public int freeOncamBalance;
}
