package com.jalrodex.yunkuaichong_jh;

/**
 * The generated resource-id holder.
 * Covers the xml, styleable, style and string resource constants.
 */
public final class R {

    public static final class xml {
        public static final int aid_list = 0x7f0d0000;
    }


    public static final class styleable {
        public static final int[] BaseRatingBar = {
            0x7f03002b, 0x7f03002c, 0x7f03002d, 0x7f03002e,
            0x7f03002f, 0x7f030030, 0x7f030031, 0x7f030032,
            0x7f030033, 0x7f030034, 0x7f030035, 0x7f030036,
            0x7f030037
        };
        public static final int BaseRatingBar_srb_clearRatingEnabled = 0;
        public static final int BaseRatingBar_srb_clickable = 1;
        public static final int BaseRatingBar_srb_drawableEmpty = 2;
        public static final int BaseRatingBar_srb_drawableFilled = 3;
        public static final int BaseRatingBar_srb_isIndicator = 4;
        public static final int BaseRatingBar_srb_minimumStars = 5;
        public static final int BaseRatingBar_srb_numStars = 6;
        public static final int BaseRatingBar_srb_rating = 7;
        public static final int BaseRatingBar_srb_scrollable = 8;
        public static final int BaseRatingBar_srb_starHeight = 9;
        public static final int BaseRatingBar_srb_starPadding = 10;
        public static final int BaseRatingBar_srb_starWidth = 11;
        public static final int BaseRatingBar_srb_stepSize = 12;
        public static final int[] CircleImageView = {
            0x7f030000, 0x7f030001
        };
        public static final int CircleImageView_border_color = 0;
        public static final int CircleImageView_border_width = 1;
        public static final int[] MarqueeView = {
            0x7f03000e, 0x7f03000f, 0x7f030010, 0x7f030011
        };
        public static final int MarqueeView_marqueeAnimDuration = 0;
        public static final int MarqueeView_marqueeAnimIn = 1;
        public static final int MarqueeView_marqueeAnimOut = 2;
        public static final int MarqueeView_marqueeInterval = 3;
        public static final int[] NumberPicker = {
            0x7f030002, 0x7f030003, 0x7f03000d, 0x7f030012,
            0x7f030013, 0x7f030014, 0x7f030015, 0x7f030029,
            0x7f03002a, 0x7f030038
        };
        public static final int NumberPicker_isEnable = 0;
        public static final int NumberPicker_itemNumber = 1;
        public static final int NumberPicker_lineColor = 2;
        public static final int NumberPicker_maskHight = 3;
        public static final int NumberPicker_noEmpty = 4;
        public static final int NumberPicker_normalTextColor = 5;
        public static final int NumberPicker_normalTextSize = 6;
        public static final int NumberPicker_selecredTextColor = 7;
        public static final int NumberPicker_selecredTextSize = 8;
        public static final int NumberPicker_unitHight = 9;
        public static final int[] PercentLayout_Layout = {
            0x7f030004, 0x7f030005, 0x7f030006, 0x7f030007,
            0x7f030008, 0x7f030009, 0x7f03000a, 0x7f03000b,
            0x7f03000c
        };
        public static final int PercentLayout_Layout_layout_heightPercent = 0;
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 1;
        public static final int PercentLayout_Layout_layout_marginEndPercent = 2;
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
        public static final int PercentLayout_Layout_layout_marginPercent = 4;
        public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
        public static final int PercentLayout_Layout_layout_marginStartPercent = 6;
        public static final int PercentLayout_Layout_layout_marginTopPercent = 7;
        public static final int PercentLayout_Layout_layout_widthPercent = 8;
        public static final int[] PullToRefresh = {
            0x7f030016, 0x7f030017, 0x7f030018, 0x7f030019,
            0x7f03001a, 0x7f03001b, 0x7f03001c, 0x7f03001d,
            0x7f03001e, 0x7f03001f, 0x7f030020, 0x7f030021,
            0x7f030022, 0x7f030023, 0x7f030024, 0x7f030025,
            0x7f030026, 0x7f030027, 0x7f030028
        };
        public static final int PullToRefresh_ptrAdapterViewBackground = 0;
        public static final int PullToRefresh_ptrAnimationStyle = 1;
        public static final int PullToRefresh_ptrDrawable = 2;
        public static final int PullToRefresh_ptrDrawableBottom = 3;
        public static final int PullToRefresh_ptrDrawableEnd = 4;
        public static final int PullToRefresh_ptrDrawableStart = 5;
        public static final int PullToRefresh_ptrDrawableTop = 6;
        public static final int PullToRefresh_ptrHeaderBackground = 7;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 8;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 9;
        public static final int PullToRefresh_ptrHeaderTextColor = 10;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 11;
        public static final int PullToRefresh_ptrMode = 12;
        public static final int PullToRefresh_ptrOverScroll = 13;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 14;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 16;
        public static final int PullToRefresh_ptrShowIndicator = 17;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 18;
    }


    public static final class style {
        public static final int AlertDialog = 0x7f0b0000;
        public static final int AppBaseTheme = 0x7f0b0001;
        public static final int AppTheme = 0x7f0b0002;
        public static final int AutoCompleteStyle = 0x7f0b0003;
        public static final int ChinaumsButtonThemeBlue = 0x7f0b0004;
        public static final int Dislpay_View_Setting = 0x7f0b0005;
        public static final int FullScreenDialogStyle = 0x7f0b0006;
        public static final int HomePageLinearLayoutItem = 0x7f0b0007;
        public static final int ListLineBgTheme = 0x7f0b0008;
        public static final int ListLineBgThemeBlue = 0x7f0b0009;
        public static final int ListLineBgThemeRed = 0x7f0b000a;
        public static final int MyDialogStyle = 0x7f0b000b;
        public static final int NFCSwitchCheckboxTheme = 0x7f0b000c;
        public static final int NumberPickerDownButton = 0x7f0b000d;
        public static final int NumberPickerInputText = 0x7f0b000e;
        public static final int NumberPickerUpButton = 0x7f0b000f;
        public static final int POSPassportDialog = 0x7f0b0010;
        public static final int POSPassportDialogFullScreen = 0x7f0b0011;
        public static final int PageMainBgTheme = 0x7f0b0012;
        public static final int PageMainBgThemeBlue = 0x7f0b0013;
        public static final int PageMainBgThemeRed = 0x7f0b0014;
        public static final int PageTopTitleButtonTheme = 0x7f0b0015;
        public static final int PageTopTitleButtonWithImgBgTheme = 0x7f0b0016;
        public static final int PageTopTitleButtonWithImgBgThemeBlue = 0x7f0b0017;
        public static final int PageTopTitleButtonWithImgBgThemeRed = 0x7f0b0018;
        public static final int PageTopTitleHomeImageView = 0x7f0b0019;
        public static final int PageTopTitleHomeImageViewThemeBlue = 0x7f0b001a;
        public static final int PageTopTitleHomeImageViewThemeRed = 0x7f0b001b;
        public static final int PageTopTitleImageViewTheme = 0x7f0b001c;
        public static final int PageTopTitleImageViewThemeBlack = 0x7f0b001d;
        public static final int PageTopTitleImageViewThemeBlue = 0x7f0b001e;
        public static final int PageTopTitleImageViewThemeRed = 0x7f0b001f;
        public static final int PageTopTitleLayoutTheme = 0x7f0b0020;
        public static final int PageTopTitleLayoutThemeBlack = 0x7f0b0021;
        public static final int PageTopTitleLayoutThemeBlue = 0x7f0b0022;
        public static final int PageTopTitleLayoutThemeRed = 0x7f0b0023;
        public static final int PageTopTitleReturnImageView = 0x7f0b0024;
        public static final int PageTopTitleReturnImageViewThemeBlue = 0x7f0b0025;
        public static final int PageTopTitleReturnImageViewThemeRed = 0x7f0b0026;
        public static final int PageTopTitleSegmentTheme = 0x7f0b0027;
        public static final int PageTopTitleSegmentThemeBlue = 0x7f0b0028;
        public static final int PageTopTitleSegmentThemeRed = 0x7f0b0029;
        public static final int PageTopTitleSettingImageView = 0x7f0b002a;
        public static final int PopupWindow_Animation_Bottom = 0x7f0b002b;
        public static final int PopupWindow_Animation_Dialog = 0x7f0b002c;
        public static final int PopupWindow_Dialog = 0x7f0b002d;
        public static final int SlideInOut = 0x7f0b002e;
        public static final int Theme_msg2 = 0x7f0b002f;
        public static final int TransparentWnd = 0x7f0b0030;
        public static final int activityTheme = 0x7f0b0031;
        public static final int bottom_button_style = 0x7f0b0032;
        public static final int bottom_button_style1 = 0x7f0b0033;
        public static final int button_whth_no_border = 0x7f0b0034;
        public static final int button_with_border = 0x7f0b0035;
        public static final int checkbox_button_style = 0x7f0b0036;
        public static final int chinaums_button_style = 0x7f0b0037;
        public static final int chinaums_edit_text_style = 0x7f0b0038;
        public static final int chinaums_scrollbar_style = 0x7f0b0039;
        public static final int dialog_style_for_wheel = 0x7f0b003a;
        public static final int dialog_tip_style = 0x7f0b003b;
        public static final int divider_line_horizontal = 0x7f0b003c;
        public static final int divider_line_horizontal_bold = 0x7f0b003d;
        public static final int divider_line_horizontal_gray = 0x7f0b003e;
        public static final int divider_line_horizontal_gray_part = 0x7f0b003f;
        public static final int divider_line_horizontal_part = 0x7f0b0040;
        public static final int divider_line_vertical = 0x7f0b0041;
        public static final int edit_with_border = 0x7f0b0042;
        public static final int edit_with_no_border = 0x7f0b0043;
        public static final int five = 0x7f0b0044;
        public static final int five_f = 0x7f0b0045;
        public static final int formBackground = 0x7f0b0046;
        public static final int formTextView = 0x7f0b0047;
        public static final int formWidget = 0x7f0b0048;
        public static final int forth = 0x7f0b0049;
        public static final int forth_black = 0x7f0b004a;
        public static final int info_top_title_style = 0x7f0b004b;
        public static final int lineBetweenWidget = 0x7f0b004c;
        public static final int listView_item_style = 0x7f0b004d;
        public static final int listView_style = 0x7f0b004e;
        public static final int main_text_style = 0x7f0b004f;
        public static final int match_style = 0x7f0b0050;
        public static final int match_weight_style = 0x7f0b0051;
        public static final int match_wrap_style = 0x7f0b0052;
        public static final int myTransparent = 0x7f0b0053;
        public static final int paytype_style = 0x7f0b0054;
        public static final int pop_stream_type_choose = 0x7f0b0055;
        public static final int pop_stream_type_l = 0x7f0b0056;
        public static final int pop_stream_type_txt = 0x7f0b0057;
        public static final int radio_button_style = 0x7f0b0058;
        public static final int second = 0x7f0b0059;
        public static final int second_menu_style = 0x7f0b005a;
        public static final int second_white = 0x7f0b005b;
        public static final int sep_layout = 0x7f0b005c;
        public static final int site_left_style = 0x7f0b005d;
        public static final int slidmenu_tablerow_style = 0x7f0b005e;
        public static final int slidmenutablerow_right_click_style = 0x7f0b005f;
        public static final int sy_chk_btn_pwd = 0x7f0b0060;
        public static final int sy_dialog_loading = 0x7f0b0061;
        public static final int sy_table_item = 0x7f0b0062;
        public static final int tablerow_divider_line = 0x7f0b0063;
        public static final int tablerow_left_style = 0x7f0b0064;
        public static final int tablerow_right_click_style = 0x7f0b0065;
        public static final int tablerow_right_input_style = 0x7f0b0066;
        public static final int tablerow_right_style = 0x7f0b0067;
        public static final int tablerow_style = 0x7f0b0068;
        public static final int third = 0x7f0b0069;
        public static final int third_black = 0x7f0b006a;
        public static final int third_contact_dept = 0x7f0b006b;
        public static final int third_content_white = 0x7f0b006c;
        public static final int third_gray = 0x7f0b006d;
        public static final int third_red = 0x7f0b006e;
        public static final int third_title_blue = 0x7f0b006f;
        public static final int third_title_content = 0x7f0b0070;
        public static final int third_white = 0x7f0b0071;
        public static final int time_center_style = 0x7f0b0072;
        public static final int time_left_style = 0x7f0b0073;
        public static final int time_right_style = 0x7f0b0074;
        public static final int umsDialogStyle = 0x7f0b0075;
        public static final int umsLoadingDialogGrayBGStyle = 0x7f0b0076;
        public static final int umsLoadingDialogTransparentBGStyle = 0x7f0b0077;
        public static final int weight_match_style = 0x7f0b0078;
        public static final int weight_wrap_style = 0x7f0b0079;
        public static final int wrap_match_style = 0x7f0b007a;
        public static final int wrap_style = 0x7f0b007b;
        public static final int wrap_weight_style = 0x7f0b007c;
    }


    public static final class string {
        public static final int Set_free_password_threshold_success = 0x7f0a0000;
        public static final int about_connect = 0x7f0a0001;
        public static final int aboutcompany = 0x7f0a0002;
        public static final int action_settings = 0x7f0a0003;
        public static final int action_title = 0x7f0a0004;
        public static final int add_details = 0x7f0a0005;
        public static final int app_name = 0x7f0a0006;
        public static final int app_text_cancel = 0x7f0a0007;
        public static final int app_text_choose = 0x7f0a0008;
        public static final int app_text_confirm = 0x7f0a0009;
        public static final int bank_of_card = 0x7f0a000a;
        public static final int brokerage = 0x7f0a000b;
        public static final int call_ums_support = 0x7f0a000c;
        public static final int cancel = 0x7f0a000d;
        public static final int cancel_coupon = 0x7f0a000e;
        public static final int cancel_install_alipay = 0x7f0a000f;
        public static final int cancel_install_msp = 0x7f0a0010;
        public static final int car_couldnot_used = 0x7f0a0011;
        public static final int card_title = 0x7f0a0012;
        public static final int carprice_detail = 0x7f0a0013;
        public static final int certification_customer_feedback = 0x7f0a0014;
        public static final int certification_input_id_number_hint = 0x7f0a0015;
        public static final int certification_precautions = 0x7f0a0016;
        public static final int certification_precautions_title = 0x7f0a0017;
        public static final int certification_submit = 0x7f0a0018;
        public static final int certification_title = 0x7f0a0019;
        public static final int certification_upload_driving_card = 0x7f0a001a;
        public static final int certification_upload_id_card = 0x7f0a001b;
        public static final int certification_upload_id_card_positive = 0x7f0a001c;
        public static final int check_response_error = 0x7f0a001d;
        public static final int chognzhi_card_charge = 0x7f0a001e;
        public static final int chognzhi_money = 0x7f0a001f;
        public static final int chognzhi_title = 0x7f0a0020;
        public static final int choosesite = 0x7f0a0021;
        public static final int chuanzhen = 0x7f0a0022;
        public static final int chuanzhenlb = 0x7f0a0023;
        public static final int click_refresh = 0x7f0a0024;
        public static final int code_count_down_remind_end = 0x7f0a0025;
        public static final int code_count_down_remind_start = 0x7f0a0026;
        public static final int code_count_down_update_toast_more = 0x7f0a0027;
        public static final int company_brand_and_models_title = 0x7f0a0028;
        public static final int company_info_company_name = 0x7f0a0029;
        public static final int company_info_company_name_hint = 0x7f0a002a;
        public static final int company_info_contact = 0x7f0a002b;
        public static final int company_info_contact_hint = 0x7f0a002c;
        public static final int company_info_phone = 0x7f0a002d;
        public static final int company_info_phone_hint = 0x7f0a002e;
        public static final int company_info_submit = 0x7f0a002f;
        public static final int company_info_title = 0x7f0a0030;
        public static final int company_main_car_number = 0x7f0a0031;
        public static final int company_main_city = 0x7f0a0032;
        public static final int company_main_city_nj = 0x7f0a0033;
        public static final int company_main_date = 0x7f0a0034;
        public static final int company_main_is_oneself_driving = 0x7f0a0035;
        public static final int company_main_lease = 0x7f0a0036;
        public static final int company_main_models = 0x7f0a0037;
        public static final int company_main_next = 0x7f0a0038;
        public static final int company_main_tip = 0x7f0a0039;
        public static final int company_main_title = 0x7f0a003a;
        public static final int company_main_vehicle_info = 0x7f0a003b;
        public static final int comunication_error = 0x7f0a003c;
        public static final int confirm = 0x7f0a003d;
        public static final int confirm_cancel_input_password = 0x7f0a003e;
        public static final int confirm_keep_input_password = 0x7f0a003f;
        public static final int confirm_pay = 0x7f0a0040;
        public static final int confirm_title = 0x7f0a0041;
        public static final int confirm_to_pay = 0x7f0a0042;
        public static final int conn_address = 0x7f0a0043;
        public static final int conn_addresslb = 0x7f0a0044;
        public static final int conn_email = 0x7f0a0045;
        public static final int conn_emaillb = 0x7f0a0046;
        public static final int conn_title = 0x7f0a0047;
        public static final int connect_error = 0x7f0a0048;
        public static final int connect_internet = 0x7f0a0049;
        public static final int connect_internet_special = 0x7f0a004a;
        public static final int connect_timeout = 0x7f0a004b;
        public static final int content_description_icon = 0x7f0a004c;
        public static final int coupon_amount_txt = 0x7f0a004d;
        public static final int coupon_tab_title_enable = 0x7f0a004e;
        public static final int coupon_tab_title_expired = 0x7f0a004f;
        public static final int coupon_tab_title_used = 0x7f0a0050;
        public static final int day = 0x7f0a0051;
        public static final int default_pay_type = 0x7f0a0052;
        public static final int device_default_name = 0x7f0a0053;
        public static final int device_item_default_time = 0x7f0a0054;
        public static final int device_other = 0x7f0a0055;
        public static final int device_running = 0x7f0a0056;
        public static final int dialog_cancel = 0x7f0a0057;
        public static final int dialog_chognzhi = 0x7f0a0058;
        public static final int dialog_go = 0x7f0a0059;
        public static final int dialog_renzheng = 0x7f0a005a;
        public static final int down_refresh = 0x7f0a005b;
        public static final int download = 0x7f0a005c;
        public static final int download_fail = 0x7f0a005d;
        public static final int download_seed_first = 0x7f0a005e;
        public static final int empty_response = 0x7f0a005f;
        public static final int ensure = 0x7f0a0060;
        public static final int enter_scancode_web_page_title = 0x7f0a0061;
        public static final int enterprise_car_intent_brand = 0x7f0a0062;
        public static final int enterprise_car_intent_city = 0x7f0a0063;
        public static final int enterprise_car_intent_contact = 0x7f0a0064;
        public static final int enterprise_car_intent_enterprise = 0x7f0a0065;
        public static final int enterprise_car_intent_is_oneself_driving = 0x7f0a0066;
        public static final int enterprise_car_intent_lease = 0x7f0a0067;
        public static final int enterprise_car_intent_model = 0x7f0a0068;
        public static final int enterprise_car_intent_number = 0x7f0a0069;
        public static final int enterprise_car_intent_pick_time = 0x7f0a006a;
        public static final int enterprise_car_intent_submit_time = 0x7f0a006b;
        public static final int enterprise_car_intent_title = 0x7f0a006c;
        public static final int err_auth_dented = 0x7f0a006d;
        public static final int err_ban = 0x7f0a006e;
        public static final int err_client_uninstall = 0x7f0a006f;
        public static final int err_comm = 0x7f0a0070;
        public static final int err_ok = 0x7f0a0071;
        public static final int err_order_duplicate = 0x7f0a0072;
        public static final int err_order_process = 0x7f0a0073;
        public static final int err_param = 0x7f0a0074;
        public static final int err_pay_fail = 0x7f0a0075;
        public static final int err_sent_fail = 0x7f0a0076;
        public static final int err_unknow = 0x7f0a0077;
        public static final int err_unsupport = 0x7f0a0078;
        public static final int err_user_cancel = 0x7f0a0079;
        public static final int error = 0x7f0a007a;
        public static final int exit = 0x7f0a007b;
        public static final int feedback_clgz = 0x7f0a007c;
        public static final int feedback_clws = 0x7f0a007d;
        public static final int feedback_complaints = 0x7f0a007e;
        public static final int feedback_complaints_proposal_title = 0x7f0a007f;
        public static final int feedback_contact = 0x7f0a0080;
        public static final int feedback_contact_hint = 0x7f0a0081;
        public static final int feedback_cwwt = 0x7f0a0082;
        public static final int feedback_input_content_hint = 0x7f0a0083;
        public static final int feedback_khfw = 0x7f0a0084;
        public static final int feedback_phone_number = 0x7f0a0085;
        public static final int feedback_phone_number_hint = 0x7f0a0086;
        public static final int feedback_proposal = 0x7f0a0087;
        public static final int feedback_question_type = 0x7f0a0088;
        public static final int feedback_select = 0x7f0a0089;
        public static final int feedback_sgcl = 0x7f0a008a;
        public static final int feedback_submit = 0x7f0a008b;
        public static final int feedback_ydxt = 0x7f0a008c;
        public static final int findNewVersion = 0x7f0a008d;
        public static final int findNewVersion_must = 0x7f0a008e;
        public static final int forget_pwd = 0x7f0a008f;
        public static final int forgetpwd = 0x7f0a0090;
        public static final int forgetsmsmax = 0x7f0a0091;
        public static final int format_count_down = 0x7f0a0092;
        public static final int format_full_screen_paycode = 0x7f0a0093;
        public static final int format_num_coupon = 0x7f0a0094;
        public static final int format_password_less_amt = 0x7f0a0095;
        public static final int fs_choosecarlable = 0x7f0a0096;
        public static final int fs_choosecarlable_usercar = 0x7f0a0097;
        public static final int fs_choosecarlist = 0x7f0a0098;
        public static final int fs_tip1 = 0x7f0a0099;
        public static final int gas_station_input_hint = 0x7f0a009a;
        public static final int gas_station_next = 0x7f0a009b;
        public static final int gas_station_title = 0x7f0a009c;
        public static final int give_up_pay = 0x7f0a009d;
        public static final int give_up_pay_title = 0x7f0a009e;
        public static final int giveup = 0x7f0a009f;
        public static final int gochoosecar = 0x7f0a00a0;
        public static final int hello_world = 0x7f0a00a1;
        public static final int help_caruse = 0x7f0a00a2;
        public static final int help_caryuding = 0x7f0a00a3;
        public static final int help_huanche = 0x7f0a00a4;
        public static final int help_newerteach = 0x7f0a00a5;
        public static final int help_sarrule = 0x7f0a00a6;
        public static final int help_yewudesc = 0x7f0a00a7;
        public static final int help_youhuiquan = 0x7f0a00a8;
        public static final int home_page_bind_card = 0x7f0a00a9;
        public static final int home_page_detail = 0x7f0a00aa;
        public static final int home_page_devices = 0x7f0a00ab;
        public static final int hour = 0x7f0a00ac;
        public static final int huancheinfo = 0x7f0a00ad;
        public static final int huanchesite_order = 0x7f0a00ae;
        public static final int huanchetime = 0x7f0a00af;
        public static final int huanchetime_order = 0x7f0a00b0;
        public static final int innerconfig_error = 0x7f0a00b1;
        public static final int input_address_title = 0x7f0a00b2;
        public static final int input_confirm = 0x7f0a00b3;
        public static final int input_email_title = 0x7f0a00b4;
        public static final int input_end_point_hint = 0x7f0a00b5;
        public static final int input_end_point_title = 0x7f0a00b6;
        public static final int input_history_no_records = 0x7f0a00b7;
        public static final int input_history_records = 0x7f0a00b8;
        public static final int input_my_location = 0x7f0a00b9;
    }
}
