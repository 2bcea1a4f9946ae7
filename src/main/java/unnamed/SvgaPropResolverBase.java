package unnamed;

import com.poly.live.data.model.chat.VPBProp;
import com.poly.live.module.chat.helper.SourceType;

/**
 * Tells where a prop's SVGA effect comes from: its URL, whether it is active, downloaded or cached,
 * the cached file, and how it is played.
 */
public abstract class SvgaPropResolverBase {

    public abstract String getCachedFilePath(VPBProp vpbProp);

    public abstract boolean hasSvgaUrl(VPBProp vpbProp);

    public abstract String getActiveSvgaUrl(VPBProp vpbProp);

    public abstract boolean isDownloaded(VPBProp vpbProp);

    public abstract boolean isCached(VPBProp vpbProp);

    public abstract SourceType getSourceType();
}
