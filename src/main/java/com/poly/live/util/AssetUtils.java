/*
 * Reads bundled assets either as one text or by copying an asset onto disk once. readAssetAsString
 * opens the asset through the context it is given, while copyAssetToFile uses the context held by
 * AppContext. Both close their streams in finally via IoUtils.closeQuietly, and both report
 * failure by printing the stack trace and returning null.
 */
package com.poly.live.util;

import android.content.Context;

import com.poly.live.app.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class AssetUtils {
    /**
     * Decodes the asset as UTF-8 and joins its lines with no separator, so an asset holding "a\nb"
     * comes back as "ab"; returns null if opening or reading throws.
     */
    public static String readAssetAsString(Context context, String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path), StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    String text = builder.toString();
                    return text;
                }
                builder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * Copies an asset to the given path unless a file already exists there.
     * Returns the absolute path of the file, or null if copying failed.
     */
    public static String copyAssetToFile(String assetName, String targetPath) {
        FileOutputStream out = null;
        InputStream in = null;
        try {
            File file = new File(targetPath);
            // An existing file is returned as it is, without comparing it to the asset, so this
            // method never refreshes an older copy.
            if (file.exists()) {
                return file.getAbsolutePath();
            }
            in = AppContext.getContext().getResources().getAssets().open(assetName);
            // Creates any missing parent directories before the output stream is opened; this
            // assumes targetPath has a parent directory.
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[512];
            while (true) {
                int read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // The partial file is closed and deleted so that a later call does not find a
            // truncated copy and return it through the exists check.
            if (out != null) {
                IoUtils.closeQuietly(out);
                new File(targetPath).delete();
            }
            return null;
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
        }
    }
}
