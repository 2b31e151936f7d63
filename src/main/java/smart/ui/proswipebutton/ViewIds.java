/*
 * Holds integer view identifiers as public static final fields for other code to read; the class
 * has no methods and keeps no mutable state. Most fields take their value in the declaration,
 * while the last five are declared blank and get theirs in a static initializer, which changes how
 * the compiler and the runtime treat them.
 */
package smart.ui.proswipebutton;

/**
 * Being final with no declared constructor, the class gets an implicit public no-argument
 * constructor, but an instance adds nothing because every field is static.
 */
public final class ViewIds {

    /**
     * Each field initialised in its declaration with an int literal is a compile-time constant:
     * javac copies the value into every class that reads it, so a changed value only reaches those
     * readers after they are recompiled, and such a field can serve as a switch case label.
     */
    public static final int action_mode_bar_stub = 2131296322;

    public static final int action_mode_close_button = 2131296323;

    public static final int activity_chooser_view_content = 2131296329;

    public static final int default_activity_button = 2131296422;

    public static final int expand_activities_button = 2131296476;

    public static final int image = 2131296517;

    public static final int expanded_menu = 2131296477;

    public static final int action_bar = 2131296307;

    public static final int action_bar_activity_content = 2131296308;

    public static final int action_bar_container = 2131296309;

    public static final int action_menu_divider = 2131296319;

    public static final int action_menu_presenter = 2131296320;

    public static final int action_bar_root = 2131296310;

    public static final int action_bar_spinner = 2131296311;

    public static final int action_bar_subtitle = 2131296312;

    public static final int action_bar_title = 2131296313;

    public static final int cancel_action = 2131296373;

    public static final int edit_query = 2131296454;

    public static final int text = 2131296801;

    public static final int text2 = 2131296802;

    public static final int time = 2131296818;

    public static final int title = 2131296821;

    public static final int up = 2131296852;

    public static final int search_badge = 2131296713;

    public static final int search_bar = 2131296714;

    public static final int search_button = 2131296715;

    public static final int search_close_btn = 2131296716;

    public static final int search_edit_frame = 2131296717;

    public static final int search_go_btn = 2131296718;

    public static final int search_mag_icon = 2131296719;

    public static final int search_plate = 2131296720;

    public static final int search_src_text = 2131296721;

    public static final int search_voice_btn = 2131296722;

    public static final int message = 2131296606;

    public static final int parentPanel = 2131296663;

    public static final int topPanel = 2131296828;

    public static final int title_template = 2131296823;

    public static final int buttonPanel = 2131296371;

    public static final int textSpacerNoTitle = 2131296805;

    public static final int textSpacerNoButtons = 2131296804;

    public static final int contentPanel = 2131296406;

    public static final int shortcut = 2131296740;

    public static final int select_dialog_listview = 2131296725;

    public static final int action_container = 2131296314;

    public static final int action_divider = 2131296316;

    public static final int action_image = 2131296318;

    public static final int action_text = 2131296327;

    public static final int actions = 2131296328;

    /**
     * Reordering or regrouping the literal-initialised fields changes no value, since each is a
     * self-contained constant read by name and none refers to another.
     */
    public static final int checkbox = 2131296380;

    public static final int radio = 2131296679;

    public static final int chronometer = 2131296389;

    public static final int icon = 2131296510;

    public static final int info = 2131296519;

    public static final int line1 = 2131296542;

    public static final int line3 = 2131296543;

    public static final int status_bar_latest_event_content = 2131296779;

    public static final int end_padder = 2131296464;

    public static final int submenuarrow = 2131296782;

    public static final int submit_area = 2131296783;

    public static final int alertTitle = 2131296339;

    public static final int media_actions = 2131296604;

    public static final int notification_main_column = 2131296652;

    public static final int notification_main_column_container = 2131296653;

    public static final int right_icon = 2131296695;

    public static final int right_side = 2131296696;

    public static final int spacer = 2131296756;

    public static final int action_mode_bar = 2131296321;

    public static final int action_context_bar = 2131296315;

    public static final int progress_circular = 2131296676;

    public static final int progress_horizontal = 2131296677;

    public static final int italic = 2131296524;

    public static final int forever = 2131296489;

    public static final int normal = 2131296649;

    public static final int none = 2131296648;

    public static final int wrap_content = 2131296869;

    public static final int multiply = 2131296641;

    public static final int src_over = 2131296767;

    public static final int src_atop = 2131296765;

    public static final int src_in = 2131296766;

    public static final int tabMode = 2131296787;

    public static final int uniform = 2131296850;

    public static final int screen = 2131296704;

    public static final int scrollIndicatorDown = 2131296707;

    public static final int scrollView = 2131296709;

    public static final int scrollIndicatorUp = 2131296708;

    public static final int add = 2131296331;

    public static final int listMode = 2131296547;

    public static final int titleDividerNoCustom = 2131296822;

    public static final int customPanel = 2131296414;

    public static final int custom = 2131296413;

    public static final int home = 2131296505;

    public static final int blocking = 2131296359;

    public static final int async = 2131296349;

    public static final int notification_background = 2131296651;

    public static final int action0 = 2131296304;

    public static final int decor_content_parent = 2131296421;

    public static final int icon_group = 2131296512;

    public static final int list_item = 2131296548;

    public static final int split_action_bar = 2131296761;

    /**
     * From here on the fields are blank finals, and Java requires each to be assigned exactly once
     * in the static block below or compilation fails. They are not compile-time constants, so
     * readers fetch them at run time and they cannot be used as case labels.
     */
    public static final int relativeLayout_swipeBtn_contentContainer;

    public static final int linearLayout_swipeBtn_hintContainer;

    public static final int iv_arrow1;

    public static final int iv_arrow2;

    public static final int tv_btnText;

    static {
        // These assignments run once, during class initialisation, which starts on the first read
        // of one of these five fields; reading only the literal-initialised fields above does not
        // start it, because their values are already inlined into the reader.
        relativeLayout_swipeBtn_contentContainer = 2131296684;
        linearLayout_swipeBtn_hintContainer = 2131296545;
        iv_arrow1 = 2131296526;
        iv_arrow2 = 2131296527;
        // A value changed here reaches every reader without recompiling them, unlike the
        // literal-initialised constants declared above.
        tv_btnText = 2131296844;
    }
}
