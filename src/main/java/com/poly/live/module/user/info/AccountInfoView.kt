/*
 * Main-thread callbacks the presenter uses for progress, error messages and delivery of the
 * reloaded LoginUser.
 */
package com.poly.live.module.user.info

import com.poly.live.data.model.user.LoginUser
import com.poly.live.module.base.AutoDisposeViewer

internal interface AccountInfoView : AutoDisposeViewer {
    fun showProgress()
    fun hideProgress()
    fun showError(msg: String?)
    fun onUserInfoLoaded(loginUser: LoginUser?)
}
