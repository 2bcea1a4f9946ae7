// Stand-in for Agora RTC 3.x's io.agora.rtc.video.BeautyOptions: the beauty filter settings.
package io.agora.rtc.video;

public class BeautyOptions {
    /** 0 low, 1 normal, 2 high. */
    public int lighteningContrastLevel;
    public float lighteningLevel;
    public float smoothnessLevel;
    public float rednessLevel;
    public float sharpnessLevel;

    public BeautyOptions() {
        this(1, 0, 0, 0, 0);
    }

    public BeautyOptions(int contrastLevel, float lightening, float smoothness, float redness, float sharpness) {
        lighteningContrastLevel = contrastLevel;
        lighteningLevel = lightening;
        smoothnessLevel = smoothness;
        rednessLevel = redness;
        sharpnessLevel = sharpness;
    }
}
