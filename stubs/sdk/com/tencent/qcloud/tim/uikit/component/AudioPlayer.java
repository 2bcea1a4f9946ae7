// Stand-in for TUIKit's AudioPlayer, the voice-message player (Tencent's IM UI kit, not served): plays one audio file
// at a time with MediaPlayer; getInstance() the player, isPlaying() playing, stopPlay() stop, startPlay(path,
// callback) play.
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;

import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

public class AudioPlayer {

    /** Told when playback ends: true when it played to the end, false when it failed or was stopped. */
    public interface Callback {
        void onCompletion(Boolean success);
    }

    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private MediaPlayer player;
    private Callback callback;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stopPlay() {
        finish(false);
    }

    public void startPlay(String path, Callback callback) {
        stopPlay();
        this.callback = callback;
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> finish(true));
            player.setOnErrorListener((mp, what, extra) -> {
                finish(false);
                return true;
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            TUIKitLog.i("AudioPlayer", "play failed: " + e);
            finish(false);
        }
    }

    private void finish(boolean success) {
        if (player != null) {
            player.release();
            player = null;
        }
        Callback done = callback;
        callback = null;
        if (done != null) {
            done.onCompletion(success);
        }
    }
}
