// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAParser, a plain stand-in for the
// decoder: it reads the source (an asset or a stream; a URL is not fetched, as the stand-ins
// touch no network) and completes with an empty SVGAVideoEntity, or reports onError when the
// source can't be read. Completion arrives on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        try {
            decodeFromInputStream(context.getAssets().open(name), name, callback, true, null, null);
        } catch (IOException e) {
            finish(callback, false);
        }
    }

    /** playCallback and alias (sound playback and the cache name) have no use without a decoder. */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream, Object playCallback, String alias) {
        boolean read;
        try {
            byte[] buffer = new byte[8192];
            while (inputStream.read(buffer) != -1) {
                // read through: the content is not decoded
            }
            read = true;
        } catch (IOException e) {
            read = false;
        } finally {
            if (closeInputStream) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                    // nothing left to read
                }
            }
        }
        finish(callback, read);
    }

    public void parse(URL url, ParseCompletion callback) {
        // Any non-null URL completes with an empty entity, whatever it points at, where SVGAPlayer
        // downloads it and reports onError when the download or decoding fails.
        finish(callback, url != null);
    }

    private void finish(ParseCompletion callback, boolean ok) {
        mainHandler.post(() -> {
            if (ok) {
                callback.onComplete(new SVGAVideoEntity(0));
            } else {
                callback.onError();
            }
        });
    }
}
