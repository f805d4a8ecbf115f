/*
 * Eager singleton with no state; getInstance returns the same object every time.
 */
package com.zhongsou.priritor.utils;

public class AppSettings {
    private static final AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }
}
