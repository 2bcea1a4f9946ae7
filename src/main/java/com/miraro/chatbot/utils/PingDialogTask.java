/*
 * Runs on the UI thread to show a yes/no prompt for one host and diagnostic type. The shared
 * NetworkChecker2.dialogShowing flag ensures only one prompt is open at a time, and results that
 * arrive meanwhile are dropped.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 在页面 UI 线程中弹出提示框，防止重复弹出
 */
final class PingDialogTask implements Runnable {
	final Activity activity;
	final String host;
	final int type;

    PingDialogTask(Activity activity, String host, int type) {
		this.activity = activity;
		this.host = host;
		this.type = type;
	}

	@Override
	public void run() {
		// A finishing activity gets no dialog and leaves the flag untouched.
		if (activity.isFinishing()) return;
		if (!NetworkChecker2.dialogShowing) {
			// 标记正在显示，避免重复弹窗
			NetworkChecker2.dialogShowing = true;

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(activity.getString(ResourceUtils.getResourceId(activity, "string", "aihelp_network_ping")));
			// The listener receives this task so it can read host and type when the user confirms.
			builder.setPositiveButton(activity.getString(ResourceUtils.getResourceId(activity, "string", "aihelp_mark_yes")), new PingDialogPositiveListener(this));
			builder.setNegativeButton(activity.getString(ResourceUtils.getResourceId(activity, "string", "aihelp_mark_no")), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();

			// Every dismissal, through either button or any other close, resets the flag so that a
			// later result can prompt again.
			alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// 恢复默认值
					NetworkChecker2.dialogShowing = false;
				}
			});
		}
	}
}
