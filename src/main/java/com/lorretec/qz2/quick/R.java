package com.lorretec.qz2.quick;

public final class R {
    public static final class attr {
        public static final int font = 2130903193;
        public static final int fontProviderAuthority = 2130903195;
        public static final int fontProviderCerts = 2130903196;
        public static final int fontProviderFetchStrategy = 2130903197;
        public static final int fontProviderFetchTimeout = 2130903198;
        public static final int fontProviderPackage = 2130903199;
        public static final int fontProviderQuery = 2130903200;
        public static final int fontStyle = 2130903202;
        public static final int fontWeight = 2130903204;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
        public static final int il2cpp_enable = 2130968579;
        public static final int monombe_enable = 2130968580;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034231;
        public static final int notification_icon_bg_color = 2131034232;
        public static final int notification_material_background_media_default_color = 2131034233;
        public static final int primary_text_default_material_dark = 2131034242;
        public static final int ripple_material_light = 2131034249;
        public static final int secondary_text_default_material_dark = 2131034250;
        public static final int secondary_text_default_material_light = 2131034251;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099747;
        public static final int compat_button_inset_vertical_material = 2131099748;
        public static final int compat_button_padding_horizontal_material = 2131099749;
        public static final int compat_button_padding_vertical_material = 2131099750;
        public static final int compat_control_corner_material = 2131099751;
        public static final int notification_action_icon_size = 2131099763;
        public static final int notification_action_text_size = 2131099764;
        public static final int notification_big_circle_margin = 2131099765;
        public static final int notification_content_margin_start = 2131099766;
        public static final int notification_large_icon_height = 2131099767;
        public static final int notification_large_icon_width = 2131099768;
        public static final int notification_main_column_padding_top = 2131099769;
        public static final int notification_media_narrow_margin = 2131099770;
        public static final int notification_right_icon_size = 2131099771;
        public static final int notification_right_side_padding_top = 2131099772;
        public static final int notification_small_icon_background_padding = 2131099773;
        public static final int notification_small_icon_size_as_large = 2131099774;
        public static final int notification_subtext_size = 2131099775;
        public static final int notification_top_pad = 2131099776;
        public static final int notification_top_pad_large_text = 2131099777;
        public static final int permission_dp_10 = 2131099790;
        public static final int permission_dp_15 = 2131099791;
        public static final int permission_dp_20 = 2131099792;
        public static final int permission_dp_25 = 2131099793;
        public static final int permission_dp_3 = 2131099794;
        public static final int permission_dp_30 = 2131099795;
        public static final int permission_dp_35 = 2131099796;
        public static final int permission_dp_40 = 2131099797;
        public static final int permission_dp_5 = 2131099798;
        public static final int permission_sp_12 = 2131099799;
        public static final int permission_sp_14 = 2131099800;
        public static final int permission_sp_16 = 2131099801;
        public static final int permission_sp_18 = 2131099802;
        public static final int permission_sp_20 = 2131099803;
    }

    public static final class drawable {
        public static final int icon = 2131165394;
        public static final int joygame_app_icon = 2131165328;
        public static final int norvofen_demo_logo = 2131165395;
        public static final int norvofen_wait_load00 = 2131165396;
        public static final int norvofen_wait_load01 = 2131165397;
        public static final int norvofen_wait_load02 = 2131165398;
        public static final int norvofen_wait_load03 = 2131165399;
        public static final int norvofen_wait_load04 = 2131165400;
        public static final int norvofen_wait_load05 = 2131165401;
        public static final int norvofen_wait_load06 = 2131165402;
        public static final int norvofen_wait_load07 = 2131165403;
        public static final int norvofen_wait_load08 = 2131165404;
        public static final int norvofen_wait_load09 = 2131165405;
        public static final int norvofen_wait_load10 = 2131165406;
        public static final int norvofen_wait_loadbg = 2131165407;
        public static final int norvofen_wait_loading = 2131165408;
        public static final int mgame_back_light = 2131165427;
        public static final int mgame_btn_press_color = 2131165428;
        public static final int mgame_transparent = 2131165429;
        public static final int netgame_button_press = 2131165409;
        public static final int netgame_litewebview_close = 2131165410;
        public static final int netgame_ok_button_press = 2131165411;
        public static final int netgame_tanchuang_0002 = 2131165412;
        public static final int netgame_userprivacy_bg = 2131165413;
        public static final int notification_action_background = 2131165380;
        public static final int notification_bg = 2131165381;
        public static final int notification_bg_low = 2131165382;
        public static final int notification_bg_low_normal = 2131165383;
        public static final int notification_bg_low_pressed = 2131165384;
        public static final int notification_bg_normal = 2131165385;
        public static final int notification_bg_normal_pressed = 2131165386;
        public static final int notification_icon_background = 2131165387;
        public static final int notification_template_icon_bg = 2131165388;
        public static final int notification_template_icon_low_bg = 2131165389;
        public static final int notification_tile_bg = 2131165390;
        public static final int notify_panel_notification_icon_bg = 2131165391;
        public static final int permission_shape_wait_background = 2131165416;
        public static final int qk_game_load01 = 2131165417;
        public static final int qk_game_load02 = 2131165418;
        public static final int qk_game_load03 = 2131165419;
        public static final int qk_game_load04 = 2131165420;
        public static final int qk_game_load05 = 2131165421;
        public static final int qk_game_load06 = 2131165422;
        public static final int qk_game_load07 = 2131165423;
        public static final int qk_game_load08 = 2131165424;
        public static final int qk_game_loadbg = 2131165425;
        public static final int qk_game_loading = 2131165426;
    }

    public static final class id {
        public static final int action0 = 2131230759;
        public static final int action_container = 2131230767;
        public static final int action_divider = 2131230769;
        public static final int action_image = 2131230770;
        public static final int action_text = 2131230776;
        public static final int actions = 2131230777;
        public static final int alertTitle = 2131230782;
        public static final int alert_close_btn = 2131230974;
        public static final int alert_info_txt = 2131230975;
        public static final int alert_lv = 2131230976;
        public static final int alert_ok_btn = 2131230977;
        public static final int alert_time_txt = 2131230978;
        public static final int alert_title_txt = 2131230979;
        public static final int async = 2131230785;
        public static final int blocking = 2131230791;
        public static final int btn_bottom = 2131230980;
        public static final int cancel_action = 2131230801;
        public static final int chronometer = 2131230808;
        public static final int end_padder = 2131230835;
        public static final int forever = 2131230841;
        public static final int getui_big_bigtext_defaultView = 2131230981;
        public static final int getui_big_bigview_defaultView = 2131230982;
        public static final int getui_big_defaultView = 2131230983;
        public static final int getui_big_default_Content = 2131230984;
        public static final int getui_big_imageView_headsup = 2131230985;
        public static final int getui_big_imageView_headsup2 = 2131230986;
        public static final int getui_big_notification = 2131230987;
        public static final int getui_big_notification_content = 2131230988;
        public static final int getui_big_notification_date = 2131230989;
        public static final int getui_big_notification_icon = 2131230990;
        public static final int getui_big_notification_icon2 = 2131230991;
        public static final int getui_big_notification_title = 2131230992;
        public static final int getui_big_notification_title_center = 2131230993;
        public static final int getui_big_text_headsup = 2131230994;
        public static final int getui_bigview_banner = 2131230995;
        public static final int getui_bigview_expanded = 2131230996;
        public static final int getui_headsup_banner = 2131230997;
        public static final int getui_icon_headsup = 2131230998;
        public static final int getui_message_headsup = 2131230999;
        public static final int getui_notification__style2_title = 2131231000;
        public static final int getui_notification_bg = 2131231001;
        public static final int getui_notification_date = 2131231002;
        public static final int getui_notification_download_content = 2131231003;
        public static final int getui_notification_download_progressbar = 2131231004;
        public static final int getui_notification_headsup = 2131231005;
        public static final int getui_notification_icon = 2131231006;
        public static final int getui_notification_icon2 = 2131231007;
        public static final int getui_notification_style1 = 2131231008;
        public static final int getui_notification_style1_content = 2131231009;
        public static final int getui_notification_style1_title = 2131231010;
        public static final int getui_notification_style2 = 2131231011;
        public static final int getui_notification_style3 = 2131231012;
        public static final int getui_notification_style3_content = 2131231013;
        public static final int getui_notification_style4 = 2131231014;
        public static final int getui_time_headsup = 2131231015;
        public static final int getui_title_headsup = 2131231016;
        public static final int icon = 2131230846;
        public static final int icon_group = 2131230847;
        public static final int info = 2131230851;
        public static final int italic = 2131230854;
        public static final int line1 = 2131230863;
        public static final int line3 = 2131230864;
        public static final int norvofen_wait_img_loading = 2131231017;
        public static final int main_container = 2131231026;
        public static final int media_actions = 2131230871;
        public static final int netgame_litewebview_close = 2131231018;
        public static final int netgame_litewebview_id = 2131231019;
        public static final int netgame_litewebview_root = 2131231020;
        public static final int netgame_userprivacy_agree = 2131231021;
        public static final int netgame_userprivacy_close = 2131231022;
        public static final int netgame_userprivacy_id = 2131231023;
        public static final int netgame_userprivacy_refuse = 2131231024;
        public static final int netgame_userprivacy_root = 2131231025;
        public static final int normal = 2131230879;
        public static final int notification_background = 2131230880;
        public static final int notification_main_column = 2131230881;
        public static final int notification_main_column_container = 2131230882;
        public static final int qk_img_loading = 2131231027;
        public static final int right_icon = 2131230893;
        public static final int right_side = 2131230894;
        public static final int simon_extension = 2131231028;
        public static final int simon_getConfig = 2131231029;
        public static final int simon_hideToolbar = 2131231030;
        public static final int simon_login = 2131231031;
        public static final int simon_logout = 2131231032;
        public static final int simon_pay = 2131231033;
        public static final int simon_quit = 2131231034;
        public static final int simon_setCommon = 2131231035;
        public static final int simon_showToolbar = 2131231036;
        public static final int simon_switchAccount = 2131231037;
        public static final int status_bar_latest_event_content = 2131230923;
        public static final int text = 2131230940;
        public static final int text2 = 2131230941;
        public static final int time = 2131230945;
        public static final int title = 2131230946;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296258;
        public static final int status_bar_notification_info_maxnum = 2131296261;
    }

    public static final class layout {
        public static final int getui_notification = 2131427393;
        public static final int norvofen_activity_main = 2131427394;
        public static final int norvofen_wait_view_loading = 2131427395;
        public static final int netgame_alert_layout = 2131427396;
        public static final int netgame_alert_list = 2131427397;
        public static final int netgame_litewebview = 2131427398;
        public static final int netgame_userprivacy = 2131427399;
        public static final int notification_action = 2131427374;
        public static final int notification_action_tombstone = 2131427375;
        public static final int notification_media_action = 2131427376;
        public static final int notification_media_cancel_action = 2131427377;
        public static final int notification_template_big_media = 2131427378;
        public static final int notification_template_big_media_custom = 2131427379;
        public static final int notification_template_big_media_narrow = 2131427380;
        public static final int notification_template_big_media_narrow_custom = 2131427381;
        public static final int notification_template_custom_big = 2131427382;
        public static final int notification_template_icon_group = 2131427383;
        public static final int notification_template_lines_media = 2131427384;
        public static final int notification_template_media = 2131427385;
        public static final int notification_template_media_custom = 2131427386;
        public static final int notification_template_part_chronometer = 2131427387;
        public static final int notification_template_part_time = 2131427388;
        public static final int permission_dialog_wait = 2131427400;
        public static final int qk_game_view_loading = 2131427401;
    }

    public static final class raw {
        public static final int keep = 2131492867;
    }

    public static final class string {
        public static final int app_name = 2131558642;
        public static final int avatar_form_camera = 2131558643;
        public static final int avatar_form_gallery = 2131558644;
        public static final int avatar_form_title = 2131558645;
        public static final int game_view_content_description = 2131558646;
        public static final int message_error_storage = 2131558647;
        public static final int message_install_always_failed = 2131558648;
        public static final int message_install_cancel = 2131558649;
        public static final int message_install_setting = 2131558650;
        public static final int message_install_storage_failed = 2131558651;
        public static final int message_install_title_dialog = 2131558652;
        public static final int message_overlay_always_failed = 2131558653;
        public static final int message_overlay_cancel = 2131558654;
        public static final int message_overlay_setting = 2131558655;
        public static final int message_overlay_title_dialog = 2131558656;
        public static final int message_permission_always_deined = 2131558657;
        public static final int message_permission_always_failed = 2131558658;
        public static final int message_permission_cancel = 2131558659;
        public static final int message_permission_exit = 2131558660;
        public static final int message_permission_necessary_miss = 2131558661;
        public static final int message_permission_rationale = 2131558662;
        public static final int message_permission_resume = 2131558663;
        public static final int message_permission_setting = 2131558664;
        public static final int message_permission_title_dialog = 2131558665;
        public static final int netgame_string_exit_no = 2131558666;
        public static final int netgame_string_exit_tip = 2131558667;
        public static final int netgame_string_exit_yes = 2131558668;
        public static final int netgame_string_share_wx_error = 2131558669;
        public static final int netgame_string_user_privacy_agree = 2131558670;
        public static final int netgame_string_user_privacy_close = 2131558671;
        public static final int netgame_string_user_privacy_refuse = 2131558672;
        public static final int netgame_string_user_privacy_refuse_tip = 2131558673;
        public static final int permission_name_activity_recognition = 2131558674;
        public static final int permission_name_calendar = 2131558675;
        public static final int permission_name_call_log = 2131558676;
        public static final int permission_name_camera = 2131558677;
        public static final int permission_name_contacts = 2131558678;
        public static final int permission_name_location = 2131558679;
        public static final int permission_name_microphone = 2131558680;
        public static final int permission_name_phone = 2131558681;
        public static final int permission_name_sensors = 2131558682;
        public static final int permission_name_sms = 2131558683;
        public static final int permission_name_storage = 2131558684;
        public static final int permission_requesting = 2131558685;
        public static final int status_bar_notification_info_overflow = 2131558558;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131623941;
        public static final int AppTheme = 2131623942;
        public static final int NotificationContent = 2131624350;
        public static final int NotificationTitle = 2131624351;
        public static final int Permission = 2131624352;
        public static final int Permission_MatchParent = 2131624353;
        public static final int Permission_Theme = 2131624354;
        public static final int Permission_Theme_Activity = 2131624355;
        public static final int Permission_Theme_Activity_Transparent = 2131624356;
        public static final int Permission_Theme_Dialog = 2131624357;
        public static final int Permission_Theme_Dialog_Transparent = 2131624358;
        public static final int Permission_Theme_Dialog_Wait = 2131624359;
        public static final int Permission_Widget = 2131624360;
        public static final int Permission_Widget_Progress = 2131624361;
        public static final int Permission_Widget_Progress_Wait = 2131624362;
        public static final int Permission_WrapContent = 2131624363;
        public static final int TextAppearance_Compat_Notification = 2131624192;
        public static final int TextAppearance_Compat_Notification_Info = 2131624193;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131624194;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624195;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131624196;
        public static final int TextAppearance_Compat_Notification_Media = 2131624197;
        public static final int TextAppearance_Compat_Notification_Time = 2131624198;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131624199;
        public static final int TextAppearance_Compat_Notification_Title = 2131624200;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131624201;
        public static final int UnityThemeSelector = 2131624364;
        public static final int Widget_Compat_NotificationActionContainer = 2131624309;
        public static final int Widget_Compat_NotificationActionText = 2131624310;
        public static final int btn_custom_style = 2131624365;
        public static final int norvofen_wait_style_loading = 2131624366;
        public static final int netgame_useprivacy_dialog = 2131624367;
        public static final int qk_game_style_loading = 2131624368;
    }

    public static final class xml {
        public static final int netsdk_file_paths = 2131755010;
        public static final int permission_file_paths = 2131755011;
        public static final int quick_file_paths = 2131755012;
    }
}
