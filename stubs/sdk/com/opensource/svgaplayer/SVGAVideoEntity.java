// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAVideoEntity: a decoded animation. The
// stand-in parser decodes nothing, so every entity is empty: no frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final int frames;

    SVGAVideoEntity(int frames) {
        this.frames = frames;
    }

    public int getFrames() {
        return frames;
    }
}
