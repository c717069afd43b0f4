/*
 * Reads and writes ints in one private preferences file; the tests show the dictionary type kept
 * under the key "type".
 */
package com.norverio.shabdkosh.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in the app's SharedPreferences, so they last across starts.
 */
public class MyPreferences {
    private static final String PREF_NAME = "shabdkosh";

    private static SharedPreferences get(Context ctx) {
        return ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context ctx, String key, int defValue) {
        return get(ctx).getInt(key, defValue);
    }

    public static void putInt(Context ctx, String key, int value) {
        get(ctx).edit().putInt(key, value).apply();
    }
}
