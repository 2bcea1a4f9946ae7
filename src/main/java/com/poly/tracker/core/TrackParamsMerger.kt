package com.poly.tracker.core

object TrackParamsMerger {

    /**
     * For each entry of keyMap, fills params[entry.value] with source[entry.key] where params has
     * no value yet. A null params, keyMap or source does nothing.
     */
    fun mergeWithKeys(params: TrackParams?, keyMap: Map<String, String>?, source: TrackParams?) {
        if (params == null || keyMap == null || source == null) return
        for ((sourceKey, key) in keyMap) {
            params.putIfNull(key, source[sourceKey])
        }
    }
}
