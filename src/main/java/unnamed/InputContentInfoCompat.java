/*
 * Carries a content URI, its ClipDescription and an optional link URI for content committed
 * through an input method. On API 25 and later every call is forwarded to a platform
 * InputContentInfo. Below that, the three values are simply stored, requestPermission does nothing
 * and getInputContentInfoObject returns null. The public methods only delegate to whichever
 * implementation the constructor picked.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    private final InputContentInfoImpl mImpl;

    /**
     * Common shape of the two implementations, so the outer class never checks the API level again
     * after construction.
     */
    private interface InputContentInfoImpl {
        void requestPermission();

        Object getInputContentInfoObject();

        Uri getLinkUri();

        Uri getContentUri();

        ClipDescription getDescription();
    }

    public InputContentInfoCompat(Uri contentUri, ClipDescription description, Uri linkUri) {
        // The API level is checked once here, and the chosen implementation is kept for the
        // object's lifetime.
        if (Build.VERSION.SDK_INT >= 25) {
            this.mImpl = new InputContentInfoApi25(contentUri, description, linkUri);
        } else {
            this.mImpl = new InputContentInfoBase(contentUri, description, linkUri);
        }
    }

    private InputContentInfoCompat(InputContentInfoImpl impl) {
        this.mImpl = impl;
    }

    /**
     * Wraps an existing platform object; a null argument, or any device below API 25, yields null
     * instead of a wrapper.
     */
    public static InputContentInfoCompat wrap(Object inputContentInfo) {
        if (inputContentInfo == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT < 25) {
            return null;
        }
        return new InputContentInfoCompat(new InputContentInfoApi25(inputContentInfo));
    }

    public ClipDescription getDescription() {
        return this.mImpl.getDescription();
    }

    public Object getInputContentInfoObject() {
        return this.mImpl.getInputContentInfoObject();
    }

    public Uri getLinkUri() {
        return this.mImpl.getLinkUri();
    }

    public Uri getContentUri() {
        return this.mImpl.getContentUri();
    }

    public void requestPermission() {
        this.mImpl.requestPermission();
    }

    /**
     * Used below API 25, where there is no platform object to create or forward to.
     */
    private static final class InputContentInfoBase implements InputContentInfoImpl {
        private final Uri mContentUri;
        private final ClipDescription mDescription;
        private final Uri mLinkUri;

        InputContentInfoBase(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.mContentUri = contentUri;
            this.mDescription = description;
            this.mLinkUri = linkUri;
        }

        @Override
        public Uri getContentUri() {
            return this.mContentUri;
        }

        @Override
        public ClipDescription getDescription() {
            return this.mDescription;
        }

        @Override
        public Uri getLinkUri() {
            return this.mLinkUri;
        }

        /**
         * Nothing to request without the platform object.
         */
        @Override
        public void requestPermission() {
        }

        @Override
        public Object getInputContentInfoObject() {
            return null;
        }
    }

    /**
     * Forwards every call to the wrapped platform InputContentInfo.
     */
    private static final class InputContentInfoApi25 implements InputContentInfoImpl {
        final InputContentInfo mObject;

        InputContentInfoApi25(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.mObject = new InputContentInfo(contentUri, description, linkUri);
        }

        InputContentInfoApi25(Object inputContentInfo) {
            // The argument must be an InputContentInfo, or the cast throws ClassCastException.
            this.mObject = (InputContentInfo) inputContentInfo;
        }

        @Override
        public Uri getContentUri() {
            return this.mObject.getContentUri();
        }

        @Override
        public ClipDescription getDescription() {
            return this.mObject.getDescription();
        }

        @Override
        public Uri getLinkUri() {
            return this.mObject.getLinkUri();
        }

        @Override
        public void requestPermission() {
            this.mObject.requestPermission();
        }

        @Override
        public Object getInputContentInfoObject() {
            return this.mObject;
        }
    }
}
