/*
 * Base list holder for chat messages. The constructor finds a time label and a content container,
 * then inflates the subclass layout into that container once. bind styles the time label and shows
 * it for the first positions or after a five-minute gap from the previous item.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.poly.live.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;

public abstract class MessageHolder extends MessageViewHolder {

    public TextView timeText;
    public FrameLayout contentContainer;

    public MessageHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
        timeText = itemView.findViewById(R.id.f1);
        contentContainer = itemView.findViewById(R.id.ti);
        // getLayoutId and onContentReady run here, inside the superclass constructor, before any
        // subclass field initializers.
        inflateLayoutIfNeeded();
    }

    private void inflateContent(int layouId) {
        // Skips inflation when the container already has children, so the layout is never added
        // twice; onContentReady still runs either way.
        if (contentContainer.getChildCount() == 0) {
            View.inflate(mItemView.getContext(), layouId, contentContainer);
        }
        onContentReady();
    }

    public abstract void onContentReady();

    public abstract int getLayoutId();

    private void inflateLayoutIfNeeded() {
        // A layout id of 0 means no content layout, and then onContentReady is not called.
        if (getLayoutId() != 0) {
            inflateContent(getLayoutId());
        }
    }

    @Override
    public void bind(MessageInfo msg, final int position) {
        // A null background, or a colour or size of zero, leaves the label's current value
        // untouched.
        if (mLayoutStyle.getBackground() != null) {
            timeText.setBackground(mLayoutStyle.getBackground());
        }
        if (mLayoutStyle.getTextColor() != 0) {
            timeText.setTextColor(mLayoutStyle.getTextColor());
        }
        if (mLayoutStyle.getTextSize() != 0) {
            timeText.setTextSize(mLayoutStyle.getTextSize());
        }
        // Positions 0 and 1 always show the time. Example: previous at 1000 s and current at 1299
        // s gives 299 < 300, so the label is hidden; 1300 s shows it. A null previous item leaves
        // the label unchanged.
        if (position > 1) {
            MessageInfo last = mAdapter.getItem(position - 1);
            if (last != null) {
                // show the time only when at least five minutes passed since the previous message
                if (msg.getMsgTime() - last.getMsgTime() >= (5 * 60)) {
                    timeText.setVisibility(View.VISIBLE);
                    // getMsgTime() is multiplied by 1000 for Date, so it counts seconds.
                    timeText.setText(DateTimeUtil.getTimeFormatText(new Date(msg.getMsgTime() * 1000L)));
                } else {
                    timeText.setVisibility(View.GONE);
                }
            }
        } else {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(DateTimeUtil.getTimeFormatText(new Date(msg.getMsgTime() * 1000L)));
        }
    }
}
