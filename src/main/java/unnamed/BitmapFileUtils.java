/*
 * Static helpers that write a Bitmap to a file as PNG and check whether a whitespace-free path
 * exists, reporting problems as false instead of throwing.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class BitmapFileUtils {
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        } else {
            try {
                // An existing file is left untouched and still counts as success, so an older
                // image at the same path is never replaced.
                if (!file.exists()) {
                    // The whole PNG is encoded into memory first, then copied to the file in
                    // 1024-byte chunks.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
                    FileOutputStream fos = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];

                    int i;
                    while((i = inputStream.read(buffer, 0, 1024)) != -1) {
                        fos.write(buffer, 0, i);
                    }

                    inputStream.close();
                    fos.flush();
                    fos.close();
                }

                return true;
            } catch (Throwable e) {
                return false;
            }
        }
    }

    /**
     * A path such as "my photo.png" returns false without touching the file system.
     */
    public static boolean fileExists(String path) {
        File file = toSafeFile(path);
        return file != null && file.exists();
    }

    // Paths containing any whitespace character are rejected
    private static File toSafeFile(String path) {
        if (path != null) {
            for(int i = 0; i < path.length(); ++i) {
                if (Character.isWhitespace(path.charAt(i))) {
                    return null;
                }
            }
        }

        // A null path skips the loop and reaches the File constructor, which throws
        // NullPointerException, so callers must pass a non-null path.
        return new File(path);
    }
}
