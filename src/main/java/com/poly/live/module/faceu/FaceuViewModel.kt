/*
 * Holds a page of anchors and a free on-cam balance for the UI as LiveData. Each load builds a
 * Retrofit service, runs the request on the IO scheduler and handles the reply on the main thread.
 * Each reply first goes to ApiResponseHandler, and its data is used only when that call returns
 * false. useFreeOncam lowers the balance at once and lets a positive server reply overwrite it.
 */
package com.poly.live.module.faceu

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.poly.live.data.ApiResponse
import com.poly.live.data.model.ListItemData
import com.poly.live.data.model.faceu.Balance
import com.poly.live.data.model.match.MatchAnchorItem
import com.poly.live.util.network.ApiClient

import unnamed.AnchorApi
import unnamed.ApiResponseHandler
import unnamed.ApiService
import unnamed.IoScheduler
import unnamed.MainThreadScheduler

class FaceuViewModel : ViewModel() {
    var loading: Boolean = false
    val anchorListLiveData = MutableLiveData<ListItemData<MatchAnchorItem>>()
    val balanceLiveData = MutableLiveData<Int>()
    /**
     * Reads 0 while the LiveData holds no value.
     */
    val balanceValue: Int get() = balanceLiveData.value?:0

    init {
        // The balance starts at 30 and stays there until loadBalance or useFreeOncam changes it.
        balanceLiveData.value = 30;
    }

    fun loadAnchorList() {
        // Blocks overlapping requests. The flag is cleared when the request completes,
        // whether it succeeds or fails.
        if (loading) {
            return;
        }
        loading = true
        // Always asks for page 1 with 20 items.
        ApiClient.getRetrofit().create(AnchorApi::class.java)
                .fetchOnCamAnchors(1, 20)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe({
                    onAnchorListLoaded(it)
                }, {
                    printAnchorListError(it)
                })
    }

    fun useFreeOncam(uid: String) {
        // Assigning value directly must happen on the main thread. The balance drops before the
        // request, so 30 shows as 29 at once; if the request fails the error is dropped and 29
        // stays.
        balanceLiveData.value = balanceValue - 1

        val api = ApiClient.getRetrofit().create(ApiService::class.java)
        val observable = api.goOnCams(uid)
        observable.subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe({
                    onUidBalanceLoaded(it)
                }, {
                    ignoreError(it)
                })
    }

    fun loadBalance() {
        val api = ApiClient.getRetrofit().create(ApiService::class.java)
        api.getBalance()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe({
                    onBalanceLoaded(it)
                }, {
                    printBalanceError(it)
                })
    }

    private fun printAnchorListError(throwable: Throwable) {
        loading = false
        throwable.printStackTrace()
    }

    private fun ignoreError(throwable: Throwable) {
    }

    private fun onUidBalanceLoaded(response: ApiResponse<*>) {
        if (!ApiResponseHandler.handleResponse(response)) {
            val balance = response.data as Balance?
            if ((balance?.freeOncamBalance ?: 0) > 0) {
                balanceLiveData.postValue((response.data as Balance?)?.freeOncamBalance)
            }
        }
    }

    private fun printBalanceError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun onBalanceLoaded(response: ApiResponse<*>) {
        if (!ApiResponseHandler.handleResponse(response)) {
            val balance = response.data as Balance?
            if (balance != null && balance.freeOncamBalance > 0) {
                balanceLiveData.postValue(balance.freeOncamBalance)
            } else {
                balanceLiveData.postValue(0)
            }
        }
    }

    private fun onAnchorListLoaded(response: ApiResponse<*>) {
        if (!ApiResponseHandler.handleResponse(response)) {
            anchorListLiveData.postValue(response.data as ListItemData<MatchAnchorItem>?)
            loading = false
        } else {
            // When the handler returns true, observers get an empty ListItemData instead of no
            // update at all.
            anchorListLiveData.postValue(ListItemData())
            loading = false
        }
    }
}
