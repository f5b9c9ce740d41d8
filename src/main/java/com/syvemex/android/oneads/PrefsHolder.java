/*
 * Lazily created, process-wide holder of one SharedPreferences file, named after the package plus
 * "_preferences", together with one shared Editor. Callers write through the editor and call
 * commit themselves when commitImmediately is true.
 */
package com.syvemex.android.oneads;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHolder {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public boolean commitImmediately = true;
    public static PrefsHolder instance;

    public PrefsHolder(Context context) {
        commitImmediately = true;
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static PrefsHolder getInstance (Context context) {
        if (instance == null) {
            // The application context is kept so that the singleton never holds on to an activity.
            instance = new PrefsHolder(context.getApplicationContext());
        }

        return instance;
    }
}
