package com.mirono.epg.corelib;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2130837721;
    }

    public static final class layout {
        public static final int main = 2130903080;
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int hello = 2131165202;
    }
}
