/*
 * Maps a prop to the URL, the local path and the player type of its effect. getDownloadUrl picks
 * the file, and isBuiltIn and isDownloaded decide whether resolveLocal or resolveRemote gives the
 * path. getSourceType applies the same svgaUrl test, so a prop with only an icon always plays as
 * IMAGE.
 */
package com.poly.live.module.chat.helper;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.poly.live.data.model.chat.VPBProp;

/**
 * Where a prop's effect comes from. A prop with an SVGA file plays that; one without plays its
 * icon. The file is downloaded into ChatHelper's cache unless its URL is already a local file.
 */
public final class ChatPropResolver {

    private ChatPropResolver() {
    }

    public static String getIconUrl(VPBProp prop) {
        return prop.iconUrl;
    }

    /** The URL of the effect file: the SVGA file, or the icon for props without one. */
    public static String getDownloadUrl(VPBProp prop) {
        // A null or empty svgaUrl falls back to the icon, so a prop with neither URL yields
        // iconUrl even when it is null.
        return TextUtils.isEmpty(prop.svgaUrl) ? prop.iconUrl : prop.svgaUrl;
    }

    /** The effect file is on the device already (a file:// URL) and needs no download. */
    public static boolean isBuiltIn(VPBProp prop) {
        String url = getDownloadUrl(prop);
        return url != null && "file".equals(Uri.parse(url).getScheme());
    }

    public static boolean isDownloaded(VPBProp prop) {
        return ChatHelper.getInstance().checkDownloaded(getDownloadUrl(prop));
    }

    /** The loader of the files that are not built in. */
    public static ChatHelper getPropLoader() {
        return ChatHelper.getInstance();
    }

    /** The path of a built-in effect file and how to play it. */
    public static Pair<String, SourceType> resolveLocal(VPBProp prop) {
        return new Pair<>(Uri.parse(getDownloadUrl(prop)).getPath(), getSourceType(prop));
    }

    /** The cached path of a downloaded effect file and how to play it. */
    public static Pair<String, SourceType> resolveRemote(VPBProp prop) {
        // Gives the cache path even before the download has finished. isPending tells whether the
        // file is there yet.
        return new Pair<>(ChatHelper.getInstance().getCachedPath(getDownloadUrl(prop)), getSourceType(prop));
    }

    private static SourceType getSourceType(VPBProp prop) {
        return TextUtils.isEmpty(prop.svgaUrl) ? SourceType.IMAGE : SourceType.SVGA;
    }
}
