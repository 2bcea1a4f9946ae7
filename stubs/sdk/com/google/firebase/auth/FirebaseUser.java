// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseUser: the signed-in user. Its uid
// is derived from the provider's account (the same account always gives the same uid), and its ID
// tokens are made on this machine.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseUser {
    private final String uid;
    private final AuthCredential credential;
    private String idToken;

    FirebaseUser(AuthCredential credential) {
        this.credential = credential;
        String account = credential.provider + ":" + (credential.subject != null ? credential.subject : credential.token);
        uid = UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return credential.displayName;
    }

    public String getEmail() {
        return credential.email;
    }

    public Uri getPhotoUrl() {
        return credential.photoUrl;
    }

    /** The provider that signed this user in, e.g. "google.com". */
    public String getProviderId() {
        return credential.provider;
    }

    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // The cached token never expires here, while Firebase renews an expired one even without
        // forceRefresh.
        if (idToken == null || forceRefresh) {
            idToken = uid + "." + UUID.randomUUID();
        }
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
