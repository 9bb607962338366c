/*
 * On each connectivity broadcast, records in Variable.Net whether the active network is connected,
 * and shows a short toast when it is not.
 */
package com.bralenor.environmentalprotection.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 网络变化广播（MainActivity 注册 CONNECTIVITY_ACTION）：记录到 Variable.Net，网络断开时提示用户。
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network, info is null and Net becomes false.
        Variable.Net = info != null && info.isConnected();
        if (!Variable.Net) {
            Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
    }
}
