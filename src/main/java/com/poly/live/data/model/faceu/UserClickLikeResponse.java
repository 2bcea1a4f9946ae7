/*
 * Holds the server's result for a like. Any state other than 1 means there was no match.
 */
package com.poly.live.data.model.faceu;

/**
 * The answer to a like: state 1 when the host liked back (a match).
 */
public class UserClickLikeResponse {
    public int state;
}
