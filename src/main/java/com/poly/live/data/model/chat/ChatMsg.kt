/*
 * Chat message value; isSender defaults to false, userId to an empty string.
 */
package com.poly.live.data.model.chat

data class ChatMsg(
    val content: String,
    val title: String?,
    val isSender:Boolean=false,
    val userId:String=""
)
