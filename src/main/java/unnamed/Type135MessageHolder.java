package unnamed;

import android.view.View;

import com.poly.live.R;
import com.poly.live.data.model.chat.VPBProp;
import com.poly.live.module.chat.helper.ChatHelper;
import com.poly.live.util.ResourceUtils;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Chat row for a gift request: the requested gift's icon and title. A long press sends it
 * (ChatFragment).
 */
public class Type135MessageHolder extends Type129MessageHolder {

    public Type135MessageHolder(View itemView) {
        super(itemView);
    }

    private static String getTitle(MessageInfo msg) {
        return ((com.tencent.qcloud.tim.uikit.modules.chat.model.GiftRequestMessage) msg.getExtra()).propTitle;
    }

    @Override
    protected String getIconUrl(MessageInfo msg) {
        for (VPBProp prop : ChatHelper.getInstance().getProps()) {
            if (prop.getTitle() != null && prop.getTitle().equals(getTitle(msg))) {
                return prop.iconUrl;
            }
        }
        return null;
    }

    @Override
    protected CharSequence getText(MessageInfo msg) {
        return ResourceUtils.getString(R.string.gj) + " " + getTitle(msg);
    }
}
