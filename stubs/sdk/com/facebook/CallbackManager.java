// Stand-in for the Facebook SDK's com.facebook.CallbackManager: routes the login screen's activity
// result to the registered callback. The login stand-in (LoginManager) shows no screen, so no
// activity result here is Facebook's.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Always false, so no result is ever handled here, unlike the SDK's manager, which
            // answers true for its own login results.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
