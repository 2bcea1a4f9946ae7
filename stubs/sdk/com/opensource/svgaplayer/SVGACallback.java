// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGACallback: playback events (SVGAPlayer is
// not served at a usable version). It keeps the members the code implements: onFinished() when
// playback finishes, onRepeat() when it repeats, onStep() for each frame.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
