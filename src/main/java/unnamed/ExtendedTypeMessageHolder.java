/*
 * Shows a message's extra as plain text in the shared text layout. onContentReady has to run
 * before bind, since bind writes to the TextView it looks up.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.poly.live.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Chat row for a tip (kinds 256 and up): its text across the row, under the time.
 */
public class ExtendedTypeMessageHolder extends MessageHolder {

    private TextView tipText;

    public ExtendedTypeMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_content_text;
    }

    @Override
    public void onContentReady() {
        tipText = mItemView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public void bind(MessageInfo msg, int position) {
        super.bind(msg, position);
        // String.valueOf turns a null extra into the text "null" instead of throwing.
        tipText.setText(String.valueOf(msg.getExtra()));
    }
}
