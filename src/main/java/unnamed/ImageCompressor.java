/*
 * Decodes in two passes: first only the bounds, to pick a power-of-two sample size, then the
 * pixels at that size, which are written at JPEG quality 80 before the bitmap is freed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture to at most 1280 px on its longer side (by powers of two) and writes it as a
 * JPEG into the directory given at construction.
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1280;
    private final File dir;

    public ImageCompressor(File dir) {
        this.dir = dir;
    }

    /** name is the output file's name; null keeps the source's name. */
    public File compress(File source, String name) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        options.inSampleSize = 1;
        // Doubles until the longer side fits: for 4000 x 3000, 4000/2 = 2000 is still over 1280
        // and 4000/4 = 1000 is not, so inSampleSize ends at 4.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        // decodeFile returns null when the file cannot be decoded, which becomes an IOException
        // for the caller.
        if (bitmap == null) {
            throw new IOException("not a picture: " + source);
        }
        // FileOutputStream replaces any file of the same name already in dir.
        File out = new File(dir, name != null ? name : source.getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } finally {
            // Freed in finally so the pixels are released even when writing fails.
            bitmap.recycle();
        }
        return out;
    }
}
