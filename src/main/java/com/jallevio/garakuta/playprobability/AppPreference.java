/*
 * Reads and writes the app's chosen theme, stored as a style resource id under one key in the
 * default SharedPreferences.
 */
package com.jallevio.garakuta.playprobability;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreference {
    private static final String CURRENT_THEME = "current_theme";

    private static SharedPreferences getPreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getCurrentTheme(Context context) {
        // Falls back to the blue theme when nothing has been saved.
        return getPreference(context).getInt(CURRENT_THEME, R.style.AppTheme_Blue);
    }
    public static void setCurrentTheme(Context context, int theme) {
        SharedPreferences.Editor editor = getPreference(context).edit();
        editor.putInt(CURRENT_THEME, theme);
        // apply() updates the in-memory values at once and writes to disk in the background,
        // without returning a result.
        editor.apply();
    }
}
