// Stand-in for Tencent IM's V2TIMOfflinePushInfo (com.tencent.imsdk:imsdk): push text of a sent message (unused
// by the local IM, which has no offline push).
package com.tencent.imsdk.v2;

/**
 * Empty here, unlike Tencent IM's class, which has setters for the push title, description and
 * extension.
 */
public class V2TIMOfflinePushInfo {
}
