/*
 * Answers the SVGA questions for a VPBProp under SourceType.SVGA, keyed by the prop's svgaUrl:
 * whether it has a URL, which URL to play, and whether and where the file is stored, using
 * ChatHelper's cache lookups.
 */
package unnamed;

import android.text.TextUtils;

import com.poly.live.data.model.chat.VPBProp;
import com.poly.live.module.chat.helper.ChatHelper;
import com.poly.live.module.chat.helper.SourceType;
import com.poly.live.util.LiveUtils;

import java.io.File;

public class SvgaPropResolver extends SvgaPropResolverBase {

  @Override
  public String getCachedFilePath(VPBProp vpbProp) {
    // Searches the cache location for the URL for a file with the svga suffix, and returns that
    // file's absolute path only when the file exists, otherwise null.
    String file =
        LiveUtils.findFileBySuffix(
            ChatHelper.getInstance().getCachedPath(vpbProp.svgaUrl), "svga");
    if (TextUtils.isEmpty(file)) {
      return null;
    }

    File f = new File(file);
    if (f.exists()) {
      return f.getAbsolutePath();
    }

    return null; 
  }

  @Override
  public boolean hasSvgaUrl(VPBProp vpbProp) {
    // Only this check tolerates a null prop; isDownloaded and isCached need a non-null one.
    if (vpbProp == null) {
      return false;
    }

    return !TextUtils.isEmpty(vpbProp.svgaUrl);
  }

  @Override
  public String getActiveSvgaUrl(VPBProp vpbProp) {
    // An inactive prop gives null even when it has a URL.
    return hasSvgaUrl(vpbProp) && vpbProp.isActive ? vpbProp.svgaUrl : null;
  }

  @Override
  public boolean isDownloaded(VPBProp vpbProp) {
    return !TextUtils.isEmpty(vpbProp.svgaUrl)
        && ChatHelper.getInstance().checkDownloaded(vpbProp.svgaUrl);
  }

  @Override
  public boolean isCached(VPBProp vpbProp) {
    return !TextUtils.isEmpty(vpbProp.svgaUrl)
        && ChatHelper.getInstance().checkCached(vpbProp.svgaUrl);
  }

  @Override
  public SourceType getSourceType() {
    return SourceType.SVGA;
  }
}
