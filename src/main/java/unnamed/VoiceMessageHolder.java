/*
 * Chat row holder for voice messages. bindContent reads the voice data from the message extra and
 * places the voice icon left or right by sender. It shows an unread label for others' unheard
 * messages and makes sure a local audio path exists. It also sizes the bubble by duration and sets
 * a tap handler. The tap handler toggles the shared AudioPlayer. It animates the icon while
 * playing and marks the message read by setting customInt to 1, which hides the unread label on
 * later binds. onContentReady must run first so the three view fields are set.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.poly.live.R;
import com.poly.live.module.chat.helper.ChatHelper;
import com.poly.live.util.ResourceUtils;

public class VoiceMessageHolder  extends MessageAvatarViewHolder {

    /**
     * Both limits are computed once when the class loads, by passing 60 and 250 to ScreenUtil.getPxByDp.
     */
    private static final int MIN_BUBBLE_WIDTH = com.tencent.qcloud.tim.uikit.utils.ScreenUtil.getPxByDp(60.0F);
    /**
     * No bubble is wider than this cap, however long the recording.
     */
    private static final int MAX_BUBBLE_WIDTH = com.tencent.qcloud.tim.uikit.utils.ScreenUtil.getPxByDp(250.0F);

    /**
     * These three are null until onContentReady runs; bindContent and the click handler use them
     * without checks.
     */
    private TextView durationText;
    private ImageView voiceIcon;
    private LinearLayout voiceLayout;

    public VoiceMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fh;
    }

    @Override
    public void onContentReady() {
        // Looks the views up in mItemView, the inflated content of getLayoutId().
        durationText = mItemView.findViewById(R.id.cc);
        voiceIcon = mItemView.findViewById(R.id.cb);
        voiceLayout = mItemView.findViewById(R.id.ca);
    }

    /**
     * Sets the path through message.setDataPath, synchronously from the cache or later by callback. An empty
     * result is ignored, so the path stays unset and a tap shows the R.string.o2 message.
     */
    private void loadVoiceFile(final com.tencent.qcloud.tim.uikit.modules.message.MessageInfo message,
            final com.tencent.qcloud.tim.uikit.modules.chat.model.VoiceMessage voiceBean) {
        // A file already downloaded is used straight away, so the path is set before bindContent
        // returns.
        if (ChatHelper.getInstance().checkDownloaded(voiceBean.audioUrl)) {
            message.setDataPath(ChatHelper.getInstance().getCachedPath(voiceBean.audioUrl));
        } else {
            // The callback may arrive after this holder is rebound to another message; it writes
            // only to the captured message, so the path still reaches the right message.
            ChatHelper.getInstance().downloadFile(voiceBean.audioUrl, new ResultCallback2<String>() {
                @Override
                public void onResult(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        message.setDataPath(result);
                    }
                }
            });
        }
    }

    @Override
    public void bindContent(final com.tencent.qcloud.tim.uikit.modules.message.MessageInfo message, int position) {
        final com.tencent.qcloud.tim.uikit.modules.chat.model.VoiceMessage voiceBean =
                ((com.tencent.qcloud.tim.uikit.modules.chat.model.VoiceMessage) message.getExtra());
        // A fresh params object on each bind stops a recycled holder from keeping both
        // ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT from earlier binds.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // When message.isSelf() is true, the icon is rotated 180 and placed last with right alignment;
        // otherwise it is placed first with left alignment.
        if (message.isSelf()) {
            linearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            linearParams.rightMargin = 24;
            voiceIcon.setImageResource(R.drawable.a01);
            voiceIcon.setRotation(180);
            // The icon must be removed before it is added again, since addView refuses a view that
            // already has a parent; re-adding without an index puts it last.
            voiceLayout.removeView(voiceIcon);
            voiceLayout.addView(voiceIcon);
            readStatusText.setVisibility(View.GONE);
        } else {
            linearParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            linearParams.leftMargin = 24;
            // Rotation is not reset here, so the rotation left by an earlier self-message bind
            // stays on the icon.
            voiceIcon.setImageResource(R.drawable.a01);
            voiceLayout.removeView(voiceIcon);
            // Index 0 places the icon before the duration text for incoming messages.
            voiceLayout.addView(voiceIcon, 0);

            // customInt 0 marks an incoming message as not yet played; the click handler sets it
            // to 1.
            if (message.getCustomInt() == 0) {
                //获取timeText2的父亲LayoutParams类。
                LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) timeText2.getLayoutParams();
                linearParams2.gravity = Gravity.CENTER_VERTICAL;
                linearParams2.leftMargin = 10;
                //更新其布局参数
                readStatusText.setVisibility(View.VISIBLE);
                readStatusText.setLayoutParams(linearParams2);
            } else {
                readStatusText.setVisibility(View.GONE);
            }
        }
        // Applied after both branches, so the alignment and margin set above take effect together.
        voiceLayout.setLayoutParams(linearParams);

        // The load starts only when message.getDataPath() is empty, so a path already set is reused on
        // rebind.
        if (TextUtils.isEmpty(message.getDataPath())) {
            loadVoiceFile(message, voiceBean);
        }
        ViewGroup.LayoutParams linearParams1 = contentContainer.getLayoutParams();
        // Width is MIN_BUBBLE_WIDTH plus ScreenUtil.getPxByDp(duration * 6), capped at MAX_BUBBLE_WIDTH; e.g.
        // duration = 10 adds ScreenUtil.getPxByDp(60).
        linearParams1.width = MIN_BUBBLE_WIDTH + com.tencent.qcloud.tim.uikit.utils.ScreenUtil.getPxByDp(voiceBean.duration * 6);
        // Clamps long recordings so the bubble stops growing at MAX_BUBBLE_WIDTH.
        if (linearParams1.width > MAX_BUBBLE_WIDTH) {
            linearParams1.width = MAX_BUBBLE_WIDTH;
        }
        contentContainer.setLayoutParams(linearParams1);

        if (voiceBean.duration != 0) {
            // Shows seconds followed by two apostrophes, for example 12 becomes 12''. A zero
            // duration leaves the text as it was.
            durationText.setText(voiceBean.duration + "\'\'");
        }

        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If AudioPlayer.getInstance().isPlaying() is true, the tap calls stopPlay() and returns
                // without starting playback.
                if (com.tencent.qcloud.tim.uikit.component.AudioPlayer.getInstance().isPlaying()) {
                    com.tencent.qcloud.tim.uikit.component.AudioPlayer.getInstance().stopPlay();
                    return;
                }
                // The path may still be empty if the download has not finished or returned
                // nothing.
                if (TextUtils.isEmpty(message.getDataPath())) {
                    com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastShortMessage(ResourceUtils.getString(R.string.o2));
                    return;
                }
                // Switches to an animated drawable, and rotation is applied again so self messages
                // keep their mirrored icon.
                voiceIcon.setImageResource(R.drawable.wx);
                if (message.isSelf()) {
                    voiceIcon.setRotation(180);
                }
                // Requires R.drawable.wx to be an AnimationDrawable, or this cast throws.
                final AnimationDrawable animation = (AnimationDrawable) voiceIcon.getDrawable();
                animation.start();
                //已读
                message.setCustomInt(1);
                readStatusText.setVisibility(View.GONE);
                com.tencent.qcloud.tim.uikit.component.AudioPlayer.getInstance().startPlay(message.getDataPath(),
                        new com.tencent.qcloud.tim.uikit.component.AudioPlayer.Callback() {
                    @Override
                    public void onCompletion(Boolean state) {
                        // Posting to the view runs the reset on the UI thread, whatever thread
                        // calls onCompletion; the state argument is not checked.
                        voiceIcon.post(new Runnable() {
                            @Override
                            public void run() {
                                animation.stop();
                                // Restores the static icon after playback so the row looks idle
                                // again.
                                voiceIcon.setImageResource(R.drawable.a01);
                                if (message.isSelf()) {
                                    voiceIcon.setRotation(180);
                                }
                            }
                        });
                    }
                });
            }
        });

    }


}
