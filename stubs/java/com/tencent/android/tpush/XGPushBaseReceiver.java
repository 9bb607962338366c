// Stand-in for the Tencent XG push service's XGPushBaseReceiver (the push service is not rebuilt
// here): a broadcast from the (stand-in) push service is dispatched to the callback its action names.
// Extras: "errorCode" (int), "tagName" (tags).
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_SHOW = "com.tencent.android.tpush.action.SHOW";
    public static final String ACTION_CLICK = "com.tencent.android.tpush.action.CLICK";
    public static final String ACTION_TEXT = "com.tencent.android.tpush.action.TEXT";
    public static final String ACTION_REGISTER = "com.tencent.android.tpush.action.REGISTER";
    public static final String ACTION_UNREGISTER = "com.tencent.android.tpush.action.UNREGISTER";
    public static final String ACTION_SET_TAG = "com.tencent.android.tpush.action.SET_TAG";
    public static final String ACTION_DELETE_TAG = "com.tencent.android.tpush.action.DELETE_TAG";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        int errorCode = intent.getIntExtra("errorCode", 0);
        switch (action) {
            case ACTION_SHOW:
                // Each callback gets a new empty result object, without the message or
                // registration data that the Tencent SDK fills in.
                onNotifactionShowedResult(context, new XGPushShowedResult());
                break;
            case ACTION_CLICK:
                onNotifactionClickedResult(context, new XGPushClickedResult());
                break;
            case ACTION_TEXT:
                onTextMessage(context, new XGPushTextMessage());
                break;
            case ACTION_REGISTER:
                onRegisterResult(context, errorCode, new XGPushRegisterResult());
                break;
            case ACTION_UNREGISTER:
                onUnregisterResult(context, errorCode);
                break;
            case ACTION_SET_TAG:
                onSetTagResult(context, errorCode, intent.getStringExtra("tagName"));
                break;
            case ACTION_DELETE_TAG:
                onDeleteTagResult(context, errorCode, intent.getStringExtra("tagName"));
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerResult);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult clickedResult);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult showedResult);
}
