// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGACallback: playback events. SVGAPlayer is
// not served at a usable version and the code names two of these methods in scrambled form, so
// the stand-in keeps those names: 㓙() when playback finishes, 㓂() when it repeats.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void 㓙();

    void 㓂();

    void onStep(int frame, double percentage);
}
