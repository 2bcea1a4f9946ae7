/*
 * Shows a chat message as text by overriding getText, the text hook of Type0MessageHolder.
 */
package unnamed;

import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Chat row for the kinds shown by their label alone (image, video and sticker elements): the
 * message's summary, as the conversation list shows it.
 */
public class SharedTypeMessageHolder extends Type0MessageHolder {

    public SharedTypeMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected CharSequence getText(MessageInfo msg) {
        // The summary comes from the underlying IM message, not from MessageInfo's own fields.
        return MessageTextParser.INSTANCE.getMessageSummary(msg.getTimMessage());
    }
}
