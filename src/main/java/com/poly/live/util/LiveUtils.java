/*
 * Static helpers that the rest of the app calls for system queries, media loading, money and
 * duration text, purchase records and prop filtering. Several helpers chain together: the price
 * methods turn micro-units into a double and pass a string to formatCurrency, canAffordProp may
 * open showVipDialog, canShowNotification relies on isTopActivity, adjustToastWindow reads hidden
 * Toast fields through getPrivateField, and showPropAnimation sends each resolved prop either to
 * playSvgaFile or to a Fresco controller. The class keeps no mutable state; its only field is a
 * log tag. Rx work goes through subscribeIo, whose returned Disposable callers can later pass to
 * disposeAll.
 */
package com.poly.live.util;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.Purchase;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.poly.live.R;
import com.poly.live.app.AppContext;
import com.poly.live.app.sdks.LiveManager;
import com.poly.live.app.user.UserAccountInfo;
import com.poly.live.app.user.UserCenter;
import com.poly.live.data.local.db.Order;
import com.poly.live.data.model.chat.PropCategory;
import com.poly.live.data.model.chat.VPBProp;
import com.poly.live.data.model.user.MainInfoResponse;
import com.poly.live.module.billing.bi.SkuItem;
import com.poly.live.module.billing.vip.PolyVipSubActivity;
import com.poly.live.module.chat.helper.ChatPropResolver;
import com.poly.live.module.chat.helper.SourceType;
import com.poly.live.module.live.PolyLiveActivity;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Triple;

import io.reactivex.rxjava3.functions.Consumer;
import unnamed.IoScheduler;
import unnamed.Logger2;
import unnamed.MainThreadScheduler;
import unnamed.PermissionSettingsDialog;

public class LiveUtils {

    /**
     * Log tag used by the SVGA parse-error callback in playSvgaFile.
     */
    private static final String TAG_RESOLVER = "TTTTT";

    /**
     * Returns the detailed user agent.
     */
    public static String buildUserAgent(final Context context, final String applicationName) {
        // Builds "name/version (Linux;Android release) ExoPlayerLib/2.10.8". For example, an
        // application name "Live" with versionName "3.1" on Android 11 gives "Live/3.1
        // (Linux;Android 11) ExoPlayerLib/2.10.8". The version comes from the app's own package
        // info, and if that lookup fails the version part becomes "?".
        String applicationVersion;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            applicationVersion = packageInfo.versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            applicationVersion = "?";
        }

        return applicationName + "/" + applicationVersion + " (Linux;Android " + Build.VERSION.RELEASE + ")"
                + " ExoPlayerLib/2.10.8";
    }

    /**
     * Puts dataStr on the clipboard as a plain-text clip under the given label. Every exception is
     * swallowed, so a failure leaves the clipboard untouched without notice; copyAndToast is the
     * variant that shows a toast and does not catch.
     */
    public static void copyToClipboard(Context context, String label, String dataStr) {
        try {
            ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText(label, dataStr);
            if (mClipboardManager != null) {
                mClipboardManager.setPrimaryClip(mClipData);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reports whether the top activity of the most recent task matches cmdName. The match tests
     * whether cmdName contains the component's short class name, so a fully qualified class name
     * still matches when the short name is the package-relative form that starts with a dot. With
     * no task, no top activity or an empty short name, the result is false.
     */
    public static boolean isTopActivity(String cmdName, Context context) {
        String cmpNameTemp = null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only one task is requested, so only the most recent task's top activity is inspected.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        if (runningTaskInfo != null && !runningTaskInfo.isEmpty()) {
            ComponentName componentName = runningTaskInfo.get(0).topActivity;
            if (componentName != null) {
                cmpNameTemp = componentName.getShortClassName();
            }
        }
        if (TextUtils.isEmpty(cmpNameTemp)) {
            return false;
        }
        return cmdName.contains(cmpNameTemp);
    }

    /**
     * Loads link into the drawee with a blur post-processor of the given radius and sample factor;
     * a null link leaves the view untouched.
     */
    public static void loadBlurredImage(SimpleDraweeView v, String link, int radius, int sample) {
        if (link == null) return;
        int w, h;
        // Before Jelly Bean the current laid-out size is used; from then on the view's maximum
        // width and height are used. Either pair can be zero or less, for example before layout or
        // when no maximum is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            w = v.getWidth();
            h = v.getHeight();
        } else {
            w = v.getMaxWidth();
            h = v.getMaxHeight();
        }
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(link))
                .setPostprocessor(new BlurPostProcessor(radius, AppContext.getContext(), sample));
        // ResizeOptions are set only when both dimensions are positive; otherwise the request
        // carries no resize hint.
        if (w > 0 && h > 0) {
            imageRequestBuilder.setResizeOptions(new ResizeOptions(w, h));
        }

        ImageRequest imageRequest = imageRequestBuilder.build();
        // Passing the view's current controller to the builder lets Fresco reuse it rather than
        // start from a fresh controller.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(v.getController())
                .build();
        v.setController(controller);
    }

    /**
     * Returns the path of a file inside directory path whose full path ends with suffix. Path
     * comes back unchanged when it is empty, when suffix is null, or when it does not name an
     * existing directory. Null comes back when the directory has no match or listing throws. For a
     * directory "/cache/gift" holding "a.svga" and "a.png", suffix ".svga" gives
     * "/cache/gift/a.svga".
     */
    public static String findFileBySuffix(String path, String suffix){
        if (TextUtils.isEmpty(path) || suffix == null) {
            return path;
        }
        String result = path;
        FileFilter fileFilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                String path = pathname.getPath();
                if (path.endsWith(suffix)) {
                    return true;
                }
                return false;
            }
        };
        try {
            File pathFile = new File(path);
            if (pathFile.exists() && pathFile.isDirectory()) {
                // listFiles gives no defined order, so when several files match, which one ends up
                // first depends on the file system.
                File[] svgannotation = pathFile.listFiles(fileFilter);
                if (svgannotation != null && svgannotation.length > 0) {
                    result = svgannotation[0].getPath();
                } else {
                    result = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * 修改系统Toast的窗口样式
     */
    public static void adjustToastWindow(Toast toast) {
        // Reaches into the Toast's private "mTN" object and its "mParams" window parameters by
        // reflection. It then sets a window animation style, makes the window not focusable while
        // keeping the screen on, and stretches it to full width with content height. The flags
        // field is replaced rather than combined, so flags set earlier are dropped. If either
        // field is absent on a platform version, the exception is swallowed and the toast keeps
        // its default window.
        try {
            Object obj = getPrivateField(toast, "mTN");
            if (obj != null) {
                Object mParams = getPrivateField(obj, "mParams");
                if (mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    params.windowAnimations = R.style.u;
                    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the integer meta-data entry "_CHANNEL" from the app's own manifest and returns it as
     * text. Bundle.getInt returns 0 for an absent key, so that case gives "0". Only a failed
     * package lookup gives "".
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return String.valueOf(appInfo.metaData.getInt("_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Maps a two-letter country code, in any letter case, to a drawable resource and loads it
     * through ResourceUtils. A null code returns null without any lookup. A code that no case
     * lists, including an empty string, keeps the resource id assigned before the switch.
     */
    public static Drawable getCountryFlag(String countryCode) {
        if (countryCode == null) {
            return null;
        }
        int id = R.drawable.p9;
        // Lower-casing first makes "US", "Us" and "us" reach the same case.
        switch (countryCode.toLowerCase()) {
            case "cn":
                id = R.drawable.kw;
                break;
            case "us":
                id = R.drawable.pf;
                break;
            case "kr":
                id = R.drawable.mm;
                break;
            case "jp":
                id = R.drawable.me;
                break;
            case "ma":
                id = R.drawable.n1;
                break;
            case "th":
                id = R.drawable.p1;
                break;
            case "in":
                id = R.drawable.m8;
                break;
            case "it":
                id = R.drawable.mb;
                break;
            case "es":
                id = R.drawable.ld;
                break;
            case "br":
                id = R.drawable.kg;
                break;
            case "ee":
                id = R.drawable.la;
                break;
            case "hr":
                id = R.drawable.m1;
                break;
            case "ru":
                id = R.drawable.od;
                break;
            case "il":
                id = R.drawable.m6;
                break;
            case "pk":
                id = R.drawable.o2;
                break;
            case "ir":
                id = R.drawable.m_;
                break;
            case "jo":
                id = R.drawable.md;
                break;
            case "np":
                id = R.drawable.ns;
                break;
            case "vn":
                id = R.drawable.pn;
                break;
            case "de":
                id = R.drawable.l4;
                break;
            case "gb":
                id = R.drawable.lm;
                break;
            // 萨尔瓦多
            case "sv":
                id = R.drawable.ou;
                break;
            // 斯洛文尼亚
            case "si":
                id = R.drawable.om;
                break;
            // 奥地利
            case "at":
                id = R.drawable.k0;
                break;
            case "mx":
                id = R.drawable.ni;
                break;
            case "cl":
                id = R.drawable.ku;
                break;
            case "co":
                id = R.drawable.kx;
                break;
            // 厄瓜多尔
            case "ec":
                id = R.drawable.l_;
                break;
            case "ad":
                id = R.drawable.jq;
                break;
            case "ae":
                id = R.drawable.jr;
                break;
            // 阿富汗
            case "af":
                id = R.drawable.js;
                break;
            // 安提瓜和巴布达
            case "ag":
                id = R.drawable.jt;
                break;
            case "ai":
                id = R.drawable.ju;
                break;
            case "al":
                id = R.drawable.jv;
                break;
            case "am":
                id = R.drawable.jw;
                break;
            case "ao":
                id = R.drawable.jx;
                break;
            case "aq":
                id = R.drawable.jy;
                break;
            // 阿根廷
            case "ar":
                id = R.drawable.jz;
                break;
            case "au":
                id = R.drawable.k1;
                break;
            case "aw":
                id = R.drawable.k2;
                break;
            case "az":
                id = R.drawable.k3;
                break;
            case "ba":
                id = R.drawable.k4;
                break;
            case "bb":
                id = R.drawable.k5;
                break;
            case "bd":
                id = R.drawable.k6;
                break;
            case "be":
                id = R.drawable.k7;
                break;
            case "bf":
                id = R.drawable.k8;
                break;
            case "bg":
                id = R.drawable.k9;
                break;
            case "bh":
                id = R.drawable.k_;
                break;
            case "bi":
                id = R.drawable.ka;
                break;
            case "bj":
                id = R.drawable.kb;
                break;
            case "bl":
                id = R.drawable.kc;
                break;
            case "bm":
                id = R.drawable.kd;
                break;
            case "bn":
                id = R.drawable.ke;
                break;
            // 玻利维亚
            case "bo":
                id = R.drawable.kf;
                break;
            case "bs":
                id = R.drawable.kh;
                break;
            case "bt":
                id = R.drawable.ki;
                break;
            case "bw":
                id = R.drawable.kj;
                break;
            case "by":
                id = R.drawable.kk;
                break;
            case "bz":
                id = R.drawable.kl;
                break;
            case "ca":
                id = R.drawable.km;
                break;
            case "cc":
                id = R.drawable.kn;
                break;
            case "cd":
                id = R.drawable.ko;
                break;
            case "cf":
                id = R.drawable.kp;
                break;
            case "cg":
                id = R.drawable.kq;
                break;
            case "ch":
                id = R.drawable.kr;
                break;
            case "ci":
                id = R.drawable.ks;
                break;
            case "ck":
                id = R.drawable.kt;
                break;
            case "cm":
                id = R.drawable.kv;
                break;
            case "cr":
                id = R.drawable.ky;
                break;
            case "cu":
                id = R.drawable.kz;
                break;
            case "cv":
                id = R.drawable.l0;
                break;
            case "cx":
                id = R.drawable.l1;
                break;
            case "cy":
                id = R.drawable.l2;
                break;
            case "cz":
                id = R.drawable.l3;
                break;
            case "dj":
                id = R.drawable.l5;
                break;
            case "dk":
                id = R.drawable.l6;
                break;
            case "dm":
                id = R.drawable.l7;
                break;
            case "do":
                id = R.drawable.l8;
                break;
            case "dz":
                id = R.drawable.l9;
                break;
            case "eg":
                id = R.drawable.lb;
                break;
            case "er":
                id = R.drawable.lc;
                break;

            case "et":
                id = R.drawable.le;
                break;
            case "fi":
                id = R.drawable.lf;
                break;
            // 斐济
            case "fj":
                id = R.drawable.lg;
                break;
            case "fk":
                id = R.drawable.lh;
                break;
            case "fm":
                id = R.drawable.li;
                break;
            case "fo":
                id = R.drawable.lj;
                break;
            case "fr":
                id = R.drawable.lk;
                break;
            case "ga":
                id = R.drawable.ll;
                break;
            case "gd":
                id = R.drawable.ln;
                break;
            case "ge":
                id = R.drawable.lo;
                break;
            case "gh":
                id = R.drawable.lp;
                break;
            case "gi":
                id = R.drawable.lq;
                break;
            case "gl":
                id = R.drawable.lr;
                break;
            case "gm":
                id = R.drawable.ls;
                break;
            // 几内亚比绍
            case "gw":
                id = R.drawable.lx;
                break;
            case "gr":
                id = R.drawable.lv;
                break;
            case "gt":
                id = R.drawable.lw;
                break;
            // 圭内亚
            case "gn":
                id = R.drawable.lt;
                break;
            case "gq":
                id = R.drawable.lu;
                break;
            // 圭亚那
            case "gy":
                id = R.drawable.ly;
                break;
            case "hk":
                id = R.drawable.lz;
                break;
            case "hn":
                id = R.drawable.m0;
                break;
            case "ht":
                id = R.drawable.m2;
                break;
            case "hu":
                id = R.drawable.m3;
                break;
            case "id":
                id = R.drawable.m4;
                break;
            // 爱尔兰
            case "ie":
                id = R.drawable.m5;
                break;
            case "im":
                id = R.drawable.m7;
                break;
            case "iq":
                id = R.drawable.m9;
                break;
            case "is":
                id = R.drawable.ma;
                break;
            case "jm":
                id = R.drawable.mc;
                break;
            case "ke":
                id = R.drawable.mf;
                break;
            case "kg":
                id = R.drawable.mg;
                break;
            case "kh":
                id = R.drawable.mh;
                break;
            case "ki":
                id = R.drawable.mi;
                break;
            case "km":
                id = R.drawable.mj;
                break;
            case "kn":
                id = R.drawable.mk;
                break;
            case "kp":
                id = R.drawable.ml;
                break;
            case "kw":
                id = R.drawable.mn;
                break;
            case "ky":
                id = R.drawable.mo;
                break;
            case "kz":
                id = R.drawable.mp;
                break;
            case "la":
                id = R.drawable.mq;
                break;
            case "lb":
                id = R.drawable.mr;
                break;
            case "lc":
                id = R.drawable.ms;
                break;
            case "li":
                id = R.drawable.mt;
                break;
            case "lk":
                id = R.drawable.mu;
                break;
            case "lr":
                id = R.drawable.mv;
                break;
            case "ls":
                id = R.drawable.mw;
                break;
            case "lt":
                id = R.drawable.mx;
                break;
            case "lu":
                id = R.drawable.my;
                break;
            case "lv":
                id = R.drawable.mz;
                break;
            case "ly":
                id = R.drawable.n0;
                break;
            case "mc":
                id = R.drawable.n2;
                break;
            case "md":
                id = R.drawable.n3;
                break;
            case "me":
                id = R.drawable.n4;
                break;
            case "mg":
                id = R.drawable.n5;
                break;
            case "mh":
                id = R.drawable.n6;
                break;
            // 前南
            case "mk":
                id = R.drawable.n7;
                break;
            case "ml":
                id = R.drawable.n8;
                break;
            case "mm":
                id = R.drawable.n9;
                break;
            case "mn":
                id = R.drawable.n_;
                break;
            case "mo":
                id = R.drawable.na;
                break;
            case "mq":
                id = R.drawable.nb;
                break;
            case "mr":
                id = R.drawable.nc;
                break;
            case "ms":
                id = R.drawable.nd;
                break;
            case "mt":
                id = R.drawable.ne;
                break;
            case "mu":
                id = R.drawable.nf;
                break;
            case "mv":
                id = R.drawable.ng;
                break;
            case "mw":
                id = R.drawable.nh;
                break;

            case "my":
                id = R.drawable.nj;
                break;
            case "mz":
                id = R.drawable.nk;
                break;
            case "na":
                id = R.drawable.nl;
                break;
            case "nc":
                id = R.drawable.nm;
                break;

            case "ne":
                id = R.drawable.nn;
                break;
            case "ng":
                id = R.drawable.no;
                break;
            case "ni":
                id = R.drawable.np;
                break;
            // 荷兰
            case "nl":
                id = R.drawable.nq;
                break;
            // 挪威
            case "no":
                id = R.drawable.nr;
                break;
            case "nr":
                id = R.drawable.nt;
                break;
            case "nu":
                id = R.drawable.nu;
                break;
            // 新西兰
            case "nz":
                id = R.drawable.nv;
                break;
            case "om":
                id = R.drawable.nw;
                break;

            case "pa":
                id = R.drawable.nx;
                break;
            // 秘鲁
            case "pe":
                id = R.drawable.ny;
                break;

            case "pf":
                id = R.drawable.nz;
                break;
            // 巴布亚新几内亚
            case "pg":
                id = R.drawable.o0;
                break;
            case "ph":
                id = R.drawable.o1;
                break;
            case "pl":
                id = R.drawable.o3;
                break;
            case "pm":
                id = R.drawable.o4;
                break;
            case "pn":
                id = R.drawable.o5;
                break;
            case "pr":
                id = R.drawable.o6;
                break;
            case "ps":
                id = R.drawable.o7;
                break;
            case "pt":
                id = R.drawable.o8;
                break;
            case "pw":
                id = R.drawable.o9;
                break;
            case "py":
                id = R.drawable.o_;
                break;
            case "qa":
                id = R.drawable.oa;
                break;
            case "ro":
                id = R.drawable.ob;
                break;
            case "rs":
                id = R.drawable.oc;
                break;
            // 卢旺达
            case "rw":
                id = R.drawable.oe;
                break;
            case "sa":
                id = R.drawable.of;
                break;
            case "sb":
                id = R.drawable.og;
                break;
            case "sc":
                id = R.drawable.oh;
                break;
            // 苏丹
            case "sd":
                id = R.drawable.oi;
                break;
            case "se":
                id = R.drawable.oj;
                break;
            case "sg":
                id = R.drawable.ok;
                break;
            case "sh":
                id = R.drawable.ol;
                break;

            case "sk":
                id = R.drawable.on;
                break;
            case "sl":
                id = R.drawable.oo;
                break;
            case "sm":
                id = R.drawable.op;
                break;
            case "sn":
                id = R.drawable.oq;
                break;
            case "so":
                id = R.drawable.or;
                break;
            case "sr":
                id = R.drawable.os;
                break;
            case "st":
                id = R.drawable.ot;
                break;

            case "sx":
                id = R.drawable.ov;
                break;
            case "sy":
                id = R.drawable.ow;
                break;
            // 斯威士兰
            case "sz":
                id = R.drawable.ox;
                break;
            case "tc":
                id = R.drawable.oy;
                break;
            case "td":
                id = R.drawable.oz;
                break;

            case "tg":
                id = R.drawable.p0;
                break;
            case "tj":
                id = R.drawable.p2;
                break;
            case "tk":
                id = R.drawable.p3;
                break;
            case "tl":
                id = R.drawable.p4;
                break;
            case "tm":
                id = R.drawable.p5;
                break;
            case "tn":
                id = R.drawable.p6;
                break;
            case "to":
                id = R.drawable.p7;
                break;
            case "tr":
                id = R.drawable.p8;
                break;

            case "tt":
                id = R.drawable.p_;
                break;
            case "tv":
                id = R.drawable.pa;
                break;
            case "tw":
                id = R.drawable.pb;
                break;
            case "tz":
                id = R.drawable.pc;
                break;
            case "ua":
                id = R.drawable.pd;
                break;
            case "ug":
                id = R.drawable.pe;
                break;
            case "uy":
                id = R.drawable.pg;
                break;
            // 乌兹别克斯坦
            case "uz":
                id = R.drawable.ph;
                break;
            case "va":
                id = R.drawable.pi;
                break;
            case "vc":
                id = R.drawable.pj;
                break;
            case "ve":
                id = R.drawable.pk;
                break;
            case "vi":
                id = R.drawable.pm;
                break;
            case "vg":
                id = R.drawable.pn;
                break;
            case "vu":
                id = R.drawable.po;
                break;
            case "wf":
                id = R.drawable.pp;
                break;
            case "ws":
                id = R.drawable.pq;
                break;
            case "ye":
                id = R.drawable.pr;
                break;

            case "za":
                id = R.drawable.ps;
                break;
            case "zm":
                id = R.drawable.pt;
                break;
            case "zw":
                id = R.drawable.pu;
                break;
        }
        return ResourceUtils.getDrawable(id);
    }

    /**
     * Shows a modal dialog built from an inflated layout. Because the dialog is not cancelable,
     * back presses and outside taps leave it open, and the two click handlers are the only ways to
     * close it. One handler opens PolyVipSubActivity with the string "vip_gift" and then
     * dismisses; the other only dismisses. canAffordProp calls this when a non-VIP user picks a
     * prop that requires VIP.
     */
    public static void showVipDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.bz, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        view.findViewById(R.id.lo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PolyVipSubActivity.launch(context, "vip_gift");
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.of).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // 格式化货币
    public static String formatCurrency(String currencyCode, String money) {
        // Formats money as a currency amount using US number symbols and at least two fraction
        // digits, so ("USD", "12.5") gives "$12.50". A null argument, a code that
        // Currency.getInstance rejects, or a money string that Double.parseDouble cannot read
        // returns money unchanged. formatPriceValue, formatDiscountedPrice and formatPrice all end
        // here.
        try {
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
            Currency currency = Currency.getInstance(currencyCode);
            format.setMinimumFractionDigits(2);
            format.setCurrency(currency);
            double number = Double.parseDouble(money);
            return format.format(number);
        } catch (Exception e) {
        }
        return money;
    }

    /**
     * Plays an SVGA animation from a local file on the given view and hides the view once playback
     * finishes. The view is set visible at three points: before decoding, after the decode call
     * returns, and in the completion callback. A parse failure is only logged under TAG_RESOLVER.
     * A file that cannot be opened throws before the parser is reached, and that exception is
     * caught and printed.
     */
    private static void playSvgaFile(SVGAImageView svgaImageView, String playCacheFile) {
        try {
            svgaImageView.setVisibility(View.VISIBLE);
            SVGAParser parser = new SVGAParser(AppContext.getContext());
            FileInputStream fileInputStream = new FileInputStream(new File(playCacheFile));
            parser.decodeFromInputStream(fileInputStream, playCacheFile, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(final SVGAVideoEntity svgaVideoEntity) {
                    svgaImageView.setVisibility(View.VISIBLE);
                    svgaImageView.setVideoItem(svgaVideoEntity);
                    svgaImageView.startAnimation();
                }
                @Override
                public void onError() {
                    Logger2.log(TAG_RESOLVER,"OnError");
                }
            }, true, null, null);
            svgaImageView.setVisibility(View.VISIBLE);
            // Registering this callback on the view makes onFinished hide it when playback ends;
            // repeat and step events are ignored.
            svgaImageView.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    svgaImageView.setVisibility(View.GONE);
                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int i, double v) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 格式化货币
    public static String formatCurrencySafe(String currencyCode, String money) {
        // Uses the same formatting and fallback as formatCurrency, so ("USD", "7") gives "$7.00".
        // The only difference is that a caught exception's stack trace is printed before money is
        // returned unchanged.
        try {
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
            Currency currency = Currency.getInstance(currencyCode);
            format.setMinimumFractionDigits(2);
            format.setCurrency(currency);
            double number = Double.parseDouble(money);
            return format.format(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return money;
    }

    /**
     * Returns true for null as well as for an empty collection, so callers need no separate null
     * check.
     */
    public static boolean isNullOrEmpty(Collection collection) {
        return (collection == null || collection.isEmpty());
    }

    /**
     * Opens url with an ACTION_VIEW intent. FLAG_ACTIVITY_NEW_TASK is added because starting an
     * activity from a context that is not an activity requires it. An empty or null url does
     * nothing. Any failure, such as no app being able to handle the link, is swallowed.
     */
    public static void openUrl(Context context, String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    // Whether Google Play services is missing or disabled here, so its libraries can't be used.
    public static boolean sIsForbidUseGmsLib(Context context) {
        // An installed but disabled Play services package gives true through the enabled flag; a
        // package that is not installed gives true through the lookup exception.
        try {
            return !context.getPackageManager().getApplicationInfo("com.google.android.gms", 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public static void notifyUserGmsCantUse(Context context) {
        Toast.makeText(context, R.string.google_services_unavailable, Toast.LENGTH_LONG).show();
    }

    // 0 返回空串，-1 和 -2 返回固定文案，其余显示百分比
    public static String formatRatio(Float ratio) {
        // The special values are compared by exact float equality, so 0.0001f is not treated as 0.
        // A ratio of 0.5f reaches the last branch as "50%" followed by the string resource bl. The
        // int cast truncates, so 0.999f gives 99%. Negative values other than -1 and -2, such as
        // -0.25f, give "-25%".
        if (ratio.floatValue() == 0.0f) {
            return "";
        }
        if (ratio.floatValue() == -1.0f) {
            return ResourceUtils.getString(R.string.al);
        }
        if (ratio.floatValue() == -2.0f) {
            return ResourceUtils.getString(R.string.ak);
        }
        return String.format(Locale.US, "%s %s", (int) (ratio.floatValue() * 100.0f) + "%",
                ResourceUtils.getString(R.string.bl));
    }

    // 按固定大小切分列表
    public static <T> ArrayList<List<T>> splitList(List<T> list, int chunkSize) {
        // Splits list into consecutive chunks of chunkSize, with the last chunk holding the
        // remainder. chunkSize is the divisor, so it must be positive. chunkCount is the ceiling
        // of size / chunkSize. For 7 items and size 3 that is (2 + 7) / 3 = 3 chunks: [0..2],
        // [3..5] and [6]. For 6 items it is (2 + 6) / 3 = 2 chunks: [0..2] and [3..5].
        int size = list.size();
        int chunkCount = (chunkSize - 1 + size) / chunkSize;
        ArrayList<List<T>> chunks = new ArrayList<>();
        int chunkIndex = 1;
        int index = 0;
        // The loop fills only the first chunkCount - 1 full chunks; the remaining items are copied
        // after it.
        while (chunkIndex < chunkCount) {
            int end = chunkIndex * chunkSize;
            List<T> chunk = new ArrayList<>();
            for (; index < end; index++) {
                chunk.add(list.get(index));
            }
            chunks.add(chunk);
            chunkIndex++;
            index = end;
        }
        // The last chunk is always added. An empty input list therefore returns a list holding one
        // empty chunk, because chunkCount is 0 and the loop never runs.
        List<T> lastChunk = new ArrayList<>();
        for (; index < size; index++) {
            lastChunk.add(list.get(index));
        }
        chunks.add(lastChunk);
        return chunks;
    }

    // 显示道具动画
    public static void showPropAnimation(final SVGAImageView svgaImageView,
                                         SimpleDraweeView simpleDraweeView,
                                         VPBProp virtualPropBean) {
        // Plays a prop's animation on one of two views. A null prop or one with an empty id is
        // ignored.
        if (virtualPropBean == null || TextUtils.isEmpty(virtualPropBean.id)) {
            return;
        }
        try {
            // The resolver result pairs a path (first) with its SourceType (second). Both branches
            // below treat first as a file on disk.
            final Pair<String, SourceType> playPair;
            // If the resource is local then resolve locally.
            if (ChatPropResolver.isBuiltIn(virtualPropBean)) {
                playPair = ChatPropResolver.resolveLocal(virtualPropBean);
            }
            // else resolve remotely.
            else {
                playPair = ChatPropResolver.resolveRemote(virtualPropBean);
            }
            // SVGA sources go to playSvgaFile on svgaImageView. Every other source type is loaded
            // by Fresco as a file URI into simpleDraweeView.
            if (playPair.second.equals(SourceType.SVGA)) {
                playSvgaFile(svgaImageView, playPair.first);
            } else {
                BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // Only an AnimatedDrawable2 that is not already running is started here.
                        // If auto-play below has already started it, no listener is attached. Once
                        // attached, the listener shows the drawee view when the animation starts
                        // and hides it when it stops, so the view disappears after playback.
                        if (!(animatable instanceof AnimatedDrawable2) || animatable == null || animatable.isRunning()) {
                            return;
                        }
                        animatable.start();
                        ((AnimatedDrawable2) animatable).setAnimationListener(new AnimationListener() {
                            @Override
                            public void onAnimationStart(AnimatedDrawable2 animatedDrawable2) {
                                simpleDraweeView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationStop(AnimatedDrawable2 animatedDrawable2) {
                                simpleDraweeView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationFrame(AnimatedDrawable2 animatedDrawable2, int i) {
                            }

                            @Override
                            public void onAnimationRepeat(AnimatedDrawable2 animatedDrawable2) {
                            }

                            @Override
                            public void onAnimationReset(AnimatedDrawable2 animatedDrawable2) {
                            }
                        });
                    }
                };
                // Handing over the old controller lets Fresco reuse it, and auto-play starts
                // animated images as soon as they are ready.
                AbstractDraweeController animationController = Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setOldController(simpleDraweeView.getController())
                        .setUri(Uri.fromFile(new File(playPair.first)))
                        .setControllerListener(controllerListener)
                        .build();

                // The view is made visible before the controller is set. Hiding it again depends
                // on the listener's onAnimationStop.
                simpleDraweeView.setVisibility(View.VISIBLE);
                simpleDraweeView.setController(animationController);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fitWidthToScreen(ViewGroup container) {
        // The container's layout params are cast to FrameLayout.LayoutParams, so the container
        // must sit inside a FrameLayout or the cast throws. Its width becomes the screen width
        // minus ResourceUtils.dpToPx(16.0f) pixels. Other params, such as height and margins, are
        // kept.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.width = ViewUtils.getScreenWidth(AppContext.getContext()) - ResourceUtils.dpToPx(16.0f);
        container.setLayoutParams(params);
    }

    public static String formatDuration(SkuItem mItem) {
        // Picks a plural resource and count from the SKU's months and days. At 12 months or more
        // it uses R.plurals.e with months / 12, so 18 months gives 1. From 1 to 11 months it uses
        // R.plurals.c with the month count. With no months it uses days / 7 with R.plurals.d when
        // that is at least 1 (10 days gives 1), and otherwise R.plurals.b with the raw day count
        // (6 days gives 6).
        int months = mItem.months;
        int days = mItem.days;
        int resId;
        int number;
        if (months >= 12) {
            resId = R.plurals.e;
            number = months / 12;
        } else if (months >= 1) {
            resId = R.plurals.c;
            number = months;
        } else {
            number = days / 7;
            if (number > 0) {
                resId = R.plurals.d;
            } else {
                resId = R.plurals.b;
                number = days;
            }
        }
        String quantityString = ResourceUtils.getQuantityString(resId, number);
        // Every "+" character is stripped from the formatted text; formatDaysAsDuration does not
        // strip it.
        return quantityString.replaceAll("\\+", "");
    }

    /**
     * Copies dataStr to the clipboard like copyToClipboard, but without catching exceptions. The
     * short toast appears only when the clipboard service was obtained.
     */
    public static void copyAndToast(Context context, String label, String dataStr) {
        ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(label, dataStr);
        if (mClipboardManager != null) {
            mClipboardManager.setPrimaryClip(mClipData);
            ToastUtils.showShortResToast(context, R.string.d9);
        }
    }

    /**
     * Decides whether the current account can pay for prop in gems. For obtain method 1 the user
     * must be VIP, so a non-VIP user gets showVipDialog on context and a result of false. In every
     * other case the check is balance >= price, so a balance of 100 with a price of 100 is enough.
     */
    public static boolean canAffordProp(VPBProp prop, Context context) {
        boolean canAfford = false;
        if (prop.getObtainMethod() == 1) {
            if (UserAccountInfo.INSTANCE.isVip()) {
                canAfford = UserAccountInfo.INSTANCE.getGemsBalance() >= prop.getGemsPrice();
            } else {
                LiveUtils.showVipDialog(context);
            }
        } else {
            canAfford = UserAccountInfo.INSTANCE.getGemsBalance() >= prop.getGemsPrice();
        }

        return canAfford;
    }

    public static int getCoinIconRes(String skuName) {
        // The checks run in order and the first name fragment found wins. A name containing none
        // of them keeps the initial icon, which is the same one the first branch assigns.
        int iconId = R.drawable.tn;
        if (skuName.contains("item_coins_1")) {
            iconId = R.drawable.tn;
        } else if (skuName.contains("item_coins_2")) {
            iconId = R.drawable.tm;
        } else if (skuName.contains("item_coins_3")) {
            iconId = R.drawable.to;
        } else if (skuName.contains("item_coins_4")) {
            iconId = R.drawable.tp;
        } else if (skuName.contains("item_coins_5")) {
            iconId = R.drawable.tq;
        } else if (skuName.contains("item_coins_6")) {
            iconId = R.drawable.tr;
        }
        return iconId;
    }

    /**
     * Returns the name of the current process.
     */
    public static String getCurrentProcessName(Context context) {
        // Finds this process's name by matching its pid against the running app processes; "" is
        // returned when no entry matches.
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                return processName;
            }
        }
        return processName;
    }

    // 分享文字
    public static void shareText(Context context, String title, String text, Uri uris) {
        // Sends text as plain text through the system chooser, which is created with a null title.
        // The title extra is added only when title is non-empty. Unlike openUrl, no new-task flag
        // is added here.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        if (!TextUtils.isEmpty(title)) {
            shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        }
        context.startActivity(Intent.createChooser(shareIntent, null));
    }

    public static String getClipboardText(Context context) {
        // Returns the text of the first item of the primary clip. It returns null when there is no
        // clip, when the clip has no items, or when anything throws. An item with no text makes
        // getText() return null, and the resulting exception is caught, so that case also gives
        // null.
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemCount() > 0) {
                return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Reads field name from target by reflection after making it accessible. getDeclaredField
     * searches only the runtime class of target, not its superclasses. It throws
     * NoSuchFieldException when the field is not declared there, so callers must handle that, as
     * adjustToastWindow does.
     */
    public static Object getPrivateField(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        Class<?> clazz = target.getClass();
        Field field = clazz.getDeclaredField(name);
        if (field == null) {
            return null;
        }
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Disposes every Disposable in the set that is not yet disposed. An exception from one is
     * printed, and the loop goes on with the rest. The set itself is left as is, so a caller that
     * reuses it must clear it afterwards. Null or empty sets do nothing.
     */
    public static void disposeAll(Set<io.reactivex.rxjava3.disposables.Disposable> disposeBag) {
        if (disposeBag != null && disposeBag.size() > 0) {
            Iterator<io.reactivex.rxjava3.disposables.Disposable> iterator = disposeBag.iterator();
            while (iterator.hasNext()) {
                io.reactivex.rxjava3.disposables.Disposable next = iterator.next();
                try {
                    if (!next.isDisposed()) {
                        next.dispose();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows PermissionSettingsDialog with title and a copy of tips, tagged with the dialog's class
     * name. Showing can throw, for example once the activity's state has been saved. That
     * exception is swallowed and no dialog appears.
     */
    public static void showSelectDialog(AppCompatActivity activity, List<String> tips, String title) {
        DialogFragment fragment = PermissionSettingsDialog.newInstance(title, new ArrayList<>(tips));
        try {
            fragment.show(activity.getSupportFragmentManager(), PermissionSettingsDialog.class.getName());
        } catch (Exception ignore) {
        }
    }

    /**
     * Builds a local Order for a Google Play purchase, with the creation time set to now. The
     * price is stored as text converted from priceMicros, so 4990000 becomes "4.99". Currency,
     * product id and type key come from skuItem, and the order id comes from purchase. Region and
     * uid come from the user logged in at call time.
     */
    public static Order buildPurchaseRecord(Purchase purchase, SkuItem skuItem) {
        Order order = new Order();
        order.orderId = purchase.getOrderId();
        order.setChannelName("google_pay");
        order.setCurrency(skuItem.currency);
        order.setPrice(String.valueOf(microsToValue(skuItem.priceMicros)));
        order.setProductId(skuItem.productId);
        order.setProductType(skuItem.type.getKey());
        order.setType("google");
        order.setCreateTimeStamp(System.currentTimeMillis());
        order.setRegion(UserCenter.getCurrentLoginUser().getCountry());
        order.setUid(UserCenter.getCurrentLoginUser().getUserId());
        return order;
    }

    /**
     * Turns price into its String.valueOf text, so 5.0 becomes "5.0". With no currency that text
     * is returned as is; otherwise formatCurrency turns it into "$5.00" for "USD".
     */
    public static String formatPriceValue(String currency, double price) {
        String discountedPriceString = String.valueOf(price);
        if (TextUtils.isEmpty(currency)) {
            return discountedPriceString;
        }
        return LiveUtils.formatCurrency(currency, discountedPriceString);
    }

    /**
     * A notification is allowed only outside the live screen, with no call (call state 0), in the
     * foreground and outside disturb mode. Failing any one of these returns false.
     */
    public static boolean canShowNotification() {
        // isTopActivity receives the fully qualified live activity name, which contains the short
        // class name that ActivityManager reports.
        if (isTopActivity(PolyLiveActivity.class.getName(), AppContext.getContext())) {
            return false;
        }

        Integer value = LiveManager.getInstance().getCallState().getValue();
        if (value != 0) {
            return false;
        }

        if (AppContext.isBackground()) {
            return false;
        }

        // The disturb flag is read from the current account on each call, so a change to it
        // applies from the next check on.
        boolean isInDisturbMode = UserAccountInfo.INSTANCE.getAccount().disturbed;
        if (isInDisturbMode) {
            return false;
        }

        return true;
    }

    /**
     * Converts a day count to a plural duration text, treating 30 days as a month. 400 days gives
     * 13 months, so R.plurals.e with 13 / 12 = 1. 45 days gives R.plurals.c with 1. 20 days gives
     * 0 months, then 20 / 7 = 2 for R.plurals.d. 5 days gives R.plurals.b with 5. Zero or negative
     * days end in the last branch with that value.
     */
    public static String formatDaysAsDuration(int days) {
        int rewardNo = days / 30;
        int resId;
        if (rewardNo >= 12) {
            resId = R.plurals.e;
            rewardNo = rewardNo / 12;
        } else if (rewardNo >= 1) {
            resId = R.plurals.c;
        } else {
            rewardNo = days / 7;
            if (rewardNo > 0) {
                resId = R.plurals.d;
            } else {
                rewardNo = days;
                resId = R.plurals.b;
            }
        }
        return ResourceUtils.getQuantityString(resId, rewardNo);
    }

    /**
     * Converts micro-units to a plain amount by dividing by one million, so 1990000 gives 1.99.
     * microsToValue below does the same arithmetic.
     */
    public static double microsToAmount(long microsValue) {
        return (double) microsValue / 1000000.0D;
    }

    public static double microsToValue(long microsValue) {
        return (double) microsValue / 1000000.0D;
    }

    /**
     * Computes the price before discount from the charged price as amount / (1 - discount). With
     * priceMicros 4990000 and discount 0.5, that is 4.99 / 0.5 = 9.98. A discount above 1 or below
     * 0 is reset to 0, which leaves the amount unchanged.
     */
    public static String formatDiscountedPrice(SkuItem skuItem) {
        double amount = microsToAmount(skuItem.priceMicros);
        float discount = skuItem.discount;
        if (discount > 1.0f || discount < 0.0f) {
            discount = 0;
        }
        double discountedPrice = amount / (1 - discount);
        // Formatting to two decimals with US symbols keeps "." as the decimal separator on every
        // device locale, which Double.parseDouble inside formatCurrency needs. The pattern has no
        // required integer digit, so 0.5 is written ".50", which still parses.
        String discountedPriceString = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US)).format(discountedPrice);
        if (TextUtils.isEmpty(skuItem.currency)) {
            return discountedPriceString;
        }
        return LiveUtils.formatCurrency(skuItem.currency, discountedPriceString);
    }

    /**
     * Converts the price the same way but without a discount, turning the amount into text with
     * String.valueOf. So 2990000 micros gives "2.99", which formatCurrency turns into "$2.99" for
     * "USD". With no currency the raw text is returned.
     */
    public static String formatPrice(SkuItem skuItem) {
        double amount = microsToAmount(skuItem.priceMicros);
        if (TextUtils.isEmpty(skuItem.currency)) {
            return String.valueOf(amount);
        }
        return LiveUtils.formatCurrency(skuItem.currency, String.valueOf(amount));
    }

    /**
     * Appends " VIP" to whatever formatDaysAsDuration returns for the SKU's rewardDays.
     */
    public static String formatVipTitle(SkuItem skuItem) {
        int rewardDays = skuItem.rewardDays;
        String durationDescription = LiveUtils.formatDaysAsDuration(rewardDays);
        return String.format("%s VIP", durationDescription);
    }

    /**
     * Returns value as text unless it has more decimal digits than maxCapNo. In that case it
     * returns maxCapNo nines followed by "+". So 12345 with a cap of 3 has 5 digits and gives
     * "999+", while 999 with a cap of 3 gives "999". Zero and negative values count 0 digits and
     * are shown as is for any non-negative cap.
     */
    public static String capNumberDisplay(int value, int maxCapNo) {
        int len = 0;
        int temp = value;
        while (temp > 0) {
            temp = temp / 10;
            len++;
        }
        if (len > maxCapNo) {
            int i = 0;
            int newVal = 1;
            while (i != maxCapNo) {
                newVal = newVal * 10;
                i++;
            }
            return String.valueOf(newVal - 1) + "+";
        } else return String.valueOf(value);
    }

    /**
     * Builds a local Order for a web purchase from the bundle's string extras; a key that is
     * absent leaves that field null. The price is stored exactly as read from "price_micros",
     * without the division by one million that buildPurchaseRecord applies. The type is "web", and
     * region and uid come from the current login user.
     */
    public static Order buildWebPurchase(Bundle webPurchaseBundle) {
        Order order = new Order();
        order.orderId = webPurchaseBundle.getString("order_id");
        order.setChannelName(webPurchaseBundle.getString("channel_name"));
        order.setCurrency(webPurchaseBundle.getString("currency"));
        order.setPrice(webPurchaseBundle.getString("price_micros"));
        order.setProductId(webPurchaseBundle.getString("sku"));
        order.setProductType(webPurchaseBundle.getString("sku_type"));
        order.setType("web");
        order.setCreateTimeStamp(System.currentTimeMillis());
        order.setRegion(UserCenter.getCurrentLoginUser().getCountry());
        order.setUid(UserCenter.getCurrentLoginUser().getUserId());
        return order;
    }

    /**
     * Returns the response's prop categories reduced to those with at least one active prop. Each
     * kept category's prop list is narrowed to its active, non-null props. A null response, a
     * status other than 1, or no categories gives an empty list.
     */
    public static List<PropCategory> filterPropCategories(MainInfoResponse response) {
        List<PropCategory> categories = new ArrayList<>();
        if (response != null && response.getStatus() == 1) {
            if (response.getPropCategories() != null && response.getPropCategories().size() > 0) {
                for (PropCategory item : response.getPropCategories()) {
                    if (item != null) {
                        categories.add(item);
                    }
                }
            }
        }
        // The second pass edits the response's category objects in place through setVpbProps, so
        // the response's own categories also see the narrowed lists. Removal goes through the
        // iterator, which avoids a ConcurrentModificationException while looping.
        Iterator<PropCategory> iterator = categories.iterator();
        while (iterator.hasNext()) {
            PropCategory category = iterator.next();
            if(category != null && category.getVpbProps()!=null && category.getVpbProps().size()>0){
                List<VPBProp> props = new ArrayList<>();
                for (VPBProp prop : category.getVpbProps()) {
                    if (prop != null && prop.isActive()) {
                        props.add(prop);
                    }
                }
                if(props.size()>0){
                    // 只保留已激活的props
                    category.setVpbProps(props);
                } else {
                    // 空则删除
                    iterator.remove();
                }
            } else{
                // 空Category
                iterator.remove();
            }
        }
        return categories;
    }

    /**
     * Works like isTopActivity, but checks the base activity of up to four running tasks. It
     * returns true on the first task whose short class name occurs in activityName.
     */
    public static boolean isInRecentTasks(String activityName, Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(4);
        for (ActivityManager.RunningTaskInfo recentTask : recentTasks) {
            ComponentName baseActivity = recentTask.baseActivity;
            if (baseActivity == null) {
                continue;
            }
            if (activityName.contains(baseActivity.getShortClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Subscribes with an empty error consumer, so errors are dropped. With no error consumer at
     * all, RxJava would route them to its global error handler instead.
     */
    public static <T> io.reactivex.rxjava3.disposables.Disposable subscribeIoIgnoreError(io.reactivex.rxjava3.core.Observable<T> source, Consumer<T> success) {
        return subscribeIo(source, success, e -> {

        });
    }

    /**
     * subscribeOn runs the upstream work on IoScheduler.get(), and observeOn delivers the success
     * and error callbacks on MainThreadScheduler.get(). The returned Disposable is the only handle
     * for cancelling the subscription, for example by collecting it in a set that is later passed
     * to disposeAll.
     */
    public static <T> io.reactivex.rxjava3.disposables.Disposable subscribeIo(io.reactivex.rxjava3.core.Observable<T> source, Consumer<T> success, Consumer<Throwable> error) {
        io.reactivex.rxjava3.disposables.Disposable disposable = source
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(success, error);
        return disposable;
    }

    public static Triple<String, String, String> parseTransferLink(String link) {
        if (link != null && link.contains("poly://transfer")) {
            Uri uri = Uri.parse(link);
            String encodedStr = uri.getQueryParameter("key");
            if (encodedStr == null) {
                return null;
            }
            byte[] decodeBytes;
            try {
                decodeBytes = Base64.decode(encodedStr, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                return null;
            }
            String decodeStr = new String(decodeBytes);
            // split drops trailing empty strings, so a decoded "a|b|" yields two segments and
            // returns null. "a||c" still yields three segments, with an empty middle one.
            String[] segments = decodeStr.split("\\|");
            if (segments != null && segments.length == 3) {
                return new Triple<>(segments[0],segments[1],segments[2]);
            }
            return null;
        }
        return null;
    }
}
