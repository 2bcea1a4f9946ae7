/*
 * Carries out AccountInfoContract for an AccountInfoView. updateUserInfo sends only the non-empty
 * fields to updateProfile, then chains getProfile to reload the stored profile. The results reach
 * the view on the main thread as hideProgress plus either onUserInfoLoaded or showError.
 * fetchUserInfoSync is a separate blocking call that returns either the server response or a
 * synthetic error response.
 */
package com.poly.live.module.user.info

import android.text.TextUtils
import com.poly.live.app.user.UserCenter
import com.poly.live.data.ApiResponse
import com.poly.live.data.model.user.LoginUser
import com.poly.live.util.network.ApiClient
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import unnamed.ApiResponseHandler
import unnamed.ApiService
import unnamed.IoScheduler
import unnamed.MainThreadScheduler
import java.util.HashMap

internal class AccountInfoPresenter(private val mView: AccountInfoView) : AccountInfoContract {
    override fun updateUserInfo(
        avatar: String?,
        username: String?,
        gender: String?,
        brithday: String?,
        intro: String?
    ) {
        mView.showProgress()
        // Empty or null arguments are left out. For example, username "Ann" with all other
        // arguments null sends only {"username": "Ann"}. The brithday argument is sent under the
        // key "birthday".
        val params = HashMap<String, String?>()
        if (!TextUtils.isEmpty(username)) {
            params["username"] = username
        }
        if (!TextUtils.isEmpty(gender)) {
            params["gender"] = gender
        }
        if (!TextUtils.isEmpty(brithday)) {
            params["birthday"] = brithday
        }
        if (!TextUtils.isEmpty(intro)) {
            params["intro"] = intro
        }
        if (!TextUtils.isEmpty(avatar)) {
            params["avatar"] = avatar
        }
        // After the update, its response passes to saveUserInfoRequest. The chain runs on IO,
        // delivers on main and is disposed through the view's bindAutoDispose.
        ApiClient.getRetrofit()
            .create(ApiService::class.java)
            .updateProfile(params)
            .flatMap { response ->
                saveUserInfoRequest(
                    response
                )
            }
            .subscribeOn(IoScheduler.get())
            .observeOn(MainThreadScheduler.get())
            .to(mView.bindAutoDispose())
            .subscribe({ apiResponse: ApiResponse<*> -> onUpdateResult(apiResponse) })
            { throwable: Throwable -> onUpdateError(throwable) }
    }

    /**
     * Uses execute(), so it blocks the calling thread and must stay off the main thread. The real
     * response is returned only when handleResponse returns false. Any other outcome, including an
     * exception or a null body hitting !!, yields an empty response with isError set.
     */
    override fun fetchUserInfoSync(): ApiResponse<LoginUser?> {
        try {
            val resp = ApiClient.getRetrofit().create(ApiService::class.java)
                .fetchProfile(UserCenter.getUserId())
                .execute().body()!!
            if (!ApiResponseHandler.handleResponse(resp)) {
                return resp
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val response = ApiResponse<LoginUser?>()
        response.isError = true
        return response
    }


    /**
     * Every failure shows the same fixed message, whatever the throwable.
     */
    private fun onUpdateError(e: Throwable) {
        mView.hideProgress()
        mView.showError("unknow error")
    }

    /**
     * Progress is hidden in both branches. On success, the data from the getProfile reload is
     * handed to the view as a LoginUser.
     */
    private fun onUpdateResult(apiResponse: ApiResponse<*>) {
        if (!ApiResponseHandler.handleResponse(apiResponse)) {
            mView.hideProgress()
            val loginUser = apiResponse.data as LoginUser?
            mView.onUserInfoLoaded(loginUser)
        } else {
            mView.hideProgress()
            mView.showError(apiResponse.msg)
        }
    }

    /**
     * Only a successful update triggers the getProfile reload. A failed one emits a synthetic
     * error with msg "save failed", which onUpdateResult then shows.
     */
    private fun saveUserInfoRequest(response: ApiResponse<*>): ObservableSource<ApiResponse<LoginUser>> {
        return if (!response.isError) {
            ApiClient.getRetrofit()
                .create(ApiService::class.java)
                .getProfile(UserCenter.getUserId())
        } else {
            val resp = ApiResponse<LoginUser>()
            resp.isError = true
            resp.msg = "save failed"
            Observable.just(resp)
        }
    }
}
