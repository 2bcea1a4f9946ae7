// Stand-in for Agora RTC 3.x's io.agora.rtc.RtcEngine, a plain stand-in for the media device: it
// keeps the settings it is given and renders nothing (renderer views are plain SurfaceViews).
// Channels are local to this process: joining fires onJoinChannelSuccess, and the engines in the
// same channel see each other through onUserJoined / onUserOffline; leaving fires onLeaveChannel.
// Callbacks arrive on the main thread, as posted tasks. Methods answer 0 for success, < 0 for an
// error, as the SDK does.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RtcEngine {
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static RtcEngine instance;

    /**
     * Every callback is posted through the main looper, so handlers here run on the UI thread,
     * unlike the Agora SDK, which calls IRtcEngineEventHandler from its own worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private boolean videoEnabled;
    private boolean previewing;
    private boolean frontCamera = true;
    private int audioProfile;
    private int audioScenario;
    private int channelProfile;
    private int clientRole = 2;
    private int remoteSubscribeFallback;
    private int localPublishFallback;
    private boolean beautyEnabled;
    private BeautyOptions beautyOptions;
    private VideoEncoderConfiguration encoderConfiguration;
    private VideoCanvas localCanvas;
    private String channel;
    private int uid;
    private long joinedAt;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("context and appId are required");
        }
        instance = new RtcEngine(handler);
        return instance;
    }

    /**
     * This only leaves the channel and drops the instance, unlike the SDK's destroy, which also
     * releases the engine's native resources.
     */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    @SuppressWarnings("MethodNameSameAsClassName")
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        beautyEnabled = enabled;
        beautyOptions = options;
        return 0;
    }

    public int setRemoteSubscribeFallbackOption(int option) {
        remoteSubscribeFallback = option;
        return 0;
    }

    public int setLocalPublishFallbackOption(int option) {
        localPublishFallback = option;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        if (config == null) {
            return -2;
        }
        encoderConfiguration = config;
        return 0;
    }

    /** 0 communication, 1 live broadcasting. */
    public int setChannelProfile(int profile) {
        if (channel != null) {
            return -1;
        }
        channelProfile = profile;
        return 0;
    }

    /** 1 broadcaster, 2 audience. */
    public int setClientRole(int role) {
        if (role != 1 && role != 2) {
            return -2;
        }
        clientRole = role;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            return -2;
        }
        if (canvas.view == null) {
            remoteCanvases.remove(canvas.uid);
        } else {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    public int startPreview() {
        if (!videoEnabled) {
            return -7;
        }
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int switchCamera() {
        if (!videoEnabled) {
            return -7;
        }
        frontCamera = !frontCamera;
        return 0;
    }

    /**
     * The token and optionalInfo are ignored here, so any token joins, unlike the SDK, which
     * checks the token against the app ID and fails the join when the token is invalid or expired.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName)) {
            return -2;
        }
        if (channel != null) {
            return -17;
        }
        List<RtcEngine> members;
        synchronized (CHANNELS) {
            members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            int assigned = optionalUid;
            while (assigned == 0 || uidTaken(members, assigned)) {
                assigned = 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
            }
            uid = assigned;
            channel = channelName;
            joinedAt = SystemClock.elapsedRealtime();
            members = new ArrayList<>(members);
            CHANNELS.get(channelName).add(this);
        }
        final int myUid = uid;
        post(this, () -> handler.onJoinChannelSuccess(channelName, myUid, 0));
        for (RtcEngine other : members) {
            final int otherUid = other.uid;
            post(other, () -> other.handler.onUserJoined(myUid, 0));
            post(this, () -> handler.onUserJoined(otherUid, 0));
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            others = new ArrayList<>(members);
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        stats.users = others.size() + 1;
        final int myUid = uid;
        channel = null;
        uid = 0;
        remoteCanvases.clear();
        post(this, () -> handler.onLeaveChannel(stats));
        for (RtcEngine other : others) {
            post(other, () -> other.handler.onUserOffline(myUid, 0));
        }
        return 0;
    }

    private static boolean uidTaken(List<RtcEngine> members, int uid) {
        for (RtcEngine member : members) {
            if (member.uid == uid) {
                return true;
            }
        }
        return false;
    }

    private void post(RtcEngine target, Runnable task) {
        if (target.handler != null) {
            mainHandler.post(task);
        }
    }
}
