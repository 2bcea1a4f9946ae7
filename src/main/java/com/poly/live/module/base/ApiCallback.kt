/*
 * Pairs a request step that may throw or return null with four callbacks that each receive an
 * ApiResponse.
 */
package com.poly.live.module.base

import com.poly.live.data.ApiResponse

interface ApiCallback
{
    @Throws(Exception::class)
    fun request(): ApiResponse<*>?

    fun onSuccess(response: ApiResponse<*>)

    fun onError(response: ApiResponse<*>)

    fun onNext(response: ApiResponse<*>?)

    fun onComplete(response: ApiResponse<*>)
}
