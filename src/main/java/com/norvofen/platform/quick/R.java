package com.norvofen.platform.quick;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int font = 0x7f030099;
        public static final int fontProviderAuthority = 0x7f03009b;
        public static final int fontProviderCerts = 0x7f03009c;
        public static final int fontProviderFetchStrategy = 0x7f03009d;
        public static final int fontProviderFetchTimeout = 0x7f03009e;
        public static final int fontProviderPackage = 0x7f03009f;
        public static final int fontProviderQuery = 0x7f0300a0;
        public static final int fontStyle = 0x7f0300a2;
        public static final int fontWeight = 0x7f0300a4;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f040000;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f050077;
        public static final int notification_icon_bg_color = 0x7f050078;
        public static final int notification_material_background_media_default_color = 0x7f050079;
        public static final int primary_text_default_material_dark = 0x7f050082;
        public static final int ripple_material_light = 0x7f050089;
        public static final int secondary_text_default_material_dark = 0x7f05008a;
        public static final int secondary_text_default_material_light = 0x7f05008b;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f060063;
        public static final int compat_button_inset_vertical_material = 0x7f060064;
        public static final int compat_button_padding_horizontal_material = 0x7f060065;
        public static final int compat_button_padding_vertical_material = 0x7f060066;
        public static final int compat_control_corner_material = 0x7f060067;
        public static final int notification_action_icon_size = 0x7f060073;
        public static final int notification_action_text_size = 0x7f060074;
        public static final int notification_big_circle_margin = 0x7f060075;
        public static final int notification_content_margin_start = 0x7f060076;
        public static final int notification_large_icon_height = 0x7f060077;
        public static final int notification_large_icon_width = 0x7f060078;
        public static final int notification_main_column_padding_top = 0x7f060079;
        public static final int notification_media_narrow_margin = 0x7f06007a;
        public static final int notification_right_icon_size = 0x7f06007b;
        public static final int notification_right_side_padding_top = 0x7f06007c;
        public static final int notification_small_icon_background_padding = 0x7f06007d;
        public static final int notification_small_icon_size_as_large = 0x7f06007e;
        public static final int notification_subtext_size = 0x7f06007f;
        public static final int notification_top_pad = 0x7f060080;
        public static final int notification_top_pad_large_text = 0x7f060081;
        public static final int permission_dp_10 = 0x7f06008e;
        public static final int permission_dp_15 = 0x7f06008f;
        public static final int permission_dp_20 = 0x7f060090;
        public static final int permission_dp_25 = 0x7f060091;
        public static final int permission_dp_3 = 0x7f060092;
        public static final int permission_dp_30 = 0x7f060093;
        public static final int permission_dp_35 = 0x7f060094;
        public static final int permission_dp_40 = 0x7f060095;
        public static final int permission_dp_5 = 0x7f060096;
        public static final int permission_sp_12 = 0x7f060097;
        public static final int permission_sp_14 = 0x7f060098;
        public static final int permission_sp_16 = 0x7f060099;
        public static final int permission_sp_18 = 0x7f06009a;
        public static final int permission_sp_20 = 0x7f06009b;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int norvofen_wait_load00 = 0x7f0700d4;
        public static final int norvofen_wait_load01 = 0x7f0700d5;
        public static final int norvofen_wait_load02 = 0x7f0700d6;
        public static final int norvofen_wait_load03 = 0x7f0700d7;
        public static final int norvofen_wait_load04 = 0x7f0700d8;
        public static final int norvofen_wait_load05 = 0x7f0700d9;
        public static final int norvofen_wait_load06 = 0x7f0700da;
        public static final int norvofen_wait_load07 = 0x7f0700db;
        public static final int norvofen_wait_load08 = 0x7f0700dc;
        public static final int norvofen_wait_load09 = 0x7f0700dd;
        public static final int norvofen_wait_load10 = 0x7f0700de;
        public static final int norvofen_wait_loadbg = 0x7f0700df;
        public static final int norvofen_wait_loading = 0x7f0700e0;
        public static final int notification_action_background = 0x7f0700c4;
        public static final int notification_bg = 0x7f0700c5;
        public static final int notification_bg_low = 0x7f0700c6;
        public static final int notification_bg_low_normal = 0x7f0700c7;
        public static final int notification_bg_low_pressed = 0x7f0700c8;
        public static final int notification_bg_normal = 0x7f0700c9;
        public static final int notification_bg_normal_pressed = 0x7f0700ca;
        public static final int notification_icon_background = 0x7f0700cb;
        public static final int notification_template_icon_bg = 0x7f0700cc;
        public static final int notification_template_icon_low_bg = 0x7f0700cd;
        public static final int notification_tile_bg = 0x7f0700ce;
        public static final int notify_panel_notification_icon_bg = 0x7f0700cf;
        public static final int permission_shape_wait_background = 0x7f0700e8;
        public static final int qk_game_load01 = 0x7f0700e9;
        public static final int qk_game_load02 = 0x7f0700ea;
        public static final int qk_game_load03 = 0x7f0700eb;
        public static final int qk_game_load04 = 0x7f0700ec;
        public static final int qk_game_load05 = 0x7f0700ed;
        public static final int qk_game_load06 = 0x7f0700ee;
        public static final int qk_game_load07 = 0x7f0700ef;
        public static final int qk_game_load08 = 0x7f0700f0;
        public static final int qk_game_loadbg = 0x7f0700f1;
        public static final int qk_game_loading = 0x7f0700f2;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 0x7f080027;
        public static final int action_container = 0x7f08002f;
        public static final int action_divider = 0x7f080031;
        public static final int action_image = 0x7f080032;
        public static final int action_text = 0x7f080038;
        public static final int actions = 0x7f080039;
        public static final int async = 0x7f080041;
        public static final int blocking = 0x7f080047;
        public static final int cancel_action = 0x7f080051;
        public static final int chronometer = 0x7f080058;
        public static final int end_padder = 0x7f080073;
        public static final int forever = 0x7f080079;
        public static final int icon = 0x7f08007e;
        public static final int icon_group = 0x7f08007f;
        public static final int info = 0x7f080083;
        public static final int italic = 0x7f080086;
        public static final int line1 = 0x7f08008f;
        public static final int line3 = 0x7f080090;
        public static final int norvofen_wait_img_loading = 0x7f080129;
        public static final int media_actions = 0x7f080097;
        public static final int normal = 0x7f08009f;
        public static final int notification_background = 0x7f0800a0;
        public static final int notification_main_column = 0x7f0800a1;
        public static final int notification_main_column_container = 0x7f0800a2;
        public static final int qk_img_loading = 0x7f080133;
        public static final int right_icon = 0x7f0800ad;
        public static final int right_side = 0x7f0800ae;
        public static final int status_bar_latest_event_content = 0x7f0800cb;
        public static final int text = 0x7f0800dc;
        public static final int text2 = 0x7f0800dd;
        public static final int time = 0x7f0800e1;
        public static final int title = 0x7f0800e2;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f090002;
        public static final int status_bar_notification_info_maxnum = 0x7f090005;

        private integer() {
        }
    }

    public static final class layout {
        public static final int norvofen_wait_view_loading = 0x7f0b0043;
        public static final int notification_action = 0x7f0b002e;
        public static final int notification_action_tombstone = 0x7f0b002f;
        public static final int notification_media_action = 0x7f0b0030;
        public static final int notification_media_cancel_action = 0x7f0b0031;
        public static final int notification_template_big_media = 0x7f0b0032;
        public static final int notification_template_big_media_custom = 0x7f0b0033;
        public static final int notification_template_big_media_narrow = 0x7f0b0034;
        public static final int notification_template_big_media_narrow_custom = 0x7f0b0035;
        public static final int notification_template_custom_big = 0x7f0b0036;
        public static final int notification_template_icon_group = 0x7f0b0037;
        public static final int notification_template_lines_media = 0x7f0b0038;
        public static final int notification_template_media = 0x7f0b0039;
        public static final int notification_template_media_custom = 0x7f0b003a;
        public static final int notification_template_part_chronometer = 0x7f0b003b;
        public static final int notification_template_part_time = 0x7f0b003c;
        public static final int permission_dialog_wait = 0x7f0b0048;
        public static final int qk_game_view_loading = 0x7f0b0049;

        private layout() {
        }
    }

    public static final class string {
        public static final int message_error_storage = 0x7f0d00f7;
        public static final int message_install_always_failed = 0x7f0d00f8;
        public static final int message_install_cancel = 0x7f0d00f9;
        public static final int message_install_setting = 0x7f0d00fa;
        public static final int message_install_storage_failed = 0x7f0d00fb;
        public static final int message_install_title_dialog = 0x7f0d00fc;
        public static final int message_overlay_always_failed = 0x7f0d00fd;
        public static final int message_overlay_cancel = 0x7f0d00fe;
        public static final int message_overlay_setting = 0x7f0d00ff;
        public static final int message_overlay_title_dialog = 0x7f0d0100;
        public static final int message_permission_always_deined = 0x7f0d0101;
        public static final int message_permission_always_failed = 0x7f0d0102;
        public static final int message_permission_cancel = 0x7f0d0103;
        public static final int message_permission_exit = 0x7f0d0104;
        public static final int message_permission_necessary_miss = 0x7f0d0105;
        public static final int message_permission_rationale = 0x7f0d0106;
        public static final int message_permission_resume = 0x7f0d0107;
        public static final int message_permission_setting = 0x7f0d0108;
        public static final int message_permission_title_dialog = 0x7f0d0109;
        public static final int permission_name_activity_recognition = 0x7f0d0112;
        public static final int permission_name_calendar = 0x7f0d0113;
        public static final int permission_name_call_log = 0x7f0d0114;
        public static final int permission_name_camera = 0x7f0d0115;
        public static final int permission_name_contacts = 0x7f0d0116;
        public static final int permission_name_location = 0x7f0d0117;
        public static final int permission_name_microphone = 0x7f0d0118;
        public static final int permission_name_phone = 0x7f0d0119;
        public static final int permission_name_sensors = 0x7f0d011a;
        public static final int permission_name_sms = 0x7f0d011b;
        public static final int permission_name_storage = 0x7f0d011c;
        public static final int permission_requesting = 0x7f0d011d;
        public static final int status_bar_notification_info_overflow = 0x7f0d009e;

        private string() {
        }
    }

    public static final class style {
        public static final int Permission = 0x7f0e01a0;
        public static final int Permission_MatchParent = 0x7f0e01a1;
        public static final int Permission_Theme = 0x7f0e01a2;
        public static final int Permission_Theme_Activity = 0x7f0e01a3;
        public static final int Permission_Theme_Activity_Transparent = 0x7f0e01a4;
        public static final int Permission_Theme_Dialog = 0x7f0e01a5;
        public static final int Permission_Theme_Dialog_Transparent = 0x7f0e01a6;
        public static final int Permission_Theme_Dialog_Wait = 0x7f0e01a7;
        public static final int Permission_Widget = 0x7f0e01a8;
        public static final int Permission_Widget_Progress = 0x7f0e01a9;
        public static final int Permission_Widget_Progress_Wait = 0x7f0e01aa;
        public static final int Permission_WrapContent = 0x7f0e01ab;
        public static final int TextAppearance_Compat_Notification = 0x7f0e0100;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0e0101;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0e0102;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0e0103;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0e0104;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0e0105;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0e0106;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0e0107;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0e0108;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0e0109;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0e0175;
        public static final int Widget_Compat_NotificationActionText = 0x7f0e0176;
        public static final int norvofen_wait_style_loading = 0x7f0e01ae;
        public static final int qk_game_style_loading = 0x7f0e01b0;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_font = 0x00000000;
        public static final int FontFamilyFont_fontStyle = 0x00000001;
        public static final int FontFamilyFont_fontWeight = 0x00000002;
        public static final int FontFamily_fontProviderAuthority = 0x00000000;
        public static final int FontFamily_fontProviderCerts = 0x00000001;
        public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;
        public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;
        public static final int FontFamily_fontProviderPackage = 0x00000004;
        public static final int FontFamily_fontProviderQuery = 0x00000005;
        public static final int[] FontFamily = {
                0x7f03009b, 0x7f03009c, 0x7f03009d, 0x7f03009e,
                0x7f03009f, 0x7f0300a0
        };
        public static final int[] FontFamilyFont = {
                0x7f030099, 0x7f0300a2, 0x7f0300a4
        };

        private styleable() {
        }
    }

    public static final class xml {
        public static final int netsdk_file_paths = 0x7f100002;
        public static final int permission_file_paths = 0x7f100003;
        public static final int quick_file_paths = 0x7f100004;

        private xml() {
        }
    }
}
