// Stand-in for Tencent IM's V2TIMSDKConfig (com.tencent.imsdk:imsdk): SDK settings (none matter to the local IM).
package com.tencent.imsdk.v2;

/**
 * Empty here, unlike Tencent IM's class, which sets the SDK log level.
 */
public class V2TIMSDKConfig {
}
