// Stand-in for TUIKit's MessageLayout (Tencent's IM UI kit, not served): the chat's message list with its row
// click listener (OnItemClickListener: onUserIconClick avatar tap, onMessageLongClick message long press; no row
// raises onUserIconLongClick) and content colours.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MessageLayout extends MessageLayoutUI {

    public interface OnItemClickListener {
        void onUserIconClick(View view, int position,
                             com.tencent.qcloud.tim.uikit.modules.message.MessageInfo messageInfo);

        void onMessageLongClick(View view, int position,
                                com.tencent.qcloud.tim.uikit.modules.message.MessageInfo messageInfo);

        void onUserIconLongClick(View view, int position,
                                 com.tencent.qcloud.tim.uikit.modules.message.MessageInfo messageInfo);
    }

    private OnItemClickListener onItemClickListener;

    public MessageLayout(Context context) {
        super(context);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setRightChatContentFontColor(int color) {
        Properties.getInstance().rightChatContentFontColor = color;
    }

    public void setLeftChatContentFontColor(int color) {
        Properties.getInstance().leftChatContentFontColor = color;
    }
}
