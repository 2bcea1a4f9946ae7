/*
 * Wraps the per-language tab lists, starting from an empty list so a new config can be filled at
 * once.
 */
package com.poly.live.data.model.discover;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved discover tab config, one entry per language.
 */
public class TabConfig {
    public List<LanguageInfo> languageInfos = new ArrayList<>();
}
