package com.telnolin.android.internal.utils;

import unnamed.LogDispatcher;

/**
 * The app's log: every message goes to Android's log under one tag, and to the internal log file
 * once one is installed. The long names (error, info, warning) are the same levels as the short
 * ones.
 */
public final class Log {
    public static final String TAG = "IKARUS";

    public static void e(String message) {
        android.util.Log.e(TAG, message);
        LogDispatcher.dispatch("E " + message);
    }

    public static void e(String message, Throwable throwable) {
        android.util.Log.e(TAG, message, throwable);
        LogDispatcher.dispatch("E " + message + ": " + throwable);
    }

    public static void w(String message) {
        android.util.Log.w(TAG, message);
        LogDispatcher.dispatch("W " + message);
    }

    public static void w(String message, Throwable throwable) {
        android.util.Log.w(TAG, message, throwable);
        LogDispatcher.dispatch("W " + message + ": " + throwable);
    }

    public static void i(String message) {
        android.util.Log.i(TAG, message);
        LogDispatcher.dispatch("I " + message);
    }

    public static void error(String message) {
        e(message);
    }

    public static void error(String message, Throwable throwable) {
        e(message, throwable);
    }

    public static void warning(String message) {
        w(message);
    }

    public static void info(String message) {
        i(message);
    }
}
