// Stand-in for Aliyun OSS's com.alibaba.sdk.android.oss.internal.OSSAsyncTask: a request running
// in the background, which can be cancelled and waited for.
package com.alibaba.sdk.android.oss.internal;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class OSSAsyncTask<T> {
    private volatile boolean canceled;
    private Future<T> future;

    /** Starts the request on the client's executor. */
    public synchronized void run(ExecutorService executor, Callable<T> request) {
        future = executor.submit(request);
    }

    public void cancel() {
        // Only raises the flag putObject checks before each chunk; nothing is interrupted, so an
        // empty file still completes, whereas OSS also cancels the running HTTP call.
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public synchronized boolean isCompleted() {
        return future.isDone();
    }

    public void waitUntilFinished() {
        try {
            future().get();
        } catch (ExecutionException | InterruptedException ignored) {
            // the outcome is read through getResult
        }
    }

    public T getResult() throws ClientException, ServiceException {
        try {
            return future().get();
        } catch (InterruptedException e) {
            throw new ClientException("interrupted while waiting for the result", e, false);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof ClientException) {
                throw (ClientException) cause;
            }
            if (cause instanceof ServiceException) {
                throw (ServiceException) cause;
            }
            throw new ClientException(String.valueOf(cause), cause, false);
        }
    }

    private synchronized Future<T> future() {
        return future;
    }
}
