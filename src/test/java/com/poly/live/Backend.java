package com.poly.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;

import com.poly.live.app.user.UserCenter;
import com.poly.live.data.model.user.LoginUser;
import com.poly.live.util.network.ApiClient;
import com.poly.live.util.network.NetworkClient;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import okhttp3.Dispatcher;

import stubserver.StubServer;
import unnamed.ApiService;

/**
 * The stand-in backend for one test, as a rule: a fresh StubServer on a free port with ApiClient
 * and the tracking (poly.track.url) pointed at it (the app itself, PolyApplication, is started by
 * Robolectric from the manifest); afterwards the user is signed out and the server stopped.
 */
public final class Backend extends ExternalResource {
    public StubServer server;
    /** The last answering host's call engine: leaving its channel hangs up as she would. */
    public static RtcEngine hostRtc;

    @Override
    protected void before() throws Throwable {
        server = new StubServer().start(0);
        ApiClient.baseUrl = server.baseUrl();
        System.setProperty("poly.track.url", server.baseUrl());
    }

    @Override
    protected void after() {
        // The test's background work (AsyncTasks, HTTP calls) ends while its user and server still
        // stand; else it answers 101 in the next test, which signs that test's user out.
        settle();
        UserCenter.getInstance().clearLoginUser();
        server.stop();
    }

    /** Runs the main looper until the app's AsyncTasks and HTTP calls have been idle a while. */
    public static void settle() {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        Dispatcher calls = NetworkClient.getClient().dispatcher();
        for (int quiet = 0, i = 0; quiet < 5 && i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean idle = tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && calls.runningCallsCount() == 0;
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    /**
     * The host userId on an RTM client of her own, as her app would be: she accepts every call and
     * joins its channel.
     */
    public static RtmClient answeringHost(String userId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RtmClient rtm = RtmClient.createInstance(app, "host-app", new RtmClientListener() {
        });
        RtcEngine rtc = hostRtc = RtcEngine.create(app, "host-app", new IRtcEngineEventHandler() {
        });
        rtm.getRtmCallManager().setEventListener(new RtmCallEventListener() {
            @Override
            public void onRemoteInvitationReceived(RemoteInvitation invitation) {
                rtm.getRtmCallManager().acceptRemoteInvitation(invitation, null);
                rtc.joinChannel(null, invitation.getChannelId(), null, Integer.parseInt(userId));
            }
        });
        rtm.login("host-token", userId, null);
        return rtm;
    }

    /** Signs the account in as the account login does: /account/login, then UserCenter holds the user. */
    public LoginUser signIn(String account) {
        LoginUser user = ApiClient.getRetrofit().create(ApiService.class)
                .login(account, "secret", "com.poly.live").blockingFirst().getData();
        UserCenter.getInstance().setLoginUser(user);
        return user;
    }
}
