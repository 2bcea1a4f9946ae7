/*
 * Keeps two locales: the system's current one and an optional override stored in preferences under
 * "user_locale". getLocale prefers the override. getInstance lazily builds one shared manager with
 * the app context. Its constructor registers a receiver that, on each locale-change broadcast,
 * rereads the system locale into currentLocale and passes it to every registered listener. The
 * override is read only at construction. Static helpers read the system's primary locale and build
 * a Context whose resources use a chosen locale.
 */
package com.poly.live.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.poly.live.app.AppContext;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.PreferenceStore;

public class LocaleManager {

    public static LocaleManager instance;

    public Locale currentLocale;
    public Locale configLocale;
    public List<OnLocaleChangedListener> listeners;

    /**
     * localeReceiver is an instance-field initializer, so it is already set when the body
     * registers it; with a null context no receiver is registered and currentLocale keeps its
     * construction value.
     */
    public LocaleManager(Context context) {
        this.currentLocale = getSystemLocale();
        this.configLocale = getLocaleFromConfig();
        new StringBuilder("ACTION_LOCALE_CHANGED:").append(currentLocale.getLanguage()).toString();
        if (context != null) {
            context.registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        }
    }

    public BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                currentLocale = getSystemLocale();
                Locale newLocale = currentLocale;
                LocaleManager localeManager = LocaleManager.this;
                // A null or empty list just skips notification; listeners are called in list order
                // on the main thread, where the receiver runs.
                List<OnLocaleChangedListener> localeListeners = localeManager.listeners;
                if (localeListeners != null && localeListeners.size() > 0) {
                    Iterator<OnLocaleChangedListener> iterator = localeListeners.iterator();
                    while (iterator.hasNext()) {
                        OnLocaleChangedListener localeChangedListener = iterator.next();
                        localeChangedListener.onLocaleChanged(newLocale);
                    }
                }
                new StringBuilder("ACTION_LOCALE_CHANGED:").append(currentLocale.getLanguage()).toString();
            }
        }
    };


    /**
     * Double-checked lazy creation; the first call constructs with the app context and so
     * registers the locale receiver.
     */
    public static LocaleManager getInstance() {
        if (instance == null) {
            synchronized (TimeTicker.class) {
                if (instance == null) {
                    instance = new LocaleManager(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Sets the locale on the resources' configuration, and on API 24 and up also as a one-entry
     * LocaleList, then returns a new Context built from that configuration by
     * createConfigurationContext.
     */
    public static Context createLocalizedContext(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        }
        Context localizedContext = context.createConfigurationContext(configuration);
        return localizedContext;
    }

    /**
     * API 24 and up reports the first entry of the default LocaleList; older versions report the
     * default Locale.
     */
    public static Locale getSystemLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0);
        } else {
            return Locale.getDefault();
        }
    }

    /**
     * A NullPointerException while reading preferences is printed and treated as no value; a null
     * or empty string gives null, so getLocale falls back to the system locale. The stored string
     * becomes the language only, with no country.
     */
    public final Locale getLocaleFromConfig() {
        String language = null;
        try {
            language = PreferenceStore.getInstance().getString("user_locale");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        Locale locale = null;
        if (!TextUtils.isEmpty(language)) {
            locale = new Locale(language);
        }
        new StringBuilder("getLocaleFromConfig():").append(locale != null ? locale.getLanguage() : null).toString();
        return locale;
    }

    public Locale getLocale() {
        if (configLocale != null) {
            return configLocale;
        } else {
            return currentLocale;
        }
    }

    public interface OnLocaleChangedListener {
        void onLocaleChanged(Locale newLocale);
    }
}
