/*
 * Extends the profile fields of User with the session tokens, the IM signature, the login channel
 * and other sign-in data.
 */
package com.poly.live.data.model.user;

import java.util.List;

/**
 * The signed-in user: what login, authenticate and /my/profile return, plus the session tokens.
 * token is sent with every request.
 */
public class LoginUser extends User {
    public String token;
    public String timSig;
    public String rtmToken;
    public String loginChanel;
    public String password;
    public String unionCode;
    public List<String> info;
}
