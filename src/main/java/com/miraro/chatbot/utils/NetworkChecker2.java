/*
 * Decides whether to offer the user a network diagnostic message, and labels outgoing messages
 * with a network-type code. The entry points are initNetworkCheck, which matches configured
 * network tags, and checkTraceAndPing, which matches message hosts. Both try traceroute before
 * ping, using host lists that applyNetworkConfig loads into AppConfig, and both probe the SDK host
 * URL with its scheme removed. Results go through showTraceResult or showPingResult, which consult
 * the SDK network policy and then post a PingDialogTask to the UI thread; confirming that dialog
 * calls sendNetworkMessage. Separately, resolveNetworkType combines the static flag fields with
 * message tags, subtypes and kinds to produce a string code.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.widget.Toast;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.ChatMsgNetworkTask;
import unnamed.ChatSdk;
import unnamed.ConversationFragment;
import unnamed.NetworkOptions;
import unnamed.NetworkPolicy;
import unnamed.PingUtil;
import unnamed.TraceRouteUtil;

/**
 * 网络检查工具类
 * 职责：根据聊天消息与网络标签执行 Traceroute / Ping，并提示用户发送网络检测消息
 */
public class NetworkChecker2 {

    // 网络类型标记
    public static String flagSeven = "0";
    /**
     * Only the value "8" affects resolveNetworkType. It outranks flagSeven and every message check
     * in the fallback path, but a tagType 3 message still wins over it in the tagged path.
     */
    public static String flagEight = "0";
    /**
     * When this is "3", resolveNetworkType returns it at once. Otherwise it is the answer for
     * null, empty or single-message lists, so its default "0" is returned there.
     */
    public static String flagThree = "0";

    //防止多次弹窗
    public static boolean dialogShowing = false;

    /**
     * Traceroute 结果非空且当前允许时显示确认对话框
     */
    private static void showTraceResult(TraceRouteUtil.TraceResult result, Activity activity, int type) {
        // A null result ends here, so no dialog is shown.
        if (result != null) {
            String nativeEnv = result.getHost();

            // With no policy configured, every non-null result reaches the dialog; with a policy,
            // only hosts it allows do.
            NetworkPolicy.Rule policy = ChatSdk.getInstance().getNetworkPolicy();
            if (policy != null) {
                if (policy.allows(nativeEnv)) {
                    showConfirmDialog(activity, nativeEnv, type);
                }
            } else {
                showConfirmDialog(activity, nativeEnv, type);
            }
        }
    }

    /**
     * 判断消息列表中是否存在 tagType 为 1、2 或 3 的消息
     */
    private static boolean hasAnyNetworkTag(ArrayList<ChatMessage> msgList) {
        // Expects a non-null list whose elements are non-null; resolveNetworkType calls it only
        // for lists with more than one message.
        int len = msgList.size();
        for (int i = 0; i < len; i++) {
            ChatMessage chatMessage = msgList.get(i);
            if (1 == chatMessage.getTagType() || 2 == chatMessage.getTagType() || 3 == chatMessage.getTagType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 使用 Ping 的平均值判定是否“可达/延迟可接受”
     * @param avg 平均往返时延（毫秒）
     * @return true 表示可达（<300ms），false 表示偏高/不可达
     */
    private static boolean notifyPingOk(Activity activity, float avg) {
        System.out.println("network++ avg:"+avg);
        // The threshold is strict. An average of 299.9 shows the toast and returns true; 300 or
        // more returns false, so showPingResult goes on to the policy check and the dialog.
        if (300 > avg) {
            // The toast is posted through runOnUiThread so it runs on the UI thread, whichever
            // thread delivers the ping callback.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, activity.getString(ResourceUtils.getResourceId(activity, "string", "aihelp_network_ping_ok")), Toast.LENGTH_SHORT).show();
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否存在 tagType 为 3 的消息
     */
    private static boolean hasTagType3(ArrayList<ChatMessage> msgList) {
        int len = msgList.size();
        for (int i = 0; i < len; i++) {
            ChatMessage chatMessage = msgList.get(i);
            if (3 == chatMessage.getTagType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化网络检查：
     * 逻辑：如果网络标签命中 traceroute 列表且尚未发送，则发 traceroute；否则如命中 ping 列表且尚未发送，则发送 ping
     */
    public static void initNetworkCheck(Activity activity) {
        // Traceroute takes precedence. Ping is tried only when no tag matches a traceroute host,
        // or when AppConfig.initTraceSent is already true.
        if (hasTraceRouteTagMatch() && !AppConfig.initTraceSent) {
            System.out.println("network++ \u5b58\u5728\u7f51\u7edc\u6807\u7b7e\u548c\u4ece\u672a\u53d1\u9001\u8fc7\u5ba2\u8bc9\u662f \u8bf7\u6c42init_traceroute");
            startTraceRoute(activity);
        } else if (hasPingTagMatch() && !AppConfig.initPingSent) {
            System.out.println("network++ \u5b58\u5728\u7f51\u7edc\u6807\u7b7e\u548c\u4ece\u672a\u53d1\u9001\u8fc7\u5ba2\u8bc9\u662f \u8bf7\u6c42init_Ping");
            startPing(activity);
        }
    }

    /**
     * Same scan as hasTagType3, but for tagType 2; resolveTraceRouteType uses it to pick "1" over
     * "5".
     */
    private static boolean hasTagType2(ArrayList<ChatMessage> msgList) {
        int len = msgList.size();
        for (int i = 0; i < len; i++) {
            ChatMessage chatMessage = msgList.get(i);
            if (2 == chatMessage.getTagType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断消息列表中是否有消息的 host 命中 Traceroute 列表
     */
    private static boolean hasTraceRouteHost(ArrayList<ChatMessage> msgList) {
        // Returns false for a missing or empty host list or message list. It skips null messages
        // and empty hosts, then compares each message host with each configured host ignoring
        // case, so "API" matches "api".
        if (AppConfig.getTraceRouteHosts() == null || AppConfig.getTraceRouteHosts().size() <= 0) return false;
        if (msgList == null || msgList.size() <= 0) return false;

        int len = msgList.size();
        for (int i = 0; i < len; i++) {
            ChatMessage chatMessage = msgList.get(i);
            if (chatMessage == null) continue;
            if (StringUtils.isEmpty(chatMessage.getHost())) continue;
            String msgHost = chatMessage.getHost();
            for (int j = 0, count = AppConfig.getTraceRouteHosts().size(); j < count; j++) {
                String host = (String) AppConfig.getTraceRouteHosts().get(j);
                if (StringUtils.isEmpty(host)) continue;
                if (host.equalsIgnoreCase(msgHost)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 存在网络标签时的类型判定：
     *
     *   存在 tagType == 3   -> 返回 "2"
     *   flagEight == "8"    -> 返回 "8"
     *   flagSeven == "7"    -> 返回 "7"
     *   存在 tagType == 2   -> 返回 "1"
     *   默认                -> 返回 "5"
     */
    private static String resolveTraceRouteType(ArrayList<ChatMessage> msgList) {
        // Order matters. Tags {2,3} give "2" even when flagEight is "8"; tags {2} with both flags
        // "0" give "1"; tags {1} with both flags "0" give "5".
        if (hasTagType3(msgList)) return "2";
        else if (flagEight.equals("8")) {
            return "8";
        } else if (flagSeven.equals("7")) {
            return "7";
        } else {
            return hasTagType2(msgList) ? "1" : "5";
        }
    }

    /**
     * 判断是否存在 subtype 为 1 的消息
     */
    private static boolean hasSubtypeOne(ArrayList<ChatMessage> msgList) {
        int len = msgList.size();
        for (int i = 0; i < len; i++) {
            ChatMessage chatMessage = msgList.get(i);
            if (1 == chatMessage.getSubtype()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断网络标签是否命中 Traceroute 列表
     */
    private static boolean hasTraceRouteTagMatch() {
        // A match is a case-insensitive equality between any non-empty configured network tag and
        // any non-empty traceroute host; empty or missing lists give false.
        if (AppConfig.getTraceRouteHosts() == null || AppConfig.getTraceRouteHosts().size() <= 0) return false;
        if (AppConfig.getNetworkTags() == null || AppConfig.getNetworkTags().size() <= 0) return false;
        int len = AppConfig.getNetworkTags().size();
        for (int i = 0; i < len; i++) {
            String tag = (String) AppConfig.getNetworkTags().get(i);
            if (StringUtils.isEmpty(tag)) continue;
            for (int j = 0, count = AppConfig.getTraceRouteHosts().size(); j < count; j++) {
                String host = (String) AppConfig.getTraceRouteHosts().get(j);
                if (StringUtils.isEmpty(host)) continue;
                if (host.equalsIgnoreCase(tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 对服务地址执行 Traceroute
     * 解释：去掉协议头得到 host → trace(host, NetworkOptions, callback) → 结果回调中设置标签并弹出确认框
     */
    private static void startTraceRoute(Activity activity) {
        // Without a scheme-stripped, non-empty host URL, no traceroute is started and nothing is
        // shown.
        String hostnet = stripScheme(ChatSdk.getInstance().getHostUrl());
        if (!StringUtils.isEmpty(hostnet)) {
            try {
                // Any exception thrown while starting the trace is printed and swallowed, so the
                // user sees no dialog.
                TraceRouteUtil.trace(hostnet, new NetworkOptions(), new TraceRouteUtil.TraceCallback() {
                    @Override
                    public void onResult(TraceRouteUtil.TraceResult result) {
                        System.out.println("network++ TraceRoute\u7c7b\u578b");
                        //标签和备注
                        AppConfig.networkTag = "network,traceroute";
                        AppConfig.networkSubType = "traceroute";
                        // Type 1 travels through PingDialogTask to sendNetworkMessage, where it
                        // becomes the subtype.
                        showTraceResult(result, activity, 1);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断是否存在 kind 为 1 的消息
     */
    private static boolean hasKindOne(ArrayList<ChatMessage> msgList) {
        // Same scan pattern as the other helpers, but on getKind(); resolveFallbackType maps a
        // match to "6".
        int len = msgList.size();
        for (int i = 0; i < len; i++) {
            ChatMessage chatMessage = msgList.get(i);
            if (1 == chatMessage.getKind()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 应用网络环境配置
     * 读取 traceroute / ping 字段并写入 AppConfig
     *
     * @param nativeEnvJson 包含 traceroute 与 ping 字段的 JSON 字符串
     */
    public static void applyNetworkConfig(String nativeEnvJson) {
        // Empty input does nothing. A missing or empty key leaves that host list as it was,
        // because optString yields "" for a missing key. Malformed JSON is printed and ignored, so
        // earlier settings remain.
        if (StringUtils.isEmpty(nativeEnvJson)) return;
        try {
            JSONObject jsonObject = new JSONObject(nativeEnvJson);
            String tarceroute = jsonObject.optString("traceroute");
            String ping = jsonObject.optString("ping");
            if (!StringUtils.isEmpty(tarceroute)) {
                AppConfig.setTraceRouteHosts(StringUtils.splitToList(tarceroute));
            }
            if (!StringUtils.isEmpty(ping)) {
                AppConfig.setPingHosts(StringUtils.splitToList(ping));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ping counterpart of hasTraceRouteTagMatch: a case-insensitive equality between any non-empty
     * network tag and any non-empty ping host.
     */
    private static boolean hasPingTagMatch() {
        if (AppConfig.getPingHosts() == null || AppConfig.getPingHosts().size() <= 0) return false;
        if (AppConfig.getNetworkTags() == null || AppConfig.getNetworkTags().size() <= 0) return false;
        int len = AppConfig.getNetworkTags().size();
        for (int i = 0; i < len; i++) {
            String tag = (String) AppConfig.getNetworkTags().get(i);
            if (StringUtils.isEmpty(tag)) continue;
            for (int j = 0, count = AppConfig.getPingHosts().size(); j < count; j++) {
                String host = (String) AppConfig.getPingHosts().get(j);
                if (StringUtils.isEmpty(host)) continue;
                if (host.equalsIgnoreCase(tag)) {
                    return true;
                }
            }
        }
        return false;
    }

	/**
     * Ping 延迟偏高且当前允许时显示确认对话框
     */
    private static void showPingResult(PingUtil.PingResult result, Activity activity, int type) {
        // Unlike traceroute, a ping result prompts only when notifyPingOk reports an average of
        // 300 or more. For example, an avgTime of 120 shows the toast and stops here.
        if (result == null) return;
        boolean isOk = notifyPingOk(activity, result.avgTime);
        if (!isOk) {
            NetworkPolicy.Rule policy = ChatSdk.getInstance().getNetworkPolicy();
            if (policy != null) {
                if (policy.allows(result.host)) {
                    showConfirmDialog(activity, result.host, type);
                }
            } else {
                showConfirmDialog(activity, result.host, type);
            }
        }
    }

    private static String stripScheme(String url) {
        String hostnet = url;
        if (!StringUtils.isEmpty(hostnet)) {
            if (hostnet.contains("https://")) {
                hostnet = hostnet.replace("https://", "");
            }
            if (hostnet.contains("http://")) {
                hostnet = hostnet.replace("http://", "");
            }
        }
        return hostnet;
    }

    /**
     * 网络类型判定总入口（供发送消息时使用）
     * 说明：flagThree 为 "3" 时直接返回；消息多于一条时按是否存在网络标签分别判定；
     * 否则返回 flagThree。
     */
    public static String resolveNetworkType(ArrayList<ChatMessage> msgList) {
        // Flag "3" overrides everything, including the message contents.
        if (flagThree.equals("3")) {
            return flagThree;
        }

        String strNetType;
        int listSize = 1;
        // Only lists with at least two messages are inspected. A single-message list returns
        // flagThree, which at this point holds some value other than "3".
        if (msgList != null && msgList.size() > listSize) {
            if (hasAnyNetworkTag(msgList)) {
                strNetType = resolveTraceRouteType(msgList);
            } else {
                strNetType = resolveFallbackType(msgList);
            }
        } else {
            strNetType = flagThree;
        }
        return strNetType;
    }

    /**
     * 判断消息列表中是否有消息的 host 命中已配置的 pingHosts
     */
    private static boolean hasPingHost(ArrayList<ChatMessage> msgList) {
        if (AppConfig.getPingHosts() == null || AppConfig.getPingHosts().size() <= 0) return false;
        if (msgList == null || msgList.size() <= 0) return false;
        int len = msgList.size();
        for (int i = 0; i < len; i++) {
            ChatMessage chatMessage = msgList.get(i);
            if (chatMessage == null) continue;
            if (StringUtils.isEmpty(chatMessage.getHost())) continue;
            String msgHost = chatMessage.getHost();
            for (int j = 0, count = AppConfig.getPingHosts().size(); j < count; j++) {
                String host = (String) AppConfig.getPingHosts().get(j);
                if (StringUtils.isEmpty(host)) continue;
                if (host.equalsIgnoreCase(msgHost)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 显示确认对话框并设置主/副按钮行为
     * 主要逻辑：在 UI 线程弹出指定 host 的询问框，已显示时避免重复弹窗。
     */
    private static void showConfirmDialog(Activity activity, String host, int type) {
        // This only posts the task; duplicate suppression happens inside PingDialogTask.run on the
        // UI thread. Failures while posting are printed and swallowed.
        try {
            activity.runOnUiThread(new PingDialogTask(activity, host, type));
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * 根据消息列表检查网络：
     * - 若命中 traceHosts 且之前未发送过 traceroute，则发送 traceroute
     * - 否则若命中 pingHosts 且之前未发送过 ping，则发送 ping
     * - 其他情况忽略
     *
     * @param activity 当前页面活动
     * @param msgList  消息列表
     */
    public static void checkTraceAndPing(Activity activity, ArrayList<ChatMessage> msgList) {
        // Same traceroute-over-ping precedence as initNetworkCheck, but matching the hosts carried
        // by messages instead of configured tags.
        if (hasTraceRouteHost(msgList) && !AppConfig.initTraceSent) {
            System.out.println("network++ \u5b58\u5728\u7f51\u7edc\u6807\u7b7e\u548c\u4ece\u672a\u53d1\u9001\u8fc7\u5ba2\u8bc9\u662f \u8bf7\u6c42traceroute");
            startTraceRoute(activity);
        } else if (hasPingHost(msgList) && !AppConfig.initPingSent) {
            System.out.println("network++ \u5b58\u5728\u7f51\u7edc\u6807\u7b7e\u548c\u4ece\u672a\u53d1\u9001\u8fc7\u5ba2\u8bc9\u662f \u8bf7\u6c42Ping");
            startPing(activity);
        }
    }

    /**
     * 在用户同意后发出新的网络标签消息
     *
     * @param hostnet  目标地址
     * @param subtype  网络标签类型 (1=traceroute, 2=ping)
     */
    static void sendNetworkMessage(String hostnet, int subtype) {
        // Either screen, both or neither may be present. Each present one gets its own
        // resendMessage call with "0", the host, the current milliseconds as a string and the
        // subtype, followed by its own ChatMsgNetworkTask thread, so with both present two send
        // threads start.
        ChatMainActivity chatMainActivity = ChatViewManager.getChatActivity();
        ConversationFragment conversationFragment = ChatViewManager.getConversationFragment();
        if (chatMainActivity == null && conversationFragment == null) return;
        //回传Chat发送网络标签消息
        if (chatMainActivity != null) {
            chatMainActivity.resendMessage("0", hostnet, String.valueOf(System.currentTimeMillis()), subtype);
            //发送消息
            Thread t2 = new Thread(new ChatMsgNetworkTask());
            t2.start();
        }
        //回传Conversation发送网络标签消息
        if (conversationFragment != null) {
            conversationFragment.resendMessage("0", hostnet, String.valueOf(System.currentTimeMillis()), subtype);
            //发送消息
            Thread t3 = new Thread(new ChatMsgNetworkTask());
            t3.start();
        }
    }

    /**
     * Mirrors startTraceRoute, but probes with PingUtil and labels the result as ping with type 2.
     * Exceptions thrown while starting are printed and swallowed.
     */
    private static void startPing(Activity activity) {
        String hostnet = stripScheme(ChatSdk.getInstance().getHostUrl());
        if (!StringUtils.isEmpty(hostnet)) {
            try {
                PingUtil.ping(hostnet, 5, new NetworkOptions(), new PingUtil.PingCallback() {
                    @Override
                    public void onResult(PingUtil.PingResult result) {
                        System.out.println("network++ ping\u7c7b\u578b");
                        AppConfig.networkTag = "network,ping";
                        AppConfig.networkSubType = "ping";
                        showPingResult(result, activity, 2);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 无网络标签时按其它特征给出网络类型判定
     * 逻辑顺序：
     * 1) 优先判定特殊标记（8、7）
     * 2) 其次存在 subtype 为 1 的消息（type=4）
     * 3) 再判断存在 kind 为 1 的消息（type=6）
     * 4) 默认返回 type=0
     */
    private static String resolveFallbackType(ArrayList<ChatMessage> msgList) {
        // Used when no message has tagType 1, 2 or 3. For example, with both flags "0" and
        // messages having subtype 1 and kind 1, the result is "4" because subtype is checked
        // first.
        String strNetType;
        if (flagEight.equals("8")) {
            strNetType = flagEight;
        } else if (flagSeven.equals("7")) {
            strNetType = flagSeven;
        } else if (hasSubtypeOne(msgList)) {
            strNetType = "4";
        } else if (hasKindOne(msgList)) {
            strNetType = "6";
        } else {
            strNetType = "0";
        }
        return strNetType;
    }
}
