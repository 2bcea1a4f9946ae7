package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

final class GoogleSignInClientFactory extends com.google.android.gms.common.api.u34d9.u34d9_2
{
  GoogleSignInClientFactory() {}

  @Override
  public final com.google.android.gms.common.api.u34d9.u352c 㓙(Context context, Looper looper, com.google.android.gms.common.internal.u351a clientSettings, Object clientSettings2, com.google.android.gms.common.api.u351a.u34d9 callback, com.google.android.gms.common.api.u351a.u3420 listener)
  {
    // clientSettings2 must be a GoogleSignInOptions. Any other type throws ClassCastException,
    // while null passes the cast and reaches the client.
    GoogleSignInOptions options = (GoogleSignInOptions)clientSettings2;
    return new com.google.android.gms.auth.api.signin.internal.u34ef(context, looper, clientSettings, options, callback, listener);
  }
}
