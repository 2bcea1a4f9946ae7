/*
 * Carries the single token returned for signing in to real-time messaging.
 */
package com.poly.live.data.model.call;

/**
 * The answer of /agora/rtm/token: the token the RTM client logs in with.
 */
public class CallTokenBean {
    public String token;
}
