/*
 * Plain public fields, Serializable so that a whole video can be put into an intent or Bundle.
 */
package com.poly.live.data.model.anchor;

import java.io.Serializable;

/**
 * One video of a host's album. locked 1: it must be bought for coins before it plays.
 */
public class AnchorVideoInfo implements Serializable {
    public String ID;
    public String uid;
    public String url;
    public String thumbnail;
    public int locked;
    public int coins;
}
