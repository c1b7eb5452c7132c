/*
 * Wraps one private SharedPreferences file and reads or writes string and int values by key, each
 * read with its own fallback. Writes use apply, so they show in memory at once and reach disk
 * later.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and counters, kept in its SharedPreferences.
 */
public class Keystore {

    /**
     * Every instance opens this same file, so a value written through one wrapper is read through
     * any other.
     */
    private static final String PREFERENCES_NAME = "Keystore";
    private final SharedPreferences preferences;

    private Keystore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A new wrapper each call; the context caches the preferences themselves.
     */
    public static Keystore getInstance(Context context) {
        return new Keystore(context);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * "false" (sound on) when nothing is stored.
     */
    public String getSound(String key) {
        // Stored as text: "true" means muted, as the sound icon sets it.
        return preferences.getString(key, "false");
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * A grid size; the smallest one the grid-size spinner offers when nothing is stored.
     */
    public int getGridInt(String key) {
        // A stored value is returned as is, even one that matches no spinner entry.
        return preferences.getInt(key, 10);
    }
}
