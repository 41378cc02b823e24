/*
 * Holds named int constants, one per identifier, declared as public static finals in a class with
 * no other members. Most get their value in the declaration itself, so each is a compile-time
 * constant. Ten are blank finals (current_date, current_month, current_year, day_list,
 * left_chevron, month_list, right_chevron, textView, year_list, year_month_list_divider) that
 * receive their values only in the static initializer at the end of the class. Reading any of
 * those ten forces the class to initialize, which runs that block first.
 */
package app.resources;

/**
 * The class is final, so nothing can extend it. Each value is larger than the one declared before
 * it, so no two names share a value and a value maps back to exactly one name.
 */
public final class ViewIds {
  /**
   * Initialized constants like this one are copied into any class that reads them when that class
   * is compiled. After a value changes here, those classes must be recompiled or they keep the old
   * number.
   */
  public static final int action_bar = 2131361835;
  public static final int action_bar_activity_content = 2131361836;
  public static final int action_bar_container = 2131361837;
  public static final int action_bar_root = 2131361838;
  public static final int action_bar_spinner = 2131361839;
  public static final int action_bar_subtitle = 2131361840;
  public static final int action_bar_title = 2131361841;
  public static final int action_container = 2131361842;
  public static final int action_context_bar = 2131361843;
  public static final int action_divider = 2131361844;
  public static final int action_image = 2131361845;
  public static final int action_menu_divider = 2131361846;
  public static final int action_menu_presenter = 2131361847;
  public static final int action_mode_bar = 2131361848;
  public static final int action_mode_bar_stub = 2131361849;
  public static final int action_mode_close_button = 2131361850;
  public static final int action_text = 2131361851;
  public static final int actions = 2131361852;
  public static final int activity_chooser_view_content = 2131361853;
  public static final int add = 2131361854;
  public static final int alertTitle = 2131361855;
  public static final int async = 2131361858;
  public static final int blocking = 2131361864;
  public static final int bottom = 2131361865;
  public static final int buttonPanel = 2131361867;
  public static final int checkbox = 2131361873;
  public static final int chronometer = 2131361877;
  public static final int content = 2131361887;
  public static final int contentPanel = 2131361888;
  /**
   * A blank final must be assigned exactly once before class initialization completes, or
   * compilation fails. The static block below does this. These fields are not constant
   * expressions, so they are read from this class at run time rather than copied into callers.
   * They also cannot be used as switch case labels.
   */
  public static final int current_date;
  public static final int current_month;
  public static final int current_year;
  public static final int custom = 2131361893;
  public static final int customPanel = 2131361894;
  /**
   * A blank final like the others, and its value falls between its neighbours. In this run,
   * decor_content_parent holds 2131361903, which is day_list's 2131361902 plus one.
   */
  public static final int day_list;
  public static final int decor_content_parent = 2131361903;
  public static final int default_activity_button = 2131361904;
  public static final int edit_query = 2131361916;
  public static final int end = 2131361917;
  public static final int expand_activities_button = 2131361921;
  public static final int expanded_menu = 2131361922;
  public static final int forever = 2131361931;
  public static final int group_divider = 2131361935;
  public static final int home = 2131361938;
  public static final int icon = 2131361941;
  public static final int icon_group = 2131361942;
  public static final int image = 2131361944;
  public static final int info = 2131361946;
  public static final int italic = 2131361948;
  public static final int item_touch_helper_previous_elevation = 2131361949;
  public static final int left = 2131361952;
  /**
   * Assigned 2131361953 below, one more than left at 2131361952 and one less than line1 at
   * 2131361954.
   */
  public static final int left_chevron;
  public static final int line1 = 2131361954;
  public static final int line3 = 2131361955;
  public static final int listMode = 2131361956;
  public static final int list_item = 2131361957;
  public static final int message = 2131361976;
  public static final int month_list;
  public static final int multiply = 2131362008;
  public static final int none = 2131362014;
  public static final int normal = 2131362015;
  public static final int notification_background = 2131362016;
  public static final int notification_main_column = 2131362017;
  public static final int notification_main_column_container = 2131362018;
  public static final int parentPanel = 2131362025;
  public static final int progress_circular = 2131362032;
  public static final int progress_horizontal = 2131362033;
  public static final int radio = 2131362035;
  public static final int right = 2131362037;
  public static final int right_chevron;
  public static final int right_icon = 2131362039;
  public static final int right_side = 2131362040;
  public static final int screen = 2131362045;
  public static final int scrollIndicatorDown = 2131362047;
  public static final int scrollIndicatorUp = 2131362048;
  public static final int scrollView = 2131362049;
  public static final int search_badge = 2131362051;
  public static final int search_bar = 2131362052;
  public static final int search_button = 2131362053;
  public static final int search_close_btn = 2131362054;
  public static final int search_edit_frame = 2131362055;
  public static final int search_go_btn = 2131362056;
  public static final int search_mag_icon = 2131362057;
  public static final int search_plate = 2131362058;
  public static final int search_src_text = 2131362059;
  public static final int search_voice_btn = 2131362060;
  public static final int select_dialog_listview = 2131362061;
  public static final int shortcut = 2131362064;
  public static final int spacer = 2131362075;
  public static final int split_action_bar = 2131362076;
  public static final int src_atop = 2131362079;
  public static final int src_in = 2131362080;
  public static final int src_over = 2131362081;
  public static final int start = 2131362083;
  public static final int submenuarrow = 2131362085;
  public static final int submit_area = 2131362086;
  public static final int tabMode = 2131362087;
  public static final int tag_transition_group = 2131362093;
  public static final int tag_unhandled_key_event_manager = 2131362094;
  public static final int tag_unhandled_key_listeners = 2131362095;
  public static final int text = 2131362098;
  public static final int text2 = 2131362099;
  public static final int textSpacerNoButtons = 2131362101;
  public static final int textSpacerNoTitle = 2131362102;
  /**
   * Blank final assigned 2131362104 below. This sits between textSpacerNoTitle at 2131362102 and
   * time at 2131362110.
   */
  public static final int textView;
  public static final int time = 2131362110;
  public static final int title = 2131362111;
  public static final int titleDividerNoCustom = 2131362112;
  public static final int title_template = 2131362113;
  public static final int top = 2131362114;
  public static final int topPanel = 2131362115;
  public static final int uniform = 2131362125;
  public static final int up = 2131362127;
  public static final int wrap_content = 2131362136;
  /**
   * This and year_month_list_divider hold the two largest values in the class, 2131362137 and
   * 2131362138, both just above wrap_content at 2131362136.
   */
  public static final int year_list;
  public static final int year_month_list_divider;

  static {
    // Runs once, when the class is first initialized, and sets each blank final declared above.
    // Removing an assignment here leaves its field unassigned and breaks compilation. Assigning
    // the same field twice is also a compile error.
    current_date = 2131361890;
    current_month = 2131361891;
    current_year = 2131361892;
    day_list = 2131361902;
    left_chevron = 2131361953;
    month_list = 2131361982;
    right_chevron = 2131362038;
    textView = 2131362104;
    year_list = 2131362137;
    // This is the last assignment in the block, which sets every remaining blank final before
    // initialization ends.
    year_month_list_divider = 2131362138;
  }
}
