/*
 * Fills the shared tabs list, either from a JSON TabConfig stored in PreferenceStore under
 * "home_tab_config" or from built-in string arrays. saveTabConfig filters the language entries and
 * writes that JSON. loadTabConfig reads it and picks the entry for the device language, then
 * English, then the defaults. Nothing sets tabs until a load runs.
 */
package com.poly.live.module.discover.tab

import android.os.Build
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.data.model.discover.LanguageInfo
import com.poly.live.data.model.discover.TabConfig
import com.poly.live.data.model.discover.TabInfo
import unnamed.PreferenceStore
import java.util.Locale

object TabConfigLoader {

    @JvmField
    var tabs: MutableList<TabInfo>? = null

    /**
     * Keys and titles are paired by index, so tab_languages needs at least as many entries as
     * home_tab_default_key.
     */
    private fun loadDefaultTabs() {
        val localTabs = AppContext.getContext().resources.getStringArray(R.array.home_tab_default_key)
        val localTabTitle = AppContext.getContext().resources.getStringArray(R.array.tab_languages)
        var tabInfo: TabInfo? = null
        tabs = ArrayList<TabInfo>()
        for (i in localTabs.indices) {
            tabInfo = TabInfo().apply {
                key = localTabs[i]
                title = localTabTitle[i]
            }
            tabs?.add(tabInfo!!)
        }
    }

    fun loadTabConfig() {
        val tabStr = PreferenceStore.getInstance().getString("home_tab_config")
        // A null or empty stored value falls back to the built-in tabs.
        if (TextUtils.isEmpty(tabStr)) {
            loadDefaultTabs()
            return
        }

        val config = JSON.parseObject(tabStr, TabConfig::class.java)
        // When the parsed config has no language entries, tabs keeps its previous value.
        if (config != null && config.languageInfos != null && config.languageInfos.isNotEmpty()) {

            // Before API 24 only the single deprecated locale field is available.
            val locale = if (Build.VERSION.SDK_INT >= 24) {
                AppContext.getContext().resources.configuration.locales.get(0);
            } else {
                AppContext.getContext().resources.configuration.locale
            }
            val currentlanguage = locale.language
            val languageArray = AppContext.getContext().resources.getStringArray(R.array.setting_languages)
            // Each settings entry is split on '|' and its first part is kept as the language code,
            // so an entry like "xx|Name" yields "xx".
            val languages = languageArray.map { it.split("\\|".toRegex()).toTypedArray()[0] }
            var chooseLanguageCode = currentlanguage
            // A device language that is not offered in settings is treated as English.
            if (!languages.contains(currentlanguage)) {
                chooseLanguageCode = Locale.ENGLISH.language
            }
            var englishLanguageInfo: LanguageInfo? = null
            var chooseLanguageInfo: LanguageInfo? = null
            // The loop stops at the chosen language; English is remembered only if it appears
            // first, to serve as the fallback.
            for (languageInfo in config.languageInfos) {
                if (TextUtils.equals(Locale.ENGLISH.language, languageInfo.language)) {
                    englishLanguageInfo = languageInfo
                }
                if (TextUtils.equals(chooseLanguageCode, languageInfo.language)) {
                    chooseLanguageInfo = languageInfo
                    break
                }
            }
            if (chooseLanguageInfo == null) {
                chooseLanguageInfo = englishLanguageInfo
            }
            // Neither the chosen language nor English is present, so the built-in tabs are used.
            if (chooseLanguageInfo == null) {
                loadDefaultTabs()
                return
            }
            tabs = chooseLanguageInfo!!.tabs
        }


    }


    /**
     * Only entries that have a language and at least one tab are written; null or empty input
     * returns without writing.
     */
    fun saveTabConfig(languageInfos: List<LanguageInfo>?) {
        if (languageInfos == null || languageInfos.isEmpty()) {
            return
        }
        var config: TabConfig? = null
        languageInfos.forEach {
            if (it == null || TextUtils.isEmpty(it.language)
                || it.tabs == null || it.tabs.size == 0
            ) {
                return@forEach
            }
            // The config is created lazily, so when every entry is skipped nothing is written and
            // the old stored config stays.
            if (config == null) {
                config = TabConfig()
            }
            config!!.languageInfos.add(it)
        }
        if (config != null) {
            val tabStringConfig = JSON.toJSONString(config)
            PreferenceStore.getInstance().putString("home_tab_config", tabStringConfig)
        }
    }
}
