package com.app.ads;

public final class R {

    public static final class drawable {
        public static final int a_next = 2130837504;
        public static final int a_next_02 = 2130837505;
        public static final int a_next_list = 2130837506;
        public static final int a_on_01 = 2130837507;
        public static final int a_on_02 = 2130837508;
        public static final int a_on_list = 2130837509;
        public static final int background = 2130837510;
        public static final int bg_button_down = 2130837511;
        public static final int bg_button_h = 2130837512;
        public static final int bg_button_h1 = 2130837513;
        public static final int bg_button_h2 = 2130837514;
        public static final int bg_button_h3 = 2130837515;
        public static final int bg_button_j = 2130837516;
        public static final int bg_button_j1 = 2130837517;
        public static final int bg_button_j2 = 2130837519;
        public static final int bg_button_k = 2130837521;
        public static final int bg_button_k1 = 2130837522;
        public static final int bg_button_k2 = 2130837524;
        public static final int bg_button_l = 2130837526;
        public static final int bg_button_l1 = 2130837527;
        public static final int bg_button_l2 = 2130837529;
        public static final int bg_img_ad = 2130837531;
        public static final int bg_item_default = 2130837532;
        public static final int bg_item_selecte = 2130837533;
        public static final int bg_list_button = 2130837534;
        public static final int bg_titlebar = 2130837535;
        public static final int btn_close = 2130837538;
        public static final int btn_close1 = 2130837539;
        public static final int btn_close2 = 2130837540;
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
        public static final int pic_default = 2130837572;
        public static final int rating_a_select = 2130837573;
        public static final int rating_a_unselect = 2130837574;
        public static final int title_back = 2130837579;
    }

    public static final class id {
        public static final int progress = 2131165195;
        public static final int text1 = 2131165194;
        public static final int text_title = 2131165193;
    }

    public static final class layout {
        public static final int down_notify = 2130903042;
    }
}
