package unnamed

import org.greenrobot.eventbus.EventBus

/**
 * Registration is skipped when the first check passes, so calling this repeatedly for the same
 * object is harmless.
 */
fun registerIfNeeded(any: Any) {
    val eventBus = EventBus.getDefault()
    if (!eventBus.`㐫`(any)) {
        eventBus.`㓤`(any)
    }
}

fun unregister(any: Any) {
    EventBus.getDefault().`㐬`(any)
}

/**
 * Null events are dropped here and never reach the bus.
 */
fun post(any: Any?) {
    if (any == null) {
        return
    }
    EventBus.getDefault().`㓿`(any)
}
