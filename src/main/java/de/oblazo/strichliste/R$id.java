/*
 * Supplies named int constants and nothing else: there are no methods, and the class holds no
 * state beyond these values. Read in declaration order, the values rise by one from ALT at
 * 2131361792 to zero_corner_chip at 2131362525, so no two names share a number. Most fields are
 * set where they are declared. The rest are blank finals that get their numbers in the static
 * initializer at the end, which runs once when the class is first initialized. The two kinds
 * interleave within that single rising sequence, so a value check has to look at both places.
 */
package de.oblazo.strichliste;

/**
 * Declared final, so no subclass can add entries or shadow existing ones. No constructor is
 * declared, so the compiler's default one exists, but an instance would carry no instance fields
 * and every value is reached through the class name.
 */
public final class R$id {
  /**
   * ALT opens the sequence at 2131361792 and each later entry is one higher, e.g. BOTTOM_END
   * 2131361793 and BOTTOM_START 2131361794. This initializer is a constant expression, so code
   * compiled against this class copies the number into its own class file. Changing the value here
   * without recompiling that code leaves it holding the old number.
   */
  public static final int ALT = 2131361792;
  
  public static final int BOTTOM_END = 2131361793;
  
  public static final int BOTTOM_START = 2131361794;
  
  public static final int CTRL = 2131361795;
  
  public static final int FUNCTION = 2131361796;
  
  public static final int META = 2131361797;
  
  public static final int NO_DEBUG = 2131361798;
  
  public static final int SHIFT = 2131361799;
  
  public static final int SHOW_ALL = 2131361800;
  
  public static final int SHOW_PATH = 2131361801;
  
  public static final int SHOW_PROGRESS = 2131361802;
  
  public static final int SYM = 2131361803;
  
  public static final int TOP_END = 2131361804;
  
  public static final int TOP_START = 2131361805;
  
  /**
   * Lowercase names continue the count right after TOP_START's 2131361805, starting here at
   * 2131361806. Every uppercase name sits before every lowercase one, which matches ordering by
   * character code rather than by dictionary order.
   */
  public static final int aboutDescription = 2131361806;
  
  public static final int aboutDivider = 2131361807;
  
  public static final int aboutIcon = 2131361808;
  
  public static final int aboutName = 2131361809;
  
  public static final int aboutSpecial1 = 2131361810;
  
  public static final int aboutSpecial2 = 2131361811;
  
  public static final int aboutSpecial3 = 2131361812;
  
  public static final int aboutSpecialContainer = 2131361813;
  
  public static final int aboutVersion = 2131361814;
  
  public static final int accelerate = 2131361815;
  
  public static final int accessibility_action_clickable_span = 2131361816;
  
  public static final int accessibility_custom_action_0 = 2131361817;
  
  public static final int accessibility_custom_action_1 = 2131361818;
  
  /**
   * Names are ordered as text, so _10 follows _1: _1 holds 2131361818, _10 holds 2131361819, and
   * _2 only comes at 2131361829. Computing the number for suffix n as _0 plus n works for 0 and 1
   * but not beyond. For n = 2, 2131361817 + 2 = 2131361819 lands on _10.
   */
  public static final int accessibility_custom_action_10 = 2131361819;
  
  public static final int accessibility_custom_action_11 = 2131361820;
  
  public static final int accessibility_custom_action_12 = 2131361821;
  
  public static final int accessibility_custom_action_13 = 2131361822;
  
  public static final int accessibility_custom_action_14 = 2131361823;
  
  public static final int accessibility_custom_action_15 = 2131361824;
  
  public static final int accessibility_custom_action_16 = 2131361825;
  
  public static final int accessibility_custom_action_17 = 2131361826;
  
  public static final int accessibility_custom_action_18 = 2131361827;
  
  public static final int accessibility_custom_action_19 = 2131361828;
  
  /**
   * Holds 2131361829, eleven above _1, because _10 through _19 sit between them. The same pattern
   * puts _3 at 2131361840 after _30 and _31 are reached later at 2131361841 and 2131361842.
   */
  public static final int accessibility_custom_action_2 = 2131361829;
  
  public static final int accessibility_custom_action_20 = 2131361830;
  
  public static final int accessibility_custom_action_21 = 2131361831;
  
  public static final int accessibility_custom_action_22 = 2131361832;
  
  public static final int accessibility_custom_action_23 = 2131361833;
  
  public static final int accessibility_custom_action_24 = 2131361834;
  
  public static final int accessibility_custom_action_25 = 2131361835;
  
  public static final int accessibility_custom_action_26 = 2131361836;
  
  public static final int accessibility_custom_action_27 = 2131361837;
  
  public static final int accessibility_custom_action_28 = 2131361838;
  
  public static final int accessibility_custom_action_29 = 2131361839;
  
  public static final int accessibility_custom_action_3 = 2131361840;
  
  public static final int accessibility_custom_action_30 = 2131361841;
  
  public static final int accessibility_custom_action_31 = 2131361842;
  
  public static final int accessibility_custom_action_4 = 2131361843;
  
  public static final int accessibility_custom_action_5 = 2131361844;
  
  public static final int accessibility_custom_action_6 = 2131361845;
  
  public static final int accessibility_custom_action_7 = 2131361846;
  
  public static final int accessibility_custom_action_8 = 2131361847;
  
  public static final int accessibility_custom_action_9 = 2131361848;
  
  public static final int action0 = 2131361849;
  
  public static final int actionDown = 2131361850;
  
  public static final int actionDownUp = 2131361851;
  
  public static final int actionUp = 2131361852;
  
  public static final int action_bar = 2131361853;
  
  public static final int action_bar_activity_content = 2131361854;
  
  public static final int action_bar_container = 2131361855;
  
  public static final int action_bar_root = 2131361856;
  
  public static final int action_bar_spinner = 2131361857;
  
  public static final int action_bar_subtitle = 2131361858;
  
  public static final int action_bar_title = 2131361859;
  
  public static final int action_container = 2131361860;
  
  public static final int action_context_bar = 2131361861;
  
  public static final int action_divider = 2131361862;
  
  public static final int action_export_list = 2131361863;
  
  public static final int action_image = 2131361864;
  
  public static final int action_menu_divider = 2131361865;
  
  public static final int action_menu_presenter = 2131361866;
  
  public static final int action_mode_bar = 2131361867;
  
  public static final int action_mode_bar_stub = 2131361868;
  
  public static final int action_mode_close_button = 2131361869;
  
  public static final int action_save = 2131361870;
  
  public static final int action_send_list_via = 2131361871;
  
  public static final int action_share_list = 2131361872;
  
  public static final int action_sort_by_name_asc = 2131361873;
  
  public static final int action_sort_by_name_desc = 2131361874;
  
  public static final int action_sort_by_value_asc = 2131361875;
  
  public static final int action_sort_by_value_desc = 2131361876;
  
  public static final int action_text = 2131361877;
  
  public static final int actions = 2131361878;
  
  public static final int activity_chooser_view_content = 2131361879;
  
  /**
   * First blank final: it has no initializer here and receives 2131361880 in the static block,
   * which places it between activity_chooser_view_content at 2131361879 and adjust_height at
   * 2131361883. It is not a constant variable, so it cannot appear as a switch case label or an
   * annotation element value. Other code reads it at run time, and that first read causes this
   * class to be initialized.
   */
  public static final int ad_view_container;
  
  /**
   * Receives 2131361881 in the static block. Java requires exactly one definite assignment of a
   * blank static final, so deleting that assignment fails to compile, and so does also adding an
   * initializer on this line.
   */
  public static final int add;
  
  /**
   * Set to 2131361882 in the static block. It is the last of the three blank finals that fill the
   * gap up to adjust_height's literal 2131361883.
   */
  public static final int additional_settings;
  
  public static final int adjust_height = 2131361883;
  
  public static final int adjust_width = 2131361884;
  
  public static final int ads_content = 2131361885;
  
  public static final int ads_headline = 2131361886;
  
  public static final int alertTitle = 2131361887;
  
  public static final int aligned = 2131361888;
  
  public static final int all = 2131361889;
  
  public static final int allStates = 2131361890;
  
  public static final int always = 2131361891;
  
  public static final int animateToEnd = 2131361892;
  
  public static final int animateToStart = 2131361893;
  
  public static final int antiClockwise = 2131361894;
  
  public static final int anticipate = 2131361895;
  
  public static final int arc = 2131361896;
  
  public static final int asConfigured = 2131361897;
  
  public static final int async = 2131361898;
  
  public static final int auto = 2131361899;
  
  public static final int autoComplete = 2131361900;
  
  public static final int autoCompleteToEnd = 2131361901;
  
  public static final int autoCompleteToStart = 2131361902;
  
  /**
   * Gets 2131361903 in the static block, right after autoCompleteToStart's literal 2131361902. The
   * four blank finals from here through barChart take 2131361903 to 2131361906, and barrier
   * resumes the literals at 2131361907.
   */
  public static final int background;
  
  public static final int background_color_circle;
  
  public static final int background_color_selector;
  
  public static final int barChart;
  
  public static final int barrier = 2131361907;
  
  public static final int baseline = 2131361908;
  
  public static final int beginOnFirstDraw = 2131361909;
  
  public static final int beginning = 2131361910;
  
  public static final int bestChoice = 2131361911;
  
  public static final int bgColor = 2131361912;
  
  public static final int blocking = 2131361913;
  
  public static final int bottom = 2131361914;
  
  public static final int bounce = 2131361915;
  
  public static final int bounceBoth = 2131361916;
  
  public static final int bounceEnd = 2131361917;
  
  public static final int bounceStart = 2131361918;
  
  public static final int browser_actions_header_text = 2131361919;
  
  public static final int browser_actions_menu_item_icon = 2131361920;
  
  public static final int browser_actions_menu_item_text = 2131361921;
  
  public static final int browser_actions_menu_items = 2131361922;
  
  public static final int browser_actions_menu_view = 2131361923;
  
  /**
   * Gets 2131361924, one above browser_actions_menu_view, since t sorts after r. Mixed case is
   * ordered by character code: uppercase S is below underscore, so btnSaveConfig comes before
   * btn_contact at 2131361925.
   */
  public static final int btnSaveConfig;
  
  public static final int btn_contact;
  
  public static final int btn_minus;
  
  public static final int btn_plus;
  
  /**
   * Last of five blank finals, 2131361924 through 2131361928, that sit before buttonPanel's
   * literal 2131361929.
   */
  public static final int btn_purchase;
  
  public static final int buttonPanel = 2131361929;
  
  public static final int buttons_layout = 2131361930;
  
  public static final int cache_measures = 2131361931;
  
  public static final int callMeasure = 2131361932;
  
  public static final int cancel_action = 2131361933;
  
  public static final int cancel_button = 2131361934;
  
  /**
   * Blank final set to 2131361935, between cancel_button's literal 2131361934 and cardListView's
   * literal 2131361936.
   */
  public static final int canvas;
  
  public static final int cardListView = 2131361936;
  
  /**
   * Gets 2131361937. cardListView at 2131361936 comes first because uppercase L has a lower
   * character code than underscore.
   */
  public static final int card_view;
  
  public static final int carryVelocity = 2131361938;
  
  public static final int center = 2131361939;
  
  public static final int center_horizontal = 2131361940;
  
  public static final int center_vertical = 2131361941;
  
  public static final int chain = 2131361942;
  
  public static final int chains = 2131361943;
  
  public static final int checkbox = 2131361944;
  
  public static final int checked = 2131361945;
  
  public static final int chip = 2131361946;
  
  public static final int chip1 = 2131361947;
  
  public static final int chip2 = 2131361948;
  
  public static final int chip3 = 2131361949;
  
  public static final int chip_group = 2131361950;
  
  public static final int chronometer = 2131361951;
  
  public static final int circle_center = 2131361952;
  
  public static final int clear_text = 2131361953;
  
  /**
   * Starts a run of three blank finals, 2131361954 to 2131361956, that ends before
   * clip_horizontal's literal 2131361957.
   */
  public static final int click_region;
  
  public static final int clicker_background;
  
  public static final int clicker_settings;
  
  public static final int clip_horizontal = 2131361957;
  
  public static final int clip_vertical = 2131361958;
  
  public static final int clockwise = 2131361959;
  
  /**
   * Set to 2131361960 in the static block, with clone_list_icon at 2131361961. Together they fill
   * the gap between clockwise at 2131361959 and closest at 2131361962.
   */
  public static final int clone_list;
  
  public static final int clone_list_icon;
  
  public static final int closest = 2131361962;
  
  public static final int code_hint;
  
  public static final int code_layout;
  
  public static final int code_proxy;
  
  public static final int collapseActionView = 2131361966;
  
  /**
   * Gets 2131361967. It precedes color_circle at 2131361968 because uppercase S sorts below
   * underscore.
   */
  public static final int colorSelector;
  
  public static final int color_circle;
  
  public static final int color_palette;
  
  public static final int color_preference_widget = 2131361970;
  
  public static final int color_selector;
  
  public static final int confirm_button = 2131361972;
  
  public static final int constraint = 2131361973;
  
  public static final int container = 2131361974;
  
  public static final int content = 2131361975;
  
  public static final int contentPanel = 2131361976;
  
  public static final int content_box = 2131361977;
  
  public static final int contiguous = 2131361978;
  
  public static final int continuousVelocity = 2131361979;
  
  public static final int coordinator = 2131361980;
  
  public static final int copy_to_clipboard;
  
  public static final int cos = 2131361982;
  
  /**
   * Gets 2131361983. count_step comes before every counter_ name because underscore sorts below
   * lowercase e.
   */
  public static final int count_step;
  
  public static final int count_summary;
  
  /**
   * Opens the longest unbroken run of blank finals. counter_background through counter_view_pager
   * hold 2131361985 to 2131362001, seventeen values with no literal between them.
   */
  public static final int counter_background;
  
  public static final int counter_creation_value;
  
  public static final int counter_goal;
  
  public static final int counter_icon;
  
  public static final int counter_last_click_value;
  
  public static final int counter_max_value;
  
  public static final int counter_min_value;
  
  public static final int counter_per_day_value;
  
  public static final int counter_per_hour_value;
  
  public static final int counter_per_minute_value;
  
  public static final int counter_progress;
  
  public static final int counter_recycler;
  
  public static final int counter_reset_value;
  
  public static final int counter_tab_layout;
  
  public static final int counter_title;
  
  public static final int counter_value;
  
  public static final int counter_view_pager;
  
  /**
   * Back to a literal, at 2131362002. counter_view_pager, the last blank final of the run above,
   * holds 2131362001 because underscore sorts below lowercase c.
   */
  public static final int counterclockwise = 2131362002;
  
  /**
   * Set to 2131362003 in the static block. It is followed by creation_value at 2131362004 and then
   * the literal currentState at 2131362005.
   */
  public static final int counters_value;
  
  public static final int creation_value;
  
  public static final int currentState = 2131362005;
  
  public static final int custom = 2131362006;
  
  public static final int customPanel = 2131362007;
  
  public static final int cut = 2131362008;
  
  public static final int dark = 2131362009;
  
  public static final int date_picker_actions = 2131362010;
  
  public static final int decelerate = 2131362011;
  
  public static final int decelerateAndComplete = 2131362012;
  
  public static final int decor_content_parent = 2131362013;
  
  public static final int default_activity_button = 2131362014;
  
  /**
   * Single blank final set to 2131362015, wedged between literals default_activity_button at
   * 2131362014 and deltaRelative at 2131362016.
   */
  public static final int delete_counter;
  
  public static final int deltaRelative = 2131362016;
  
  public static final int dependency_ordering = 2131362017;
  
  public static final int design_bottom_sheet = 2131362018;
  
  public static final int design_menu_item_action_area = 2131362019;
  
  public static final int design_menu_item_action_area_stub = 2131362020;
  
  public static final int design_menu_item_text = 2131362021;
  
  public static final int design_navigation_view = 2131362022;
  
  public static final int detailed_content = 2131362023;
  
  public static final int detailed_headline = 2131362024;
  
  public static final int dev_content = 2131362025;
  
  public static final int dev_headline = 2131362026;
  
  public static final int dialog_background;
  
  public static final int dialog_button = 2131362028;
  
  public static final int dimensions = 2131362029;
  
  public static final int direct = 2131362030;
  
  public static final int disableHome = 2131362031;
  
  public static final int disableIntraAutoTransition = 2131362032;
  
  public static final int disablePostScroll = 2131362033;
  
  public static final int disableScroll = 2131362034;
  
  public static final int disjoint = 2131362035;
  
  public static final int divider = 2131362036;
  
  public static final int divider2 = 2131362037;
  
  public static final int divider3 = 2131362038;
  
  public static final int divider4 = 2131362039;
  
  public static final int dragAnticlockwise = 2131362040;
  
  public static final int dragClockwise = 2131362041;
  
  public static final int dragDown = 2131362042;
  
  public static final int dragEnd = 2131362043;
  
  public static final int dragLeft = 2131362044;
  
  public static final int dragRight = 2131362045;
  
  public static final int dragStart = 2131362046;
  
  public static final int dragUp = 2131362047;
  
  /**
   * Begins the drawer_ names at 2131362048. drawer_item through drawer_layout take 2131362048 to
   * 2131362052 from the static block.
   */
  public static final int drawer_item;
  
  public static final int drawer_item_delete_button;
  
  public static final int drawer_item_edit_button;
  
  public static final int drawer_item_move_item;
  
  public static final int drawer_layout;
  
  /**
   * The only literal inside the drawer_ names. Its 2131362053 lies between drawer_layout's
   * 2131362052 and drawer_shared_list_badge's 2131362054, which are both assigned in the static
   * block. Keeping values unique here therefore means checking the declarations and the static
   * block together.
   */
  public static final int drawer_list_edit_buttons_barrier = 2131362053;
  
  public static final int drawer_shared_list_badge;
  
  public static final int dropdown_menu = 2131362055;
  
  public static final int easeIn = 2131362056;
  
  public static final int easeInOut = 2131362057;
  
  public static final int easeOut = 2131362058;
  
  public static final int east = 2131362059;
  
  public static final int edit_counter;
  
  public static final int edit_counter_area;
  
  public static final int edit_list_et_name;
  
  public static final int edit_query = 2131362063;
  
  public static final int elastic = 2131362064;
  
  public static final int end = 2131362065;
  
  public static final int endToStart = 2131362066;
  
  public static final int end_padder = 2131362067;
  
  public static final int enterAlways = 2131362068;
  
  public static final int enterAlwaysCollapsed = 2131362069;
  
  public static final int exitUntilCollapsed = 2131362070;
  
  public static final int expand_activities_button = 2131362071;
  
  public static final int expanded_menu = 2131362072;
  
  public static final int export_content = 2131362073;
  
  public static final int export_headline = 2131362074;
  
  /**
   * Blank final set to 2131362075, between export_headline's literal 2131362074 and fade's literal
   * 2131362076.
   */
  public static final int fab;
  
  public static final int fade = 2131362076;
  
  public static final int fastadapter_item = 2131362077;
  
  public static final int fastadapter_item_adapter = 2131362078;
  
  public static final int features_headline = 2131362079;
  
  public static final int fill = 2131362080;
  
  public static final int fill_horizontal = 2131362081;
  
  public static final int fill_vertical = 2131362082;
  
  public static final int filled = 2131362083;
  
  public static final int fitToContents = 2131362084;
  
  public static final int fixed = 2131362085;
  
  public static final int flip = 2131362086;
  
  public static final int floating = 2131362087;
  
  public static final int footer_drawer_settings;
  
  public static final int forever = 2131362089;
  
  public static final int fragment_container = 2131362090;
  
  public static final int fragment_container_view_tag = 2131362091;
  
  public static final int frame_container = 2131362092;
  
  public static final int frost = 2131362093;
  
  public static final int ghost_view = 2131362094;
  
  public static final int ghost_view_holder = 2131362095;
  
  /**
   * Opens five blank finals, 2131362096 to 2131362100, ending with goal_switch. goal_text then
   * continues as a literal at 2131362101.
   */
  public static final int goal_selector;
  
  public static final int goal_selector_down;
  
  public static final int goal_selector_up;
  
  public static final int goal_selector_value;
  
  public static final int goal_switch;
  
  public static final int goal_text = 2131362101;
  
  public static final int gone = 2131362102;
  
  public static final int graph = 2131362103;
  
  public static final int graph_wrap = 2131362104;
  
  public static final int grid_icon;
  
  public static final int group_divider = 2131362106;
  
  public static final int grouping = 2131362107;
  
  public static final int groups = 2131362108;
  
  public static final int guideline = 2131362109;
  
  public static final int header_item_id = 2131362110;
  
  public static final int header_title = 2131362111;
  
  public static final int headline = 2131362112;
  
  public static final int headline_select_counter = 2131362113;
  
  public static final int headline_select_list = 2131362114;
  
  public static final int hideable = 2131362115;
  
  public static final int home = 2131362116;
  
  public static final int homeAsUp = 2131362117;
  
  public static final int honorRequest = 2131362118;
  
  public static final int horizontal_only = 2131362119;
  
  public static final int ic_ads = 2131362120;
  
  public static final int ic_app = 2131362121;
  
  public static final int ic_dev = 2131362122;
  
  public static final int ic_export = 2131362123;
  
  public static final int ic_shared = 2131362124;
  
  public static final int ic_theme = 2131362125;
  
  public static final int ic_widgets = 2131362126;
  
  /**
   * Gets 2131362127 in the static block, after ic_widgets at 2131362126 and before icon_frame at
   * 2131362128.
   */
  public static final int icon;
  
  public static final int icon_frame = 2131362128;
  
  public static final int icon_grid_view;
  
  public static final int icon_group = 2131362130;
  
  public static final int icon_name_count = 2131362131;
  
  public static final int icon_name_layout = 2131362132;
  
  public static final int icon_only = 2131362133;
  
  public static final int icon_selection_preview;
  
  public static final int icon_selector;
  
  public static final int iconics_tag_id = 2131362136;
  
  public static final int ifRoom = 2131362137;
  
  public static final int ignore = 2131362138;
  
  public static final int ignoreRequest = 2131362139;
  
  public static final int image = 2131362140;
  
  /**
   * image_icon, image_icon_round_counter and image_icon_tally take 2131362141 to 2131362143, after
   * image's literal 2131362140.
   */
  public static final int image_icon;
  
  public static final int image_icon_round_counter;
  
  public static final int image_icon_tally;
  
  public static final int immediateStop = 2131362144;
  
  public static final int in_house_ad_title;
  
  public static final int included = 2131362146;
  
  public static final int info = 2131362147;
  
  public static final int info_box;
  
  public static final int info_box_content;
  
  public static final int info_button;
  
  public static final int invisible = 2131362151;
  
  public static final int inward = 2131362152;
  
  public static final int italic = 2131362153;
  
  public static final int item1 = 2131362154;
  
  public static final int item2 = 2131362155;
  
  public static final int item3 = 2131362156;
  
  public static final int item4 = 2131362157;
  
  public static final int item_touch_helper_previous_elevation = 2131362158;
  
  public static final int jumpToEnd = 2131362159;
  
  public static final int jumpToStart = 2131362160;
  
  public static final int labeled = 2131362161;
  
  public static final int last_click_value;
  
  public static final int layout = 2131362163;
  
  public static final int left = 2131362164;
  
  public static final int leftToRight = 2131362165;
  
  public static final int legacy = 2131362166;
  
  public static final int libraryBottomContainer = 2131362167;
  
  public static final int libraryBottomDivider = 2131362168;
  
  public static final int libraryCreator = 2131362169;
  
  public static final int libraryDescription = 2131362170;
  
  public static final int libraryDescriptionDivider = 2131362171;
  
  public static final int libraryLicense = 2131362172;
  
  public static final int libraryName = 2131362173;
  
  public static final int libraryVersion = 2131362174;
  
  public static final int library_item_id = 2131362175;
  
  public static final int light = 2131362176;
  
  public static final int line1 = 2131362177;
  
  public static final int line3 = 2131362178;
  
  /**
   * Gets 2131362179. It sits between line3 at 2131362178 and linear at 2131362180 because
   * uppercase C sorts below lowercase a.
   */
  public static final int lineChart;
  
  public static final int linear = 2131362180;
  
  public static final int listMode = 2131362181;
  
  public static final int list_collaboration_id;
  
  public static final int list_item = 2131362183;
  
  public static final int list_name = 2131362184;
  
  public static final int list_title;
  
  public static final int list_type_tabs;
  
  public static final int loader_item_id = 2131362187;
  
  public static final int masked = 2131362188;
  
  public static final int match_constraint = 2131362189;
  
  public static final int match_parent = 2131362190;
  
  public static final int material_clock_display = 2131362191;
  
  public static final int material_clock_face = 2131362192;
  
  public static final int material_clock_hand = 2131362193;
  
  public static final int material_clock_period_am_button = 2131362194;
  
  public static final int material_clock_period_pm_button = 2131362195;
  
  public static final int material_clock_period_toggle = 2131362196;
  
  public static final int material_drawer_icon;
  
  public static final int material_drawer_name;
  
  public static final int material_hour_text_input = 2131362199;
  
  public static final int material_hour_tv = 2131362200;
  
  public static final int material_label = 2131362201;
  
  public static final int material_minute_text_input = 2131362202;
  
  public static final int material_minute_tv = 2131362203;
  
  public static final int material_textinput_timepicker = 2131362204;
  
  public static final int material_timepicker_cancel_button = 2131362205;
  
  public static final int material_timepicker_container = 2131362206;
  
  public static final int material_timepicker_edit_text = 2131362207;
  
  public static final int material_timepicker_mode_button = 2131362208;
  
  public static final int material_timepicker_ok_button = 2131362209;
  
  public static final int material_timepicker_view = 2131362210;
  
  public static final int material_value_index = 2131362211;
  
  public static final int media_actions = 2131362212;
  
  public static final int message = 2131362213;
  
  public static final int middle = 2131362214;
  
  public static final int mini = 2131362215;
  
  /**
   * minus at 2131362216 and minus1 at 2131362217 come from the static block. The shorter name
   * sorts first because it is a prefix of the longer one.
   */
  public static final int minus;
  
  public static final int minus1;
  
  public static final int month_grid = 2131362218;
  
  public static final int month_navigation_bar = 2131362219;
  
  public static final int month_navigation_fragment_toggle = 2131362220;
  
  public static final int month_navigation_next = 2131362221;
  
  public static final int month_navigation_previous = 2131362222;
  
  public static final int month_title = 2131362223;
  
  public static final int motion_base = 2131362224;
  
  public static final int move_counter_down;
  
  public static final int move_counter_up;
  
  public static final int mtrl_anchor_parent = 2131362227;
  
  public static final int mtrl_calendar_day_selector_frame = 2131362228;
  
  public static final int mtrl_calendar_days_of_week = 2131362229;
  
  public static final int mtrl_calendar_frame = 2131362230;
  
  public static final int mtrl_calendar_main_pane = 2131362231;
  
  public static final int mtrl_calendar_months = 2131362232;
  
  public static final int mtrl_calendar_selection_frame = 2131362233;
  
  public static final int mtrl_calendar_text_input_frame = 2131362234;
  
  public static final int mtrl_calendar_year_selector_frame = 2131362235;
  
  public static final int mtrl_card_checked_layer_id = 2131362236;
  
  public static final int mtrl_child_content_container = 2131362237;
  
  public static final int mtrl_internal_children_alpha_tag = 2131362238;
  
  public static final int mtrl_motion_snapshot_view = 2131362239;
  
  public static final int mtrl_picker_fullscreen = 2131362240;
  
  public static final int mtrl_picker_header = 2131362241;
  
  public static final int mtrl_picker_header_selection_text = 2131362242;
  
  public static final int mtrl_picker_header_title_and_selection = 2131362243;
  
  public static final int mtrl_picker_header_toggle = 2131362244;
  
  public static final int mtrl_picker_text_input_date = 2131362245;
  
  public static final int mtrl_picker_text_input_range_end = 2131362246;
  
  public static final int mtrl_picker_text_input_range_start = 2131362247;
  
  public static final int mtrl_picker_title_text = 2131362248;
  
  public static final int mtrl_view_tag_bottom_padding = 2131362249;
  
  public static final int multiply = 2131362250;
  
  /**
   * nav_fab, nav_fab_create_layout and nav_fab_join_layout take 2131362251 to 2131362253.
   * nav_global_settings continues as a literal at 2131362254.
   */
  public static final int nav_fab;
  
  public static final int nav_fab_create_layout;
  
  public static final int nav_fab_join_layout;
  
  public static final int nav_global_settings = 2131362254;
  
  public static final int nav_header_activate_editing;
  
  public static final int nav_header_image = 2131362256;
  
  public static final int nav_recycler;
  
  public static final int navigation_bar_item_icon_view = 2131362258;
  
  public static final int navigation_bar_item_labels_group = 2131362259;
  
  public static final int navigation_bar_item_large_label_view = 2131362260;
  
  public static final int navigation_bar_item_small_label_view = 2131362261;
  
  public static final int navigation_header_container = 2131362262;
  
  public static final int never = 2131362263;
  
  public static final int neverCompleteToEnd = 2131362264;
  
  public static final int neverCompleteToStart = 2131362265;
  
  public static final int noScroll = 2131362266;
  
  public static final int noState = 2131362267;
  
  public static final int none = 2131362268;
  
  public static final int normal = 2131362269;
  
  public static final int north = 2131362270;
  
  public static final int notification_background = 2131362271;
  
  public static final int notification_main_column = 2131362272;
  
  public static final int notification_main_column_container = 2131362273;
  
  public static final int number_trivia;
  
  public static final int off = 2131362275;
  
  public static final int ok_button;
  
  public static final int on = 2131362277;
  
  public static final int onInterceptTouchReturnSwipe = 2131362278;
  
  public static final int outline = 2131362279;
  
  public static final int outward = 2131362280;
  
  public static final int overshoot = 2131362281;
  
  public static final int packed = 2131362282;
  
  public static final int palette = 2131362283;
  
  public static final int parallax = 2131362284;
  
  public static final int parent = 2131362285;
  
  public static final int parentPanel = 2131362286;
  
  public static final int parentRelative = 2131362287;
  
  public static final int parent_matrix = 2131362288;
  
  public static final int password_toggle = 2131362289;
  
  public static final int path = 2131362290;
  
  public static final int pathRelative = 2131362291;
  
  public static final int peekHeight = 2131362292;
  
  public static final int per_day_value;
  
  public static final int per_hour_value;
  
  public static final int per_minute_value;
  
  public static final int percent = 2131362296;
  
  public static final int pieChart;
  
  public static final int pin = 2131362298;
  
  /**
   * Starts seven consecutive blank finals, plus through plus_vertical2, holding 2131362299 to
   * 2131362305. position resumes the literals at 2131362306.
   */
  public static final int plus;
  
  public static final int plus1;
  
  public static final int plus2;
  
  public static final int plus3;
  
  public static final int plus_horizontal;
  
  public static final int plus_vertical1;
  
  public static final int plus_vertical2;
  
  public static final int position = 2131362306;
  
  public static final int postLayout = 2131362307;
  
  public static final int premium_footer_item;
  
  public static final int premium_issues_text = 2131362309;
  
  public static final int product_price;
  
  /**
   * progress at 2131362311 precedes progressBar's literal 2131362312, which precedes progress_bar
   * at 2131362313. A prefix sorts first, and uppercase B is below underscore.
   */
  public static final int progress;
  
  public static final int progressBar = 2131362312;
  
  public static final int progress_bar;
  
  public static final int progress_circular = 2131362314;
  
  public static final int progress_horizontal = 2131362315;
  
  public static final int quick_add_btn;
  
  public static final int quick_add_counter_title;
  
  public static final int quick_add_layout;
  
  public static final int radio = 2131362319;
  
  public static final int radio_group;
  
  public static final int radio_standard = 2131362321;
  
  public static final int rate_app = 2131362322;
  
  public static final int ratio = 2131362323;
  
  public static final int rectangles = 2131362324;
  
  public static final int recycler_view = 2131362325;
  
  public static final int reset_all_counters = 2131362326;
  
  public static final int reset_single_counter;
  
  public static final int reset_value;
  
  public static final int reverseSawtooth = 2131362329;
  
  public static final int right = 2131362330;
  
  public static final int rightToLeft = 2131362331;
  
  public static final int right_icon = 2131362332;
  
  public static final int right_side = 2131362333;
  
  public static final int rippleForegroundListenerView = 2131362334;
  
  public static final int rounded = 2131362335;
  
  public static final int row_index_key = 2131362336;
  
  public static final int save_non_transition_alpha = 2131362337;
  
  public static final int save_overlay_view = 2131362338;
  
  public static final int sawtooth = 2131362339;
  
  public static final int scale = 2131362340;
  
  public static final int screen = 2131362341;
  
  public static final int scroll = 2131362342;
  
  public static final int scrollIndicatorDown = 2131362343;
  
  public static final int scrollIndicatorUp = 2131362344;
  
  public static final int scrollView = 2131362345;
  
  public static final int scrollable = 2131362346;
  
  public static final int search_badge = 2131362347;
  
  public static final int search_bar = 2131362348;
  
  public static final int search_button = 2131362349;
  
  public static final int search_close_btn = 2131362350;
  
  public static final int search_edit_frame = 2131362351;
  
  public static final int search_go_btn = 2131362352;
  
  public static final int search_mag_icon = 2131362353;
  
  public static final int search_plate = 2131362354;
  
  public static final int search_src_text = 2131362355;
  
  public static final int search_voice_btn = 2131362356;
  
  public static final int seekbar = 2131362357;
  
  public static final int seekbar_value = 2131362358;
  
  public static final int select_dialog_listview = 2131362359;
  
  public static final int select_list_design_icon_grid = 2131362360;
  
  public static final int selected = 2131362361;
  
  public static final int selected_checkmark = 2131362362;
  
  public static final int selection_type = 2131362363;
  
  public static final int separator = 2131362364;
  
  public static final int separator1 = 2131362365;
  
  public static final int separator2 = 2131362366;
  
  public static final int settings_fragment_holder = 2131362367;
  
  public static final int share_button;
  
  public static final int sharedValueSet = 2131362369;
  
  public static final int sharedValueUnset = 2131362370;
  
  public static final int shared_content = 2131362371;
  
  public static final int shared_headline = 2131362372;
  
  public static final int shortcut = 2131362373;
  
  public static final int showCustom = 2131362374;
  
  public static final int showHome = 2131362375;
  
  public static final int showTitle = 2131362376;
  
  public static final int show_more;
  
  public static final int simple_headline = 2131362378;
  
  public static final int sin = 2131362379;
  
  public static final int skipCollapsed = 2131362380;
  
  public static final int skipped = 2131362381;
  
  public static final int slide = 2131362382;
  
  public static final int snackbar_action = 2131362383;
  
  public static final int snackbar_text = 2131362384;
  
  public static final int snap = 2131362385;
  
  public static final int snapMargins = 2131362386;
  
  public static final int sort_counters = 2131362387;
  
  public static final int south = 2131362388;
  
  public static final int spacer = 2131362389;
  
  public static final int special_effects_controller_view_tag = 2131362390;
  
  public static final int spinner = 2131362391;
  
  /**
   * spinnerCounter at 2131362392 and spinnerList at 2131362393 follow spinner's literal
   * 2131362391.
   */
  public static final int spinnerCounter;
  
  public static final int spinnerList;
  
  public static final int spline = 2131362394;
  
  public static final int split_action_bar = 2131362395;
  
  public static final int spread = 2131362396;
  
  public static final int spread_inside = 2131362397;
  
  public static final int spring = 2131362398;
  
  public static final int square = 2131362399;
  
  public static final int src_atop = 2131362400;
  
  public static final int src_in = 2131362401;
  
  public static final int src_over = 2131362402;
  
  public static final int standard = 2131362403;
  
  public static final int start = 2131362404;
  
  public static final int startHorizontal = 2131362405;
  
  public static final int startToEnd = 2131362406;
  
  public static final int startVertical = 2131362407;
  
  public static final int staticLayout = 2131362408;
  
  public static final int staticPostLayout = 2131362409;
  
  public static final int statistics = 2131362410;
  
  public static final int statistics_recycler;
  
  public static final int stats_counter_value;
  
  public static final int status_bar_latest_event_content = 2131362413;
  
  public static final int stop = 2131362414;
  
  public static final int stretch = 2131362415;
  
  public static final int submenuarrow = 2131362416;
  
  public static final int submit_area = 2131362417;
  
  public static final int substract;
  
  public static final int sum_value;
  
  public static final int summary;
  
  public static final int supportScrollUp = 2131362421;
  
  public static final int switchWidget = 2131362422;
  
  public static final int tabMode = 2131362423;
  
  public static final int tab_layout;
  
  public static final int tag_accessibility_actions = 2131362425;
  
  public static final int tag_accessibility_clickable_spans = 2131362426;
  
  public static final int tag_accessibility_heading = 2131362427;
  
  public static final int tag_accessibility_pane_title = 2131362428;
  
  public static final int tag_on_apply_window_listener = 2131362429;
  
  public static final int tag_on_receive_content_listener = 2131362430;
  
  public static final int tag_on_receive_content_mime_types = 2131362431;
  
  public static final int tag_screen_reader_focusable = 2131362432;
  
  public static final int tag_state_description = 2131362433;
  
  public static final int tag_transition_group = 2131362434;
  
  public static final int tag_unhandled_key_event_manager = 2131362435;
  
  public static final int tag_unhandled_key_listeners = 2131362436;
  
  public static final int tag_window_insets_animation_callback = 2131362437;
  
  public static final int tally_barrier = 2131362438;
  
  public static final int test_checkbox_android_button_tint = 2131362439;
  
  public static final int test_checkbox_app_button_tint = 2131362440;
  
  public static final int test_radiobutton_android_button_tint = 2131362441;
  
  public static final int test_radiobutton_app_button_tint = 2131362442;
  
  public static final int text = 2131362443;
  
  public static final int text2 = 2131362444;
  
  public static final int textEnd = 2131362445;
  
  public static final int textSpacerNoButtons = 2131362446;
  
  public static final int textSpacerNoTitle = 2131362447;
  
  public static final int textStart = 2131362448;
  
  public static final int textTop = 2131362449;
  
  public static final int text_input_end_icon = 2131362450;
  
  public static final int text_input_error_icon = 2131362451;
  
  public static final int text_input_start_icon = 2131362452;
  
  public static final int textinput_counter = 2131362453;
  
  public static final int textinput_error = 2131362454;
  
  public static final int textinput_helper_text = 2131362455;
  
  public static final int textinput_placeholder = 2131362456;
  
  public static final int textinput_prefix_text = 2131362457;
  
  public static final int textinput_suffix_text = 2131362458;
  
  public static final int theme_color_palette_dark;
  
  public static final int theme_color_palette_light;
  
  public static final int theme_content = 2131362461;
  
  public static final int theme_headline = 2131362462;
  
  public static final int time = 2131362463;
  
  /**
   * Blank final set to 2131362464, between time at 2131362463 and titleDividerNoCustom at
   * 2131362465. As with every blank final, this value exists only after the static block has run.
   */
  public static final int title;
  
  public static final int titleDividerNoCustom = 2131362465;
  
  public static final int title_template = 2131362466;
  
  public static final int toggle = 2131362467;
  
  /**
   * Gets 2131362468 in the static block, between toggle's literal 2131362467 and top's literal
   * 2131362469.
   */
  public static final int toolbar;
  
  public static final int top = 2131362469;
  
  public static final int topPanel = 2131362470;
  
  public static final int touch_outside = 2131362471;
  
  public static final int transitionToEnd = 2131362472;
  
  public static final int transitionToStart = 2131362473;
  
  public static final int transition_current_scene = 2131362474;
  
  public static final int transition_layout_save = 2131362475;
  
  public static final int transition_position = 2131362476;
  
  public static final int transition_scene_layoutid_cache = 2131362477;
  
  public static final int transition_transform = 2131362478;
  
  public static final int translate = 2131362479;
  
  public static final int triangle = 2131362480;
  
  public static final int trivia = 2131362481;
  
  public static final int trivia_progress_bar;
  
  public static final int tvSetColor = 2131362483;
  
  public static final int tvSum;
  
  public static final int tv_content = 2131362485;
  
  public static final int tv_dismiss = 2131362486;
  
  public static final int tv_skip = 2131362487;
  
  public static final int tv_title = 2131362488;
  
  public static final int type_tab_clicker = 2131362489;
  
  public static final int type_tab_counter = 2131362490;
  
  public static final int type_tab_round = 2131362491;
  
  public static final int type_tab_tally = 2131362492;
  
  public static final int type_view_pager;
  
  public static final int unchecked = 2131362494;
  
  public static final int uniform = 2131362495;
  
  public static final int unlabeled = 2131362496;
  
  public static final int unlock_button;
  
  public static final int up = 2131362498;
  
  public static final int useLogo = 2131362499;
  
  /**
   * Gets 2131362500, followed by version_name at 2131362501. vertical_only then resumes the
   * literals at 2131362502.
   */
  public static final int value;
  
  public static final int version_name;
  
  public static final int vertical_only = 2131362502;
  
  public static final int view_offset_helper = 2131362503;
  
  /**
   * Gets 2131362504, the highest value set in the static block. Every entry declared after it is a
   * literal.
   */
  public static final int view_pager;
  
  public static final int view_transition = 2131362505;
  
  public static final int view_tree_lifecycle_owner = 2131362506;
  
  public static final int view_tree_saved_state_registry_owner = 2131362507;
  
  public static final int view_tree_view_model_store_owner = 2131362508;
  
  public static final int visible = 2131362509;
  
  public static final int visible_removing_fragment_view_tag = 2131362510;
  
  public static final int west = 2131362511;
  
  public static final int wide = 2131362512;
  
  public static final int widget_content = 2131362513;
  
  public static final int widget_headline = 2131362514;
  
  public static final int widget_layout = 2131362515;
  
  public static final int widget_score = 2131362516;
  
  public static final int widget_team_name = 2131362517;
  
  public static final int withText = 2131362518;
  
  public static final int withinBounds = 2131362519;
  
  public static final int wrap = 2131362520;
  
  public static final int wrap_content = 2131362521;
  
  public static final int wrap_content_constrained = 2131362522;
  
  public static final int x_left = 2131362523;
  
  public static final int x_right = 2131362524;
  
  /**
   * Last entry and highest value at 2131362525. That is 733 above ALT's 2131361792, so the
   * sequence covers 734 consecutive numbers.
   */
  public static final int zero_corner_chip = 2131362525;
  
  static {
    // Runs once, while this class is being initialized, and assigns the blank finals in ascending
    // value order. The compiler checks that each blank final above is assigned exactly once. A
    // read of one of these fields from other code triggers this block first. A read of a
    // literal-initialized field does not, because that value was already copied into the reader at
    // compile time.
    ad_view_container = 2131361880;
    add = 2131361881;
    additional_settings = 2131361882;
    background = 2131361903;
    background_color_circle = 2131361904;
    background_color_selector = 2131361905;
    barChart = 2131361906;
    btnSaveConfig = 2131361924;
    btn_contact = 2131361925;
    btn_minus = 2131361926;
    btn_plus = 2131361927;
    btn_purchase = 2131361928;
    canvas = 2131361935;
    card_view = 2131361937;
    click_region = 2131361954;
    clicker_background = 2131361955;
    clicker_settings = 2131361956;
    clone_list = 2131361960;
    clone_list_icon = 2131361961;
    code_hint = 2131361963;
    code_layout = 2131361964;
    code_proxy = 2131361965;
    colorSelector = 2131361967;
    color_circle = 2131361968;
    color_palette = 2131361969;
    color_selector = 2131361971;
    copy_to_clipboard = 2131361981;
    count_step = 2131361983;
    count_summary = 2131361984;
    // From here through counter_view_pager at 2131362001, the assignments run without a gap. This
    // matches the seventeen blank-final declarations that sit side by side.
    counter_background = 2131361985;
    counter_creation_value = 2131361986;
    counter_goal = 2131361987;
    counter_icon = 2131361988;
    counter_last_click_value = 2131361989;
    counter_max_value = 2131361990;
    counter_min_value = 2131361991;
    counter_per_day_value = 2131361992;
    counter_per_hour_value = 2131361993;
    counter_per_minute_value = 2131361994;
    counter_progress = 2131361995;
    counter_recycler = 2131361996;
    counter_reset_value = 2131361997;
    counter_tab_layout = 2131361998;
    counter_title = 2131361999;
    counter_value = 2131362000;
    counter_view_pager = 2131362001;
    counters_value = 2131362003;
    creation_value = 2131362004;
    // Gap from the line above: counters_value and creation_value hold 2131362003 and 2131362004,
    // and the numbers up to 2131362014 belong to literal fields declared in between.
    delete_counter = 2131362015;
    dialog_background = 2131362027;
    drawer_item = 2131362048;
    drawer_item_delete_button = 2131362049;
    drawer_item_edit_button = 2131362050;
    // drawer_layout gets 2131362052 and the next assignment jumps to 2131362054. The missing
    // 2131362053 is drawer_list_edit_buttons_barrier, which is set where it is declared.
    drawer_item_move_item = 2131362051;
    drawer_layout = 2131362052;
    drawer_shared_list_badge = 2131362054;
    edit_counter = 2131362060;
    edit_counter_area = 2131362061;
    edit_list_et_name = 2131362062;
    fab = 2131362075;
    footer_drawer_settings = 2131362088;
    goal_selector = 2131362096;
    goal_selector_down = 2131362097;
    goal_selector_up = 2131362098;
    goal_selector_value = 2131362099;
    goal_switch = 2131362100;
    grid_icon = 2131362105;
    icon = 2131362127;
    icon_grid_view = 2131362129;
    icon_selection_preview = 2131362134;
    icon_selector = 2131362135;
    image_icon = 2131362141;
    image_icon_round_counter = 2131362142;
    image_icon_tally = 2131362143;
    in_house_ad_title = 2131362145;
    info_box = 2131362148;
    info_box_content = 2131362149;
    info_button = 2131362150;
    last_click_value = 2131362162;
    lineChart = 2131362179;
    list_collaboration_id = 2131362182;
    list_title = 2131362185;
    list_type_tabs = 2131362186;
    material_drawer_icon = 2131362197;
    material_drawer_name = 2131362198;
    minus = 2131362216;
    minus1 = 2131362217;
    move_counter_down = 2131362225;
    move_counter_up = 2131362226;
    nav_fab = 2131362251;
    nav_fab_create_layout = 2131362252;
    nav_fab_join_layout = 2131362253;
    nav_header_activate_editing = 2131362255;
    nav_recycler = 2131362257;
    number_trivia = 2131362274;
    ok_button = 2131362276;
    per_day_value = 2131362293;
    per_hour_value = 2131362294;
    per_minute_value = 2131362295;
    pieChart = 2131362297;
    // plus through plus_vertical2 receive 2131362299 to 2131362305, matching the seven adjacent
    // blank-final declarations.
    plus = 2131362299;
    plus1 = 2131362300;
    plus2 = 2131362301;
    plus3 = 2131362302;
    plus_horizontal = 2131362303;
    plus_vertical1 = 2131362304;
    plus_vertical2 = 2131362305;
    premium_footer_item = 2131362308;
    product_price = 2131362310;
    progress = 2131362311;
    progress_bar = 2131362313;
    quick_add_btn = 2131362316;
    quick_add_counter_title = 2131362317;
    quick_add_layout = 2131362318;
    radio_group = 2131362320;
    reset_single_counter = 2131362327;
    reset_value = 2131362328;
    share_button = 2131362368;
    show_more = 2131362377;
    spinnerCounter = 2131362392;
    spinnerList = 2131362393;
    statistics_recycler = 2131362411;
    stats_counter_value = 2131362412;
    substract = 2131362418;
    sum_value = 2131362419;
    summary = 2131362420;
    tab_layout = 2131362424;
    theme_color_palette_dark = 2131362459;
    theme_color_palette_light = 2131362460;
    title = 2131362464;
    toolbar = 2131362468;
    trivia_progress_bar = 2131362482;
    tvSum = 2131362484;
    type_view_pager = 2131362493;
    unlock_button = 2131362497;
    value = 2131362500;
    version_name = 2131362501;
    // Final assignment: view_pager gets 2131362504. No later declaration depends on this block.
    view_pager = 2131362504;
  }
}
