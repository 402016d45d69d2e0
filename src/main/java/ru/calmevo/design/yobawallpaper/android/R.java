package ru.calmevo.design.yobawallpaper.android;

public final class R {
    public static final class anim {
        public static final int fadein=0x7f030000;
        public static final int fadeout=0x7f030001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int thumb=0x7f020001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int description=0x7f050001;
        public static final int version=0x7f050002;
    }
    public static final class style {
        public static final int GdxTheme=0x7f060000;
        public static final int InterstialAnimation=0x7f060001;
        public static final int InterstialAnimation_Window=0x7f060002;
        public static final int InterstitialTheme=0x7f060003;
    }
    public static final class xml {
        public static final int wallpaper=0x7f040000;
    }
}
