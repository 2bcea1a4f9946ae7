// Stand-in for TUIKit's VideoViewActivity (Tencent's IM UI kit, not served): plays the video whose Uri is the
// "camera_video_path" extra; a tap closes it.
package com.tencent.qcloud.tim.uikit.component.video;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class VideoViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        root.setOnClickListener(v -> finish());
        setContentView(root);
        Uri uri = getIntent().getParcelableExtra("camera_video_path");
        if (uri != null) {
            videoView.setVideoURI(uri);
            videoView.start();
        }
    }
}
