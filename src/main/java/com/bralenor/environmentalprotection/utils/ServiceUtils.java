/*
 * Reports whether a service with the given fully qualified class name appears in the
 * ActivityManager's list of running services.
 */
package com.bralenor.environmentalprotection.utils;

import android.app.Activity;
import android.app.ActivityManager;

import java.util.List;

/**
 * 描述：服务是否在运行
 */
public class ServiceUtils {
    public static boolean isServiceRunning(Activity act, String serviceName) {
        ActivityManager am = (ActivityManager) act
                .getSystemService(Activity.ACTIVITY_SERVICE);
        // MAX_VALUE asks for an uncapped list. The loop continues after a match, and an empty list
        // returns false.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        boolean running = false;
        for (ActivityManager.RunningServiceInfo service : services) {
            if (serviceName.equals(service.service.getClassName()))
                running = true;
        }
        return running;
    }
}
