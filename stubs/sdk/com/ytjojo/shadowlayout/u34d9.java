// Stand-in for ShadowLayout's styleable ids (its R.styleable), which the code names in scrambled
// form as com.ytjojo.shadowlayout.u34d9; ShadowLayout is not served, so the name stays as
// written. In an app build a library's R.styleable holds the app's own values, so these are read
// from the app's R.styleable, which gets them from its declare-styleable "ShadowLayout".
package com.ytjojo.shadowlayout;

import com.poly.live.R;

public final class u34d9 {
    public static final int ShadowLayout_z_depth = R.styleable.ShadowLayout_z_depth;
    public static final int ShadowLayout_z_depth_shape = R.styleable.ShadowLayout_z_depth_shape;
    public static final int ShadowLayout_z_depth_animDuration = R.styleable.ShadowLayout_z_depth_animDuration;
    public static final int ShadowLayout_z_depth_doAnim = R.styleable.ShadowLayout_z_depth_doAnim;
    public static final int ShadowLayout_z_depth_padding = R.styleable.ShadowLayout_z_depth_padding;
    public static final int ShadowLayout_z_depth_paddingLeft = R.styleable.ShadowLayout_z_depth_paddingLeft;
    public static final int ShadowLayout_z_depth_paddingTop = R.styleable.ShadowLayout_z_depth_paddingTop;
    public static final int ShadowLayout_z_depth_paddingRight = R.styleable.ShadowLayout_z_depth_paddingRight;
    public static final int ShadowLayout_z_depth_paddingBottom = R.styleable.ShadowLayout_z_depth_paddingBottom;
    public static final int ShadowLayout_z_depth_clipcanvas = R.styleable.ShadowLayout_z_depth_clipcanvas;
    public static final int ShadowLayout_sl_shadow_color = R.styleable.ShadowLayout_sl_shadow_color;
    public static final int ShadowLayout_sl_shadow_rectroundradius = R.styleable.ShadowLayout_sl_shadow_rectroundradius;
    public static final int ShadowLayout_sl_shadow_radius = R.styleable.ShadowLayout_sl_shadow_radius;
    public static final int ShadowLayout_sl_shadow_offsetdx = R.styleable.ShadowLayout_sl_shadow_offsetdx;
    public static final int ShadowLayout_sl_shadow_offsetdy = R.styleable.ShadowLayout_sl_shadow_offsetdy;
    public static final int ShadowLayout_shadow_path_coordinatex1 = R.styleable.ShadowLayout_shadow_path_coordinatex1;
    public static final int ShadowLayout_shadow_path_coordinatey1 = R.styleable.ShadowLayout_shadow_path_coordinatey1;
    public static final int ShadowLayout_shadow_path_coordinatex2 = R.styleable.ShadowLayout_shadow_path_coordinatex2;
    public static final int ShadowLayout_shadow_path_coordinatey2 = R.styleable.ShadowLayout_shadow_path_coordinatey2;
    public static final int ShadowLayout_shadow_path_startleft_y_rate = R.styleable.ShadowLayout_shadow_path_startleft_y_rate;
    public static final int ShadowLayout_shadow_path_endright_y_rate = R.styleable.ShadowLayout_shadow_path_endright_y_rate;

    private u34d9() {
    }

}
