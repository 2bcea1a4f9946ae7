/*
 * Wraps one private SharedPreferences file named configuration as a process-wide singleton,
 * pairing each typed getter with a default from a fixed map built in init. Writers commit with
 * apply, so the in-memory value changes at once and the disk write happens asynchronously.
 * Listeners are wrapped in adapters held in a map keyed by the caller's listener, so
 * removeListener can unregister the same adapter that addListener registered.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.poly.live.app.AppContext

class PreferenceStore private constructor(context: Context) {

    private val preferences: SharedPreferences

    // Default values returned when a key has not been stored yet
    private val values: MutableMap<String, Any>

    /**
     * Lets removeListener find the adapter that was registered. SharedPreferences holds its change
     * listeners weakly, so this map also keeps each adapter reachable while it is registered.
     */
    var listeners: HashMap<PreferencesListener, SharedPreferences.OnSharedPreferenceChangeListener>
        private set

    init {
        preferences = context.getSharedPreferences("configuration", Context.MODE_PRIVATE)

        values = HashMap()
        listeners = HashMap()

        // Each default's type must match the getter used for its key: getInt on a key stored as
        // 0L, or getLong on one stored as 0, throws ClassCastException before the preferences are
        // read.
        values["is_open_translate"] = false
        values["message_soft_input_height"] = 0
        values["blur_switcher"] = false
        values["home_create_times"] = 0
        values["rate_showed"] = false
        values["video_gift_guide_has_show"] = false
        values["fcm_push_token"] = ""
        values["is_show_first_rush_dialog"] = false
        values["first_recharge_deadline"] = 0L
        values["is_show_message_chat"] = false
        values["free_message_use_count"] = 0
        values["free_message_used"] = false
        values["latest_report_build_config_time"] = 0L
        values["profile_gender"] = ""
        values["profile_country_code"] = ""
        values["main_monitor_interval"] = 30
        values["main_monitor_firstframe"] = 10
        values["main_monitor_quality"] = 50
        values["has_log_apps_flyer_attribution"] = false
        values["last_success_payment"] = ""
        values["login_channel"] = "visitor"
        values["has_record_facebook_billing"] = false
        values["user_locale"] = ""
        values["app_version_code"] = 0
        values["clipboard_migrate_enabled"] = true
        values["permission_prompt"] = false
        values["new_version_login"] = false
        values["home_tab_config"] = ""
        values["count_achieved_level"] = 0
        values["first_enter_home"] = 0L
        values["current_activity_config"] = ""
        values["home_tab_order"] = 0
        values["friend_relationship"] = ""
        values["get_coins"] = false
        values["can_get_free_coins"] = false
        values["is_sight"] = true
        values["has_faceu_click_like"] = false
        values["has_show_register_age"] = false
        values["is_first_time_show_friend_tip_dialog"] = true
        values["face_vip_dialog_show_day"] = 0
        values["is_show_vip"] = false
        values["vip_recommend_show_time"] = 0
        values["have_show_vip_recommend"] = false
        values["agreed_to_terms_of_service"] = false
        values["has_show_language_tab"] = false
        values["first_show_reward_dialog"] = false
        values["aib_last_day_time"] = 0L
        values["aib_last_day_count"] = 0
        values["last_prompt_version"] = 0
        values["install_referer"] = ""
        values["adjust_network"] = ""
    }

    /**
     * Each put opens its own editor and applies it, so several puts are separate writes and each
     * one notifies listeners for its key.
     */
    fun putString(key: String?, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    fun putStringSet(key: String?, value: Set<String>?) {
        preferences.edit().putStringSet(key, value).apply()
    }

    fun putInt(key: String?, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun putLong(key: String?, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun putBoolean(key: String?, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getString(str: String): String? {
        // A key missing from the defaults map gives a null default, so the result is null when
        // nothing was stored under it.
        return preferences.getString(str, values[str] as String?)
    }

    fun getStringSet(key: String?): MutableSet<String>? {
        // The defaults map is not used here, so an unset key returns null.
        return preferences.getStringSet(key, null)
    }

    fun getInt(key: String): Int {
        // Throws for a key with no Int default in values even when a value is stored, because the
        // default is evaluated before the lookup.
        return preferences.getInt(key, values[key] as Int)
    }

    fun getLong(key: String): Long {
        return preferences.getLong(key, values[key] as Long)
    }

    fun getBoolean(key: String): Boolean {
        // The !! throws for any key without a Boolean default, whether or not a value is stored.
        return preferences.getBoolean(key, (values[key] as Boolean?)!!)
    }

    fun addListener(preferencesListener: PreferencesListener) {
        val adapter = PreferencesListenerAdapter(preferencesListener)

        // Locking on the map guards it against concurrent add and remove; the registration itself
        // happens outside the lock.
        synchronized(listeners) {
            listeners[preferencesListener] = adapter
        }

        preferences.registerOnSharedPreferenceChangeListener(adapter)
    }

    fun removeListener(preferencesListener: PreferencesListener) {
        val adapter = synchronized(listeners) {
            listeners.remove(preferencesListener)
        }

        // The adapter is null when the listener was never added or was already removed, so a
        // repeat call does nothing.
        if (adapter != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(adapter)
        }
    }

    /**
     * Passes on only the changed key, wrapped in a KeyChangeEvent, and drops the SharedPreferences
     * argument.
     */
    class PreferencesListenerAdapter(private val preferencesListener: PreferencesListener) :
        SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, str: String) {
            preferencesListener.onPreferenceChanged(KeyChangeEvent(str))
        }
    }

    open class PreferenceEvent<out T>(open val key: String)

    class KeyChangeEvent(override val key: String) : PreferenceEvent<Any>(key)

    interface PreferencesListener {
        fun onPreferenceChanged(event: PreferenceEvent<Any>)
    }

    companion object {

        @Volatile
        private var instance: PreferenceStore? = null

        @JvmStatic
        fun getInstance(): PreferenceStore {
            // Double-checked locking: once the instance exists the volatile read skips the lock,
            // and the second check inside stops two threads that both saw null from building two
            // instances.
            if (instance == null) {
                synchronized(PreferenceStore::class.java) {
                    if (instance == null) {
                        instance = PreferenceStore(AppContext.getContext())
                    }
                }
            }
            return instance!!
        }
    }
}
