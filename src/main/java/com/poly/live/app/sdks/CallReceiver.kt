package com.poly.live.app.sdks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.poly.live.activity.PolyHomeActivity
import com.poly.live.module.live.PolyLiveActivity
import com.poly.live.util.LiveUtils

class CallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are ignored.
        if (TextUtils.equals(LiveManager.callAction, intent.action)) {
            val callerId = intent.getStringExtra("caller_id")
            val callerChannel = intent.getStringExtra("caller_channel")
            val calleeToken = intent.getStringExtra("callee_token")
            // Only callerId is used on this path, so the channel and token extras are dropped.
            if (LiveUtils.isInRecentTasks(PolyHomeActivity::class.java.name, context)) {
                PolyLiveActivity.startReservedLiveById(context, callerId)
            } else {
                val builder = Uri.parse("poly://receive_call").buildUpon()
                builder.appendQueryParameter("callerId", callerId)
                    .appendQueryParameter("callerChannel", callerChannel)
                    .appendQueryParameter("calleeToken", calleeToken)
                val i = Intent(Intent.ACTION_VIEW, builder.build())
                // NEW_TASK is needed because the context a receiver gets is not an activity.
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(i)
            }
        }
    }
}
