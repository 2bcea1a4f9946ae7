/*
 * Declares the account-info view model: an asynchronous profile update with optional fields, and a
 * blocking profile fetch.
 */
package com.poly.live.module.user.info

import com.poly.live.data.ApiResponse
import com.poly.live.data.model.user.LoginUser
import com.poly.live.module.base.BaseViewModel

interface AccountInfoContract : BaseViewModel {
    fun updateUserInfo(
        avatar: String?,
        username: String?,
        gender: String?,
        birthday: String?,
        intro: String?
    )

    fun fetchUserInfoSync(): ApiResponse<LoginUser?>
}
