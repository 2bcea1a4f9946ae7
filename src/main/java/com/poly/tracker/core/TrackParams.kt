/*
 * A string map of tracking params that stores each value as its toString() and keeps null as an
 * explicit entry. merge and putIfNull only fill keys that are absent or null, so the first source
 * to set a key wins, while set always overwrites. Setters return this for chaining.
 */
package com.poly.tracker.core

import java.io.Serializable

open class TrackParams : Iterable<MutableMap.MutableEntry<String, String?>>, Serializable {

    private val data: HashMap<String, String?> = hashMapOf()

    operator fun get(key: String) = data[key]

    override fun iterator(): Iterator<MutableMap.MutableEntry<String, String?>> {
        return data.iterator()
    }

    fun merge(params: TrackParams?): TrackParams {
        params?.let {
            for (entry in it) {
                putIfNull(entry.key, entry.value)
            }
        }
        return this
    }

    operator fun set(key: String, value: Any?): TrackParams {
        data[key] = if (value == null) null else value.toString()
        return this
    }

    /**
     *  put a value if value does not exist (equal to null)
     * */
    fun putIfNull(key: String, value: Any?): TrackParams {
        if (data[key] == null) {
            data[key] = value?.toString()
        }
        return this
    }

    override fun toString(): String {
        val builder = StringBuilder("[")
        for ((key, value) in data) {
            builder.append(" $key = $value ,")
        }
        if (data.isNotEmpty()) {
            // Drops only the trailing comma, so the single entry a=1 renders as "[ a = 1 ]". Entry
            // order follows the HashMap.
            builder.deleteCharAt(builder.length - 1)
        }
        return builder.append("]").toString()
    }

    operator fun get(key: String, defaultVal: String?) = data[key] ?: defaultVal
}
