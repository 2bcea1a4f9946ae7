/*
 * A download listener that receives task events and ignores them: each of its six overridden
 * callbacks has an empty body, so passing it where a DownloadListener is required produces no side
 * effects at any stage of a download.
 */
package com.poly.live.module.chat.helper;

import unnamed.DownloadListener;
import unnamed.DownloadTask;

public class EmptyChatListener extends DownloadListener {
    @Override
    public void onStart(DownloadTask downloadTask) {

    }

    @Override
    public void onDownloadComplete(DownloadTask downloadTask) {

    }

    @Override
    public void onDownloadProgress(DownloadTask downloadTask, int i, int i1) {

    }

    @Override
    public void onRetry(DownloadTask downloadTask, int i, int i1) {

    }

    @Override
    public void onDownloadError(DownloadTask downloadTask, Throwable throwable) {

    }

    @Override
    public void onStop(DownloadTask downloadTask, int i, int i1) {

    }
}
