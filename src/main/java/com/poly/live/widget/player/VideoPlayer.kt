/*
 * Defines the callbacks a player uses to report completion, readiness and errors; each one passes
 * the player that fired it.
 */
package com.poly.live.widget.player

/**
 * 创建播放器（1）--->  设置各种播放器事件回调函数（2）--->  设置播放器其他属性设置（3）--->  准备播放，设置视频资源 （4）--->  开始播放（5）
 */
interface VideoPlayer {
    fun interface OnCompletionListener {
        fun onCompletion(mp: VideoPlayer)
    }

    fun interface OnPreparedListener {
        fun onPrepared(mp: VideoPlayer)
    }

    fun interface OnErrorListener {
        fun onError(mp: VideoPlayer, e: String?)
    }
}
