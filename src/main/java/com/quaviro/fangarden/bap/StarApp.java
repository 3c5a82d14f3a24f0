/*
 * Records itself in a static field when the process starts and, through lifecycle callbacks, keeps
 * a list of every activity created and not yet destroyed. Screens reach it through
 * getMyApplication for toasts and the network check, and exit walks that list to finish each
 * screen.
 */
package com.quaviro.fangarden.bap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.quaviro.starapp.entity.ErrorInfo;
import com.quaviro.tools.utils.Utils;

import java.util.ArrayList;

/**
 * The application: keeps the open activities so exit() can close them, and shows the app's toasts.
 */
public class StarApp extends Application {
    private static StarApp sInstance;
    private final ArrayList<Activity> mActivities = new ArrayList<Activity>();

    /**
     * Returns null until onCreate has run, since the field is set only there.
     */
    public static StarApp getMyApplication() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Registered before any activity is created, so each screen is added on creation and
        // dropped on destruction.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { mActivities.add(a); }
            public void onActivityDestroyed(Activity a) { mActivities.remove(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public void showWarnToast(int resId) {
        showWarnToast(getString(resId));
    }

    public void showWarnToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showOkToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only an ErrorInfo produces a toast; null or any other entity is ignored without notice.
     */
    public void showErrorToast(Object entity) {
        if (entity instanceof ErrorInfo) {
            showWarnToast(((ErrorInfo) entity).getMessage());
        }
    }

    public boolean isNetValid() {
        return Utils.isNetValid(this);
    }

    /** Finishes every open activity; the process itself is left to the system. */
    public void exit() {
        // Iterates a copy, so removals from the list while activities finish cannot break the
        // loop.
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            activity.finish();
        }
    }
}
