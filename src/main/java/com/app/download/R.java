package com.app.download;

public final class R {

    public static final class drawable {
        public static final int background = 2130837510;
        public static final int bg_button_h = 2130837512;
        public static final int bg_button_h1 = 2130837513;
        public static final int bg_button_h2 = 2130837514;
        public static final int bg_button_h3 = 2130837515;
        public static final int bg_item_default = 2130837532;
        public static final int bg_item_selecte = 2130837533;
        public static final int bg_list_button = 2130837534;
        public static final int bg_titlebar = 2130837535;
        public static final int dialog_bottom = 2130837541;
        public static final int dialog_icon = 2130837542;
        public static final int dialog_top = 2130837543;
        public static final int doc = 2130837544;
        public static final int down_group_close = 2130837545;
        public static final int down_group_expand = 2130837546;
        public static final int down_group_finish = 2130837547;
        public static final int down_group_ing = 2130837548;
        public static final int down_progess = 2130837549;
        public static final int down_state_error = 2130837550;
        public static final int down_state_finish = 2130837551;
        public static final int down_state_ing = 2130837552;
        public static final int down_state_stop = 2130837553;
        public static final int list_group_bg = 2130837563;
        public static final int list_group_bg1 = 2130837564;
        public static final int list_group_bg2 = 2130837565;
        public static final int title_back = 2130837579;
    }

    public static final class layout {
        public static final int down_notify = 2130903042;
    }

    public static final class id {
        public static final int text1 = 2131165194;
        public static final int text_title = 2131165193;
        public static final int progress = 2131165195;
    }
}
