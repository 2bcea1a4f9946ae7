package com.poly.live.data.model.call;

/**
 * The answer of /agora/rtm/token; no caller reads its fields yet.
 */
public class CallTokenBean {
}
