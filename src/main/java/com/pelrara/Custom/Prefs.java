/*
 * Reads, writes and removes String settings in one private SharedPreferences file through a lazily
 * created shared instance; each call takes a Context to open the file.
 */
package com.pelrara.Custom;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value settings of the app, all kept in one SharedPreferences file.
 */
public class Prefs {

    private static final String PREF_NAME = "pelrara_prefs";
    private static Prefs prefInstance;

    public static Prefs getPrefInstance() {
        if (prefInstance == null) {
            prefInstance = new Prefs();
        }
        return prefInstance;
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setValue(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getValue right after sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public String getValue(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
