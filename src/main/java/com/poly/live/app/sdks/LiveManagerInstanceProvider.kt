/*
 * Supplies a new LiveManager on every invoke and caches nothing itself.
 */
package com.poly.live.app.sdks

import unnamed.ResultProvider

internal object LiveManagerInstanceProvider : ResultProvider<LiveManager> {

    override fun invoke(): LiveManager {
        return LiveManager()
    }

}
