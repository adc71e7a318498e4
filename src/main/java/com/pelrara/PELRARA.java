package com.pelrara;

import android.app.Application;
import android.content.Context;

/**
 * The application. Its context is kept statically because HomeScreen builds its service Intent
 * while the activity is being constructed, before any activity context exists.
 */
public class PELRARA extends Application {

    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }
}
