/*
 * One call record. Its length is chatEndTime minus chatStartTime, so a start of 1000 and an end of
 * 1090 give 90 seconds.
 */
package com.poly.live.data.model.match;

import com.poly.live.data.model.anchor.AnchorInfo;

/**
 * One past call: the other side and the start and end times in seconds.
 */
public class VideoHistoryInfo {
    public AnchorInfo callUserInfo;
    public long chatStartTime;
    public long chatEndTime;
}
