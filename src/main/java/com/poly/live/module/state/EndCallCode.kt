package com.poly.live.module.state

/**
 * Why a call ends: DEFAULT when this side hangs up or loses the connection, REFUSE_CALL when the
 * other side refuses, cancels or leaves.
 */
enum class EndCallCode {
    DEFAULT,
    REFUSE_CALL
}
