/*
 * Ties a language code to the discover tabs shown for it.
 */
package com.poly.live.data.model.discover;

import java.util.List;

/**
 * The discover tabs for one app language.
 */
public class LanguageInfo {
    public String language;
    public List<TabInfo> tabs;
}
