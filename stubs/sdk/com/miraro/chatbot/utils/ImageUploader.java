// Stand-in for the support-chat SDK's media uploader (not in the tree). The support service's file
// store is not here: an upload copies the file into the SDK's storage folder (upload/) and hands
// its file:// address to the upload listeners and to the open conversation, which sends it.
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import unnamed.ChatSdk;
import unnamed.ConversationFragment;

import com.miraro.chatbot.view.ChatViewManager;

public class ImageUploader {
    public static boolean isVideoSupported() {
        return true;
    }

    /** A picked image or video goes out as a message of type "1" (image) or "2" (video). */
    public static void handleImagePickResult(Activity activity, Intent data) {
        String path = MiscUtils.getFilePathFromUri(activity, data.getData());
        if (StringUtils.isEmpty(path)) {
            return;
        }
        String type = ImageHelper.isDocumentFile(path) ? "2" : "1";
        ChatMsgHelper.sendMessage(activity, type, path, null, "");
    }

    public static void uploadFile(Activity activity, File file, String type, String requestId) {
        uploadFileWithTag(activity, file, type, requestId, "Upload");
    }

    public static void uploadFileWithTag(final Activity activity, final File file, final String type,
                                         final String requestId, final String tag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = new File(ChatSdk.getInstance().getSdkConfig().getStoragePath(), "upload");
                    dir.mkdirs();
                    File copy = new File(dir, requestId + "_" + file.getName());
                    Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    String url = "file://" + copy.getAbsolutePath();
                    LogBuffer.logDebug(tag + " done: " + url);
                    FileUploader.notifyUploadListeners(url, type, requestId);
                    ConversationFragment fragment = ChatViewManager.getConversationFragment();
                    if (fragment != null) {
                        fragment.sendMessageAsync(url, type, requestId);
                    }
                } catch (Exception e) {
                    LogBuffer.logError("SupportChat", tag + " failed: " + e);
                    unnamed.UploadCallbacks.onUploadFailed(requestId);
                }
            }
        }).start();
    }

    /** The object serialized in the file dir/name, or null. */
    public static Object loadObject(String dir, String name) {
        File file = new File(dir, name);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
