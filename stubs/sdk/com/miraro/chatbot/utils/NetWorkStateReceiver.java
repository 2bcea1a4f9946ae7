// Stand-in for the support-chat SDK's network receiver (not in the tree): when the network comes
// back, the push channel reconnects (it connects only to a configured broker).
package com.miraro.chatbot.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.MqttClientManager;

public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ChatPushHelper.isNetworkConnected(context)) {
            MqttClientManager.getInstance().connectIfActive();
        }
    }
}
