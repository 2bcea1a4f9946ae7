package com.miraro.chatbot.utils;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import com.miraro.chatbot.model.ChatSession;
import com.miraro.chatbot.view.ChatViewManager;

import unnamed.AppConfig;
import unnamed.ChatSdk;
import unnamed.UploadCallbacks;
import unnamed.UrlValidator;

public class FileUploader {
	
	/**
	 * Holds bytes written per file key. During streaming it is held below 95% of the size, and it
	 * is set to the full size only once the server returns a URL.
	 */
	private static Map<String,Integer> uploadedBytes = new HashMap<String,Integer>();
	/**
	 * File size per key, stored by startUpload and used as the denominator in getUploadProgress.
	 */
	private static Map<String,Integer> totalBytes = new HashMap<String,Integer>();
	private static Map<String,Double> progressRatios = new HashMap<String,Double>();
	/**
	 * A key present here makes getUploadProgress report 100 and lets startUpload reuse the URL
	 * instead of uploading again.
	 */
	private static Map<String, String> uploadedUrls = new HashMap<String, String>();

	public static String getUploadedUrl(String fileNameKey) {
		if (uploadedUrls.containsKey(fileNameKey)) {
			return uploadedUrls.get(fileNameKey);
		}
		return null;
	}

	/**
	 * Writes up to ten form parts before the file: app id, app key, domain, a timestamp, device
	 * id, SDK version, then server id and user id (only while a chat activity exists), then a
	 * fixed png type and the file name. fileName is the map key, not the name sent.
	 */
	private static  void uploadImage(File file, String fileName, String requestId) {
		final String BOUNDARY = UUID.randomUUID().toString(); // 数据分隔线
		final String PREFIX = "--";  // 前缀
		final String LINE_END = "\r\n";  // 换行！！！！！
		final String CONTENT_TYPE = "multipart/form-data";   //内容类型
        
		String path = AppConfig.getUploadUrl();
		try {
			// Requires the size stored by startUpload. A missing entry fails when unboxed in the
			// progress threshold below, and the outer catch turns that into onUploadFailed.
			Integer totalSize = totalBytes.get(fileName);

			//upload image
			URL url = new URL(path);//url地址
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	        // 100000000 ms is about 27.8 hours, so a slow or stalled connection is not cut off
	        // early.
	        conn.setReadTimeout(100000000);
	        conn.setConnectTimeout(100000000);
			conn.setDoInput(true);   //允许输入流
			conn.setDoOutput(true);   //允许输出流
			conn.setUseCaches(false);   //不允许使用缓存
			conn.setRequestMethod("POST");  //请求方式
			conn.setRequestProperty("Charset", "utf-8");  //设置编码
			conn.setRequestProperty("connection", "keep-alive");   //设置连接方式
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);//设置数据分隔线
	        if(file!=null) {
	            OutputStream out = conn.getOutputStream();//得到conn的输出流，申请输出流失败.
	            DataOutputStream ds = new DataOutputStream(out);
	            StringBuffer string = null;
				String valueString = null;
				boolean bContinue = false;
	            for(int i=0; i<10; i++) {
					// 参数
	            	string = new StringBuffer();
	            	// Each part is --boundary, CRLF, its Content-Disposition header, a blank line
	            	// and the value, which is the layout multipart bodies require.
	            	string.append(PREFIX).append(BOUNDARY).append(LINE_END);//每次请求，都要加上下面这个标识开头
					bContinue = false;
					switch (i) {
						case 0:
							//app and device info
							string.append("Content-Disposition: form-data; name=\""+"appId"+"\""+LINE_END);
							valueString = ChatSdk.getInstance().getConfig().getAppId();
							break;
						case 1:
							//appKey
							string.append("Content-Disposition: form-data; name=\""+"appKey"+"\""+LINE_END);
							valueString = ChatSdk.getInstance().getConfig().getAppKey();
							break;
						case 2:
							//domain
							string.append("Content-Disposition: form-data; name=\""+"domain"+"\""+LINE_END);
							valueString = ChatSdk.getInstance().getConfig().getDomain();
							break;
						case 3:
							//time
							string.append("Content-Disposition: form-data; name=\""+"timestamp"+"\""+LINE_END);
							// When a requestId is given it is sent in place of the current time.
							if (requestId == null) {
								valueString = Long.toString(System.currentTimeMillis());
							} else {
								valueString = requestId;
							}
							break;
						case 4:
							//id
							string.append("Content-Disposition: form-data; name=\""+"deviceid"+"\""+LINE_END);
							valueString = ChatSdk.getInstance().getDeviceInfo().getDeviceId();
							break;
						case 5:
							//version
							string.append("Content-Disposition: form-data; name=\""+"sdkVersion"+"\""+LINE_END);
							valueString = SdkConstants.shortVersion;
							break;
						case 6:
							//serverId
							if (ChatViewManager.getChatActivity() != null) {
								string.append("Content-Disposition: form-data; name=\""+"serverId"+"\""+LINE_END);
								valueString = ChatSdk.getInstance().getSession().getServerId();
							} else {
								// bContinue skips the whole part, boundary included, so these
								// fields are left out rather than sent empty.
								bContinue = true;
							}
							break;
						case 7:
							//userId
							if (ChatViewManager.getChatActivity() != null) {
								string.append("Content-Disposition: form-data; name=\""+"userid"+"\""+LINE_END);
								valueString = ChatSdk.getInstance().getSession().getUserId();
							} else {
								bContinue = true;
							}
							break;
						case 8:
							//filetype
							string.append("Content-Disposition: form-data; name=\""+"fileType"+"\""+LINE_END);
							valueString = "png";
							break;
						case 9:
							string.append("Content-Disposition: form-data; name=\""+"fileName"+"\""+LINE_END);
							valueString = file.getName();
							break;
					}
					if (bContinue) {
						continue;
					}
					string.append(LINE_END).append(valueString+LINE_END);

	            	// 写入到数据流
					ds.writeBytes(string.toString());
				}

				// 文件信息
	            StringBuffer sb = new StringBuffer();
	            sb.append(PREFIX);
	            sb.append(BOUNDARY);
	            sb.append(LINE_END);
				/**
				 * 这里重点注意：
				 * name里面的值为服务器端需要key，只有这个key才可以得到对应的文件
				 * filename是文件的名字，包含后缀名的 比如:abc.png
				 */
				sb.append("Content-Disposition: form-data; name=\"" + "file"+ "\";"
						+"filename=\""+ file.getName() +"\"" + LINE_END);
				sb.append("Content-Type: application/octet-stream; charset="+"utf-8"+LINE_END);
				sb.append(LINE_END);
				ds.write(sb.toString().getBytes());
				
				InputStream is = new FileInputStream(file);
				byte[] bytes = new byte[1024];
				int len = 0;
				int curLen = 0;
				// For a 10000-byte file showCount is 9500, so the counter climbs in 1024-byte
				// reads to 9216 and stays there. The last 784 bytes are not counted until a URL
				// comes back.
				int showCount = (int) (totalSize * 0.95f);
				while((len=is.read(bytes))!=-1){
					ds.write(bytes, 0, len);
					curLen = curLen + len;
					if (curLen<showCount) {
						uploadedBytes.put(fileName, curLen);
					}
				}
				is.close();
				// A CRLF ends the file data and --boundary-- closes the body; without it the
				// server can't tell the file part has ended.
				ds.write(LINE_END.getBytes());  //请求结束标志
				byte[] end_data = (PREFIX+BOUNDARY+PREFIX+LINE_END).getBytes();   //数据结束标志
				ds.write(end_data);
				ds.flush();

				int res = conn.getResponseCode();
				String message = null;
				StringBuffer sb1 = new StringBuffer();
				// The image reply is decoded as GBK, while the video reply uses UTF-8.
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "GBK"));
				String temp = null;
				while ((temp = reader.readLine()) != null) {
					sb1.append(temp);
				}
				reader.close();
				message = sb1.toString();
				if(res==200){
					try {
						JSONObject obj = new JSONObject(message);
						String tmpUrl = obj.getString("url");
						// A URL counts only when it is non-empty and not the literal text null.
						// The counter is then raised to the full size, and listeners receive type
						// "1".
						if(tmpUrl!=null&&!"null".equals(tmpUrl) && !TextUtils.isEmpty(tmpUrl)){
							uploadedBytes.put(fileName,totalSize);

							if (!TextUtils.isEmpty(tmpUrl)) {
								uploadedUrls.put(fileName,tmpUrl);
								LogBuffer.logDebug("上传完毕[2]："+fileName);
								notifyUploadListeners(tmpUrl, "1", requestId);
							}else{
								UploadCallbacks.onUploadFailed(requestId);
							}
						}else{
							System.out.println(obj.toString());
							UploadCallbacks.onUploadFailed(requestId);
						}

					} catch (JSONException e) {
						UploadCallbacks.onUploadFailed(requestId);
						e.printStackTrace();
					}
				} else {
					UploadCallbacks.onUploadFailed(requestId);
				}
	        }else {
				UploadCallbacks.onUploadFailed(requestId);
	        }
		} catch (Exception e) {
			UploadCallbacks.onUploadFailed(requestId);
			e.printStackTrace();
		}
	}

	/**
	 * 通知上传完毕
	 */
	public static boolean notifyUploadListeners(String url, String type, String requestId) {

		// Returns false without notifying when url or type is empty, which makes startUpload fall
		// through to a fresh upload. Otherwise it calls the upload listener, then the progress
		// listener, and returns true even when neither is registered.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(type)) {
			return false;
		}
		if (ChatViewManager.getUploadListener() != null || ChatViewManager.getProgressListener() != null) {
			if (ChatViewManager.getUploadListener() != null) {
				ChatViewManager.getUploadListener().onUploadComplete(url, type, requestId);
			}
			if (ChatViewManager.getProgressListener() != null) {
				ChatViewManager.getProgressListener().onUploadFinished(url, type, requestId);
			}
		}

		return true;
	}

	/**
	 * Returns 100 once a URL is stored. It returns 0 when there is no size, a zero size or no
	 * counter. Otherwise it returns the truncated percentage: 4750 of 10000 bytes gives 47.5, so
	 * 47.
	 */
	public static int getUploadProgress(String fileName){
		if (uploadedUrls.containsKey(fileName)) {
			return 100;
		}
		Integer total = totalBytes.get(fileName);
		Integer curr = uploadedBytes.get(fileName);

		int currFile = 0;
		if(total == null || total == 0 || curr == null) {
			currFile = 0;

		} else {
			float currSize = uploadedBytes.get(fileName);
			LogBuffer.getInstance().printLog(fileName + " total1:" + total + ":size:" + totalBytes.size());
			LogBuffer.getInstance().printLog(fileName + " curr:" + currSize + ":size:" + uploadedBytes.size());

			//当前上传的文件在总的进度所占的百分比
			float percent = currSize * 100 / total;
			LogBuffer.getInstance().printLog(fileName + " currFile in int :" + (int) percent + ", currFile in float :" + percent);
			currFile = (int) percent;

			//文件总体进度：已有整体比例时，按比例合并
			if (progressRatios.containsKey(fileName)) {
				currFile = (int) (currFile*0.4 + progressRatios.get(fileName)*60);
			}

			// A value truncated to 99 becomes 100 only at 99.9% or more: 99.95 shows 100, while
			// 99.5 stays 99.
			if (currFile == 99 && percent >= 99.9f) {
				currFile = 100;
			}
		}

		return currFile;
	}

	public static void startUpload(Activity act, File file, String type, String requestId) {
		// This URI string is the key that getUploadProgress and getUploadedUrl expect from
		// callers.
		String path = "file://" + file.getAbsolutePath();
		if (uploadedUrls.containsKey(path)) {//已经存在链接，则直接调用
			String url = uploadedUrls.get(path);
			if (notifyUploadListeners(url, type, requestId)) {
				return;
			}
		}

		// The long length is cast to int, so the stored size is exact only for files under 2 GiB.
		Integer totalSize = (int) file.length();
		totalBytes.put(path, totalSize);//用于显示上传进度

		uploadedBytes.put(path, 0);

		// Without network no upload starts and no failure callback fires; the zeroed counter keeps
		// progress at 0.
		if (ChatPushHelper.isNetworkConnected(act)) {
			if ("2".equals(type)) {
				uploadVideo(file, path, requestId);
			} else {
				uploadImage(file, path, requestId);
			}
		}
	}


	/**
	 * Works out the target first. A stored init request URL has its init path swapped for the
	 * video upload path. Otherwise the SDK host is used if UrlValidator accepts it, and a built-in
	 * default if not.
	 */
	private static  void uploadVideo(File file, String fileKey, String requestId) {
		final String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
		final String PREFIX = "--"; // 前缀
		final String LINE_END = "\r\n";// 换行！！！！！
		final String CONTENT_TYPE = "multipart/form-data";// 内容类型
		String initUrl = PreferenceUtils.getString("set_init_req_url");
		String uploadPath;
		if (StringUtils.isEmpty(initUrl)) {
			String base = ChatSdk.getInstance().getHost();
			if (!StringUtils.isEmpty(base) && UrlValidator.isValidHost(base)) {
				uploadPath = String.format("https://%s/elva/api/uploadapi/video", base);
			} else {
				uploadPath = null;
			}
			if (uploadPath == null) {
				uploadPath = "https://support-api.example/elva/api/initget".replace("elva/api/initget", "elva/api/uploadapi/video");
			}
		} else {
			// The initget case is checked first because replacing the shorter init path inside an
			// initget URL would leave a trailing "get" in the result.
			if (initUrl.indexOf("initget") > 0) {
				uploadPath = initUrl.replace("elva/api/initget", "elva/api/uploadapi/video");
			} else {
				uploadPath = initUrl.replace("elva/api/init", "elva/api/uploadapi/video");
			}
		}

		try {
			Integer totalSize = totalBytes.get(fileKey);

			URL url = new URL(uploadPath);// url地址

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(100000000);
			conn.setConnectTimeout(100000000);
			conn.setDoInput(true); // 允许输入流
			conn.setDoOutput(true); // 允许输出流
			conn.setUseCaches(false); // 不允许使用缓存
			conn.setRequestMethod("POST"); // 请求方式
			conn.setRequestProperty("Charset", "utf-8"); // 设置编码
			conn.setRequestProperty("connection", "keep-alive"); // 设置连接方式
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);// 设置数据边界描述

			if(file!=null) {
				OutputStream out = conn.getOutputStream();// 输入流
				DataOutputStream ds = new DataOutputStream(out);

				String sign = "";
				// 上传资源需要的公共参数
				StringBuffer string = null;
				String valueString = null;
				int i = 0;
				// The first four fields are also appended to sign as name_value pairs, in order.
				// The fifth field, siga, carries StringUtils.sign of that string, so the values
				// sent must match what was signed.
				for(; i<5; i++) {
					string = new StringBuffer();
					string.append(PREFIX).append(BOUNDARY).append(LINE_END);// 公共参数

					switch (i) {
						case 0:
							//app and device info
							valueString = ChatSdk.getInstance().getConfig().getAppId();
							string.append("Content-Disposition: form-data; name=\""+"appId"+"\""+LINE_END);
							sign = sign + "appId_" + valueString;
							break;
						case 1:
							//random
							valueString = String.valueOf(Math.random()).replace(".", "").replace("0", "7");
							string.append("Content-Disposition: form-data; name=\""+"random"+"\""+LINE_END);
							sign = sign + "random_" + valueString;
							break;
						case 2:
							if (requestId == null) {
								valueString = Long.toString(System.currentTimeMillis());
							} else {
								valueString = requestId;
							}
							string.append("Content-Disposition: form-data; name=\""+"timespan"+"\""+LINE_END);
							sign = sign + "timespan_" + valueString;
							break;
						case 3:
							//userId
							string.append("Content-Disposition: form-data; name=\""+"userId"+"\""+LINE_END);
							// With no session the device id is sent as userId, and that same value
							// goes into the signature.
							ChatSession session = ChatSdk.getInstance().getSession();
							if (session != null) {
								valueString = session.getUserId();
							} else {
								valueString = ChatSdk.getInstance().getDeviceInfo().getDeviceId();
							}
							sign = sign + "userId_" + valueString;
							break;
						case 4:
							valueString = StringUtils.sign(sign);
							string.append("Content-Disposition: form-data; name=\""+"siga"+"\""+LINE_END);
							break;
						default:

							break;
					}
					if (i <= 4) {
						string.append(LINE_END).append(valueString+LINE_END); // 参数
						ds.writeBytes(string.toString());
					}
				}

				// 文件信息
				StringBuffer sb = new StringBuffer();
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);
				/**
				 * 这里重点注意：
				 * name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件
				 * filename是文件的名字，包含后缀名的 比如:abc.png
				 */
				sb.append("Content-Disposition: form-data; name=\"" + "file"+ "\";"
						+"filename=\""+ file.getName() +"\"" + LINE_END);
				sb.append("Content-Type: application/octet-stream; charset="+"utf-8"+ LINE_END);
				sb.append(LINE_END);

				ds.write(sb.toString().getBytes());

				InputStream is = new FileInputStream(file);
				byte[] bytes = new byte[1024];
				int len = 0;
				int curLen = 0;
				int showCount = (int) (totalSize*0.95f);
				while((len=is.read(bytes))!=-1){
					ds.write(bytes, 0, len);
					curLen = curLen + len;
					if (curLen<showCount) {
						uploadedBytes.put(fileKey,curLen);
					}
				}
				is.close();

				ds.write(LINE_END.getBytes());// 隔开

				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();// 结尾
				ds.write(end_data);

				ds.flush();

				/**
				 * 获取响应码，读取响应内容
				 */
				int res = conn.getResponseCode();
				String message = null;
				StringBuffer buffer = new StringBuffer();
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
				String returnLine = null;
				while ((returnLine = reader.readLine()) != null) {
					buffer.append(returnLine);
				}
				reader.close();
				message = buffer.toString();
				if (res == 200) {
					try {
						JSONObject obj = new JSONObject(message);
						String tmpUrl = null;
						// The URL may arrive under url or under data; url wins when both are
						// present.
						if (obj.has("url")) {
							tmpUrl = obj.getString("url");
						} else if (obj.has("data")) {
							tmpUrl = obj.getString("data");
						}
						String errorMessage = null;
						// msg is read only when there is no usable URL. If msg equals the fixed
						// text compared here, the whole body is used instead, so the upload still
						// fails. With no URL and no msg, errorMessage stays empty and the null URL
						// leads to onUploadFailed below.
						if (!(!TextUtils.isEmpty(tmpUrl) && !"null".equals(tmpUrl)) && obj.has("msg")) {
							errorMessage = obj.getString("msg");
							if ("上传成功".equals(errorMessage)) {
								errorMessage = message;
							}
						}

						if (TextUtils.isEmpty(errorMessage)) {
							uploadedBytes.put(fileKey,totalSize);

							//如果不为空,则添加到列表中
							if (tmpUrl != null && !TextUtils.isEmpty(tmpUrl)) {
								uploadedUrls.put(fileKey,tmpUrl);
								LogBuffer.logDebug("上传完毕[1]："+fileKey);
								notifyUploadListeners(tmpUrl, "2", requestId);
							} else {
								UploadCallbacks.onUploadFailed(requestId);
							}
						}else{
							System.out.println(obj.toString());
							UploadCallbacks.onUploadFailed(requestId);
						}

					} catch (JSONException e) {
						UploadCallbacks.onUploadFailed(requestId);
						e.printStackTrace();
					}
				} else {
					UploadCallbacks.onUploadFailed(requestId);
				}
			} else {
				UploadCallbacks.onUploadFailed(requestId);
			}
		} catch (Exception e) {
			UploadCallbacks.onUploadFailed(requestId);
			e.printStackTrace();
		}
	}
}
