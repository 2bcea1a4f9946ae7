// Stand-in for Tencent IM's V2TIMFileElem (com.tencent.imsdk:imsdk): a file message's file; "downloading" copies
// the sender's local file, since every user of this in-memory IM is on this machine.
package com.tencent.imsdk.v2;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class V2TIMFileElem extends V2TIMElem {
    String path;
    String fileName;
    int fileSize;

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void downloadFile(final String path, final V2TIMDownloadCallback callback) {
        try {
            File target = new File(path);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            Files.copy(new File(this.path).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // Progress is reported once, at the full size, after the copy is done, where Tencent
            // IM reports it as the download proceeds.
            final V2ProgressInfo done = new V2ProgressInfo(fileSize, fileSize);
            LocalIm.post(() -> {
                callback.onProgress(done);
                callback.onSuccess();
            });
        } catch (IOException | RuntimeException e) {
            LocalIm.fail(callback, LocalIm.ERR_IO, "download failed: " + e.getMessage());
        }
    }
}
