/*
 * Caches PackageInfo objects fetched with meta-data, keyed by package name, in a process-wide
 * singleton held only in memory.
 */
package com.poly.live.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 只限制在内存中使用
 */
public class PackageInfoCache {
    //缓存所有的包
    private Map<String, PackageInfo> packageInfoMap = new HashMap<String, PackageInfo>();

    private static PackageInfoCache instance;

    private PackageInfoCache() {

    }


    public static PackageInfoCache getInstance() {
        if (instance == null) {
            synchronized (PackageInfoCache.class) {
                if (instance == null) {
                    instance = new PackageInfoCache();
                }
            }
        }
        return instance;
    }

    /**
     * An empty name or null context yields null. A hit is read without locking; a miss takes the
     * class lock and checks again, so concurrent callers query PackageManager once, and stores
     * only a non-null result. Any exception, such as for an uninstalled package, is swallowed and
     * not cached, so null is returned and that name is queried again next time. Entries are never
     * removed.
     */
    public PackageInfo getPackageInfo(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName) || context == null) {
            return null;
        }
        if (packageInfoMap.containsKey(packageName)) {
            return packageInfoMap.get(packageName);
        } else {
            synchronized (PackageInfoCache.class) {
                if (packageInfoMap.containsKey(packageName)) {
                    return packageInfoMap.get(packageName);
                }
                PackageManager pm = context.getPackageManager();
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                    if (packageInfo != null) {
                        packageInfoMap.put(packageName, packageInfo);
                    }
                } catch (Exception e) {
                }
                return packageInfoMap.get(packageName);
            }
        }
    }
}
