package com.poly.live;

import com.poly.live.app.user.UserCenter;
import com.poly.live.data.model.user.LoginUser;
import com.poly.live.util.network.ApiClient;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;
import unnamed.ApiService;

/**
 * The stand-in backend for one test, as a rule: a fresh StubServer on a free port with ApiClient
 * and the tracking (poly.track.url) pointed at it (the app itself, PolyApplication, is started by
 * Robolectric from the manifest); afterwards the user is signed out and the server stopped.
 */
public final class Backend extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = new StubServer().start(0);
        ApiClient.baseUrl = server.baseUrl();
        System.setProperty("poly.track.url", server.baseUrl());
    }

    @Override
    protected void after() {
        UserCenter.getInstance().clearLoginUser();
        server.stop();
    }

    /** Signs the account in as the account login does: /account/login, then UserCenter holds the user. */
    public LoginUser signIn(String account) {
        LoginUser user = ApiClient.getRetrofit().create(ApiService.class)
                .login(account, "secret", "com.poly.live").blockingFirst().getData();
        UserCenter.getInstance().setLoginUser(user);
        return user;
    }
}
