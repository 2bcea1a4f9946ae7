// Stand-in for TUIKit's AbsChatLayout (Tencent's IM UI kit, not served): a one-to-one chat: a title bar with the
// chat's name, the message list, a text box with a send button and a gift button that opens the app's gift panel
// (MessageGiftsView, getGiftsView()), and views for gift animations (WebP, SVGA) over them. initDefault() sets it
// up, setChatInfo(chat) shows that chat's messages and marks them read, sendMessage(message, retry) sends a message
// to it, exitChat() leaves it. Messages from the peer appear as they arrive, and those sent to the peer as the chat
// manager sends them.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.gift.MessageGiftsView;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.MessageBuilder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class AbsChatLayout extends FrameLayout {
    private static final int HISTORY_SIZE = 100;

    private final List<MessageInfo> messages = new ArrayList<>();
    private final com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter adapter =
            new com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter(messages);
    private final Consumer<MessageInfo> openList = this::show;
    private final TextView title;
    private final MessageLayout messageLayout;
    private final EditText input;
    private final MessageGiftsView giftsView;
    private final SimpleDraweeView webPView;
    private final SVGAImageView svgaImageView;
    private ChatInfo chatInfo;

    private final V2TIMAdvancedMsgListener receiver = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (chatInfo != null && !msg.isSelf() && chatInfo.getId().equals(msg.getUserID())) {
                show(MessageInfoUtil.TIMMessage2MessageInfo(msg));
                V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
            }
        }
    };

    public AbsChatLayout(Context context) {
        this(context, null);
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        column.addView(title, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageLayout(context);
        column.addView(messageLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputRow = new LinearLayout(context);
        input = new EditText(context);
        inputRow.addView(input, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("Send");
        send.setOnClickListener(v -> sendInput());
        inputRow.addView(send, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        Button gift = new Button(context);
        gift.setText("Gift");
        gift.setOnClickListener(v -> getGiftsView().show2());
        inputRow.addView(gift, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.addView(inputRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        giftsView = new MessageGiftsView(context);
        giftsView.setVisibility(GONE);
        addView(giftsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webPView = new SimpleDraweeView(context);
        webPView.setVisibility(GONE);
        addView(webPView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        svgaImageView = new SVGAImageView(context);
        addView(svgaImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the list up and starts listening for the peer's messages. */
    public void initDefault() {
        if (messageLayout.getAdapter() == null) {
            messageLayout.setAdapter(adapter);
        }
        V2TIMManager.getMessageManager().addAdvancedMsgListener(receiver);
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public void setChatInfo(final ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        title.setText(chatInfo.getChatName());
        giftsView.setTargetJid(chatInfo.getId());
        C2CChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
        C2CChatManagerKit.getInstance().setOpenChat(chatInfo.getId(), openList);
        // One page of up to HISTORY_SIZE messages is loaded once here, unlike TUIKit, which loads
        // older messages as the list is scrolled up.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), HISTORY_SIZE, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastShortMessage(desc);
                    }

                    @Override
                    public void onSuccess(List<V2TIMMessage> history) {
                        messages.clear();
                        for (int i = history.size() - 1; i >= 0; i--) {
                            MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(history.get(i));
                            if (info != null) {
                                messages.add(info);
                            }
                        }
                        show(null);
                        V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
                    }
                });
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public SimpleDraweeView getWebPView() {
        return webPView;
    }

    public SVGAImageView getSVGAImageView() {
        return svgaImageView;
    }

    public MessageGiftsView getGiftsView() {
        return giftsView;
    }

    /** Sends message to this chat (the chat manager lists it); a retry re-sends one that is already listed. */
    public void sendMessage(MessageInfo message, boolean retry) {
        if (message == null) {
            return;
        }
        C2CChatManagerKit.getInstance().sendMessage(message, retry, new com.tencent.qcloud.tim.uikit.base.SendMessageCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    /** Leaves the chat: stops listening and any voice message playing. */
    public void exitChat() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(receiver);
        if (C2CChatManagerKit.getInstance().getCurrentChatInfo() == chatInfo) {
            C2CChatManagerKit.getInstance().setCurrentChatInfo(null);
        }
        C2CChatManagerKit.getInstance().closeOpenChat(openList);
        com.tencent.qcloud.tim.uikit.component.AudioPlayer.getInstance().stopPlay();
    }

    private void sendInput() {
        String text = input.getText().toString().trim();
        if (!TextUtils.isEmpty(text) && chatInfo != null) {
            input.setText("");
            sendMessage(MessageBuilder.buildTextMessage(text), false);
        }
    }

    /** Adds message (if any, and not listed yet) to the list and scrolls to the latest. */
    private void show(MessageInfo message) {
        if (message != null && !messages.contains(message)) {
            messages.add(message);
        }
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            messageLayout.scrollToPosition(messages.size() - 1);
        }
    }
}
