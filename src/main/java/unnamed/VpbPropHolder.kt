/*
 * Exposes the given VPBProp through a nullable property that only this class can reassign.
 */
package unnamed

import com.poly.live.data.model.chat.VPBProp

class VpbPropHolder(vpbProp: VPBProp) {
    var vpbProp: VPBProp? = vpbProp
        private set
}
