/*
 * Holds shared constants: an asset key, a step count, a format string for one integer, and
 * newline-separated text.
 */
package ru.calmevo.design.yobawallpaper;

public final class Values {

    public static final String OST = "ost";

    public static final int AD_STEP = 3;
    public static final String YOBAS_VALUE = "%d \u00a5";
    public static final String LINKS = "http://links.example/game/android\nhttp://links.example/game/ios";
}
