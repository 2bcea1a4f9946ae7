/*
 * Resets the fragment's mute switch to unchecked each time the provider is invoked.
 */
package com.poly.live.module.live.ui

import unnamed.ResultProvider

internal class FaceLiveSwitchReset(
    private val fragment: FaceLiveFragment
) : ResultProvider<Unit> {
    override fun invoke() {
        fragment.dataBinding.conversationLayout.muteSwitch.isChecked = false
    }
}
