/*
 * Shows the call duration, given in seconds, as formatted text in the conversation title.
 */
package com.poly.live.module.live.ui

import com.poly.live.util.DateTimeFormatter

/** Update the duration text view */
internal fun FaceLiveFragment.setDurationText(duration: Int) {
    dataBinding.conversationLayout.titleText.text = DateTimeFormatter.formatDuration(duration * 1000L)
}
