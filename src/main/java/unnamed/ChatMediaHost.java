/*
 * Lets a host hand over its chat info together with the SVGA and WebP views that media is shown
 * in.
 */
package unnamed;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public interface ChatMediaHost {
    ChatInfo getChatInfo();

    SVGAImageView getSVGAImageView();

    SimpleDraweeView getWebPView();
}
