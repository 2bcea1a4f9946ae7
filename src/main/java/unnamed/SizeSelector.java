/*
 * Picks a camera output size, preferring the PRIV resolution that the ExtraCroppingQuirk verifies
 * when its area is larger than the fallback. With no quirk on the device, no verified size, or a
 * size no larger than the fallback, the fallback is returned.
 */
package unnamed;

import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.core.impl.SurfaceConfig;

public class SizeSelector {
    private final ExtraCroppingQuirk provider;

    SizeSelector(ExtraCroppingQuirk provider) {
        this.provider = provider;
    }

    public SizeSelector() {
        // DeviceQuirks.get returns null on devices without this quirk, which makes chooseSize
        // return its fallback.
        this(DeviceQuirks.get(ExtraCroppingQuirk.class));
    }

    public Size chooseSize(Size fallback) {
        if (this.provider == null) {
            return fallback;
        }
        Size providerSize = this.provider.getVerifiedResolution(SurfaceConfig.ConfigType.PRIV);
        if (providerSize == null) {
            return fallback;
        }
        // Compares areas, not sides: 1920x1080 (2,073,600) beats 1280x720 (921,600), while an
        // equal area keeps the fallback.
        if (providerSize.getWidth() * providerSize.getHeight() > fallback.getWidth() * fallback.getHeight()) {
            return providerSize;
        }
        return fallback;
    }
}
