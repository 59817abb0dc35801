/*
 * Wraps Android SharedPreferences to read and write app settings in a private file named
 * SmartAssistancePreferance, and keeps the device token apart in a file named FCM_DATA. Each
 * method opens its file through the stored Context. Saves use commit, so each write has reached
 * storage before the method returns.
 */
package com.beldera.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferance {
    /**
     * Used for every read and write, so it must be non-null before any method is called.
     */
    Context context;


    public MySharedPreferance(Context context) {
        this.context = context;
    }

    public void savePreferancce(String key, String value) {

        // Prints each key and value to standard output before saving.
        System.out.println("Preference KEY===>>>    " + key + " Preference VALUE===>>>   " + value);
        SharedPreferences.Editor editor = context.getSharedPreferences("SmartAssistancePreferance", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit blocks the calling thread until the write completes, and its boolean result is
        // ignored here.
        editor.commit();
    }

    public void savePreferancce(String key, boolean value) {

        System.out.println("Preference KEY===>>>    " + key + " Preference VALUE===>>>   " + value);
        SharedPreferences.Editor editor = context.getSharedPreferences("SmartAssistancePreferance", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void savePreferancce(String key, int value) {

        System.out.println("Preference KEY===>>>    " + key + " Preference VALUE===>>>   " + value);
        SharedPreferences.Editor editor = context.getSharedPreferences("SmartAssistancePreferance", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }


    /**
     * Returns an empty string when the key is absent; using this getter on a key saved as a
     * boolean or int throws ClassCastException.
     */
    public String getPreferancceString(String key) {
        SharedPreferences prefs = context.getSharedPreferences("SmartAssistancePreferance", Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public boolean getPreferancceBoolean(String key) {
        SharedPreferences prefs = context.getSharedPreferences("SmartAssistancePreferance", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    public int getPreferancceInt(String key) {
        SharedPreferences prefs = context.getSharedPreferences("SmartAssistancePreferance", Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }

    /**
     * Reads the same string store, but an absent key yields "[]", so a caller that parses the
     * result as a JSON array gets an empty array instead of a parse error on an empty string.
     */
    public String getPreferancceJSONArray(String key) {
        SharedPreferences prefs = context.getSharedPreferences("SmartAssistancePreferance", Context.MODE_PRIVATE);
        return prefs.getString(key, "[]");
    }

    /**
     * Stored under the fixed key TOKEN in its own file, so it cannot collide with keys in the
     * settings file.
     */
    public void saveDeviceToken(String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences("FCM_DATA", Context.MODE_PRIVATE).edit();
        editor.putString("TOKEN", token);
        editor.commit();
    }

    public String getDeviceToken() {
        SharedPreferences prefs = context.getSharedPreferences("FCM_DATA", Context.MODE_PRIVATE);
        return prefs.getString("TOKEN", "");
    }

    /**
     * Key names for the settings file; they are instance fields, so reading one needs a
     * MySharedPreferance object.
     */
    public String DATA = "DATA";
    public String HOMEBANNERADS = "HOMEBANNERADS";
    public String SECTIONBANNERADS = "SECTIONBANNERADS";
    public String SECTIONNAME = "SECTIONNAME";
    public String DEVICE_WIDTH = "DEVICE_WIDTH";
    public String ISSECTIONPAGE = "ISSECTIONPAGE";
}
