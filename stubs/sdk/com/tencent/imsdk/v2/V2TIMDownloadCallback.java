// Stand-in for Tencent IM's V2TIMDownloadCallback (com.tencent.imsdk:imsdk): progress and result of a download.
package com.tencent.imsdk.v2;

public interface V2TIMDownloadCallback extends V2TIMCallback {
    void onProgress(V2TIMElem.V2ProgressInfo progressInfo);
}
