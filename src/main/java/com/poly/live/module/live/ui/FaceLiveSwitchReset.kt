package com.poly.live.module.live.ui

import unnamed.ResultProvider

internal class FaceLiveSwitchReset(
    private val fragment: FaceLiveFragment
) : ResultProvider {
    /**
     * Each invocation only unchecks the switch.
     */
    override fun invoke() {
        fragment.dataBinding.liveLayout.switchView.isChecked = false
    }
}
