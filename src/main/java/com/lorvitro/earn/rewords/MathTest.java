package com.lorvitro.earn.rewords;

import android.app.Application;
import android.content.Context;

/**
 * The application. Its context is kept for Preferences and Utils, which run from any thread.
 */
public class MathTest extends Application {

    /**
     * Set only in onCreate, so it is null until the application has been created.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
