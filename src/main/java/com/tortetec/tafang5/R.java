package com.tortetec.tafang5;

public final class R {
    public static final class attr {
        public static final int backAlpha=0x7f010002;
        public static final int backColor=0x7f010000;
        public static final int textColor=0x7f010001;
        public static final int titleColor=0x7f010003;
    }
    public static final class drawable {
        public static final int ad_back=0x7f020000;
        public static final int add_num=0x7f020001;
        public static final int back_button=0x7f020002;
        public static final int back_button_pressed=0x7f020003;
        public static final int bg_rungame1=0x7f020004;
        public static final int bg_rungame2=0x7f020005;
        public static final int bg_rungame3=0x7f020006;
        public static final int blast=0x7f020007;
        public static final int bug10_0=0x7f020008;
        public static final int bug10_1=0x7f020009;
        public static final int bug10_2=0x7f02000a;
        public static final int bug10_3=0x7f02000b;
        public static final int bug11_0=0x7f02000c;
        public static final int bug11_1=0x7f02000d;
        public static final int bug11_2=0x7f02000e;
        public static final int bug11_3=0x7f02000f;
        public static final int bug12_0=0x7f020010;
        public static final int bug12_1=0x7f020011;
        public static final int bug12_2=0x7f020012;
        public static final int bug12_3=0x7f020013;
        public static final int bug1_0=0x7f020014;
        public static final int bug1_1=0x7f020015;
        public static final int bug1_2=0x7f020016;
        public static final int bug2_0=0x7f020017;
        public static final int bug2_1=0x7f020018;
        public static final int bug2_2=0x7f020019;
        public static final int bug2_3=0x7f02001a;
        public static final int bug3_0=0x7f02001b;
        public static final int bug3_1=0x7f02001c;
        public static final int bug4_0=0x7f02001d;
        public static final int bug4_1=0x7f02001e;
        public static final int bug5_0=0x7f02001f;
        public static final int bug5_1=0x7f020020;
        public static final int bug5_2=0x7f020021;
        public static final int bug6_0=0x7f020022;
        public static final int bug6_1=0x7f020023;
        public static final int bug6_2=0x7f020024;
        public static final int bug7_0=0x7f020025;
        public static final int bug7_1=0x7f020026;
        public static final int bug7_2=0x7f020027;
        public static final int bug7_3=0x7f020028;
        public static final int bug8_0=0x7f020029;
        public static final int bug8_1=0x7f02002a;
        public static final int bug8_2=0x7f02002b;
        public static final int bug8_3=0x7f02002c;
        public static final int bug9_0=0x7f02002d;
        public static final int bug9_1=0x7f02002e;
        public static final int bug9_2=0x7f02002f;
        public static final int bug9_3=0x7f020030;
        public static final int buttle1=0x7f020031;
        public static final int buttle1_blast_anim1=0x7f020032;
        public static final int buttle1_blast_anim2=0x7f020033;
        public static final int buttle1_blast_anim3=0x7f020034;
        public static final int buttle1_blast_anim4=0x7f020035;
        public static final int buttle1_blast_anim5=0x7f020036;
        public static final int buttle1_blast_anim6=0x7f020037;
        public static final int buttle2=0x7f020038;
        public static final int buttle3anim1=0x7f020039;
        public static final int buttle3anim2=0x7f02003a;
        public static final int buttle3anim3=0x7f02003b;
        public static final int buttle3anim4=0x7f02003c;
        public static final int buttle3anim5=0x7f02003d;
        public static final int buttle3anim6=0x7f02003e;
        public static final int buttle3anim7=0x7f02003f;
        public static final int buttle3anim8=0x7f020040;
        public static final int buttle3anim9=0x7f020041;
        public static final int buttle4=0x7f020042;
        public static final int buttle4_blast_anim1=0x7f020043;
        public static final int buttle4_blast_anim2=0x7f020044;
        public static final int buttle4_blast_anim3=0x7f020045;
        public static final int buttle4_blast_anim4=0x7f020046;
        public static final int buttle4_blast_anim5=0x7f020047;
        public static final int buttle4_blast_anim6=0x7f020048;
        public static final int buttle4_blast_anim7=0x7f020049;
        public static final int buttle5=0x7f02004a;
        public static final int buttle5_blast_anim1=0x7f02004b;
        public static final int buttle5_blast_anim2=0x7f02004c;
        public static final int buttle5_blast_anim3=0x7f02004d;
        public static final int buttle5_blast_anim4=0x7f02004e;
        public static final int buttle5_blast_anim5=0x7f02004f;
        public static final int buttle5_blast_anim6=0x7f020050;
        public static final int buttle5_blast_anim7=0x7f020051;
        public static final int circle=0x7f020052;
        public static final int game_pause=0x7f020053;
        public static final int hero1=0x7f020054;
        public static final int hero2=0x7f020055;
        public static final int hero3=0x7f020056;
        public static final int hero4=0x7f020057;
        public static final int hero5=0x7f020058;
        public static final int icon=0x7f020059;
        public static final int icon_base=0x7f02005a;
        public static final int icon_hero1=0x7f02005b;
        public static final int icon_hero1_black=0x7f02005c;
        public static final int icon_hero2=0x7f02005d;
        public static final int icon_hero2_black=0x7f02005e;
        public static final int icon_hero3=0x7f02005f;
        public static final int icon_hero3_black=0x7f020060;
        public static final int icon_hero4=0x7f020061;
        public static final int icon_hero4_black=0x7f020062;
        public static final int icon_hero5=0x7f020063;
        public static final int icon_hero5_black=0x7f020064;
        public static final int icon_sell=0x7f020065;
        public static final int icon_update=0x7f020066;
        public static final int icon_update_black=0x7f020067;
        public static final int icon_update_max=0x7f020068;
        public static final int jinbi=0x7f020069;
        public static final int level_selection=0x7f02006a;
        public static final int level_selection_locked=0x7f02006b;
        public static final int life=0x7f02006c;
        public static final int life_green=0x7f02006d;
        public static final int menu=0x7f02006e;
        public static final int money=0x7f02006f;
        public static final int next=0x7f020070;
        public static final int num=0x7f020071;
        public static final int position=0x7f020072;
        public static final int position_stop=0x7f020073;
        public static final int progress_green=0x7f020074;
        public static final int progress_red=0x7f020075;
        public static final int replay=0x7f020076;
        public static final int slow_enemy=0x7f020077;
        public static final int sound_close=0x7f020078;
        public static final int sound_open=0x7f020079;
        public static final int star1=0x7f02007a;
        public static final int star2=0x7f02007b;
        public static final int star3=0x7f02007c;
        public static final int star_0=0x7f02007d;
        public static final int star_1=0x7f02007e;
        public static final int star_2=0x7f02007f;
        public static final int star_3=0x7f020080;
        public static final int star_empty=0x7f020081;
        public static final int star_full=0x7f020082;
        public static final int startbg=0x7f020083;
        public static final int target=0x7f020084;
        public static final int wiengine=0x7f020085;
        public static final int zhangai=0x7f020086;
    }
    public static final class id {
        public static final int gameview=0x7f060001;
        public static final int layout_parent=0x7f060000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int arrow_shot=0x7f040000;
        public static final int bgmusic=0x7f040001;
        public static final int blink=0x7f040002;
        public static final int buttle1=0x7f040003;
        public static final int buttle2=0x7f040004;
        public static final int buttle3=0x7f040005;
        public static final int buttle4=0x7f040006;
        public static final int buttle5=0x7f040007;
        public static final int buttonclick=0x7f040008;
        public static final int fail=0x7f040009;
        public static final int get1=0x7f04000a;
        public static final int get2=0x7f04000b;
        public static final int get3=0x7f04000c;
        public static final int getmoney=0x7f04000d;
        public static final int nobuttle=0x7f04000e;
        public static final int not_enugh_money=0x7f04000f;
        public static final int show_icon_menu=0x7f040010;
        public static final int taopao=0x7f040011;
        public static final int win=0x7f040012;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class styleable {
        public static final int[] AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int AdView_backAlpha=2;
        public static final int AdView_backColor=0;
        public static final int AdView_textColor=1;
        public static final int AdView_titleColor=3;
    }
}
