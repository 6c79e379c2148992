/*
 * Static registry filled by BaseActivity on create and emptied on destroy; it holds each activity
 * until removed, matched by equals.
 */
package com.wellerex.shoping.mvp.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Open screens, in the order they were created.
 */
public class ActivityStack {
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
