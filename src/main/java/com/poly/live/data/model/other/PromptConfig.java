/*
 * Describes a dialog driven by the server: a version and a blocker flag, text and an image, and
 * three buttons. Each button has its own visibility flag, label, color and call-to-action link.
 */
package com.poly.live.data.model.other;

/**
 * A notice shown once per version (every time when it is a blocker), with up to three buttons that
 * each open a link.
 */
public class PromptConfig {
    /**
     * Compared with the version last shown to decide whether a non-blocking notice appears again.
     */
    public int version;
    public boolean isBlocker;
    public String title;
    public String subText;
    public String copyText;
    public String imageUrl;
    /**
     * Kept as text, not as a number.
     */
    public String imageAspectRatio;
    public boolean showPositiveButton;
    public boolean showNegativeButton;
    public boolean showNeutralButton;
    public String positiveText;
    public String negativeText;
    public String neutralText;
    public String positiveButtonColor;
    public String negativeButtonColor;
    public String neutralButtonColor;
    public String positiveCallToAction;
    public String negativeCallToAction;
    public String neutralCallToAction;
}
