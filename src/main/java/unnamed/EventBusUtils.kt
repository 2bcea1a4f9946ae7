/*
 * Helpers over the default EventBus: register skips an object that is already registered, and post
 * drops null events.
 */
package unnamed

import org.greenrobot.eventbus.EventBus

fun registerIfNeeded(any: Any) {
    val eventBus = EventBus.getDefault()
    if (!eventBus.isRegistered(any)) {
        eventBus.register(any)
    }
}

fun unregister(any: Any) {
    EventBus.getDefault().unregister(any)
}

fun post(any: Any?) {
    if (any == null) {
        return
    }
    EventBus.getDefault().post(any)
}
