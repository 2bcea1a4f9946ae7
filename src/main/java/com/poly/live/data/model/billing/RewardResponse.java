package com.poly.live.data.model.billing;

/**
 * The answer of /reward; no caller reads it yet.
 */
public class RewardResponse {
}
