package unnamed;

import android.media.ImageWriter;
import android.os.Build;
import android.view.Surface;

import androidx.camera.core.internal.compat.ImageWriterCompat;

/* Creates an ImageWriter for an API-specific implementation. */
public final class ImageWriterFactory {

    /*
     * Instantiates an ImageWriter for a given surface, maximum number
     * of buffers that should be accessible in dequeueInputImage and format.
     */
    public static ImageWriter newImageWriter(Surface surface, int maxImages, int format) {
        // Selects the newest API-specific implementation available. Below API 26 it throws instead
        // of returning null.
        if (Build.VERSION.SDK_INT >= 29) {
            return ImageWriter.newInstance(surface, maxImages, format);
        } else if (Build.VERSION.SDK_INT >= 26) {
            return ImageWriterCompat.newInstance(surface, maxImages, format);
        } else {
            throw new RuntimeException(
                    "Unable to call newInstance(Surface, int, int) on API "
                            + Build.VERSION.SDK_INT
                            + ". Version 26 or higher required.");
        }
    }
}
