package com.quasanix.business;

public final class R {
    public static final class anim {
        public static final int dialog_share_translate_hide = 0x7f040000;
        public static final int dialog_share_translate_show = 0x7f040001;
    }

    public static final class attr {
        public static final int actualImageScaleType = 0x7f01000b;
        public static final int animationDuration = 0x7f010026;
        public static final int autoSkipTime = 0x7f010025;
        public static final int backgroundImage = 0x7f01000c;
        public static final int dotBottomMargin = 0x7f010024;
        public static final int dotBottomPadding = 0x7f01001f;
        public static final int dotCheckedSrc = 0x7f01001a;
        public static final int dotLeftMargin = 0x7f010021;
        public static final int dotLeftPadding = 0x7f01001c;
        public static final int dotMargin = 0x7f010020;
        public static final int dotNormalSrc = 0x7f010019;
        public static final int dotPadding = 0x7f01001b;
        public static final int dotRightMargin = 0x7f010023;
        public static final int dotRightPadding = 0x7f01001e;
        public static final int dotTopMargin = 0x7f010022;
        public static final int dotTopPadding = 0x7f01001d;
        public static final int fadeDuration = 0x7f010000;
        public static final int failureImage = 0x7f010006;
        public static final int failureImageScaleType = 0x7f010007;
        public static final int overlayImage = 0x7f01000d;
        public static final int placeholderImage = 0x7f010002;
        public static final int placeholderImageScaleType = 0x7f010003;
        public static final int pressedStateOverlayImage = 0x7f01000e;
        public static final int progressBarAutoRotateInterval = 0x7f01000a;
        public static final int progressBarImage = 0x7f010008;
        public static final int progressBarImageScaleType = 0x7f010009;
        public static final int retryImage = 0x7f010004;
        public static final int retryImageScaleType = 0x7f010005;
        public static final int roundAsCircle = 0x7f01000f;
        public static final int roundBottomLeft = 0x7f010014;
        public static final int roundBottomRight = 0x7f010013;
        public static final int roundTopLeft = 0x7f010011;
        public static final int roundTopRight = 0x7f010012;
        public static final int roundWithOverlayColor = 0x7f010015;
        public static final int roundedCornerRadius = 0x7f010010;
        public static final int roundingBorderColor = 0x7f010017;
        public static final int roundingBorderWidth = 0x7f010016;
        public static final int viewAspectRatio = 0x7f010001;
        public static final int widthHeightRatio = 0x7f010018;
    }

    public static final class color {
        public static final int actionbar_text = 0x7f050001;
        public static final int color_black_text = 0x7f050007;
        public static final int color_gray_line = 0x7f050005;
        public static final int color_gray_tab_text = 0x7f050009;
        public static final int color_gray_text = 0x7f050008;
        public static final int color_orange_dark = 0x7f050004;
        public static final int color_orange_light = 0x7f050003;
        public static final int color_red = 0x7f050006;
        public static final int divider = 0x7f050002;
        public static final int main_background = 0x7f050000;
        public static final int selector_activity_statistics_tab = 0x7f05000a;
        public static final int selector_main_tab = 0x7f05000b;
    }

    public static final class dimen {
        public static final int actionbar_height = 0x7f060001;
        public static final int divider_width_height = 0x7f060000;
    }

    public static final class drawable {
        public static final int comment_background = 0x7f020000;
        public static final int comment_cancel = 0x7f020001;
        public static final int comment_submit = 0x7f020002;
        public static final int ic_actionbar_back = 0x7f020003;
        public static final int ic_finance_nosettle_coupon = 0x7f020004;
        public static final int ic_finance_nosettle_product = 0x7f020005;
        public static final int ic_finance_settle_coupon = 0x7f020006;
        public static final int ic_finance_settle_product = 0x7f020007;
        public static final int ic_home_comment = 0x7f020008;
        public static final int ic_home_count = 0x7f020009;
        public static final int ic_home_coupon = 0x7f02000a;
        public static final int ic_home_finance = 0x7f02000b;
        public static final int ic_home_info = 0x7f02000c;
        public static final int ic_home_manage = 0x7f02000d;
        public static final int ic_home_order = 0x7f02000e;
        public static final int ic_home_post = 0x7f02000f;
        public static final int ic_home_product = 0x7f020010;
        public static final int ic_home_star = 0x7f020011;
        public static final int ic_home_star_blank = 0x7f020012;
        public static final int ic_launcher = 0x7f020013;
        public static final int ic_login_account_number = 0x7f020014;
        public static final int ic_login_password = 0x7f020015;
        public static final int ic_merchant_distribution_arrow_down = 0x7f020016;
        public static final int ic_merchant_distribution_arrow_up = 0x7f020017;
        public static final int ic_my_about = 0x7f020018;
        public static final int ic_my_contact = 0x7f020019;
        public static final int ic_my_guide = 0x7f02001a;
        public static final int ic_my_help = 0x7f02001b;
        public static final int ic_order_manage_more = 0x7f02001c;
        public static final int ic_statistics_coupon = 0x7f02001d;
        public static final int ic_statistics_product = 0x7f02001e;
        public static final int ic_tab_form_dark = 0x7f02001f;
        public static final int ic_tab_form_light = 0x7f020020;
        public static final int ic_tab_home_dark = 0x7f020021;
        public static final int ic_tab_home_light = 0x7f020022;
        public static final int ic_tab_my_dark = 0x7f020023;
        public static final int ic_tab_my_light = 0x7f020024;
        public static final int ic_tab_order_dark = 0x7f020025;
        public static final int ic_tab_order_light = 0x7f020026;
        public static final int ratingbar_fragment_home = 0x7f020027;
        public static final int selector_form_tab = 0x7f020028;
        public static final int selector_home_tab = 0x7f020029;
        public static final int selector_my_tab = 0x7f02002a;
        public static final int selector_order_tab = 0x7f02002b;
        public static final int shape_all_goods_header_page_background = 0x7f02002c;
        public static final int shape_comment_read = 0x7f02002d;
        public static final int shape_corners_fff = 0x7f02002e;
        public static final int shape_coupon_order_list_item = 0x7f02002f;
        public static final int shape_dash_line = 0x7f020030;
        public static final int shape_dialog_comment_edittext_circle_background = 0x7f020031;
        public static final int shape_general_circle_background_white = 0x7f020032;
        public static final int shape_product_order_list_item = 0x7f020033;
        public static final int welcome_to_quasanix = 0x7f020034;
        public static final int xlistview_arrow = 0x7f020035;
    }

    public static final class id {
        public static final int atv_post = 0x7f090062;
        public static final int et_account_number = 0x7f090037;
        public static final int et_content = 0x7f090057;
        public static final int et_input = 0x7f090029;
        public static final int et_password = 0x7f090038;
        public static final int fl_tabhost_content = 0x7f09003b;
        public static final int iv_back = 0x7f090001;
        public static final int iv_cancel = 0x7f090055;
        public static final int iv_extend = 0x7f090070;
        public static final int iv_post = 0x7f090061;
        public static final int iv_submit = 0x7f090056;
        public static final int ll = 0x7f090022;
        public static final int ll1 = 0x7f09004e;
        public static final int ll2 = 0x7f090051;
        public static final int ll_content = 0x7f09006e;
        public static final int ll_down = 0x7f090033;
        public static final int ll_icon = 0x7f09002d;
        public static final int ll_order_btn = 0x7f09005c;
        public static final int ll_order_coupon = 0x7f09005d;
        public static final int ll_order_product = 0x7f09005f;
        public static final int ll_title = 0x7f09002a;
        public static final int mAdViewPager = 0x7f09000a;
        public static final int mlv = 0x7f090076;
        public static final int rb_star = 0x7f090040;
        public static final int rg_tab = 0x7f090002;
        public static final int rg_tab_1 = 0x7f090003;
        public static final int rg_tab_2 = 0x7f090004;
        public static final int rg_tab_3 = 0x7f090005;
        public static final int rl_v = 0x7f090036;
        public static final int sdv_head = 0x7f09003f;
        public static final int sdv_pic = 0x7f090023;
        public static final int sdv_sec_head = 0x7f090078;
        public static final int tab_underLine = 0x7f090006;
        public static final int tv2 = 0x7f090020;
        public static final int tv_about = 0x7f09006c;
        public static final int tv_actionbar = 0x7f090008;
        public static final int tv_actionbar_title = 0x7f090000;
        public static final int tv_addr = 0x7f090044;
        public static final int tv_all = 0x7f090065;
        public static final int tv_city = 0x7f090043;
        public static final int tv_click_count = 0x7f09004d;
        public static final int tv_click_title = 0x7f09004c;
        public static final int tv_codes = 0x7f090027;
        public static final int tv_coin = 0x7f090015;
        public static final int tv_coin_left = 0x7f090014;
        public static final int tv_comment = 0x7f090066;
        public static final int tv_comment_content = 0x7f090072;
        public static final int tv_comment_name = 0x7f090071;
        public static final int tv_comment_time = 0x7f090073;
        public static final int tv_contact = 0x7f09006b;
        public static final int tv_content = 0x7f090025;
        public static final int tv_cost_money = 0x7f090034;
        public static final int tv_count = 0x7f090017;
        public static final int tv_count_coupon = 0x7f09005e;
        public static final int tv_count_left = 0x7f090016;
        public static final int tv_count_product = 0x7f090060;
        public static final int tv_coupon_count = 0x7f09004f;
        public static final int tv_coupon_order = 0x7f09003e;
        public static final int tv_coupon_real_count = 0x7f090052;
        public static final int tv_coupon_verify = 0x7f09003d;
        public static final int tv_date = 0x7f090032;
        public static final int tv_empty = 0x7f09001f;
        public static final int tv_end = 0x7f09001d;
        public static final int tv_end_left = 0x7f09001c;
        public static final int tv_ent_money = 0x7f090035;
        public static final int tv_exchange = 0x7f090019;
        public static final int tv_exchange_left = 0x7f090018;
        public static final int tv_finance = 0x7f090067;
        public static final int tv_guide = 0x7f090069;
        public static final int tv_help = 0x7f09006a;
        public static final int tv_info = 0x7f090068;
        public static final int tv_intro = 0x7f090049;
        public static final int tv_join = 0x7f09003a;
        public static final int tv_latitude = 0x7f090048;
        public static final int tv_login = 0x7f090039;
        public static final int tv_logout = 0x7f09006d;
        public static final int tv_longitude = 0x7f090047;
        public static final int tv_mailing = 0x7f09000f;
        public static final int tv_mailing_left = 0x7f09000e;
        public static final int tv_market = 0x7f090011;
        public static final int tv_market_left = 0x7f090010;
        public static final int tv_message = 0x7f090058;
        public static final int tv_money = 0x7f090013;
        public static final int tv_money_left = 0x7f090012;
        public static final int tv_name = 0x7f09000d;
        public static final int tv_name_left = 0x7f09000c;
        public static final int tv_negative = 0x7f090059;
        public static final int tv_nosettle = 0x7f09002b;
        public static final int tv_nosettle_coupon = 0x7f09002f;
        public static final int tv_nosettle_product = 0x7f09002e;
        public static final int tv_number = 0x7f090024;
        public static final int tv_one = 0x7f090045;
        public static final int tv_order = 0x7f090063;
        public static final int tv_page = 0x7f09000b;
        public static final int tv_positive = 0x7f09005a;
        public static final int tv_product_count = 0x7f090050;
        public static final int tv_product_order = 0x7f09003c;
        public static final int tv_product_real_count = 0x7f090053;
        public static final int tv_province = 0x7f090042;
        public static final int tv_read = 0x7f09005b;
        public static final int tv_sec_comment = 0x7f09007c;
        public static final int tv_sec_comment_content = 0x7f09007b;
        public static final int tv_sec_comment_name = 0x7f090079;
        public static final int tv_sec_comment_time = 0x7f09007a;
        public static final int tv_send = 0x7f09006f;
        public static final int tv_settle = 0x7f09002c;
        public static final int tv_settle_coupon = 0x7f090031;
        public static final int tv_settle_product = 0x7f090030;
        public static final int tv_start = 0x7f09001b;
        public static final int tv_start_left = 0x7f09001a;
        public static final int tv_state = 0x7f090026;
        public static final int tv_statistics = 0x7f090064;
        public static final int tv_tel = 0x7f090041;
        public static final int tv_title = 0x7f09001e;
        public static final int tv_today_money = 0x7f09004b;
        public static final int tv_today_title = 0x7f09004a;
        public static final int tv_two = 0x7f090046;
        public static final int tv_verify = 0x7f090028;
        public static final int v = 0x7f090021;
        public static final int v_gray = 0x7f090074;
        public static final int v_line = 0x7f090077;
        public static final int v_orange = 0x7f090075;
        public static final int vp_content = 0x7f090007;
        public static final int wv = 0x7f090054;
        public static final int xListView = 0x7f090009;
        public static final int xlistview_footer_content = 0x7f09007d;
        public static final int xlistview_footer_hint_textview = 0x7f09007f;
        public static final int xlistview_footer_progressbar = 0x7f09007e;
        public static final int xlistview_header_arrow = 0x7f090084;
        public static final int xlistview_header_content = 0x7f090080;
        public static final int xlistview_header_hint_textview = 0x7f090082;
        public static final int xlistview_header_progressbar = 0x7f090085;
        public static final int xlistview_header_text = 0x7f090081;
        public static final int xlistview_header_time = 0x7f090083;
    }

    public static final class layout {
        public static final int activity_all = 0x7f030000;
        public static final int activity_all_goods_list = 0x7f030001;
        public static final int activity_all_goods_listl_header = 0x7f030002;
        public static final int activity_comment = 0x7f030003;
        public static final int activity_comment_list = 0x7f030004;
        public static final int activity_company_profile = 0x7f030005;
        public static final int activity_coupon_order_list = 0x7f030006;
        public static final int activity_coupon_order_list_item = 0x7f030007;
        public static final int activity_coupon_verify = 0x7f030008;
        public static final int activity_finance = 0x7f030009;
        public static final int activity_finance_info = 0x7f03000a;
        public static final int activity_finance_list_item = 0x7f03000b;
        public static final int activity_login = 0x7f03000c;
        public static final int activity_main = 0x7f03000d;
        public static final int activity_main_tab_indicator = 0x7f03000e;
        public static final int activity_order_manage = 0x7f03000f;
        public static final int activity_product_order = 0x7f030010;
        public static final int activity_shop_info = 0x7f030011;
        public static final int activity_statistics = 0x7f030012;
        public static final int activity_statistics_viewpager = 0x7f030013;
        public static final int activity_web_view = 0x7f030014;
        public static final int dialog_comment = 0x7f030015;
        public static final int dialog_message = 0x7f030016;
        public static final int fragment_all_item = 0x7f030017;
        public static final int fragment_comment_item = 0x7f030018;
        public static final int fragment_finance = 0x7f030019;
        public static final int fragment_home = 0x7f03001a;
        public static final int fragment_home_head = 0x7f03001b;
        public static final int fragment_home_notice = 0x7f03001c;
        public static final int fragment_my = 0x7f03001d;
        public static final int fragment_order_manage = 0x7f03001e;
        public static final int fragment_product_order = 0x7f03001f;
        public static final int fragment_product_order_item = 0x7f030020;
        public static final int item_activity_comment = 0x7f030021;
        public static final int item_activity_second_comment = 0x7f030022;
        public static final int item_list_activity_product_or_coupon_detail_image = 0x7f030023;
        public static final int xlistview_footer = 0x7f030024;
        public static final int xlistview_header = 0x7f030025;
    }

    public static final class string {
        public static final int app_name = 0x7f070000;
        public static final int download_path = 0x7f070007;
        public static final int xlistview_footer_hint_normal = 0x7f070005;
        public static final int xlistview_footer_hint_ready = 0x7f070006;
        public static final int xlistview_header_hint_loading = 0x7f070003;
        public static final int xlistview_header_hint_normal = 0x7f070001;
        public static final int xlistview_header_hint_ready = 0x7f070002;
        public static final int xlistview_header_last_time = 0x7f070004;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppTheme = 0x7f080001;
        public static final int activity_statistics_tab = 0x7f080005;
        public static final int dash_divider_horizontal = 0x7f080004;
        public static final int dialog_share_translate_animations = 0x7f080006;
        public static final int divider_horizontal = 0x7f080003;
        public static final int divider_vertical = 0x7f080002;
    }

    public static final class styleable {
        public static final int[] AdViewPager = {R.attr.widthHeightRatio, R.attr.dotNormalSrc, R.attr.dotCheckedSrc,
                R.attr.dotPadding, R.attr.dotLeftPadding, R.attr.dotTopPadding, R.attr.dotRightPadding,
                R.attr.dotBottomPadding, R.attr.dotMargin, R.attr.dotLeftMargin, R.attr.dotTopMargin,
                R.attr.dotRightMargin, R.attr.dotBottomMargin, R.attr.autoSkipTime, R.attr.animationDuration};
        public static final int AdViewPager_animationDuration = 14;
        public static final int AdViewPager_autoSkipTime = 13;
        public static final int AdViewPager_dotBottomMargin = 12;
        public static final int AdViewPager_dotBottomPadding = 7;
        public static final int AdViewPager_dotCheckedSrc = 2;
        public static final int AdViewPager_dotLeftMargin = 9;
        public static final int AdViewPager_dotLeftPadding = 4;
        public static final int AdViewPager_dotMargin = 8;
        public static final int AdViewPager_dotNormalSrc = 1;
        public static final int AdViewPager_dotPadding = 3;
        public static final int AdViewPager_dotRightMargin = 11;
        public static final int AdViewPager_dotRightPadding = 6;
        public static final int AdViewPager_dotTopMargin = 10;
        public static final int AdViewPager_dotTopPadding = 5;
        public static final int AdViewPager_widthHeightRatio = 0;
        public static final int[] GenericDraweeView = {R.attr.fadeDuration, R.attr.viewAspectRatio,
                R.attr.placeholderImage, R.attr.placeholderImageScaleType, R.attr.retryImage, R.attr.retryImageScaleType,
                R.attr.failureImage, R.attr.failureImageScaleType, R.attr.progressBarImage,
                R.attr.progressBarImageScaleType, R.attr.progressBarAutoRotateInterval,
                R.attr.actualImageScaleType, R.attr.backgroundImage, R.attr.overlayImage,
                R.attr.pressedStateOverlayImage, R.attr.roundAsCircle, R.attr.roundedCornerRadius,
                R.attr.roundTopLeft, R.attr.roundTopRight, R.attr.roundBottomRight,
                R.attr.roundBottomLeft, R.attr.roundWithOverlayColor, R.attr.roundingBorderWidth,
                R.attr.roundingBorderColor};
        public static final int GenericDraweeView_actualImageScaleType = 11;
        public static final int GenericDraweeView_backgroundImage = 12;
        public static final int GenericDraweeView_fadeDuration = 0;
        public static final int GenericDraweeView_failureImage = 6;
        public static final int GenericDraweeView_failureImageScaleType = 7;
        public static final int GenericDraweeView_overlayImage = 13;
        public static final int GenericDraweeView_placeholderImage = 2;
        public static final int GenericDraweeView_placeholderImageScaleType = 3;
        public static final int GenericDraweeView_pressedStateOverlayImage = 14;
        public static final int GenericDraweeView_progressBarAutoRotateInterval = 10;
        public static final int GenericDraweeView_progressBarImage = 8;
        public static final int GenericDraweeView_progressBarImageScaleType = 9;
        public static final int GenericDraweeView_retryImage = 4;
        public static final int GenericDraweeView_retryImageScaleType = 5;
        public static final int GenericDraweeView_roundAsCircle = 15;
        public static final int GenericDraweeView_roundBottomLeft = 20;
        public static final int GenericDraweeView_roundBottomRight = 19;
        public static final int GenericDraweeView_roundTopLeft = 17;
        public static final int GenericDraweeView_roundTopRight = 18;
        public static final int GenericDraweeView_roundWithOverlayColor = 21;
        public static final int GenericDraweeView_roundedCornerRadius = 16;
        public static final int GenericDraweeView_roundingBorderColor = 23;
        public static final int GenericDraweeView_roundingBorderWidth = 22;
        public static final int GenericDraweeView_viewAspectRatio = 1;
    }
}
