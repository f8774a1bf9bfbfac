/*
 * Static access to the app's default SharedPreferences, opened on first use from
 * NewBaseHermesApp.getInstance() and cached. The string constants are the keys used for prompt
 * flags and other small values. Each write goes through commit, which returns only after the
 * change is saved. Reads fall back to fixed defaults when a key is absent.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nd.enaea.android.edu.study.commune.NewBaseHermesApp;

public class PromptPreferences {

    /**
     * Stored values are looked up by these exact strings, so changing one leaves the values saved
     * under the old key unreachable.
     */
    public final static String MAIN_PROMPT_SP = "APP_PROMPT_MAIN_SP";
    public final static String MAIN_ADVERTISEMENT_PROMPT_SP =
            "APP_PROMPT_MAIN_ADVERTISEMENT_SP";
    public final static String LEARNING_PROMPT_SP = "APP_PROMPT_LEARNING_SP";
    public final static String ADD_PROMPT_SP = "APP_PROMPT_ADD_SP";
    public final static String LEARNING_CARD_PROMPT_SP =
            "APP_PROMPT_LEARNING_CARD_SP";
    public final static String EXAM_PROMPT_SP = "EXAM_PROMPT_SP";
    public final static String TESTPAPER_PROMPT_SP = "TESTPAPER_PROMPT_SP";
    public final static String CLASS_DISCUSS_PROMPT_SP =
            "CLASS_DISSCUSS_PROMPT_SP";
    public final static String HOMEWORK_DETAIL_PROMPT_SP =
            "HOME_WORK_DETAIL_PROMPT_SP";
    public final static String THIS_TIME_SELECTED_KEY = "this_time_selected";
    //课程
    public final static String ON_ITEM_CLICK_COURSE_ID_KEY =
            "on_item_lick_courseId";

    public static String SECRET_FLAG_KEY = "secretFlagKey";

    /**
     * Cached instance, set only by getPreferences.
     */
    private static SharedPreferences preferences;

    public static boolean hasKey(String key) {
        return getPreferences().contains(key);
    }

    /**
     * Removes every key, including the secret flag.
     */
    public static void clearAll() {

        getPreferences().edit().clear().commit();
    }

    public static boolean getBoolean(String key, boolean defaltValue) {

        return getPreferences().getBoolean(key, defaltValue);
    }

    /**
     * Absent keys give 0 here and in getLong, and null in getString.
     */
    public static int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public static long getLong(String key) {
        return getPreferences().getLong(key, 0);
    }

    /**
     * Synchronized so that concurrent first callers share one instance. The application instance
     * must already exist.
     */
    private static synchronized SharedPreferences getPreferences() {

        if (preferences == null) {

            preferences = PreferenceManager
                    .getDefaultSharedPreferences(NewBaseHermesApp
                            .getInstance());
        }

        return preferences;
    }

    /**
     * Reads false when the flag was never set.
     */
    public static boolean getSecretFlag() {
        return getPreferences().getBoolean(SECRET_FLAG_KEY, false);
    }

    public static String getString(String key) {
        return getPreferences().getString(key, null);
    }

    /**
     * Writes the whole key to value map to standard output.
     */
    public static void printAll() {

        System.out.println(getPreferences().getAll());
    }

    /**
     * Takes a boxed Boolean, so a null value throws NullPointerException when it is unboxed.
     */
    public static void putBoolean(String key, Boolean value) {

        getPreferences().edit().putBoolean(key, value).commit();
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).commit();
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public static void remove(String key) {

        getPreferences().edit().remove(key).commit();
    }

    public static void setSecretFlag(boolean flag) {
        getPreferences().edit().putBoolean(SECRET_FLAG_KEY, flag).commit();
    }

}
