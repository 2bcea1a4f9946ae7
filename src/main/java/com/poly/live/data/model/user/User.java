/*
 * Holds the profile fields every user shares. Because it implements Serializable, LoginUser and
 * every other subclass are Serializable too. birthday is a Date, not text.
 */
package com.poly.live.data.model.user;

import java.io.Serializable;
import java.util.Date;

/**
 * A user as the backend lists it; hosts (AnchorInfo) and the signed-in user (LoginUser) extend it.
 * gender: 1 male, 2 female, 0 not chosen.
 */
public class User implements Serializable {
    public String userId;
    public String userName;
    public String avatar;
    public int gender;
    public Date birthday;
    public String country;
    public String countryCode;
    public String about;

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCountry() {
        return country;
    }
}
