// Stand-in for TUIKit's TUIKitConfigs (Tencent's IM UI kit, not served): the settings handed to TUIKit.init.
// configListener and logConfig hold the app's unnamed.ConfigListener and unnamed.LogConfig; the local IM reads neither.
package com.tencent.qcloud.tim.uikit;

import com.tencent.imsdk.v2.V2TIMSDKConfig;

public class TUIKitConfigs {
    public V2TIMSDKConfig sdkConfig;
    public Object configListener;
    public Object logConfig;
}
