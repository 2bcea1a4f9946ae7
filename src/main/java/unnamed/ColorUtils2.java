package unnamed;

import android.graphics.Color;

/**
 * A set of color-related utility methods, building upon those available in {@code Color}.
 */
public final class ColorUtils2 {

    /**
     * Integer form of c0·a0 + c1·a1·(1 − a0/255), divided by the result alpha. a == 0 returns 0 to
     * avoid division by zero.
     */
    private static int blendChannel(int c0, int a0, int c1, int a1, int a) {
        if (a == 0)
            return 0;
        return (c0 * 255 * a0 + c1 * a1 * (255 - a0)) / (a * 255);
    }

    /**
     * Example: a0 = 128 and a1 = 128 give 255 − (127·127)/255 = 255 − 63 = 192.
     */
    private static int alphaComposite(int a0, int a1) {
        return (255 - ((255 - a1) * (255 - a0)) / 255);
    }

    /**
     * Replace the alpha component of a color.
     */
    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }

        // Example: 0xFF112233 with alpha 0x80 gives 0x80112233.
        return color & 0x00FFFFFF | alpha << 24;
    }

    /**
     * Composite two potentially translucent colors over each other.
     *
     * @param backgroundColor The background color
     * @param foregroundColor The foreground color
     * @return The composited result of foregroundColor over backgroundColor
     */
    public static int compositeColors(int foregroundColor, int backgroundColor) {
        int alpha1 = Color.alpha(backgroundColor);
        int alpha0 = Color.alpha(foregroundColor);
        int a = alphaComposite(alpha0, alpha1);

        int r = blendChannel(Color.red(foregroundColor), alpha0,
                Color.red(backgroundColor), alpha1, a);
        int g = blendChannel(Color.green(foregroundColor), alpha0,
                Color.green(backgroundColor), alpha1, a);
        int b = blendChannel(Color.blue(foregroundColor), alpha0,
                Color.blue(backgroundColor), alpha1, a);

        return Color.argb(a, r, g, b);
    }

    /**
     * Returns a color that is between color1 and color2.
     **/
    public static int interpolateColors(int color1, int color2, float mix) {
        // mix 0 gives color1 and mix 1 gives color2. Channels are truncated, not rounded.
        float mix2 = 1f - mix;
        return Color.argb((int) (Color.alpha(color1) * mix2 + Color.alpha(color2) * mix),
                (int) (Color.red(color1) * mix2 + Color.red(color2) * mix),
                (int) (Color.green(color1) * mix2 + Color.green(color2) * mix),
                (int) (Color.blue(color1) * mix2 + Color.blue(color2) * mix));
    }

    private static final ThreadLocal<double[]> TEMP_ARRAY = new ThreadLocal<>();
}
