// Stand-in for ShadowLayout's com.ytjojo.shadowlayout.ZDepth (not served at a usable version): the
// seven shadow depths. Each has a soft top shadow and a sharper bottom one, given in dp and
// turned into px for a screen by initZDepth; deeper levels cast larger, offset shadows.
package com.ytjojo.shadowlayout;

import android.content.Context;

public enum ZDepth {
    Depth0(0, 0, 0f, 0f, 0f, 0f),
    Depth1(31, 61, 0.5f, 1f, 1f, 1.5f),
    Depth2(31, 58, 1f, 2f, 2f, 3f),
    Depth3(41, 56, 1.5f, 3f, 3f, 5f),
    Depth4(48, 51, 2f, 6f, 5f, 8f),
    Depth5(56, 46, 3f, 9f, 7f, 12f),
    Depth6(64, 41, 4f, 12f, 9f, 16f);

    public final int mAlphaTopShadow;
    public final int mAlphaBottomShadow;
    private final float offsetYTopShadowDp;
    private final float offsetYBottomShadowDp;
    private final float blurTopShadowDp;
    private final float blurBottomShadowDp;

    public float mOffsetYTopShadowPx;
    public float mOffsetYBottomShadowPx;
    public float mBlurTopShadowPx;
    public float mBlurBottomShadowPx;

    ZDepth(int alphaTopShadow, int alphaBottomShadow, float offsetYTopShadowDp, float offsetYBottomShadowDp,
           float blurTopShadowDp, float blurBottomShadowDp) {
        mAlphaTopShadow = alphaTopShadow;
        mAlphaBottomShadow = alphaBottomShadow;
        this.offsetYTopShadowDp = offsetYTopShadowDp;
        this.offsetYBottomShadowDp = offsetYBottomShadowDp;
        this.blurTopShadowDp = blurTopShadowDp;
        this.blurBottomShadowDp = blurBottomShadowDp;
    }

    public void initZDepth(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mOffsetYTopShadowPx = offsetYTopShadowDp * density;
        mOffsetYBottomShadowPx = offsetYBottomShadowDp * density;
        mBlurTopShadowPx = blurTopShadowDp * density;
        mBlurBottomShadowPx = blurBottomShadowDp * density;
    }
}
