package com.sd.google.hkbsLiveWallpaper;

public final class R {
    public static final class array {
        public static final int force_id=0x7f060000;
        public static final int force_value=0x7f060001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int blue=0x7f070002;
        public static final int darkgary=0x7f070001;
        public static final int darkpink=0x7f070008;
        public static final int gary=0x7f070000;
        public static final int orange=0x7f070003;
        public static final int pink=0x7f070007;
        public static final int purple=0x7f070005;
        public static final int white=0x7f070006;
        public static final int yellow=0x7f070004;
    }
    public static final class drawable {
        public static final int box=0x7f020000;
        public static final int btn_12=0x7f020001;
        public static final int dialog_bg1=0x7f020002;
        public static final int dialog_bg2=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int setting_bg=0x7f020005;
        public static final int test5=0x7f020006;
        public static final int wicon=0x7f020007;
    }
    public static final class id {
        public static final int button1=0x7f090001;
        public static final int button2=0x7f090002;
        public static final int image=0x7f090004;
        public static final int linearLayout1=0x7f090000;
        public static final int root=0x7f090003;
        public static final int textView1=0x7f090006;
        public static final int textView2=0x7f090007;
        public static final int textView3=0x7f090005;
        public static final int web_view=0x7f090008;
    }
    public static final class layout {
        public static final int beginningpopup=0x7f030000;
        public static final int dialog=0x7f030001;
        public static final int dialog1=0x7f030002;
        public static final int preferences=0x7f030003;
        public static final int settings=0x7f030004;
        public static final int webviewscreen=0x7f030005;
    }
    public static final class raw {
        public static final int muneris=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int wallpaper=0x7f080001;
        public static final int wallpaper_description=0x7f080002;
        public static final int def_force_strength=0x7f080003;
        public static final int doisgood=0x7f080005;
        public static final int doisgood2=0x7f080008;
        public static final int hktaiwan=0x7f080006;
        public static final int muneris_apiKey=0x7f080004;
        public static final int other=0x7f080007;
    }
    public static final class xml {
        public static final int prefs=0x7f040000;
        public static final int wallpaper=0x7f040001;
    }
}
