package unnamed;

import android.view.View;

import com.poly.live.R;
import com.poly.live.util.ResourceUtils;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Chat row for a custom message of a kind the app does not know: the plain message label.
 */
public class Type128MessageHolder extends Type0MessageHolder {

    public Type128MessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected CharSequence getText(MessageInfo msg) {
        return ResourceUtils.getString(R.string.mj);
    }
}
