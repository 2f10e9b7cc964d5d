/*
 * Holds string resource ids as int constants that code in this package can pass to resource
 * lookups without referring to an R class. The first block holds names beginning with
 * exception_alert, subscription, splash, error and auth, plus ok and locale. The second block
 * holds names with prefixes such as abc_, common_ and mtrl_. Each value is a literal, and no two
 * fields share a value.
 */
package live.cupcake.android.netwa.core;

/* String resource ids */
public final class StringIds {

    /**
     * These are static final int literals, so Java copies each value into the classes that use it
     * at compile time. A changed value reaches those classes only after they are recompiled. Each
     * value must equal the id in the built resource table, since Resources.getString throws
     * Resources.NotFoundException for an id that is not there.
     */
    public static final int exception_alert_text = 2131820614;
    /**
     * This block is not in numeric order: exception_alert_text is 2131820614 but comes before
     * show_license at 2131820611. No code should rely on field order or on two fields being
     * adjacent.
     */
    public static final int exception_alert_show_license = 2131820611;
    public static final int exception_alert_clipboard_message = 2131820607;
    public static final int exception_alert_unknown_error_title = 2131820616;
    public static final int exception_alert_unknown_error_message = 2131820615;
    public static final int exception_alert_network_error_title = 2131820609;
    public static final int exception_alert_network_error_message = 2131820608;
    public static final int exception_alert_write_to_support = 2131820617;
    public static final int exception_alert_buy_subscription = 2131820605;
    public static final int subscription_was_not_bought = 2131820741;
    public static final int splash_correct = 2131820701;
    public static final int ok = 2131820676;
    /**
     * In most title and message pairs here the title is the message plus one, as in 2131820725 and
     * 2131820724. error_title at 2131820604 and error_message at 2131820602 differ by two, so
     * never derive one id from the other by arithmetic.
     */
    public static final int subscription_error_auth_canceled_title = 2131820725;
    public static final int subscription_error_auth_canceled_message = 2131820724;
    public static final int subscription_error_auth_title = 2131820727;
    public static final int subscription_error_auth_message = 2131820726;
    public static final int subscription_error_no_internet_title = 2131820731;
    public static final int subscription_error_no_internet_message = 2131820730;
    public static final int splash_error_date = 2131820702;
    public static final int splash_error_title = 2131820704;
    public static final int splash_error_message = 2131820703;
    public static final int splash_try_again = 2131820707;
    public static final int splash_network_error_title = 2131820706;
    public static final int splash_network_error_message = 2131820705;
    /**
     * error_support at 2131820603 lies between error_message and error_title, which is why those
     * two are not adjacent.
     */
    public static final int error_title = 2131820604;
    public static final int error_message = 2131820602;
    public static final int error_support = 2131820603;
    /**
     * These two ids, 2131820574 and 2131820573, fall inside the numeric range of the second block,
     * between its 2131820572 and 2131820575.
     */
    public static final int auth_file_permission_title = 2131820574;
    public static final int auth_allow = 2131820573;
    public static final int locale = 2131820637;



    /**
     * Unlike the first block, this one is in ascending numeric order. It rises by exactly one per
     * field from 2131820544 to 2131820570, then skips to 2131820572, and 2131820571 matches no
     * field in this class.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    public static final int appbar_scrolling_view_behavior = 2131820572;
    public static final int bottom_sheet_behavior = 2131820575;
    public static final int character_counter_content_description = 2131820576;
    public static final int character_counter_overflowed_content_description = 2131820577;
    public static final int character_counter_pattern = 2131820578;
    public static final int chip_text = 2131820579;
    public static final int clear_text_end_icon_content_description = 2131820580;
    /**
     * The common_ fields run without a gap from 2131820581 to 2131820598, one per field, in the
     * order declared.
     */
    public static final int common_google_play_services_enable_button = 2131820581;
    public static final int common_google_play_services_enable_text = 2131820582;
    public static final int common_google_play_services_enable_title = 2131820583;
    public static final int common_google_play_services_install_button = 2131820584;
    public static final int common_google_play_services_install_text = 2131820585;
    public static final int common_google_play_services_install_title = 2131820586;
    public static final int common_google_play_services_notification_channel_name = 2131820587;
    public static final int common_google_play_services_notification_ticker = 2131820588;
    public static final int common_google_play_services_unknown_issue = 2131820589;
    public static final int common_google_play_services_unsupported_text = 2131820590;
    public static final int common_google_play_services_update_button = 2131820591;
    public static final int common_google_play_services_update_text = 2131820592;
    public static final int common_google_play_services_update_title = 2131820593;
    public static final int common_google_play_services_updating_text = 2131820594;
    public static final int common_google_play_services_wear_update_text = 2131820595;
    public static final int common_open_on_phone = 2131820596;
    public static final int common_signin_button_text = 2131820597;
    public static final int common_signin_button_text_long = 2131820598;
    public static final int error_icon_content_description = 2131820601;
    public static final int exposed_dropdown_menu_content_description = 2131820622;
    public static final int fab_transformation_scrim_behavior = 2131820623;
    public static final int fab_transformation_sheet_behavior = 2131820624;
    public static final int fcm_fallback_notification_channel_label = 2131820625;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820632;
    public static final int icon_content_description = 2131820633;
    /**
     * The ids from here through nav_app_bar_open_drawer_description are unbroken, 2131820638 to
     * 2131820674. The first block's locale, at 2131820637, sits just below this run.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820638;
    public static final int mtrl_chip_close_icon_content_description = 2131820639;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820640;
    public static final int mtrl_picker_a11y_next_month = 2131820641;
    public static final int mtrl_picker_a11y_prev_month = 2131820642;
    public static final int mtrl_picker_announce_current_selection = 2131820643;
    public static final int mtrl_picker_cancel = 2131820644;
    public static final int mtrl_picker_confirm = 2131820645;
    public static final int mtrl_picker_date_header_selected = 2131820646;
    public static final int mtrl_picker_date_header_title = 2131820647;
    public static final int mtrl_picker_date_header_unselected = 2131820648;
    public static final int mtrl_picker_day_of_week_column_header = 2131820649;
    public static final int mtrl_picker_invalid_format = 2131820650;
    public static final int mtrl_picker_invalid_format_example = 2131820651;
    public static final int mtrl_picker_invalid_format_use = 2131820652;
    public static final int mtrl_picker_invalid_range = 2131820653;
    public static final int mtrl_picker_navigate_to_year_description = 2131820654;
    public static final int mtrl_picker_out_of_range = 2131820655;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820656;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820657;
    public static final int mtrl_picker_range_header_selected = 2131820658;
    public static final int mtrl_picker_range_header_title = 2131820659;
    public static final int mtrl_picker_range_header_unselected = 2131820660;
    public static final int mtrl_picker_save = 2131820661;
    public static final int mtrl_picker_text_input_date_hint = 2131820662;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820663;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820664;
    public static final int mtrl_picker_text_input_day_abbr = 2131820665;
    public static final int mtrl_picker_text_input_month_abbr = 2131820666;
    public static final int mtrl_picker_text_input_year_abbr = 2131820667;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820668;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820669;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820670;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820671;
    public static final int mtrl_slider_range_content_description = 2131820672;
    public static final int nav_app_bar_navigate_up_description = 2131820673;
    public static final int nav_app_bar_open_drawer_description = 2131820674;
    /**
     * The run resumes at 2131820677 after the first block's ok at 2131820676.
     */
    public static final int password_toggle_content_description = 2131820677;
    public static final int path_password_eye = 2131820678;
    public static final int path_password_eye_mask_strike_through = 2131820679;
    public static final int path_password_eye_mask_visible = 2131820680;
    public static final int path_password_strike_through = 2131820681;
    public static final int search_menu_title = 2131820685;
    /**
     * This is the largest value in the second block. The first block's subscription ids, up to
     * subscription_was_not_bought at 2131820741, lie above it.
     */
    public static final int status_bar_notification_info_overflow = 2131820719;
}
