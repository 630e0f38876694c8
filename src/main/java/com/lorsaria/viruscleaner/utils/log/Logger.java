package com.lorsaria.viruscleaner.utils.log;

// Logging is disabled: every method is a no-op.
public class Logger {

    public static void info(String tag, String msg) {
    }

    public static void debug(String tag, String msg) {
    }

    /**
     * The throwable is dropped as well, so errors passed here leave no trace.
     */
    public static void error(String tag, String msg, Throwable throwable) {
    }
}
