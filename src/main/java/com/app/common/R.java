package com.app.common;

public final class R {

    public static final class drawable {
        public static final int background = 2130837510;
        public static final int bg_button_h = 2130837512;
        public static final int bg_button_h1 = 2130837513;
        public static final int bg_button_h2 = 2130837514;
        public static final int bg_button_h3 = 2130837515;
        public static final int bg_item_default = 2130837532;
        public static final int bg_item_selecte = 2130837533;
        public static final int bg_titlebar = 2130837535;
        public static final int dialog_bottom = 2130837541;
        public static final int dialog_icon = 2130837542;
        public static final int dialog_top = 2130837543;
        public static final int doc = 2130837544;
        public static final int title_back = 2130837579;
    }
}
