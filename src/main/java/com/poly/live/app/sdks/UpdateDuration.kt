/*
 * Copies the IntRef's current element into callDuration's value and does not keep the ref.
 */
package com.poly.live.app.sdks

import kotlin.jvm.internal.Ref.IntRef

internal fun LiveManager.updateDuration(duration: IntRef) {
    this.callDuration.value = duration.element
}
