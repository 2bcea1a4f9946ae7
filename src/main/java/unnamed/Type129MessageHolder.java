package unnamed;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.poly.live.R;
import com.poly.live.util.ResourceUtils;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Chat row for a gift: the gift's icon and the gift label.
 */
public class Type129MessageHolder extends Type0MessageHolder {

    protected SimpleDraweeView giftIcon;

    public Type129MessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_content_gift;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        giftIcon = mItemView.findViewById(R.id.msg_gift_icon);
    }

    protected String getIconUrl(MessageInfo msg) {
        return ((com.tencent.qcloud.tim.uikit.modules.chat.model.GiftMessage) msg.getExtra()).iconUrl;
    }

    @Override
    protected CharSequence getText(MessageInfo msg) {
        return ResourceUtils.getString(R.string.gk);
    }

    @Override
    public void bindContent(MessageInfo msg, int position) {
        super.bindContent(msg, position);
        giftIcon.setImageURI(getIconUrl(msg));
    }
}
