/*
 * Pairs an optional value with an integer status code, where zero means success.
 */
package com.poly.live.module.billing.bi.iab.model

class CodedResult<T>(val value: T?, val code: Int) {
    constructor(code: Int) : this(null, code)

    fun isSuccess() = code == 0
}
