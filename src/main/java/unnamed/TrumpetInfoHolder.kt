/*
 * Wraps a single TrumpetInfo in a read-only property.
 */
package unnamed

import com.poly.live.widget.notify.TrumpetInfo

class TrumpetInfoHolder(val trumpetInfo: TrumpetInfo)
