/*
 * Application subclass that only writes a debug log line when the process creates it.
 */
package com.valdelio;

import android.app.Application;
import android.util.Log;

public class AppExtendedApplication  extends Application {
    boolean isProduction = true;

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("ZombieSlashApplication", "onCreate called!");
    }
}
