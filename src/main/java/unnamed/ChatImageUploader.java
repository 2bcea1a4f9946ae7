/*
 * Uploads a chat image from a content Uri to Alibaba Cloud OSS and reports progress, the public
 * URL or an error to an UploadCallback. upload starts one AsyncTask per image. On its worker
 * thread the task decodes the image, writes it to a temp JPEG, compresses it, fetches an STS token
 * over Retrofit, then uploads with a token-backed OSSClient and blocks until the upload finishes.
 * Results reach the callback on the main thread through onProgressUpdate and onPostExecute.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.poly.live.app.AppContext;
import com.poly.live.app.user.UserCenter;
import com.poly.live.data.ApiResponse;
import com.poly.live.data.model.other.AliyunSTSResponse;
import com.poly.live.util.StringUtils;
import com.poly.live.util.network.ApiClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ChatImageUploader {

    /**
     * Leading path segment placed before every object key, so keys take the form
     * pathPrefix/hashedName.
     */
    private String pathPrefix;
    /**
     * Tasks keyed by image Uri. A second upload of the same Uri replaces the entry, while the
     * earlier task keeps running.
     */
    private Map<Uri, UploadTask> tasks = new HashMap<>();

    public ChatImageUploader(String pathPrefix) {
        this.pathPrefix = pathPrefix;
    }

    /**
     * Builds a fresh client for each upload from the temporary STS credentials: 15-second connect
     * and socket timeouts, at most 5 concurrent requests and 2 retries. It reads the keys from
     * stsInfo, so stsInfo must be non-null.
     */
    private OSSClient createOssClient(AliyunSTSResponse stsInfo) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();

        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(stsInfo.getAccessKeyId(),
                stsInfo.getAccessKeySecret(), stsInfo.getSecurityToken());
        OSSClient client = new OSSClient(AppContext.getContext(), "https://oss-ap-southeast-1.aliyuncs.com", provider, conf);
        return client;
    }

    /**
     * Registers the task before starting it. execute must be called from the main thread, and each
     * AsyncTask instance can run only once.
     */
    public void upload(Uri imageUri, UploadCallback callback) {
        UploadTask task = new UploadTask(imageUri, callback);
        tasks.put(imageUri, task);
        task.execute();
    }

    /**
     * Runs uploadImage off the main thread. Progress is published as a fraction from 0 to 1, and
     * the final UploadResult selects onSuccess or onError.
     */
    private class UploadTask extends AsyncTask<Object, Double, UploadResult> {

        private Uri imageUri;
        private ImageCompressor compressor;
        private UploadCallback callback;
        /**
         * Checked on each progress callback to cancel the running OSS request.
         */
        private boolean cancelled;
        private OSSAsyncTask<PutObjectResult> ossTask;

        public UploadTask(Uri imageUri, UploadCallback callback) {
            this.imageUri = imageUri;
            this.callback = callback;
            this.compressor = new ImageCompressor(AppContext.getContext().getCacheDir());
        }

        @Override
        protected UploadResult doInBackground(Object[] objects) {
            UploadResult result = new UploadResult();
            uploadImage(result);
            return result;
        }

        @Override
        protected void onProgressUpdate(Double... values) {
            super.onProgressUpdate(values);
            callback.onProgress(imageUri, values[0]);
        }

        @Override
        protected void onPostExecute(UploadResult uploadResult) {
            super.onPostExecute(uploadResult);
            if (uploadResult.success) {
                callback.onSuccess(imageUri, uploadResult.url);
            } else {
                callback.onError(imageUri, uploadResult.errorMessage);
            }
        }

        /**
         * Fills result in place rather than returning it. Each failure path sets success false
         * before returning.
         */
        private void uploadImage(UploadResult result) {
            InputStream in = null;
            Bitmap bitmap = null;
            try {
                in = AppContext.getContext().getContentResolver().openInputStream(imageUri);
                // The stream is closed in finally right after decoding, because the rest of the
                // work uses only the Bitmap.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                result.success = false;
                result.errorMessage = "error";
                return;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ex) {
                        // ignore
                    }
                }
            }

            // Each upload writes to its own UUID-named file under a shared subfolder of the
            // external cache, so concurrent tasks never overwrite each other's temp file.
            File rawFile = new File(AppContext.getContext().getExternalCacheDir(), "temp_upload_compressor");
            if (!rawFile.exists()) {
                rawFile.mkdirs();
            }
            rawFile = new File(rawFile, UUID.randomUUID().toString() + ".jpg");
            BitmapFileUtils.saveBitmap(bitmap, rawFile);

            File file = null;
            try {
                // If compression throws for any reason, the uncompressed temp file is uploaded
                // instead.
                file = compressor.compress(rawFile, null);
            } catch (Throwable e) {
                file = rawFile;
            }
            final String filepath = buildObjectKey(file);

            final String realPath = pathPrefix + "/" + filepath;
            PutObjectRequest request = new PutObjectRequest("1v1-chat",
                    realPath, file.getAbsolutePath());
            request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    if (cancelled) {
                        ossTask.cancel();
                    }
                    // Fraction of bytes sent. For example, 512 of 2048 bytes gives 0.25, which
                    // reaches callback.onProgress on the main thread.
                    double progress = ((double) currentSize) / totalSize;
                    publishProgress(progress);
                }
            });

            AliyunSTSResponse stsInfo = null;
            try {
                ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
                // The synchronous execute call is allowed because this runs on the AsyncTask
                // worker thread. A failed response leaves stsInfo null.
                ApiResponse<AliyunSTSResponse> response = apiService.getStsToken().execute().body();
                if (response.isSuccess()) {
                    stsInfo = response.getData();
                }

                // If stsInfo is null, this call throws, the catch below logs it, and the null
                // check after the catch reports "unknow error".
                OSSClient ossClient = createOssClient(stsInfo);
                ossTask = ossClient.asyncPutObject(request,
                        new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult putObjectResult) {
                                Logger2.log("AliyunSdk", "asyncPutObject successed");
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException e,
                                                  ServiceException e1) {
                                Logger2.log("AliyunSdk", "asyncPutObject failed");

                            }
                        });
                // 阻塞等待上传结束
                ossTask.waitUntilFinished();
                if (ossTask.getResult().getStatusCode() == 200) {
                    result.success = true;
                    // The public URL is the bucket host followed by the same realPath used as the
                    // object key.
                    result.url = "https://1v1-chat.oss-ap-southeast-1.aliyuncs.com/" + realPath;
                } else {
                    result.success = false;
                    result.errorMessage = "error";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (stsInfo == null) {
                result.success = false;
                result.errorMessage = "unknow error";
                return;
            }

            // Temp files are deleted only on paths that reach this point, that is, when a token
            // was received. When compression failed, file and rawFile are the same file.
            try {
                if (file.exists()) {
                    file.delete();
                }
                if (rawFile.exists()) {
                    rawFile.delete();
                }
            } catch (Throwable e) {
                // ignore
            }
        }

        /**
         * Hashes the user id (when present), the current millisecond time and the file name into a
         * key that keeps the original extension. For example, user "42", time 1000 and "a1.jpg"
         * give md5("421000a1.jpg") + ".jpg".
         */
        private String buildObjectKey(File file) {
            String key = UserCenter.getUserId();
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(key)) {
                builder.append(key);
            }
            builder.append(System.currentTimeMillis()).append(file.getName());

            int index = file.getName().lastIndexOf('.');
            String extension = "";
            // index > 0 skips names that begin with their only dot, so ".jpg" yields no extension
            // and the key is the bare hash.
            if (index > 0) {
                extension = file.getName().substring(index + 1);
            }

            if (!TextUtils.isEmpty(extension)) {
                return String.format("%s.%s", StringUtils.md5(builder.toString()), extension);
            }
            return StringUtils.md5(builder.toString());
        }
    }

    /**
     * Mutable holder passed from the worker thread to onPostExecute.
     */
    private static class UploadResult {

        String url;
        boolean success;
        String errorMessage;
    }
}
