/*
 * Process-wide singleton that keeps the open activities on a stack in the order they were added.
 * Callers push an activity on creation and pop it on destruction. Others can read the top
 * activity, look one up by its local class name, or finish every instance of a class.
 */
package com.bralenor.environmentalprotection.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 打开的界面栈：BaseActivity 创建时压栈、销毁时出栈，推送回调据此判断当前界面并关闭订单/支付页。
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 压栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 出栈（不结束界面）
     */
    public void removeActivity(Activity activity) {
        // Stack.remove drops only the first equal entry, so an activity added twice is still on
        // the stack once.
        activityStack.remove(activity);
    }

    /**
     * 栈顶（最后打开）的界面，栈空时为 null
     */
    public Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        // lastElement is the most recent push, because add appends to the end of the stack.
        return activityStack.lastElement();
    }

    /**
     * 栈中是否有此界面，localClassName 同 Activity.getLocalClassName()，如 "ui.center.PersonalCenter"
     */
    public boolean containActivity(String localClassName) {
        for (Activity activity : activityStack) {
            if (activity.getLocalClassName().equals(localClassName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 结束并移除此类的所有界面
     */
    public void killActivity(Class<?> cls) {
        List<Activity> kill = new ArrayList<>();
        for (Activity activity : activityStack) {
            // Compares classes exactly, so subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                kill.add(activity);
            }
        }
        // Matches are collected first and removed in a second loop, because removing during the
        // first loop would throw ConcurrentModificationException.
        for (Activity activity : kill) {
            activityStack.remove(activity);
            activity.finish();
        }
    }
}
