package com.melravex.onemile_international.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens (BaseActivity subclasses add themselves on create and leave on destroy).
 * While any is open, the app is running and the start screens close instead of starting it again.
 */
public class ActivityStack {
    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    /**
     * Created lazily; synchronized so only one instance is ever made.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Duplicates are kept; each removeActivity call drops one occurrence.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public boolean isRunning() {
        return !activities.isEmpty();
    }

    /**
     * Same answer as isRunning.
     */
    public boolean isAppRunning() {
        return isRunning();
    }
}
