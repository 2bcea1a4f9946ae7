/*
 * Turns a loaded bitmap into a cropped, round-cornered one for Glide; equals, hashCode and
 * updateDiskCacheKey all depend on the radius, so Glide reuses cached results only for the same
 * radius.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation of {@link ImageLoader2}: crops the picture to the target's size, as
 * centerCrop does, and rounds its corners by radius pixels. The context is the one callers hand
 * over; Glide 4's transformations need none.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    /**
     * The bytes of the class name start the disk cache key, which keeps it apart from other
     * transformations.
     */
    private static final byte[] ID = "unnamed.RoundedCornersTransform".getBytes(CHARSET);

    private final float radius;

    public RoundedCornersTransform(Context context, float radius) {
        // The context is not kept; only the radius matters.
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // The radius is truncated to whole pixels, so 6.9 gives 6.
        return TransformationUtils.roundedCorners(pool, cropped, (int) radius);
    }

    @Override
    public boolean equals(Object o) {
        // Radii of 6.2 and 6.9 are unequal here and are cached apart, although both round to 6
        // pixels.
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(radius) * 31 + RoundedCornersTransform.class.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        // The radius adds its four float bytes, so the keys differ whenever the radius differs.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }
}
