// Stand-in for ShadowLayout's styleable ids (its R.styleable), which the code names in scrambled
// form as com.ytjojo.shadowlayout.u34d9; ShadowLayout is not served, so the name stays as
// written. In an app build a library's R.styleable holds the app's own values, so these are read
// from the app's R.styleable, which gets them from its declare-styleable "ShadowLayout".
package com.ytjojo.shadowlayout;

public final class u34d9 {
    public static final int ShadowLayout_z_depth = index("z_depth");
    public static final int ShadowLayout_z_depth_shape = index("z_depth_shape");
    public static final int ShadowLayout_z_depth_animDuration = index("z_depth_animDuration");
    public static final int ShadowLayout_z_depth_doAnim = index("z_depth_doAnim");
    public static final int ShadowLayout_z_depth_padding = index("z_depth_padding");
    public static final int ShadowLayout_z_depth_paddingLeft = index("z_depth_paddingLeft");
    public static final int ShadowLayout_z_depth_paddingTop = index("z_depth_paddingTop");
    public static final int ShadowLayout_z_depth_paddingRight = index("z_depth_paddingRight");
    public static final int ShadowLayout_z_depth_paddingBottom = index("z_depth_paddingBottom");
    public static final int ShadowLayout_z_depth_clipcanvas = index("z_depth_clipcanvas");
    public static final int ShadowLayout_sl_shadow_color = index("sl_shadow_color");
    public static final int ShadowLayout_sl_shadow_rectroundradius = index("sl_shadow_rectroundradius");
    public static final int ShadowLayout_sl_shadow_radius = index("sl_shadow_radius");
    public static final int ShadowLayout_sl_shadow_offsetdx = index("sl_shadow_offsetdx");
    public static final int ShadowLayout_sl_shadow_offsetdy = index("sl_shadow_offsetdy");
    public static final int ShadowLayout_shadow_path_coordinatex1 = index("shadow_path_coordinatex1");
    public static final int ShadowLayout_shadow_path_coordinatey1 = index("shadow_path_coordinatey1");
    public static final int ShadowLayout_shadow_path_coordinatex2 = index("shadow_path_coordinatex2");
    public static final int ShadowLayout_shadow_path_coordinatey2 = index("shadow_path_coordinatey2");
    public static final int ShadowLayout_shadow_path_startleft_y_rate = index("shadow_path_startleft_y_rate");
    public static final int ShadowLayout_shadow_path_endright_y_rate = index("shadow_path_endright_y_rate");

    private u34d9() {
    }

    private static int index(String attr) {
        try {
            return Class.forName("com.poly.live.R$styleable").getField("ShadowLayout_" + attr).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("declare-styleable ShadowLayout has no attr " + attr, e);
        }
    }
}
