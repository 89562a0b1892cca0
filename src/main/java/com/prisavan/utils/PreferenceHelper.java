/*
 * Wraps one SharedPreferences file, chosen at construction, with typed getters and an editor whose
 * chained puts are all saved by one apply. A null name opens the package name plus "_preferences".
 * AppStateManager and the tests open the file the same way, so they all share the same stored
 * keys.
 */
package com.prisavan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写，name为null时使用应用的默认文件
 */
public class PreferenceHelper {
    private final SharedPreferences preferences;

    public PreferenceHelper(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name == null ? context.getPackageName() + "_preferences" : name, mode);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public PreferenceEditor edit() {
        return new PreferenceEditor(preferences.edit());
    }

    public static class PreferenceEditor {
        private final SharedPreferences.Editor editor;

        PreferenceEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public PreferenceEditor putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        public PreferenceEditor putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public PreferenceEditor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        /**
         * Nothing put through this editor is written until apply is called. apply commits to
         * memory at once and writes to disk in the background, so an editor that is dropped
         * without apply loses its puts.
         */
        public void apply() {
            editor.apply();
        }
    }
}
