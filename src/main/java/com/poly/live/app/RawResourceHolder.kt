/*
 * Holds an android.resource URI for one raw resource, built once from the package name and
 * resource id.
 */
package com.poly.live.app

import com.poly.live.R

object RawResourceHolder {
    private val RESOURCE_URI = String.format(
        "android.resource://%s/%s",
        "com.poly.live",
        R.raw.n
    )

    fun getResourceUri(): String {
        return RESOURCE_URI
    }
}
