// Stand-in for Aliyun OSS's com.alibaba.sdk.android.oss.OSSClient. It touches no network: the
// "bucket" is a folder on this machine, <app files dir>/oss/<bucket>/, and an upload copies the
// file there under its object key, reporting progress as it goes. A request without an access
// key is refused (403 InvalidAccessKeyId) as OSS refuses it. presignPublicObjectURL answers the
// stored object's location (a file: URI).
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OSSClient {
    private final File storeDir;
    private final OSSCredentialProvider credentialProvider;
    private final ExecutorService executor;

    /**
     * The endpoint is neither used nor checked.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider,
                     ClientConfiguration configuration) {
        this.storeDir = new File(context.getFilesDir(), "oss");
        this.credentialProvider = credentialProvider;
        int threads = Math.max(1, configuration == null ? 5 : configuration.maxConcurrentRequest);
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), runnable -> {
                    Thread thread = new Thread(runnable, "oss-upload");
                    thread.setDaemon(true);
                    return thread;
                });
        pool.allowCoreThreadTimeOut(true);
        this.executor = pool;
    }

    public OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<>();
        // Each request runs once; OSS's client retries failed requests up to maxErrorRetry times,
        // which this ignores.
        task.run(executor, () -> {
            try {
                PutObjectResult result = putObject(request, task);
                if (completedCallback != null) {
                    completedCallback.onSuccess(request, result);
                }
                return result;
            } catch (ClientException e) {
                if (completedCallback != null) {
                    completedCallback.onFailure(request, e, null);
                }
                throw e;
            } catch (ServiceException e) {
                if (completedCallback != null) {
                    completedCallback.onFailure(request, null, e);
                }
                throw e;
            }
        });
        return task;
    }

    public String presignPublicObjectURL(String bucketName, String objectKey) {
        return Uri.fromFile(new File(new File(storeDir, bucketName), objectKey)).toString();
    }

    private PutObjectResult putObject(PutObjectRequest request, OSSAsyncTask<PutObjectResult> task)
            throws ClientException, ServiceException {
        String accessKeyId = credentialProvider == null ? "" : credentialProvider.getAccessKeyId();
        // Any non-empty id is accepted and no signature is checked, whereas OSS answers 403
        // SignatureDoesNotMatch when the secret is wrong.
        if (accessKeyId == null || accessKeyId.isEmpty()) {
            throw new ServiceException(403, "The OSS Access Key Id you provided does not exist in our records.",
                    "InvalidAccessKeyId");
        }
        File source = new File(request.getUploadFilePath());
        File bucket = new File(storeDir, request.getBucketName());
        File target = new File(bucket, request.getObjectKey());
        try {
            if (!target.getCanonicalPath().startsWith(bucket.getCanonicalPath() + File.separator)) {
                throw new ClientException("The object key is invalid: " + request.getObjectKey(), null, false);
            }
            File parent = target.getParentFile();
            if (!parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            long total = source.length();
            long done = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (task.isCanceled()) {
                        throw new ClientException("Task is cancelled!", null, true);
                    }
                    out.write(buffer, 0, read);
                    md5.update(buffer, 0, read);
                    done += read;
                    if (request.getProgressCallback() != null) {
                        request.getProgressCallback().onProgress(request, done, total);
                    }
                }
            }
            StringBuilder eTag = new StringBuilder();
            for (byte b : md5.digest()) {
                eTag.append(String.format("%02X", b));
            }
            if (OSSLog.isEnableLog()) {
                Log.i("OSS", "stored " + request.getObjectKey() + " (" + total + " bytes) at " + target);
            }
            return new PutObjectResult(200, eTag.toString());
        } catch (ClientException e) {
            // The target was truncated when it was opened, so a failed or cancelled upload also
            // removes any object stored earlier under this key; on OSS a failed put leaves the old
            // object in place.
            target.delete();
            throw e;
        } catch (IOException | NoSuchAlgorithmException e) {
            target.delete();
            throw new ClientException(e.getMessage(), e, false);
        }
    }
}
