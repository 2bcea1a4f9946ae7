// Stand-in for DeepLinkDispatch 5.0's com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate (the 5.0
// runtime is not served): dispatchFrom finds the entry registered for the link in the activity's
// Intent, calls the static method registered for it (method(Context), or method(Context, Bundle)
// with the link's parameters), and starts the Intent that method returns. The new Intent carries
// the link's path and query parameters as String extras, the link under DeepLink.URI and
// DeepLink.IS_DEEP_LINK; it keeps the source's action and data when it sets none.
package com.airbnb.deeplinkdispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class BaseDeepLinkDelegate {
    private static final String TAG = "DeepLinkDelegate";
    private final List<? extends BaseRegistry> registries;

    public BaseDeepLinkDelegate(List<? extends BaseRegistry> registries) {
        this.registries = registries;
    }

    /**
     * Returns nothing and broadcasts nothing; DeepLinkDispatch's dispatchFrom returns a
     * DeepLinkResult and sends the outcome as a local broadcast.
     */
    public void dispatchFrom(Activity activity) {
        Intent sourceIntent = activity.getIntent();
        Uri uri = sourceIntent == null ? null : sourceIntent.getData();
        if (uri == null) {
            Log.e(TAG, "No Uri in given activity's intent.");
            return;
        }
        String uriString = uri.toString();
        DeepLinkEntry entry = null;
        for (BaseRegistry registry : registries) {
            entry = registry.match(uriString);
            if (entry != null) {
                break;
            }
        }
        if (entry == null) {
            Log.e(TAG, "No registered entity to handle deep link: " + uriString);
            return;
        }
        Bundle parameters = sourceIntent.getExtras() != null ? new Bundle(sourceIntent.getExtras()) : new Bundle();
        for (Map.Entry<String, String> parameter : entry.getParameters(uriString).entrySet()) {
            parameters.putString(parameter.getKey(), parameter.getValue());
        }
        for (String name : uri.getQueryParameterNames()) {
            parameters.putString(name, uri.getQueryParameter(name));
        }
        parameters.putString(DeepLink.URI, uriString);
        Intent newIntent;
        try {
            Class<?> target = entry.getActivityClass();
            if (entry.getType() == DeepLinkEntry.Type.CLASS) {
                newIntent = new Intent(activity, target);
            } else {
                Method method;
                try {
                    method = target.getMethod(entry.getMethod(), Context.class);
                    // The result is cast to Intent, so a method returning a TaskStackBuilder or
                    // DeepLinkMethodResult, which DeepLinkDispatch accepts, ends here in a
                    // ClassCastException that is not caught.
                    newIntent = (Intent) method.invoke(null, activity);
                } catch (NoSuchMethodException e) {
                    method = target.getMethod(entry.getMethod(), Context.class, Bundle.class);
                    newIntent = (Intent) method.invoke(null, activity, parameters);
                }
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Could not deep link to " + entry.getActivityClass().getName() + "." + entry.getMethod(), e);
            return;
        }
        if (newIntent.getAction() == null) {
            newIntent.setAction(sourceIntent.getAction());
        }
        if (newIntent.getData() == null) {
            newIntent.setData(uri);
        }
        newIntent.putExtras(parameters);
        newIntent.putExtra(DeepLink.IS_DEEP_LINK, true);
        activity.startActivity(newIntent);
    }
}
