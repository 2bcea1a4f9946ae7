/*
 * Static Android helpers used by the chat screens: dialogs and toasts whose text comes from string
 * resource keys via ResourceUtils, permission checks, an EditText hit test, and resolution of
 * content and file Uris to file paths. It also normalizes locale strings, opens the app store page
 * and hides the soft keyboard. getDataColumn serves the Uri resolution, cleanLocale is shared by
 * the three locale helpers, and showAlertDialog is used by the permission helpers.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.util.Formatter;
import java.util.List;

import unnamed.ChatSdk;

public class MiscUtils {

	public static void showAlertDialog(Activity activity, String message, String okStr,
			DialogInterface.OnClickListener onOkListener) {
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(okStr, onOkListener).create().show();
	}

	/**
	 * Looks only at the first running task and does a substring match. For example, a top activity
	 * ".ChatMainActivity" matches "ChatMainActivity". A null or empty top name gives false.
	 */
	public static boolean isTopActivity(String shortClassName, Context context) {
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
		String activityName = null;
		if (runningTasks != null) {
			ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
			activityName = runningTaskInfo.topActivity.getShortClassName();
		}
		if (StringUtils.isEmpty(activityName)){
			return false;
		}else{
			return activityName.contains(shortClassName);
		}
	}

	/**
	 * Returns true as soon as any permission reports no rationale to show. Only when every
	 * permission reports a rationale, or the list is empty, does it show the denial dialog and
	 * return false.
	 */
	public static boolean checkPermissions(Activity activity, List<String> permissionList) {
		for (String permission: permissionList) {
			if (lacksPermission(activity, permission)) {
				return true;
			}
		}
		showAlertDialog(activity, activity.getString(ResourceUtils.getResourceId(activity,"string","aihelp_permission_denied_message")),
				"OK", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		return false;
	}

	/**
	 * On API 23+ without the storage grant, it requests the permission (behind a dialog when a
	 * rationale applies) and returns false without touching the result. Otherwise a pick result is
	 * passed on only when resultCode is -1, requestType is 1 and data is non-null, or a toast is
	 * shown instead if an evaluation is pending. It returns true even when nothing was handled.
	 */
	public static boolean handleStoragePermissionResult(final Activity activity, Intent data, final int requestCode, int requestType, int resultCode){
		if ((Build.VERSION.SDK_INT >= 23) && (activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0)){
			if (activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")){
				showAlertDialog(activity, activity.getString(ResourceUtils.getResourceId(activity,"string","aihelp_permission_denied_message")),
						"OK", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which){
						if (Build.VERSION.SDK_INT >= 23)
							activity.requestPermissions(new String [] { "android.permission.WRITE_EXTERNAL_STORAGE" }, requestCode);
					}
				});
			} else {
				activity.requestPermissions(new String [] { "android.permission.WRITE_EXTERNAL_STORAGE" }, requestCode);
			}
			return false;
		}
		if ((resultCode == -1) && (requestType == 1) && (data != null)) {
			if (!ChatSdk.getInstance().isNeedEvaluate()) {
				ImageUploader.handleImagePickResult(activity, data);
			} else {
				MiscUtils.showToast(activity, "aihelp_send_fail_need_evaluate", new Object[0]);
			}
		}
		return true;
	}

	/**
	 * Compares raw screen coordinates with the view's window position, using strict bounds, so a
	 * touch exactly on an edge counts as outside. For example, left 10 and width 100 give right
	 * 110, and rawX 110 returns true. A null or non-EditText view returns false.
	 */
	public static boolean isTouchOutsideEditText(View view, MotionEvent event){
		if ((view != null) && ((view instanceof EditText))){
			int[] location = { 0, 0 };
			view.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			float rawX = event.getRawX();
			float rawY = event.getRawY();
			if ((rawX > left) && (rawX < right) && (rawY > top) && (rawY < bottom)){
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * On API 19+, document Uris are resolved per provider. Otherwise content and file schemes are
	 * handled directly. A document Uri from any other provider, or an external storage path that
	 * exists nowhere, falls through to null.
	 */
	public static String getFilePathFromUri(Activity activity, Uri uri){
		if (activity == null || uri == null)
			return null;

		if ((Build.VERSION.SDK_INT >= 19) && (DocumentsContract.isDocumentUri(activity, uri))) {
			String documentId;
			if (isExternalStorageDocumentUri(uri)){
				documentId = DocumentsContract.getDocumentId(uri);
				// For example, "primary:DCIM/a.jpg" splits into the volume "primary" and the path
				// "DCIM/a.jpg". The app's external files directory is tried first, then the
				// external storage root, then /storage/ plus the volume name.
				String[] parts = documentId.split(":");
				if ("primary".equalsIgnoreCase(parts[0])) {
					File appFile = new File(activity.getExternalFilesDir(null), parts[1]);
					if (appFile.exists())
						return appFile.getAbsolutePath();
				}
				File file = new File(Environment.getExternalStorageDirectory(), parts[1]);

				if (file.exists())
					return file.getAbsolutePath();

				file = new File("/storage/" + parts[0], parts[1]);

				if (file.exists())
					return file.getAbsolutePath();
			}else if (isDownloadsDocumentUri(uri)){
				String downloadId = DocumentsContract.getDocumentId(uri);
				// A document id that is not numeric gives null.
				try{
					// The document id must be numeric so it can be appended as the row id. A
					// non-numeric id returns null.
					uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(downloadId).longValue());
				}catch (NumberFormatException e){
					return null;
				}

				downloadId = getDataColumn(activity, uri, null, null);
				return downloadId;
			}else if (isMediaDocumentUri(uri)){
				documentId = DocumentsContract.getDocumentId(uri);
				String[] parts = documentId.split(":");
				documentId = parts[0];
				// An unrecognized type leaves the Uri null, and any exception from the query is
				// caught inside getDataColumn, which then returns null.
				if ("image".equals(documentId)){
					uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				}else if ("video".equals(documentId)){
					uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				}else if ("audio".equals(documentId)){
					uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}else{
					uri = null;
				}
				documentId = getDataColumn(activity, uri, "_id=?", new String[] { parts[1] });
				return documentId;
			}

		}else if ("content".equalsIgnoreCase(uri.getScheme())){
			// For the photos provider, the last path segment is returned as-is, without any query.
			if (isGooglePhotosUri(uri))
				return uri.getLastPathSegment();

			String path = getDataColumn(activity, uri, null, null);
			return path;
		}else if ("file".equalsIgnoreCase(uri.getScheme())){
			String path = uri.getPath();
			return path;
		}
		return null;
	}

	public static boolean shouldShowRationale(Activity activity,String permission){
		if (Build.VERSION.SDK_INT >= 23)
			return activity.shouldShowRequestPermissionRationale(permission);
		else
			return false;

	}

	/**
	 * An empty input gives "en". "in", "id" and "in_id" in any case give "in_id". Everything else
	 * passes through cleanLocale, so "pt-BR" becomes "pt_BR".
	 */
	public static String normalizeLocale(String lang){
		String result = "";
		if (TextUtils.isEmpty(lang)){
			result = "en";
		}else if ((lang.equalsIgnoreCase("in_id"))||(lang.equalsIgnoreCase("in"))||(lang.equalsIgnoreCase("id"))){
			result = "in_id";
		}else{
			result = lang;
		}
		return cleanLocale(result);
	}


	/**
	 * str is a resource key. If it does not resolve, or resolves to an empty string, the key
	 * itself is shown and args are ignored. Formatting applies only to a found resource. The work
	 * is posted to the UI thread, and a null activity does nothing.
	 */
	public static void showToast(Activity activity, String str, Object...args){
		final Activity toastActivity = activity;
		final Object[] formatArgs = args;
		if (toastActivity != null){
			final String key = str;
			toastActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run(){
					int id = ResourceUtils.getResourceId(toastActivity,"string",key);
					String toastMessage = null;
					if (id != 0)
						toastMessage = toastActivity.getString(id);

					if (TextUtils.isEmpty(toastMessage))
						toastMessage = key;
					else if ((formatArgs !=null) && (formatArgs.length > 0))
						toastMessage = new Formatter().format(toastMessage, formatArgs).toString();

					Toast toast = Toast.makeText(toastActivity, toastMessage, Toast.LENGTH_SHORT);
					toast.setGravity(17, 0, 0);
					toast.show();
				}
			});
		}
	}

	/**
	 * True whenever shouldShowRationale is false, which includes every device below API 23.
	 */
	private static  boolean lacksPermission(Activity activity, String permission){
		return !shouldShowRationale(activity, permission);
	}

	private static boolean isDownloadsDocumentUri(Uri uri){
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	/**
	 * Replaces every "-" with "_" and removes every "#". A null or empty value becomes "en".
	 */
	private static String cleanLocale(String lang){
		if (!StringUtils.isEmpty(lang)){
			if (lang.contains("-")){
				lang = lang.replace("-", "_");
			}
			if (lang.contains("#")){
				lang = lang.replace("#", "");
			}
		}else{
			lang = "en";
		}
		return lang;
	}

	private static boolean isExternalStorageDocumentUri(Uri uri)
	{
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	private static boolean isMediaDocumentUri(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	private static boolean isGooglePhotosUri(Uri uri) {
		return "com.google.android.apps.photos.content".equals(uri.getAuthority());
	}

	/**
	 * Reads the "_data" column from the first row only. Any exception is printed and yields null.
	 * The finally block closes the cursor even on the early return.
	 */
	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs){
		Cursor cursor = null;
		String[] projection = { "_data" };
		try{
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if ((cursor != null) && (cursor.moveToFirst())){
				int columnIndex = cursor.getColumnIndexOrThrow("_data");
				return cursor.getString(columnIndex);
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			if (cursor != null)
				cursor.close();
		}
		return null;
	}


	/**
	 * Tries the market scheme first. The web store address is used only when nothing handles the
	 * first, and nothing happens if neither resolves.
	 */
	public static void openAppStore(Activity activity){
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
		if (intent.resolveActivity(activity.getPackageManager()) != null){
			activity.startActivity(intent);
		} else {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
			if (intent.resolveActivity(activity.getPackageManager()) != null)
				activity.startActivity(intent);
		}
	}

	/**
	 * Acts only when the input manager is active and a view has focus, and uses that focused
	 * view's window token.
	 */
	public static void hideKeyboard(Activity activity){
		InputMethodManager imm = (InputMethodManager)activity.getSystemService("input_method");
		if ((imm != null) && (imm.isActive()) && (activity.getCurrentFocus() != null))
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
	}

	/**
	 * A square display counts as portrait, since only a width greater than the height flips the
	 * result.
	 */
	public static boolean isPortrait(Activity activity){
		boolean isPortrait = true;
		Display display = activity.getWindowManager().getDefaultDisplay();
		if (display.getWidth() > display.getHeight())
			isPortrait = false;

		return isPortrait;
	}

	/**
	 * Unlike showToast, this shows directly on the calling thread and has no fallback text for a
	 * missing key.
	 */
	public static void showNoPngToast(Activity activity){
		String str = activity.getString(ResourceUtils.getResourceId(activity,"string","aihelp_no_png_upload"));
		Toast toast = Toast.makeText(activity, str, Toast.LENGTH_SHORT);
		toast.setGravity(17, 0, 0);
		toast.show();
	}


	public static void openChatScreen(Activity activity){
		ViewUtils.showChatView(activity, true);
	}


	/**
	 * Same rules as normalizeLocale, except the Indonesian forms map to "id". For example, "IN"
	 * gives "id".
	 */
	public static String normalizeLocaleToId(String str){
		String lang = "";
		if (TextUtils.isEmpty(str)){
			lang = "en";
		}else if ((str.equalsIgnoreCase("in_id"))||(str.equalsIgnoreCase("in"))||(str.equalsIgnoreCase("id"))){
			lang = "id";
		}else{
			lang = str;
		}
		lang = cleanLocale(lang);
		return lang;
	}
	
	/**
	 * Only strings containing "_" are changed, because the check runs before cleanLocale. "en-US"
	 * is therefore returned unchanged. "zh_Hans" gives "zh_CN", "zh_hant" gives "zh_TW", and
	 * "pt_BR" keeps only "pt".
	 */
	public static String formatLanguageTag(String str)
	{
		String str2 = str;
		if (str.contains("_")){
			str2 = cleanLocale(str);
			String lang = str2.toLowerCase();
			if ((lang.equals("zh_cn")) || (lang.equals("zh_hans"))){
				str2 = "zh_CN";
			}else if ((lang.equals("zh_tw")) || (lang.equals("zh_hant"))) {
				str2 = "zh_TW";
			}else{
				str2 = str2.split("_")[0];
			}
		}
		return str2;
	}
	
}
