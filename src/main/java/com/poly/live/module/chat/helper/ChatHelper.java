/*
 * Keeps one process-wide instance. It lists the props on sale from the main info and downloads
 * files into a chat folder of the app cache. downloadFile answers from the cache when the file is
 * there. Otherwise it queues the callback under the URL and starts one DownloadTask per URL on a
 * pool of two threads. Every task reports to the private dispatcher, which forwards the events to
 * the listeners. On completion, error or stop, the dispatcher hands the cached path or null to
 * every queued callback on the main thread. running and waiting are read and changed only under
 * the instance lock.
 */
package com.poly.live.module.chat.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.poly.live.app.AppContext;
import com.poly.live.app.user.UserCenter;
import com.poly.live.data.model.chat.PropCategory;
import com.poly.live.data.model.chat.VPBProp;
import com.poly.live.data.model.user.MainInfoResponse;
import com.poly.live.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DownloadListener;
import unnamed.DownloadTask;
import unnamed.ResultCallback2;

/**
 * The props (gifts) of calls and chats, and the files they and chat media need: each URL is
 * downloaded once into the app's cache and found there by URL afterwards.
 */
public final class ChatHelper {
    /**
     * Created once by init. getInstance creates it lazily when init was never called.
     */
    private static ChatHelper instance;

    /**
     * The chat subfolder of the app cache. Every download lands here under the name that
     * getCachedPath gives it.
     */
    private final File cacheDir;
    /**
     * At most two downloads run at once; further tasks wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Delivers every callback on the main thread, whatever thread the download finished on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so the dispatcher can iterate it on a worker thread while listeners are added
     * or removed elsewhere.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    /** Running downloads by URL, with the callbacks waiting for each. */
    private final Map<String, DownloadTask> running = new HashMap<>();
    /**
     * An entry exists from the first downloadFile call for a URL until finish removes it, even
     * when no callback was given.
     */
    private final Map<String, List<ResultCallback2<String>>> waiting = new HashMap<>();

    private ChatHelper(Context context) {
        cacheDir = new File(context.getCacheDir(), "chat");
    }

    /**
     * Synchronized on the class, so racing callers still end up with one instance. The application
     * context is kept, so no Activity is held.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ChatHelper(context.getApplicationContext());
        }
    }

    public static ChatHelper getInstance() {
        if (instance == null) {
            // Falls back to the application context from AppContext.
            init(AppContext.getContext());
        }
        return instance;
    }

    /** Stops the downloads still running; the files already complete stay cached. */
    public static void release() {
        // Only asks the tasks to stop. A task that then reports onStop hands null to its waiting
        // callbacks through finish.
        if (instance != null) {
            instance.stopAll();
        }
    }

    /** The active props of every category of the main info, in category order. */
    public List<VPBProp> getProps() {
        // Builds a new list on each call. It skips null categories, categories without props, null
        // props and inactive props: categories [A: p1 active, p2 inactive] and [B: p3 active] give
        // [p1, p3].
        List<VPBProp> props = new ArrayList<>();
        MainInfoResponse mainInfo = UserCenter.getInstance().getMainInfo();
        if (mainInfo.getPropCategories() != null) {
            for (PropCategory category : mainInfo.getPropCategories()) {
                if (category != null && category.getVpbProps() != null) {
                    for (VPBProp prop : category.getVpbProps()) {
                        if (prop != null && prop.isActive()) {
                            props.add(prop);
                        }
                    }
                }
            }
        }
        return props;
    }

    public void addDownloadListener(DownloadListener listener) {
        // The contains check keeps a listener from being added twice and hearing every event
        // twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDownloadListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /** Where the file of url is (or will be) kept: its MD5 with the URL's extension. */
    public String getCachedPath(String url) {
        // Android's getFileExtensionFromUrl gives an empty result when it finds no extension,
        // which leaves a bare hash as the name.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // For a URL ending in gift.svga, the name is the MD5 of the whole URL plus .svga. The same
        // URL always maps to the same file.
        String name = StringUtils.md5(url) + (TextUtils.isEmpty(extension) ? "" : "." + extension);
        return new File(cacheDir, name).getPath();
    }

    public boolean checkDownloaded(String url) {
        // A null or empty URL counts as not downloaded. isFile is false for a missing path and for
        // a directory.
        return !TextUtils.isEmpty(url) && new File(getCachedPath(url)).isFile();
    }

    /** The file of url is in the cache; downloads go straight into it, so this is checkDownloaded. */
    public boolean checkCached(String url) {
        return checkDownloaded(url);
    }

    /** A prop whose file still has to arrive: not built in and not downloaded yet. */
    public boolean isPending(VPBProp prop) {
        return !ChatPropResolver.isBuiltIn(prop) && !ChatPropResolver.isDownloaded(prop);
    }

    public void download(String url) {
        // Starts or joins the download without waiting for its result.
        downloadFile(url, null);
    }

    /**
     * Calls back on the main thread with the local path of url, at once when it is cached, or with
     * null when the download fails.
     */
    public void downloadFile(String url, ResultCallback2<String> callback) {
        // An empty URL answers null at once and starts nothing.
        if (TextUtils.isEmpty(url)) {
            post(callback, null);
            return;
        }
        // A cached file is answered without touching the shared maps.
        if (checkDownloaded(url)) {
            post(callback, getCachedPath(url));
            return;
        }
        // The lock makes the look-up and the start one step, so two threads asking for the same
        // URL start one task and both get their callbacks.
        synchronized (this) {
            List<ResultCallback2<String>> callbacks = waiting.get(url);
            if (callbacks == null) {
                callbacks = new ArrayList<>();
                waiting.put(url, callbacks);
            }
            // A null callback still creates the waiting entry, so download(url) starts a task like
            // any other call.
            if (callback != null) {
                callbacks.add(callback);
            }
            // A task for this URL is already running, so the new callback waits for its result.
            if (running.containsKey(url)) {
                return;
            }
            // The task writes to the very path that getCachedPath reports, and it sends its events
            // to the dispatcher.
            DownloadTask task = new DownloadTask(url, new File(getCachedPath(url)), dispatcher);
            // Registered before execute, so a task that finishes at once still finds its own entry
            // to remove.
            running.put(url, task);
            executor.execute(task);
        }
    }

    private synchronized void stopAll() {
        for (DownloadTask task : running.values()) {
            task.stop();
        }
    }

    /**
     * Removes the URL from both maps under the lock and posts outside it, so a later downloadFile
     * for the same URL starts a fresh task.
     */
    private void finish(DownloadTask task, String path) {
        List<ResultCallback2<String>> callbacks;
        synchronized (this) {
            running.remove(task.getUrl());
            // Every callback queued for this URL, from any caller, gets the same result.
            callbacks = waiting.remove(task.getUrl());
        }
        if (callbacks != null) {
            for (ResultCallback2<String> callback : callbacks) {
                post(callback, path);
            }
        }
    }

    /**
     * The result always arrives later through the main handler, even for a caller already on the
     * main thread.
     */
    private void post(final ResultCallback2<String> callback, final String path) {
        if (callback != null) {
            mainHandler.post(() -> callback.onResult(path));
        }
    }

    /** Passes every event of every task on to the listeners and ends the task's callbacks. */
    private final DownloadListener dispatcher = new DownloadListener() {
        @Override
        public void onStart(DownloadTask task) {
            for (DownloadListener listener : listeners) {
                listener.onStart(task);
            }
        }

        @Override
        public void onDownloadProgress(DownloadTask task, int soFarBytes, int totalBytes) {
            for (DownloadListener listener : listeners) {
                listener.onDownloadProgress(task, soFarBytes, totalBytes);
            }
        }

        @Override
        public void onDownloadComplete(DownloadTask task) {
            // Callbacks are settled before listeners hear of the completion, so by then the URL is
            // gone from running.
            finish(task, task.getFile().getPath());
            for (DownloadListener listener : listeners) {
                listener.onDownloadComplete(task);
            }
        }

        @Override
        public void onRetry(DownloadTask task, int attempt, int maxRetries) {
            for (DownloadListener listener : listeners) {
                listener.onRetry(task, attempt, maxRetries);
            }
        }

        @Override
        public void onDownloadError(DownloadTask task, Throwable e) {
            // An error settles the waiting callbacks with null, just as a stop does.
            finish(task, null);
            for (DownloadListener listener : listeners) {
                listener.onDownloadError(task, e);
            }
        }

        @Override
        public void onStop(DownloadTask task, int soFarBytes, int totalBytes) {
            finish(task, null);
            for (DownloadListener listener : listeners) {
                listener.onStop(task, soFarBytes, totalBytes);
            }
        }
    };
}
