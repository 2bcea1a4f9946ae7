/*
 * Holds named int constants, one per color entry, for code that refers to colors by number; the
 * class only groups them and cannot be instantiated. The fields are listed in name order, and
 * their values rise down the list.
 */
package unnamed;

public final class ColorResources {

    /**
     * Private so that no instance can be created; callers use the static fields directly.
     */
    private ColorResources() {
    }

    /**
     * Each field is a compile-time constant, so Java copies its value into every class that reads
     * it. Changing a number here has no effect on those callers until they are recompiled.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    /**
     * Each name ending in _dark is directly followed by its _light partner, one higher, as in
     * 2131099648 and 2131099649 here. Every such pair in the list follows this rule.
     */
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;
    public static final int abc_btn_colored_borderless_text_material = 2131099650;
    public static final int abc_btn_colored_text_material = 2131099651;
    public static final int abc_color_highlight_material = 2131099652;
    public static final int abc_decor_view_status_guard =
            2131099653;
    /**
     * The same one-step rule holds when only the second name carries a suffix: the plain name is
     * 2131099653 and its _light form is 2131099654.
     */
    public static final int abc_decor_view_status_guard_light =
            2131099654;
    public static final int abc_hint_foreground_material_dark = 2131099655;
    public static final int abc_hint_foreground_material_light = 2131099656;
    public static final int abc_primary_text_disable_only_material_dark = 2131099657;
    public static final int abc_primary_text_disable_only_material_light = 2131099658;
    public static final int abc_primary_text_material_dark = 2131099659;
    public static final int abc_primary_text_material_light = 2131099660;
    public static final int abc_search_url_text = 2131099661;
    public static final int abc_search_url_text_normal = 2131099662;
    public static final int abc_search_url_text_pressed = 2131099663;
    public static final int abc_search_url_text_selected = 2131099664;
    public static final int abc_secondary_text_material_dark = 2131099665;
    public static final int abc_secondary_text_material_light = 2131099666;
    public static final int abc_tint_btn_checkable =
            2131099667;
    public static final int abc_tint_default = 2131099668;
    public static final int abc_tint_edittext =
            2131099669;
    public static final int abc_tint_seek_thumb = 2131099670;
    public static final int abc_tint_spinner =
            2131099671;
    public static final int abc_tint_switch_track =
            2131099672;
    public static final int accent_material_dark = 2131099673;
    public static final int accent_material_light = 2131099674;
    /**
     * Values skip between some neighbours, for example from 2131099674 to 2131099677, so a field's
     * number cannot be worked out from its position in this list.
     */
    public static final int androidx_core_ripple_material_light = 2131099677;
    public static final int androidx_core_secondary_text_default_material_light =
            2131099678;
    public static final int background_floating_material_dark =
            2131099679;
    public static final int background_floating_material_light =
            2131099680;
    public static final int background_material_dark = 2131099681;
    public static final int background_material_light = 2131099682;
    /**
     * Another gap: from 2131099682 the values jump to 2131099704. Nothing in this class uses the
     * numbers in between.
     */
    public static final int bright_foreground_disabled_material_dark =
            2131099704;
    public static final int bright_foreground_disabled_material_light =
            2131099705;
    public static final int bright_foreground_inverse_material_dark =
            2131099706;
    public static final int bright_foreground_inverse_material_light =
            2131099707;
    public static final int bright_foreground_material_dark =
            2131099708;
    public static final int bright_foreground_material_light =
            2131099709;
    public static final int button_material_dark = 2131099717;
    public static final int button_material_light = 2131099718;
    public static final int dim_foreground_disabled_material_dark =
            2131099807;
    public static final int dim_foreground_disabled_material_light =
            2131099808;
    public static final int dim_foreground_material_dark =
            2131099809;
    public static final int dim_foreground_material_light =
            2131099810;
    public static final int error_color_material_dark = 2131099815;
    public static final int error_color_material_light = 2131099816;
    public static final int foreground_material_dark = 2131099820;
    public static final int foreground_material_light = 2131099821;
    public static final int highlighted_text_material_dark =
            2131099830;
    public static final int highlighted_text_material_light =
            2131099831;
    /**
     * The material_ shades follow text order, not numeric order, so material_grey_50 comes between
     * 300 and 600 rather than first.
     */
    public static final int material_blue_grey_800 = 2131099849;
    public static final int material_blue_grey_900 = 2131099850;
    public static final int material_blue_grey_950 = 2131099851;
    public static final int material_deep_teal_200 = 2131099853;
    public static final int material_deep_teal_500 = 2131099854;
    public static final int material_grey_100 = 2131099855;
    public static final int material_grey_300 = 2131099856;
    public static final int material_grey_50 = 2131099857;
    public static final int material_grey_600 = 2131099858;
    public static final int material_grey_800 = 2131099859;
    public static final int material_grey_850 = 2131099860;
    public static final int material_grey_900 = 2131099861;
    /**
     * After 2131099861 the values jump again, to 2131099953. The last field ends the list at
     * 2131100005.
     */
    public static final int notification_action_color_filter =
            2131099953;
    public static final int notification_icon_bg_color = 2131099954;
    public static final int primary_dark_material_dark = 2131099957;
    public static final int primary_dark_material_light = 2131099958;
    public static final int primary_material_dark = 2131099959;
    public static final int primary_material_light = 2131099960;
    public static final int primary_text_default_material_dark =
            2131099961;
    public static final int primary_text_default_material_light =
            2131099962;
    public static final int primary_text_disabled_material_dark =
            2131099963;
    public static final int primary_text_disabled_material_light =
            2131099964;
    public static final int ripple_material_dark = 2131099971;
    public static final int ripple_material_light = 2131099972;
    public static final int secondary_text_default_material_dark =
            2131099974;
    public static final int secondary_text_default_material_light =
            2131099975;
    public static final int secondary_text_disabled_material_dark =
            2131099976;
    public static final int secondary_text_disabled_material_light =
            2131099977;
    public static final int switch_thumb_disabled_material_dark =
            2131099989;
    public static final int switch_thumb_disabled_material_light =
            2131099990;
    public static final int switch_thumb_material_dark = 2131099991;
    public static final int switch_thumb_material_light = 2131099992;
    public static final int switch_thumb_normal_material_dark =
            2131099993;
    public static final int switch_thumb_normal_material_light =
            2131099994;
    public static final int tooltip_background_dark = 2131100004;
    public static final int tooltip_background_light = 2131100005;
}
