/*
 * Handles the confirm button: sends the network message for the task's host and type, then
 * dismisses, which triggers the dismiss listener that clears NetworkChecker2.dialogShowing.
 */
package com.miraro.chatbot.utils;

import android.content.DialogInterface;

/**
 * 用户点击确认后的行为：
 * - 发送网络标签消息（resendMessage + 发送线程）
 * - 关闭对话框
 */
class PingDialogPositiveListener implements DialogInterface.OnClickListener {
	final PingDialogTask task;

    PingDialogPositiveListener(PingDialogTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 发送网络标签消息
		NetworkChecker2.sendNetworkMessage(task.host, task.type);

		// 关闭对话框
		dialog.dismiss();
	}
}
