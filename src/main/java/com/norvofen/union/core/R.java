package com.norvofen.union.core;

public final class R {

    private R() {}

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

        private attr() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034231;
        public static final int notification_icon_bg_color = 2131034232;
        public static final int notification_material_background_media_default_color = 2131034233;
        public static final int primary_text_default_material_dark = 2131034242;
        public static final int ripple_material_light = 2131034249;
        public static final int secondary_text_default_material_dark = 2131034250;
        public static final int secondary_text_default_material_light = 2131034251;

        private color() {}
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

        private dimen() {}
    }

    public static final class drawable {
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

        private drawable() {}
    }

    public static final class id {
        public static final int action0 = 2131230759;
        public static final int action_container = 2131230767;
        public static final int action_divider = 2131230769;
        public static final int action_image = 2131230770;
        public static final int action_text = 2131230776;
        public static final int actions = 2131230777;
        public static final int async = 2131230785;
        public static final int blocking = 2131230791;
        public static final int cancel_action = 2131230801;
        public static final int chronometer = 2131230808;
        public static final int end_padder = 2131230835;
        public static final int forever = 2131230841;
        public static final int icon = 2131230846;
        public static final int icon_group = 2131230847;
        public static final int info = 2131230851;
        public static final int italic = 2131230854;
        public static final int line1 = 2131230863;
        public static final int line3 = 2131230864;
        public static final int media_actions = 2131230871;
        public static final int normal = 2131230879;
        public static final int notification_background = 2131230880;
        public static final int notification_main_column = 2131230881;
        public static final int notification_main_column_container = 2131230882;
        public static final int right_icon = 2131230893;
        public static final int right_side = 2131230894;
        public static final int status_bar_latest_event_content = 2131230923;
        public static final int text = 2131230940;
        public static final int text2 = 2131230941;
        public static final int time = 2131230945;
        public static final int title = 2131230946;

        private id() {}
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296258;
        public static final int status_bar_notification_info_maxnum = 2131296261;

        private integer() {}
    }

    public static final class layout {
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

        private layout() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131558558;

        private string() {}
    }

    public static final class style {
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
        public static final int Widget_Compat_NotificationActionContainer = 2131624309;
        public static final int Widget_Compat_NotificationActionText = 2131624310;

        private style() {}
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130903195, 2130903196, 2130903197, 2130903198, 2130903199, 2130903200};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {2130903193, 2130903202, 2130903204};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;

        private styleable() {}
    }
}
