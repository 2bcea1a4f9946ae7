/*
 * Holds integer view ids as public constants that all share the high part 0x7f09 and differ only
 * in the low 16 bits. The class only stores these values: it has no methods, and a private
 * constructor blocks instances. Names run in character-code order, and values rise strictly in
 * that same order, so no two constants share a value. All but one are compile-time constants;
 * statusbarutil_fake_status_bar_view is assigned in a static block instead.
 */
package unnamed;

public final class ViewIds {
    /**
     * ALT through SYM are the only upper-case names, and their values from 0x7f090000 to
     * 0x7f090014 are the smallest here. As constant variables they are copied into any class that
     * uses them, so changing one means rebuilding that class. They can also serve as switch case
     * labels.
     */
    public static final int ALT=0x7f090000;
    public static final int CTRL=0x7f090007;
    public static final int FUNCTION=0x7f090009;
    public static final int META=0x7f09000b;
    public static final int SHIFT=0x7f090010;
    public static final int SYM=0x7f090014;
    /**
     * Lower-case names begin here. action0 sorts before action_bar because the digit 0 precedes
     * the underscore in character codes.
     */
    public static final int action0=0x7f09003c;
    public static final int action_bar=0x7f09003d;
    public static final int action_bar_activity_content=0x7f09003e;
    public static final int action_bar_container=0x7f09003f;
    public static final int action_bar_root=0x7f090040;
    public static final int action_bar_spinner=0x7f090041;
    public static final int action_bar_subtitle=0x7f090042;
    public static final int action_bar_title=0x7f090043;
    public static final int action_container=0x7f090044;
    public static final int action_context_bar=0x7f090045;
    public static final int action_divider=0x7f090046;
    public static final int action_image=0x7f090047;
    public static final int action_menu_divider=0x7f090048;
    public static final int action_menu_presenter=0x7f090049;
    public static final int action_mode_bar=0x7f09004a;
    public static final int action_mode_bar_stub=0x7f09004b;
    public static final int action_mode_close_button=0x7f09004c;
    public static final int action_text=0x7f09004d;
    public static final int actions=0x7f09004e;
    public static final int activity_chooser_view_content=0x7f09004f;
    public static final int add=0x7f090050;
    /**
     * Values are not consecutive: add is 0x7f090050 and alertTitle is 0x7f0900f5, so an id cannot
     * be reached by adding an offset to its neighbour.
     */
    public static final int alertTitle=0x7f0900f5;
    public static final int all=0x7f0900f7;
    public static final int always=0x7f0900f8;
    public static final int async=0x7f090110;
    public static final int auto=0x7f090115;
    public static final int beginning=0x7f09012a;
    public static final int blocking=0x7f09012d;
    public static final int bottom=0x7f090130;
    public static final int buttonPanel=0x7f090154;
    public static final int cancel_action=0x7f09015c;
    public static final int center=0x7f090163;
    public static final int center_horizontal=0x7f090168;
    public static final int center_vertical=0x7f09016a;
    public static final int checkbox=0x7f09017b;
    public static final int chronometer=0x7f090182;
    public static final int clip_horizontal=0x7f090199;
    public static final int clip_vertical=0x7f09019a;
    public static final int collapseActionView=0x7f0901a6;
    public static final int container=0x7f0901bb;
    public static final int contentPanel=0x7f0901be;
    public static final int coordinator=0x7f0901ce;
    public static final int custom=0x7f0901d6;
    public static final int customPanel=0x7f0901d7;
    public static final int decor_content_parent=0x7f0901e0;
    public static final int default_activity_button=0x7f0901e1;
    public static final int design_bottom_sheet=0x7f0901e6;
    public static final int design_menu_item_action_area=0x7f0901e7;
    public static final int design_menu_item_action_area_stub=0x7f0901e8;
    public static final int design_menu_item_text=0x7f0901e9;
    public static final int design_navigation_view=0x7f0901ea;
    public static final int disableHome=0x7f0901f4;
    public static final int edit_query=0x7f090209;
    public static final int end=0x7f090210;
    public static final int end_padder=0x7f090212;
    public static final int enterAlways=0x7f090213;
    public static final int enterAlwaysCollapsed=0x7f090214;
    public static final int exitUntilCollapsed=0x7f09021a;
    public static final int expand_activities_button=0x7f090233;
    public static final int expanded_menu=0x7f090235;
    public static final int fill=0x7f090244;
    public static final int fill_horizontal=0x7f090249;
    public static final int fill_vertical=0x7f09024a;
    public static final int fixed=0x7f090254;
    public static final int forever=0x7f090263;
    public static final int ghost_view=0x7f09026d;
    public static final int home=0x7f090294;
    public static final int homeAsUp=0x7f090295;
    public static final int icon=0x7f0902a0;
    public static final int icon_group=0x7f0902a1;
    public static final int ifRoom=0x7f0902a4;
    public static final int image=0x7f0902a8;
    public static final int info=0x7f0902b6;
    public static final int italic=0x7f0902be;
    public static final int item_touch_helper_previous_elevation=0x7f0902c4;
    public static final int largeLabel=0x7f09030f;
    public static final int left=0x7f090319;
    public static final int line1=0x7f090321;
    public static final int line3=0x7f090322;
    public static final int listMode=0x7f090324;
    public static final int list_item=0x7f090325;
    public static final int masked=0x7f09034d;
    public static final int media_actions=0x7f090376;
    public static final int message=0x7f090379;
    public static final int middle=0x7f09037f;
    public static final int mini=0x7f090382;
    public static final int multiply=0x7f0903a7;
    public static final int navigation_header_container=0x7f0903ac;
    public static final int never=0x7f0903af;
    public static final int none=0x7f0903b6;
    public static final int normal=0x7f0903b7;
    public static final int notification_background=0x7f0903ba;
    public static final int notification_main_column=0x7f0903bb;
    public static final int notification_main_column_container=0x7f0903bc;
    public static final int parallax=0x7f0903d5;
    public static final int parentPanel=0x7f0903d7;
    public static final int parent_matrix=0x7f0903d9;
    public static final int pin=0x7f0903ec;
    public static final int progress_circular=0x7f0903f8;
    public static final int progress_horizontal=0x7f0903f9;
    public static final int radio=0x7f0903ff;
    public static final int right=0x7f090417;
    public static final int right_icon=0x7f09041d;
    public static final int right_side=0x7f09041e;
    public static final int save_non_transition_alpha=0x7f09042e;
    public static final int screen=0x7f090433;
    public static final int scroll=0x7f090434;
    public static final int scrollIndicatorDown=0x7f090435;
    public static final int scrollIndicatorUp=0x7f090436;
    public static final int scrollView=0x7f090437;
    /**
     * scrollable comes after scrollView because upper-case letters sort before lower-case ones,
     * the same rule that puts ALT through SYM at the top.
     */
    public static final int scrollable=0x7f090438;
    public static final int search_badge=0x7f09043a;
    public static final int search_bar=0x7f09043b;
    public static final int search_button=0x7f09043c;
    public static final int search_close_btn=0x7f09043e;
    public static final int search_edit_frame=0x7f090441;
    public static final int search_go_btn=0x7f090442;
    public static final int search_mag_icon=0x7f090444;
    public static final int search_plate=0x7f090445;
    public static final int search_src_text=0x7f090446;
    public static final int search_voice_btn=0x7f090448;
    public static final int select_dialog_listview=0x7f090449;
    public static final int shortcut=0x7f090455;
    public static final int showCustom=0x7f090456;
    public static final int showHome=0x7f090457;
    public static final int showTitle=0x7f090458;
    public static final int smallLabel=0x7f09045d;
    public static final int snackbar_action=0x7f09045e;
    public static final int snackbar_text=0x7f09045f;
    public static final int snap=0x7f090460;
    public static final int spacer=0x7f09046d;
    public static final int split_action_bar=0x7f090471;
    public static final int src_atop=0x7f090475;
    public static final int src_in=0x7f090476;
    public static final int src_over=0x7f090477;
    public static final int start=0x7f090479;
    public static final int status_bar_latest_event_content=0x7f090482;
    /**
     * A blank final with no initializer, unlike its neighbours. The static block gives it
     * 0x7f090483, which lies between 0x7f090482 above and 0x7f090484 below, so the rising order
     * still holds. Because it is not a constant variable, it cannot be a switch case label, and
     * other classes read its value at run time.
     */
    public static final int statusbarutil_fake_status_bar_view;
    public static final int statusbarutil_translucent_view=0x7f090484;
    public static final int submenuarrow=0x7f09048d;
    public static final int submit_area=0x7f09048e;
    public static final int tabMode=0x7f090494;
    public static final int tag_transition_group=0x7f0904a1;
    public static final int text=0x7f0904a9;
    public static final int text2=0x7f0904aa;
    public static final int textSpacerNoButtons=0x7f0904ac;
    public static final int textSpacerNoTitle=0x7f0904ad;
    public static final int textinput_counter=0x7f0904b9;
    public static final int textinput_error=0x7f0904ba;
    public static final int time=0x7f0904c0;
    public static final int title=0x7f0904c2;
    public static final int titleDividerNoCustom=0x7f0904c3;
    public static final int title_template=0x7f0904c6;
    public static final int top=0x7f0904cb;
    public static final int topPanel=0x7f0904cd;
    public static final int touch_outside=0x7f0904d3;
    public static final int transition_current_scene=0x7f0904d6;
    public static final int transition_layout_save=0x7f0904d7;
    public static final int transition_position=0x7f0904d8;
    public static final int transition_scene_layoutid_cache=0x7f0904d9;
    public static final int transition_transform=0x7f0904da;
    public static final int uniform=0x7f09054d;
    public static final int up=0x7f090550;
    public static final int useLogo=0x7f090551;
    public static final int view_offset_helper=0x7f090587;
    public static final int visible=0x7f0905a3;
    public static final int withText=0x7f0905b4;
    /**
     * The last name and the largest value, 0x7f0905b7.
     */
    public static final int wrap_content=0x7f0905b7;

    static {
        // Runs once when the class is initialized. A blank static final must be assigned exactly
        // once, so removing this line or assigning it twice fails compilation.
        statusbarutil_fake_status_bar_view = 0x7f090483;
    }

    /**
     * Private and empty, so ViewIds cannot be instantiated from outside, and since the class is
     * final it cannot be subclassed either.
     */
    private ViewIds() {
    }
}
