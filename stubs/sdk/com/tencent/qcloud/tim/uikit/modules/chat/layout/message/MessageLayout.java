// Stand-in for TUIKit's MessageLayout (Tencent's IM UI kit, not served): the chat's message list with its row
// click listener (u34c2: 㓙 avatar tap, 㓂 message long press; no row raises 㐠) and content colours.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MessageLayout extends MessageLayoutUI {

    public interface u34c2 {
        void 㓙(View view, int position, com.tencent.qcloud.tim.uikit.modules.message.MessageInfo messageInfo);

        void 㓂(View view, int position, com.tencent.qcloud.tim.uikit.modules.message.MessageInfo messageInfo);

        void 㐠(View view, int position, com.tencent.qcloud.tim.uikit.modules.message.MessageInfo messageInfo);

        default void onUserIconClick(View view, int position,
                                     com.tencent.qcloud.tim.uikit.modules.message.MessageInfo messageInfo) {
            㓙(view, position, messageInfo);
        }

        default void onMessageLongClick(View view, int position,
                                        com.tencent.qcloud.tim.uikit.modules.message.MessageInfo messageInfo) {
            㓂(view, position, messageInfo);
        }
    }

    private u34c2 onItemClickListener;

    public MessageLayout(Context context) {
        super(context);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(u34c2 listener) {
        onItemClickListener = listener;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    u34c2 getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setRightChatContentFontColor(int color) {
        Properties.getInstance().rightChatContentFontColor = color;
    }

    public void setLeftChatContentFontColor(int color) {
        Properties.getInstance().leftChatContentFontColor = color;
    }
}
