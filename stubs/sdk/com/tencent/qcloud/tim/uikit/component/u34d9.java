// Stand-in for TUIKit's voice-message player (Tencent's IM UI kit, not served; the app names it u34d9): plays one
// audio file at a time with MediaPlayer; 㓺() the player, 㒩() playing, 㓤() stop, 㓿(path, callback) play.
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;

import com.tencent.qcloud.tim.uikit.utils.u34ff;

public class u34d9 {

    /** Told when playback ends: true when it played to the end, false when it failed or was stopped. */
    public interface u34c2 {
        void 㓙(Boolean success);
    }

    private static final u34d9 INSTANCE = new u34d9();
    private MediaPlayer player;
    private u34c2 callback;

    public static u34d9 㓺() {
        return INSTANCE;
    }

    public boolean 㒩() {
        return player != null && player.isPlaying();
    }

    public void 㓤() {
        finish(false);
    }

    public void 㓿(String path, u34c2 callback) {
        㓤();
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
            u34ff.i("AudioPlayer", "play failed: " + e);
            finish(false);
        }
    }

    private void finish(boolean success) {
        if (player != null) {
            player.release();
            player = null;
        }
        u34c2 done = callback;
        callback = null;
        if (done != null) {
            done.㓙(success);
        }
    }
}
