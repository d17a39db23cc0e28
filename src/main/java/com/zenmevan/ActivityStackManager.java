/*
 * A process-wide registry of activities. Callers push and pop activities, and exitActivity
 * finishes whatever is left, newest first.
 */
package com.zenmevan;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the app's live activities, so that leaving the app can finish them all.
 */
public class ActivityStackManager {
    private static ActivityStackManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityStackManager() {
    }

    /**
     * Synchronized so that two first calls from different threads cannot create two instances.
     */
    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public void popActivity(Activity activity) {
        // Removes the activity wherever it sits in the stack, not just at the top; an activity
        // that was never pushed is ignored.
        activityStack.remove(activity);
    }

    /**
     * Finishes every live activity, which leaves the app.
     */
    public void exitActivity() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            // An activity that is already finishing is skipped, so finish is not called on it
            // twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
