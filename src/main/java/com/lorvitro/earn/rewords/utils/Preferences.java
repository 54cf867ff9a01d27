/*
 * Static get/set pairs over one private SharedPreferences file named "MathTest", opened afresh on
 * every call through the application context. Each setter writes with commit(), so the value is on
 * disk before it returns. Each getter supplies its own default when the key is absent.
 */
package com.lorvitro.earn.rewords.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvitro.earn.rewords.MathTest;

import java.io.IOException;

public class Preferences {

    /**
     * Storage key names. Each one is used by exactly one getter/setter pair, so renaming a value
     * makes data saved under the old name unreadable.
     */
    private static final String USERID = "user_id";
    private static final String timer = "timer";
    private static final String geps_timer = "geps_timer";
    private static final String CurrentClick = "CurrentClick";
    private static final String MaxAdClick = "MaxAdClick";
    private static final String Marquee = "Marquee";
    private static final String DATE = "date";
    private static final String BB = "bb";
    private static final String FF = "ff";
    private static final String BB1 = "bb1";
    private static final String FF1 = "ff1";
    private static final String NN = "nn";
    private static final String FPFF = "fpff";
    private static final String FP = "fp";
    private static final String GCM_ID = "gcm_id";
    private static final String MAIN_BALANCE = "main_balance";
    /**
     * Holds the string saved by setDataStore. ObjectSerializer's encoded output can be stored
     * here, since it is a plain string.
     */
    private static final String USERDETAILS = "userDetails";

    /**
     * @return shared preference
     */
    private static SharedPreferences get() {
        // MathTest.getAppContext() must be non-null before any method here runs.
        return MathTest.getAppContext().getSharedPreferences("MathTest", Context.MODE_PRIVATE);
    }

    /**
     * This is the only setter that reports the boolean result of commit(), so callers can tell
     * whether the write succeeded.
     */
    public static boolean setDataStore(String userDetails) throws IOException {
        return get().edit().putString(USERDETAILS, userDetails).commit();
    }

    /**
     * Returns an empty string when nothing is stored. ObjectSerializer.deserialize turns an empty
     * string into null.
     */
    public static String getDataStore() throws ClassNotFoundException, IOException {
        return get().getString(USERDETAILS, "");
    }

    public static String getGCMID() {
        return get().getString(GCM_ID, "");
    }

    public static void setGCMID(String gcmId) {
        get().edit().putString(GCM_ID, gcmId).commit();
    }

    /**
     * Stores a long, and getTimer returns 0 until this has been called once. The gep timer pair
     * behaves the same way under its own key.
     */
    public static void setTimer(long start) {
        get().edit().putLong(timer, start).commit();
    }

    public static long getTimer() {
        return get().getLong(timer, 0);
    }

    public static void setGepTimer(long start) {
        get().edit().putLong(geps_timer, start).commit();
    }

    public static long getGepTimer() {
        return get().getLong(geps_timer, 0);
    }

    /**
     * Click count stored as an int, which reads as 0 when unset.
     */
    public static void setCurrentClick(int clicks) {
        get().edit().putInt(CurrentClick, clicks).commit();
    }

    public static int getCurrentClick() {
        return get().getInt(CurrentClick, 0);
    }

    public static void setMaxAdClick(int clicks) {
        get().edit().putInt(MaxAdClick, clicks).commit();
    }

    /**
     * Unlike the other numeric getters, this one defaults to 7 rather than 0 when nothing has been
     * stored.
     */
    public static int getMaxAdClick() {
        return get().getInt(MaxAdClick, 7);
    }

    /**
     * Uses the key "date", which has the same spelling as Constants.date but lives only in this
     * preferences file.
     */
    public static void setDate(String date) {
        get().edit().putString(DATE, date).commit();
    }

    public static String getDate() {
        return get().getString(DATE, "");
    }


    public static String getUserId() {
        return get().getString(USERID, "");
    }

    public static void setUserId(String userId) {
        get().edit().putString(USERID, userId).commit();
    }
    /**
     * The bb, ff, bb1, ff1, nn, fp and fpff pairs each store a string under their own key and read
     * back "" when it is unset.
     */
    public static void setBB( String adUnitId) {
        get().edit().putString(BB, adUnitId).commit();
    }
    public static String getBB() {
        return get().getString(BB, "");
    }
    public static void setFF( String adUnitId) {
        get().edit().putString(FF, adUnitId).commit();
    }
    public static String getFF() {
        return get().getString(FF, "");
    }
    public static void setBB1( String adUnitId) {
        get().edit().putString(BB1, adUnitId).commit();
    }
    public static String getBB1() {
        return get().getString(BB1, "");
    }
    public static void setFF1( String adUnitId) {
        get().edit().putString(FF1, adUnitId).commit();
    }
    public static String getFF1() {
        return get().getString(FF1, "");
    }
    public static void setNN( String adUnitId) {
        get().edit().putString(NN, adUnitId).commit();
    }
    public static String getNN() {
        return get().getString(NN, "");
    }

    public static void setFP( String adUnitId) {
        get().edit().putString(FP, adUnitId).commit();
    }
    public static String getFP() {
        return get().getString(FP, "");
    }

    public static void setFPFF( String adUnitId) {
        get().edit().putString(FPFF, adUnitId).commit();
    }
    public static String getFPFF() {
        return get().getString(FPFF, "");
    }

}
