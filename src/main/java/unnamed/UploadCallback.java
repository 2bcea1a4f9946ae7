package unnamed;

import android.net.Uri;

/**
 * Hears the upload of one image: progress as a fraction from 0 to 1, then the uploaded url or an
 * error message.
 */
public interface UploadCallback {
    void onProgress(Uri imageUri, double progress);

    void onSuccess(Uri imageUri, String url);

    void onError(Uri imageUri, String message);
}
