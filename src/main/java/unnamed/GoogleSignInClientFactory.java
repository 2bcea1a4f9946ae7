package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

final class GoogleSignInClientFactory extends com.google.android.gms.common.api.Api.AbstractClientBuilder
{
  GoogleSignInClientFactory() {}

  @Override
  public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, Object apiOptions, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callback, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener listener)
  {
    // apiOptions must be a GoogleSignInOptions. Any other type throws ClassCastException,
    // while null passes the cast and reaches the client.
    GoogleSignInOptions options = (GoogleSignInOptions)apiOptions;
    return new com.google.android.gms.auth.api.signin.internal.SignInClientImpl(context, looper, clientSettings, options, callback, listener);
  }
}
