// Stand-in for Tencent IM's V2TIMFriendOperationResult (com.tencent.imsdk:imsdk): the outcome of a friend request.
package com.tencent.imsdk.v2;

public class V2TIMFriendOperationResult {
}
