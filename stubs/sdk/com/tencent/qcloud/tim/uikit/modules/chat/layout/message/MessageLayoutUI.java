// Stand-in for TUIKit's MessageLayoutUI (Tencent's IM UI kit, not served): the chat's message list, a vertical
// RecyclerView, with the row style (Properties, getInstance() the shared style; an unset value keeps the row
// layout's own).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MessageLayoutUI extends RecyclerView {

    public static class Properties {
        private static final Properties INSTANCE = new Properties();
        int rightChatContentFontColor;
        int leftChatContentFontColor;

        public static Properties getInstance() {
            return INSTANCE;
        }

        /**
         * The style getters give a fixed null or 0 in this stub and it has no setters for them,
         * unlike TUIKit's Properties, which stores each value set on it and hands it back.
         */
        public Drawable getBackground() {
            return null;
        }

        public int getTextColor() {
            return 0;
        }

        public int getTextSize() {
            return 0;
        }

        public int getDefaultAvatarRes() {
            return 0;
        }

        public int getAvatarRadius() {
            return 0;
        }

        public int[] getAvatarSize() {
            return null;
        }

        public int getSelfNameVisibility() {
            return 0;
        }

        public int getOtherNameVisibility() {
            return 0;
        }

        public int getNameTextColor() {
            return 0;
        }

        public Drawable getSelfBackground() {
            return null;
        }

        public Drawable getOtherBackground() {
            return null;
        }

        public int getRightChatContentFontColor() {
            return rightChatContentFontColor;
        }

        public int getLeftChatContentFontColor() {
            return leftChatContentFontColor;
        }
    }

    public MessageLayoutUI(Context context) {
        this(context, null);
    }

    public MessageLayoutUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
