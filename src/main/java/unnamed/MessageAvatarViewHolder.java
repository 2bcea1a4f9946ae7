/*
 * Base row holder for chat messages that fills in everything around a message body, namely the
 * avatar on the sending side, sender name, send spinner, status icon, bubble background and read
 * label, then hands the body to a subclass through bindContent. bind reads mLayoutStyle,
 * mLayoutListener and contentContainer from the superclass, the current user from UserCenter, the
 * open chat from C2CChatManagerKit and a flag from SettingsManager. A style value of zero or null
 * means unset and falls back to a built-in resource or leaves the view as it was.
 */
package unnamed;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.poly.live.R;
import com.poly.live.app.user.UserCenter;
import com.poly.live.util.ResourceUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.gatherimage.UserIconView;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MessageAvatarViewHolder extends MessageHolder {
    public UserIconView leftIconView;
    public UserIconView rightIconView;
    public TextView nameText;
    public LinearLayout messageContainer;

    public ImageView statusImage;
    public ProgressBar progressBar;
    public TextView timeText2;
    public TextView readStatusText;

    /**
     * Looks up all eight views by id once; the item layout must contain every id, since bind uses
     * them without null checks.
     */
    public MessageAvatarViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
        leftIconView = itemView.findViewById(R.id.qi);
        rightIconView = itemView.findViewById(R.id.xg);
        nameText = itemView.findViewById(R.id.a5x);
        messageContainer = itemView.findViewById(R.id.tj);
        statusImage = itemView.findViewById(R.id.t1);
        progressBar = itemView.findViewById(R.id.t0);
        timeText2 = itemView.findViewById(R.id.nv);
        readStatusText = itemView.findViewById(R.id.cd);
    }

    /**
     * Called last in bind, after the shared parts of the row are set, to fill the message body for
     * this position.
     */
    public abstract void bindContent(MessageInfo messageInfo, final int position);

    @Override
    public void bind(final MessageInfo messageInfo, final int position) {
        // The style getters below read mLayoutStyle. isSelf, isGroup and the TIM message come
        // from the parameter.
        super.bind(messageInfo, position);

        // Only one avatar is visible per row: the right one for the current user's own messages,
        // the left one for everyone else's.
        if (messageInfo.isSelf()) {
            leftIconView.setVisibility(View.GONE);
            rightIconView.setVisibility(View.VISIBLE);
        } else {
            leftIconView.setVisibility(View.VISIBLE);
            rightIconView.setVisibility(View.GONE);
        }

        // A default avatar resource of 0 means the style sets none, so R.drawable.i8 is used
        // instead.
        if (mLayoutStyle.getDefaultAvatarRes() != 0) {
            leftIconView.setDefaultImageResId(mLayoutStyle.getDefaultAvatarRes());
            rightIconView.setDefaultImageResId(mLayoutStyle.getDefaultAvatarRes());
        } else {
            leftIconView.setDefaultImageResId(R.drawable.i8);
            rightIconView.setDefaultImageResId(R.drawable.i8);
        }

        // A radius of 0 falls back to 100 dp, converted to pixels by ResourceUtils.dpToPx.
        if (mLayoutStyle.getAvatarRadius() != 0) {
            leftIconView.setRadius(mLayoutStyle.getAvatarRadius());
            rightIconView.setRadius(mLayoutStyle.getAvatarRadius());
        } else {
            leftIconView.setRadius(ResourceUtils.dpToPx(100.0F));
            rightIconView.setRadius(ResourceUtils.dpToPx(100.0F));
        }

        // The size array applies only with exactly two entries, width then height in pixels; {96,
        // 96} sets both avatars to 96 by 96, while null or any other length keeps the current
        // layout params.
        if (mLayoutStyle.getAvatarSize() != null && mLayoutStyle.getAvatarSize().length == 2) {
            ViewGroup.LayoutParams params = leftIconView.getLayoutParams();
            params.width = mLayoutStyle.getAvatarSize()[0];
            params.height = mLayoutStyle.getAvatarSize()[1];
            leftIconView.setLayoutParams(params);

            params = rightIconView.getLayoutParams();
            params.width = mLayoutStyle.getAvatarSize()[0];
            params.height = mLayoutStyle.getAvatarSize()[1];
            rightIconView.setLayoutParams(params);
        }

        // Both avatar views receive the message, whichever one is visible.
        leftIconView.invokeInformation(messageInfo);
        rightIconView.invokeInformation(messageInfo);

        // A configured visibility of 0 means the name stays hidden
        if (messageInfo.isSelf()) {
            if (mLayoutStyle.getSelfNameVisibility() == 0) {
                nameText.setVisibility(View.GONE);
            } else {
                nameText.setVisibility(mLayoutStyle.getSelfNameVisibility());
            }
        } else {
            // For others' messages 0 selects the default rule: the name shows in group chats and
            // hides in one-to-one chats. Since View.VISIBLE is 0, a style can only choose
            // INVISIBLE or GONE; any non-zero value goes to setVisibility as is.
            if (mLayoutStyle.getOtherNameVisibility() == 0) {
                if (messageInfo.isGroup()){
                    nameText.setVisibility(View.VISIBLE);
                } else {
                    nameText.setVisibility(View.GONE);
                }
            } else {
                nameText.setVisibility(mLayoutStyle.getOtherNameVisibility());
            }
        }
        // Colour and size of 0 keep the view's current values; setTextSize with one float takes
        // scaled pixels.
        if (mLayoutStyle.getNameTextColor() != 0) {
            nameText.setTextColor(mLayoutStyle.getNameTextColor());
        }
        if (mLayoutStyle.getTextSize() != 0) {
            nameText.setTextSize(mLayoutStyle.getTextSize());
        }
        // The shown name falls back in order through name card, friend remark, nickname and
        // sender; a message with no card and no remark but a nickname shows the nickname.
        V2TIMMessage message = messageInfo.getTimMessage();
        if (!TextUtils.isEmpty(message.getNameCard())) {
            nameText.setText(message.getNameCard());
        } else if (!TextUtils.isEmpty(message.getFriendRemark())) {
            nameText.setText(message.getFriendRemark());
        } else if (!TextUtils.isEmpty(message.getNickName())) {
            nameText.setText(message.getNickName());
        } else {
            nameText.setText(message.getSender());
        }
        // The message's face URL, when it has one, is the fallback for both sides; with none, the
        // view shows its default, so a recycled row keeps no earlier avatar.
        List<Object> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(message.getFaceUrl())) {
            urls.add(message.getFaceUrl());
        }
        // For own messages the logged-in user's avatar wins over the message's face URL;
        // getCurrentLoginUser must not return null here.
        if (messageInfo.isSelf()) {
            String url = UserCenter.getCurrentLoginUser().getAvatar();
            if (!TextUtils.isEmpty(url)) {
                rightIconView.setIconUrls(Collections.singletonList(url));
            } else {
                rightIconView.setIconUrls(urls);
            }
        } else {
            // For others the current chat's anchor avatar wins; with no chat info, no anchor info
            // or an empty URL the face URL list is used.
            ChatInfo chatInfo = C2CChatManagerKit.getInstance().getCurrentChatInfo();
            if (chatInfo != null && chatInfo.getAnchorInfo() != null) {
                String url = chatInfo.getAnchorInfo().getAvatar();
                if (!TextUtils.isEmpty(url)) {
                    leftIconView.setIconUrls(Collections.singletonList(url));
                } else {
                    leftIconView.setIconUrls(urls);
                }
            } else {
                leftIconView.setIconUrls(urls);
            }
        }

        // The spinner shows only on own messages whose status is neither 2 nor 3 and which the
        // peer has not read.
        if (messageInfo.isSelf()) {
            if (messageInfo.getStatus() == 3 || messageInfo.getStatus() == 2
                    || messageInfo.isPeerRead()) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
        }

        if (messageInfo.isSelf()) {
            // newDrawable gives each row its own Drawable from the shared ConstantState, so rows
            // do not share bounds or callbacks; without a ConstantState the built-in bubble
            // resource is used.
            if (mLayoutStyle.getSelfBackground() == null || mLayoutStyle.getSelfBackground().getConstantState() == null) {
                contentContainer.setBackgroundResource(R.drawable.gm);
            } else {
                contentContainer.setBackground(mLayoutStyle.getSelfBackground().getConstantState().newDrawable());
            }
        } else {
            if (mLayoutStyle.getOtherBackground() == null || mLayoutStyle.getOtherBackground().getConstantState() == null) {
                contentContainer.setBackgroundResource(R.drawable.gl);
            } else {
                contentContainer.setBackground(mLayoutStyle.getOtherBackground().getConstantState().newDrawable());
                // Setting the same params object again makes the view request a new layout.
                ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
                contentContainer.setLayoutParams(params);
            }
        }

        // The handlers capture this bind's position and message; the long click returns true so
        // the event is consumed.
        if (mLayoutListener != null) {
            contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mLayoutListener.onMessageLongClick(v, position, messageInfo);
                    return true;
                }
            });
            leftIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLayoutListener.onUserIconClick(v, position, messageInfo);
                }
            });
            rightIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLayoutListener.onUserIconClick(v, position, messageInfo);
                }
            });
        }
        // Status 3 shows the status icon and makes a plain tap open the long-click handler; the
        // listener is checked at tap time because it may be null.
        if (messageInfo.getStatus() == 3) {
            statusImage.setVisibility(View.VISIBLE);
            contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLayoutListener != null) {
                        mLayoutListener.onMessageLongClick(contentContainer, position, messageInfo);
                    }
                }
            });
        } else {
            // Clearing the tap handler keeps a reused row from acting on an earlier message.
            contentContainer.setOnClickListener(null);
            statusImage.setVisibility(View.GONE);
        }

        // contentContainer is removed first because addView throws IllegalStateException for a
        // view that already has a parent, and removeView does nothing if it is not a child. Own
        // messages put the body last in messageContainer, others first.
        if (messageInfo.isSelf()) {
            messageContainer.removeView(contentContainer);
            messageContainer.addView(contentContainer);
        } else {
            messageContainer.removeView(contentContainer);
            messageContainer.addView(contentContainer, 0);
        }
        messageContainer.setVisibility(View.VISIBLE);
        // The read label needs the settings flag and shows only on own one-to-one messages,
        // centred vertically, with R.string.gs once the peer has read it and R.string.ne before.
        if (SettingsManager.getInstance().getSettings().isEnabled()) {
            if (messageInfo.isSelf()) {
                if (messageInfo.isGroup()) {
                    timeText2.setVisibility(View.GONE);
                } else {
                    timeText2.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) timeText2.getLayoutParams();
                    params.gravity = Gravity.CENTER_VERTICAL;
                    timeText2.setLayoutParams(params);
                    if (messageInfo.isPeerRead()) {
                        timeText2.setText(R.string.gs);
                    } else {
                        timeText2.setText(R.string.ne);
                    }
                }
            } else {
                timeText2.setVisibility(View.GONE);
            }
        }
        // readStatusText is hidden on every bind.
        readStatusText.setVisibility(View.GONE);

        bindContent(messageInfo, position);
    }
}
