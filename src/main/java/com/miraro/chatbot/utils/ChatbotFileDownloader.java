/*
 * Decides whether chatbot content files (AIML story/faq files, FAQ and FAQ-operation JSON, and
 * videos) can be reused from local storage, and otherwise fetches them over HTTP into per-type
 * folders under the SDK storage path. The public check methods look at local files,
 * PreferenceStore values and the current user language. They then either call the Callback at once
 * on the caller's thread or hand off to a private starter that spawns a Thread. Each thread ends
 * in downloadFile (text, optionally gzip) or downloadVideo (raw bytes). Both are static
 * synchronized, so they share the class lock and only one download of any kind writes at a time.
 * The deleteOld methods later prune stale files from the same folders.
 */
package com.miraro.chatbot.utils;

import android.os.Build;

import com.miraro.chatbot.model.DownloadVideoInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.fusesource.mqtt.client.Callback;

import unnamed.ChatSdk;
import unnamed.AliceBotManager;
import unnamed.ChatSettings;

/**
 * All members are static and there are no fields; every folder path is rebuilt on each call from
 * the SDK storage path and the ChatSettings folder name.
 */
public class ChatbotFileDownloader {


    /**
     * 下载视频
     *
     * @param api
     * @param fileName
     */
    private static void downloadVideoFile(final String api, final String fileName, final Callback<Long> callback) {
        // Returning here on an empty storage path never calls the callback, so the caller gets
        // neither success nor failure.
        String storagePath = ChatSdk.getInstance().getSdkConfig().getStoragePath();
        if (StringUtils.isEmpty(storagePath))
            return;

        // The storage path is appended to directly, so it must already end with a separator; for
        // example "/data/x/" gives "/data/x/video".
        StringBuilder DirPath = new StringBuilder();
        DirPath.append(storagePath);
        DirPath.append("video");

        System.out.println("Elva ABDownloadUtil downloadVideoFile:" + DirPath.toString());
        final File videoDir = new File(DirPath.toString());
        if (!videoDir.exists()) {
            boolean ret = videoDir.mkdirs();
            if (!ret)
                return;

            // Both branches start the same download thread. A freshly needed directory must be
            // created first, and a failed mkdirs returns without a callback.
            new Thread() {
                @Override
                public void run() {
                    downloadVideo(api, videoDir, fileName, callback);
                }
            }.start();
        } else {
            new Thread() {
                @Override
                public void run() {
                    downloadVideo(api, videoDir, fileName, callback);
                }
            }.start();
        }
    }

    /**
     * 是否需要下载视频文件
     * @param api
     * @param fileName
     * @return true:已存在本地  false:本地没有，后台开始下载
     */
    public static boolean downloadVideoIfNeeded(final String api, final String fileName, final Callback<Long> callback){
        //判断文件是否已经下载过
        Set<String> videoNameSet = PreferenceStore.getStringSet("down_video_names");
        // A null or empty recorded set means nothing is known locally, so the download starts
        // straight away. The loop scans every entry without breaking, matches on exact equality
        // and skips empty names.
        if (videoNameSet != null && videoNameSet.size() > 0){
            boolean filenameExist = false;
            for (String videoName : videoNameSet) {
                if (!StringUtils.isEmpty(videoName)){
                    if (videoName.equals(fileName)){
                        filenameExist = true;
                    }
                }
            }

            // A recorded name is only a hint; verifyVideoOrDownload still checks the file length
            // before reporting the file usable.
            if (filenameExist){
                //文件已存在
                return verifyVideoOrDownload(api,fileName,callback);
            }else {
                downloadVideoFile(api, fileName, callback);
            }
        }else {
            downloadVideoFile(api, fileName, callback);
        }

        // False here means a background download was requested, or skipped when storage or the
        // folder is unavailable; the outcome arrives only through the callback.
        return false;
    }

    /**
     * 验证本地文件完整性
     * @param api
     * @param fileName
     * @return
     */
    private static boolean verifyVideoOrDownload(final String api, final String fileName,final Callback<Long> callback){
        String storagePath = ChatSdk.getInstance().getSdkConfig().getStoragePath();
        if (StringUtils.isEmpty(storagePath))
            return false;

        // This is the same folder that downloadVideoFile builds, so the two paths must stay in
        // step.
        String dirPath = storagePath + "video";
        final File videoDir = new File(dirPath);
        if (!videoDir.exists()) {
            boolean ret = videoDir.mkdirs();
            if (!ret)
                return false;
            //目录不存在，自然需要创建文件，这时需要走下载流程
            downloadVideoFile(api, fileName, callback);
        } else {
            //验证文件完整性
            boolean ret = isVideoFileComplete(dirPath, fileName);
            // isVideoFileComplete has already deleted a mismatched file by this point, so the new
            // download writes into an empty slot.
            if (ret){
                //文件是完整的
                return true;
            }else {
                //文件内容不完整，所以也是需要下载。（这会删除文件）
                downloadVideoFile(api, fileName, callback);
            }
        }

        return false;
    }

    /**
     * 动态命名aiml文件名称
     * @param BotName
     * @param isStory
     * @return
     */
    public static String suffixFileName(String BotName,boolean isStory){
        String newName = "";
        if(!StringUtils.isEmpty(BotName)){
            // Splits at the first dot: "bot.aiml" gives "bot" and ".aiml", so the result is
            // "bot_story.aiml" or "bot_faq.aiml", and "a.b.xml" becomes "a_story.b.xml". A
            // non-empty name without a dot makes indexOf return -1 and substring throw
            // StringIndexOutOfBoundsException. A null or empty name yields "".
            String name = BotName.substring(0,BotName.indexOf("."));
            String kz = BotName.substring(BotName.indexOf("."),BotName.length());
            newName = isStory?(name + "_story" + kz):(name + "_faq"+ kz);
        }

        return newName;
    }


    /**
     * 下载story/faq aiml文件
     *
     * @param api
     * @param story
     * @param faq
     */
    public static void downloadAimlFiles(final String api, String story, String faq, final String fileName, final Callback<Void> callback) {
        // Unlike the other checks, an empty storage path also clears AliceBotManager.initialized,
        // while the callback is still not called.
        String aimlPath = ChatSdk.getInstance().getSdkConfig().getStoragePath();
        if (StringUtils.isEmpty(aimlPath)) {
            AliceBotManager.initialized = false;
            return;
        }
        File aimlDir = new File(aimlPath + "aiml/" + ChatSettings.getInstance().getFolderName());
        if (!aimlDir.exists()) {
            //如果文件不存在，新建之后直接下载
            boolean ret = aimlDir.mkdirs();
            if (ret) {
                // story wins over faq: faq is used only when story is empty, and when both are
                // empty nothing is fetched and the callback is never called. fileName, not story
                // or faq, names the local file.
                if (!StringUtils.isEmpty(story)) {
                    downloadAimlFile(api, story, fileName, callback);
                }else if (!StringUtils.isEmpty(faq)){
                    downloadAimlFile(api, faq, fileName, callback);
                }
            }
        } else {
            //文件目录存在
            if (!StringUtils.isEmpty(story)) {
                // Existence alone counts as up to date, with no size or language check, so an
                // existing file is reused until it is deleted.
                boolean storyExist = fileExists(aimlDir + "/" + fileName);
                if (storyExist) { //本地文件不差,直接用  否则就下载
                    // Reuse reports success synchronously on the caller's thread, whereas
                    // downloads report from a worker thread, so callbacks must not assume either
                    // thread.
                    callback.onSuccess(null);
                } else {
                    downloadAimlFile(api, story, fileName, callback);
                }
            }else if (!StringUtils.isEmpty(faq)){
                boolean faqExist = fileExists(aimlDir + "/" + fileName);
                if (faqExist) { //本地文件不差,直接用  否则就下载
                    callback.onSuccess(null);
                } else {
                    downloadAimlFile(api, faq, fileName, callback);
                }
            }
        }
    }

    private static void downloadAimlFile(final String api, String category, final String fileName, final Callback<Void> callback) {
        // The remote address is api + "/AIML/" + appId + "/" + category; for example api "H",
        // appId "7" and category "s.aiml" give "H/AIML/7/s.aiml".
        final String fullUrl = api + "/AIML/" + ChatSdk.getInstance().getSdkConfig().getAppId() + "/" + category;

        // 本地地址
        String saveToPath = ChatSdk.getInstance().getSdkConfig().getStoragePath();
        if (StringUtils.isEmpty(saveToPath))
            return;

        StringBuilder DirPath = new StringBuilder();
        DirPath.append(saveToPath);
        DirPath.append("aiml/");
        DirPath.append(ChatSettings.getInstance().getFolderName());

        System.out.println("Elva ABDownloadUtil downloadAimlFile:" + DirPath.toString());

        final File aimlDir = new File(DirPath.toString());
        // The directory is not created here; downloadAimlFiles made it before calling, and
        // downloadFile falls into onFailure if it is missing when the file is opened.
        new Thread() {
            @Override
            public void run() {
                downloadFile(fullUrl, aimlDir, fileName, callback);
            }
        }.start();

    }

    /**
     * 若本地存在faq/faqOp，且保存时的语言与当前语言一致，不下载新的faq/faqOp文件
     *
     * @param api
     * @param faqFile
     */
    public static void downloadFaqIfChanged(final String api, final String faqFile, final Callback<Void> callback) {
        String faqPath = ChatSdk.getInstance().getSdkConfig().getStoragePath();
        if (StringUtils.isEmpty(faqPath))
            return;

        File faqDir = new File(faqPath + "json/faq/" + ChatSettings.getInstance().getFolderName());
        if (!faqDir.exists()) {
            boolean ret = faqDir.mkdirs();
            if (!ret)
                return;

            downloadFaqFile(api, faqFile, callback);
        } else {
            boolean faqExist = fileExists(faqDir + "/" + faqFile);
            // Reuse depends on two PreferenceStore values. When the "isFirstinit" flag is false
            // the file is kept without looking at the language. When it is true the file is kept
            // only if StringUtils.isDifferent finds no difference between the user language and
            // the one stored under "sqliteFaqLanguage".
            if (faqExist) {
                //文件存在，判断是否第一次启动初始化，是否换了语言
                boolean isFirstInit = PreferenceStore.getBoolean("isFirstinit");
                if (!isFirstInit){
                    callback.onSuccess(null);
                }else {
                    //当前语言和用户设置的语言是否一致
                    String userLanguage = ChatSdk.getInstance().getUserConfig().getLanguage();
                    String faqlanguage = PreferenceStore.getString("sqliteFaqLanguage");
                    if (!StringUtils.isDifferent(userLanguage,faqlanguage)){
                        callback.onSuccess(null);
                    }else {
                        downloadFaqFile(api, faqFile, callback);
                    }
                }
            } else {
                downloadFaqFile(api, faqFile, callback);
            }
        }
    }

    /**
     * Makes the same decision as downloadFaqIfChanged for the faqop folder, but with no
     * "isFirstinit" gate: an existing file is kept only while the user language matches
     * "sqliteFaqOPLanguage".
     */
    public static void downloadFaqOpIfChanged(final String api, final String faqOpFile, final Callback<Void> callback) {
        String faqOpPath = ChatSdk.getInstance().getSdkConfig().getStoragePath();
        if (StringUtils.isEmpty(faqOpPath))
            return;

        final File faqOpDir = new File(faqOpPath + "json/faqop/" + ChatSettings.getInstance().getFolderName());
        if (!faqOpDir.exists()) {
            boolean ret = faqOpDir.mkdirs();
            if (!ret)
                return;

            downloadFaqOpFile(api, faqOpFile, callback);
        } else {
            boolean faqopExist = fileExists(faqOpDir + "/" + faqOpFile);
            if (faqopExist) {
                //文件存在，判断是否 换了语言
                String userLanguage = ChatSdk.getInstance().getUserConfig().getLanguage();
                String faqOPlanguage = PreferenceStore.getString("sqliteFaqOPLanguage");
                if (!StringUtils.isDifferent(userLanguage,faqOPlanguage)){
                    callback.onSuccess(null);
                }else {
                    downloadFaqOpFile(api, faqOpFile, callback);
                }
            } else {
                downloadFaqOpFile(api, faqOpFile, callback);
            }
        }
    }


    /**
     * 下载faq文件
     * @param api 域名
     * @param faqFile
     * @param callback
     */
    private static void downloadFaqFile(final String api, final String faqFile, final Callback<Void> callback) {
        // FAQ JSON comes from api + "/FAQ/" + appId + "/" + faqFile and is saved under the same
        // name in json/faq/ plus the folder name.
        final String fullUrl = api + "/FAQ/" + ChatSdk.getInstance().getSdkConfig().getAppId() + "/" + faqFile;

        // 本地地址
        String saveToPath = ChatSdk.getInstance().getSdkConfig().getStoragePath();
        if (StringUtils.isEmpty(saveToPath))
            return;

        StringBuilder DirPath = new StringBuilder();
        DirPath.append(saveToPath);
        DirPath.append("json/faq/");
        DirPath.append(ChatSettings.getInstance().getFolderName());

        System.out.println("Elva ABDownloadUtil downloadFaqFile:" + DirPath.toString());

        final File faqDir = new File(DirPath.toString());
        new Thread() {
            @Override
            public void run() {
                downloadFile(fullUrl, faqDir, faqFile, callback);
            }
        }.start();

    }

    /**
     *
     * @param api
     * @param faqOpFile
     * @param callback
     */
    private static void downloadFaqOpFile(final String api, final String faqOpFile, final Callback<Void> callback) {
        // Operation-mode FAQ JSON is fetched from the "/OPerMode/" path segment and saved as
        // faqOpFile under json/faqop/ plus the folder name.
        final String fullUrl = api + "/OPerMode/" + ChatSdk.getInstance().getSdkConfig().getAppId() + "/" + faqOpFile;

        // 本地地址
        String saveToPath = ChatSdk.getInstance().getSdkConfig().getStoragePath();
        if (StringUtils.isEmpty(saveToPath))
            return;

        StringBuilder DirPath = new StringBuilder();
        DirPath.append(saveToPath);
        DirPath.append("json/faqop/");
        DirPath.append(ChatSettings.getInstance().getFolderName());

        System.out.println("Elva ABDownloadUtil downloadFaqOPFile:" + DirPath.toString());

        final File faqOpDir = new File(DirPath.toString());
        new Thread() {
            @Override
            public void run() {
                downloadFile(fullUrl, faqOpDir, faqOpFile, callback);
            }
        }.start();
    }

    /**
     * 下载文本文件（支持gzip）
     *
     * @param api
     * @param faqDir
     * @param faqFile
     * @param callback
     */
    private synchronized static void downloadFile(final String api, final File faqDir, final String faqFile, final Callback<Void> callback) {

        // Holding the class lock for the whole transfer makes concurrent calls queue up, including
        // video downloads, since downloadVideo locks the same class. The local file is opened only
        // after the response stream is obtained, so an earlier failure leaves any existing copy
        // untouched.
        HttpURLConnection conn = null;
        BufferedReader input = null;
        BufferedWriter output = null;
        try {
            String url = api;

            conn = (HttpURLConnection) new URL(url).openConnection();

            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("Accept-Charset", "UTF-8");      //编码UTF-8
            conn.setRequestProperty("contentType", "UTF-8");
            conn.setRequestProperty("Accept-Encoding", "identity");  //不压缩
            // setRequestProperty replaces an earlier value for the same key, so only "gzip" is
            // sent for Accept-Encoding.
            conn.setRequestProperty("Accept-Encoding", "gzip");         //gzip压缩
            conn.connect();

            String contentEn = conn.getContentEncoding();
            // A non-200 status is only logged. For 4xx and 5xx, HttpURLConnection.getInputStream
            // throws IOException, which ends in the catch block and onFailure.
            if (conn.getResponseCode() != 200)
                System.out.println("Elva ABDownloadUtil downloadFile:" + conn.getResponseCode() + " " + conn.getResponseMessage());

            InputStreamReader isr;
            // The decompressing wrapper is chosen from the response's Content-Encoding, not from
            // what was requested. No charset is passed, so bytes are decoded with the platform
            // default charset.
            if (!StringUtils.isEmpty(contentEn) && contentEn.equals("gzip")){
                isr = new InputStreamReader(new GZIPInputStream(conn.getInputStream()));
            }else {
                isr = new InputStreamReader(conn.getInputStream());
            }

            input = new BufferedReader(isr);
            output = new BufferedWriter(new FileWriter(new File(faqDir + "/" + faqFile)));
            String lineData;
            // Copying with readLine drops the original line terminators and writes the platform
            // separator after every line, including the last, so the saved file can differ in size
            // from the served body. Flushing each line puts the written part on disk as the loop
            // proceeds.
            while ((lineData = input.readLine()) != null) {
                output.write(lineData);
                output.newLine();
                output.flush();
            }

            if (callback != null) {
                System.out.println("Elva ABDownloadUtil downloadFile:下载完成");
                callback.onSuccess(null);
            }


        } catch (Exception e) {
            e.printStackTrace();

            // output is non-null only once FileWriter has created or truncated the file, so a
            // half-written file is removed, while a failure before that point keeps whatever was
            // there.
            if (output != null)
                new File(faqDir + "/" + faqFile).delete();

            if (callback != null)
                callback.onFailure(null);
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
                if (conn != null)
                    conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载视频
     *
     * @param api
     * @param videoDir
     * @param fileName
     */
    private synchronized static void downloadVideo(final String api, final File videoDir, final String fileName, final Callback<Long> callback) {

        // Bytes are copied in 4096-byte chunks with no decoding, unlike downloadFile, and the
        // shared class lock serializes this with every text download.
        HttpURLConnection conn = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            String url = api;

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(30000);
            // getContentLength returns an int, and -1 when the length is unknown or exceeds the
            // int range; that value is widened to long and passed to onSuccess unchanged.
            long dataSize = conn.getContentLength();

            // As in downloadFile, a non-200 status is only logged; an error status makes
            // getInputStream throw and leads to onFailure.
            if (conn.getResponseCode() != 200)
                System.out.println("Elva startDownloadVideoFile downloadFile:" + conn.getResponseCode() + " " + conn.getResponseMessage());

            input = conn.getInputStream();
            // FileOutputStream truncates an existing file of the same name before the copy starts.
            // The catch block does not remove the file; isVideoFileComplete later compares its
            // length with the recorded size.
            output = new FileOutputStream(videoDir + "/" + fileName);

            byte[] buffer = new byte[4096];
            int len = 0;

            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }

            if (callback != null) {
                System.out.println("Elva ABDownloadUtil downloadFile:下载完成");
                // dataSize is the length the server declared, not a count of the bytes written.
                callback.onSuccess(dataSize);
            }

        } catch (Exception e) {
            System.out.println("Elva ABDownloadUtil downloadFile:" + e.toString());
            if (callback != null)
                callback.onFailure(null);
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
                if (conn != null)
                    conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 验证本地视频文件是否完整，不完整则删除
     * @param dirPath
     * @param fileName
     * @return
     */
    private static boolean isVideoFileComplete(String dirPath,String fileName){
        // Complete means the local length equals the size recorded in the videoinfo map, and a
        // missing entry counts as 0.
        boolean ret = false;
        File aimlDir = new File(dirPath);
        if (aimlDir.exists()) {
            boolean storyExist = fileExists(aimlDir + "/" + fileName);
            if (storyExist) {
                File aimlFile = new File(aimlDir + "/" + fileName);
                long dataLength = aimlFile.length();    //当前本地文件大小
                long cachedDataLength = getCachedVideoSize(dirPath,fileName);
                // For example, a 1048576-byte file with 1048576 recorded is kept; with 1000000
                // recorded, or no entry, it is deleted and false is returned. A zero-length file
                // with no entry compares 0 == 0 and is treated as complete.
                if (dataLength == cachedDataLength){
                    ret = true;
                }else {
                    aimlFile.delete();
                }
            }
        }

        return ret;
    }

    /**
     * Callers pass the local file name as videoUrl, and that name is the key looked up in the map
     * that ImageUploader.loadObject loads from savePath under "videoinfo". A missing map, an empty
     * map or a missing entry yields 0.
     */
    private static long getCachedVideoSize(String savePath,String videoUrl){
        long value = 0;

        HashMap<String, DownloadVideoInfo> infoHashMap = (HashMap<String, DownloadVideoInfo>) ImageUploader.loadObject(savePath, "videoinfo");
        if (infoHashMap != null && infoHashMap.size() > 0){
            DownloadVideoInfo info = infoHashMap.get(videoUrl);
            if (info != null){
                value = info.getDownloadVideoSize();
            }
        }

        return value;
    }


    /***************** 常规接口 ***************/


    /**
     * 删除旧的AIML文件。
     *
     * @param filename 不删除的AIML文件
     */
    public static void deleteOldAimlFiles(String filename,String filename_faq) {
        // Keeps filename and filename_faq. Among the other regular files, it deletes those whose
        // name contains "_story" while filename is non-empty, else those containing "_faq" while
        // filename_faq is non-empty. For example, keeping "bot_story.aiml" and "bot_faq.aiml"
        // removes "old_story.aiml" and "old_faq.aiml" but leaves "notes.txt". Both arguments must
        // be non-null, since equals is called on them.
        String aimlPath = ChatSdk.getInstance().getSdkConfig().getStoragePath();
        if (!StringUtils.isEmpty(aimlPath)) {
            File aimlDir = new File(aimlPath + "aiml/" + ChatSettings.getInstance().getFolderName());
            final File[] list = aimlDir.listFiles();
            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    final String file = list[i].getName();
                    System.out.println("Elva ABDownloadUtil deleteOldAimlFile:" + file);
                    // A name containing both markers is judged by the "_story" rule first.
                    if (!filename.equals(file) && !filename_faq.equals(file)) {
                        if(list[i] != null && list[i].isFile()) {
                            String shortName = list[i].getName();
                            boolean storyCheck = shortName.contains("_story");
                            boolean faqCheck = shortName.contains("_faq");
                            if (!StringUtils.isEmpty(filename) && storyCheck){
                                boolean delete = list[i].delete();
                                if (delete){
                                    System.out.println("Elva ABDownloadUtil deleteOldAimlFile:删除story旧文件成功!");
                                }
                            }else if (!StringUtils.isEmpty(filename_faq) && faqCheck){
                                boolean delete = list[i].delete();
                                if (delete){
                                    System.out.println("Elva ABDownloadUtil deleteOldAimlFile:删除faq旧文件成功!");
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * 删除旧的Faq文件
     *
     * @param filename 不删除的Faq文件
     */
    public static void deleteOldFaqFiles(String filename) {
        // listFiles returns null when the folder is missing, which the check below turns into no
        // work. Every regular file whose name differs from filename is deleted whatever its
        // extension, and subdirectories stay.
        String faqPath = ChatSdk.getInstance().getSdkConfig().getStoragePath();
        if (!StringUtils.isEmpty(faqPath)) {
            String faqDirPath = faqPath + "json/faq/" + ChatSettings.getInstance().getFolderName();
            System.out.println("Elva ABDownloadUtil OldFaqFile:" + faqDirPath);
            final File[] list = new File(faqDirPath).listFiles();

            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    if (!filename.equals(list[i].getName())) {
                        if (list[i] != null && list[i].isFile() && list[i].delete()) {
                            System.out.println("Elva ABDownloadUtil deleteOldFaqFile:" + list[i].getName());
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除旧的FaqOp文件
     *
     * @param filename 不删除的FaqOp文件
     */
    public static void deleteOldFaqOpFiles(String filename) {
        // Applies the same pruning as deleteOldFaqFiles to the json/faqop folder.
        String faqPath = ChatSdk.getInstance().getSdkConfig().getStoragePath();
        if (!StringUtils.isEmpty(faqPath)) {
            String faqDirPath = faqPath + "json/faqop/" + ChatSettings.getInstance().getFolderName();
            System.out.println("Elva ABDownloadUtil OldFaqOPFile:" + faqDirPath);
            final File[] list = new File(faqDirPath).listFiles();

            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    if (!filename.equals(list[i].getName())) {
                        if (list[i] != null && list[i].isFile() && list[i].delete()) {
                            System.out.println("Elva ABDownloadUtil deleteOldFaqOPFile:" + list[i].getName());
                        }
                    }
                }
            }
        }
    }

    /**
     * 检测文件是否存在
     *
     * @param f
     * @return
     */

    public static boolean fileExists(String f) {
        // Any exception from building or probing the File, including a NullPointerException for a
        // null path, is reported as not existing.
        try {
            File file = new File(f);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

}
