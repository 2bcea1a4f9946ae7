/*
 * Sends the web recharge result as an in-app broadcast through LocalBroadcastManager, and lets
 * receivers subscribe to it and read it. The sender puts a Bundle under "bundle_info", and readers
 * look at its "extra_result" and "source" keys.
 */
package com.poly.live.module.billing.bi

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import com.poly.live.app.AppContext
import androidx.localbroadcastmanager.content.LocalBroadcastManager

object RechargeResultHelper {

    /**
     * Null is ignored. Exceptions from unregistering are printed, not thrown.
     */
    fun unregisterReceiver(receiver: BroadcastReceiver?) {
        if (receiver != null) {
            try {
                LocalBroadcastManager.getInstance(AppContext.getContext()).unregisterReceiver(receiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    fun registerReceiver(receiver: BroadcastReceiver?) {
        val filter = IntentFilter()
        filter.addAction("com.poly.live.chat.action_web_recharge_result")
        // The receiver must be non-null. The action matches the one sendRechargeResult broadcasts.
        LocalBroadcastManager.getInstance(AppContext.getContext()).registerReceiver(receiver!!, filter)
    }

    fun isRechargeSuccess(intent: Intent): Boolean {
        val bundle = intent.getBundleExtra("bundle_info")
        // A missing bundle counts as failure, and only the exact value "success" counts as
        // success.
        return null != bundle && TextUtils.equals(bundle.getString("extra_result"), "success")
    }

    fun isFromSource(intent: Intent, source: String?): Boolean {
        val bundle = intent.getBundleExtra("bundle_info")
        // TextUtils.equals treats two nulls as equal, so a null source matches a bundle without a
        // "source" key.
        return null != bundle && TextUtils.equals(bundle.getString("source"), source)
    }

    fun sendRechargeResult(bundle: Bundle?) {
        val intent = Intent("com.poly.live.chat.action_web_recharge_result")
        intent.putExtra("bundle_info", bundle)
        LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(intent)
    }
}
