/*
 * Keeps a single process-wide stack of registered activities, with the newest on top. Permission
 * handling reads the top as the current activity. Group closes work on a copy of the stack,
 * because finishActivity removes entries while the loop runs.
 */
package bririvio.newlife.utils;

import android.app.Activity;

import java.util.List;
import java.util.Stack;

/**
 * Keeps every open activity in a stack, so that screens can be closed in groups.
 */
public class ToolApp {

    private static ToolApp instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ToolApp() {
    }

    /**
     * The instance is created lazily on first call. Every caller then shares the same stack.
     */
    public static ToolApp getAppManager() {
        if (instance == null) {
            instance = new ToolApp();
        }
        return instance;
    }

    /**
     * No duplicate check is made. Adding the same activity twice leaves two entries, and
     * finishActivity removes only one of them per call.
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 当前Activity（栈顶）
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 从栈中移除并关闭
     */
    public void finishActivity(Activity activity) {
        // remove() returns false for an activity that is not registered, so only registered
        // activities are finished. An activity that is already finishing is just dropped from the
        // stack.
        if (activity != null && activityStack.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 关闭属于这些类的Activity
     */
    public void finishListActivity(List<? extends Class> classes) {
        // The loop runs over a copy of the stack, so finishActivity can remove entries from the
        // real stack without disturbing the iteration.
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (classes.contains(activity.getClass())) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 关闭除此类以外的所有Activity
     */
    public void exceptActivity(Class<?> cls) {
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            finishActivity(activity);
        }
        // The clear also drops any entry that finishActivity left behind, such as a duplicate.
        activityStack.clear();
    }
}
