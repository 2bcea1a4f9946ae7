package unnamed;

import android.view.View;
import android.widget.TextView;

import com.poly.live.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Chat row for a text message: the text in the bubble, in the content colour the message layout
 * sets for its side (zero keeps the layout's colour).
 */
public class Type0MessageHolder extends MessageAvatarViewHolder {

    protected TextView msgBodyText;

    public Type0MessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_content_text;
    }

    @Override
    public void onContentReady() {
        msgBodyText = mItemView.findViewById(R.id.msg_body_tv);
    }

    /** What the bubble says; rows of other kinds say it their own way. */
    protected CharSequence getText(MessageInfo msg) {
        return msg.getTimMessage().getTextElem().getText();
    }

    @Override
    public void bindContent(MessageInfo msg, int position) {
        msgBodyText.setText(getText(msg));
        int color = msg.isSelf() ? mLayoutStyle.getRightChatContentFontColor() : mLayoutStyle.getLeftChatContentFontColor();
        if (color != 0) {
            msgBodyText.setTextColor(color);
        }
    }
}
