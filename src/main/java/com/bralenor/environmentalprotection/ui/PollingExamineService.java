/*
 * Polls the server for a pending payment for the stored user about every ten seconds, and opens
 * the order screen when an order is delivered. onCreate starts a background loop that calls the
 * presenter. fetchedData raises time past the loop's limit, launches the order activity and
 * broadcasts the stop action. stopReceiver turns that broadcast into stopSelf, and onDestroy then
 * unsubscribes and unregisters.
 */
package com.bralenor.environmentalprotection.ui;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.bralenor.environmentalprotection.contract.HomeContract;
import com.bralenor.environmentalprotection.entities.OrderInfoEntities;
import com.bralenor.environmentalprotection.presenter.HomePresenter;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.utils.Variable;

public class PollingExamineService extends Service implements HomeContract.HomeView<OrderInfoEntities> {
    HomePresenter<OrderInfoEntities>presenter;
    // set on the main thread and read by the polling thread
    volatile int time;
    // Stops the service when its own "found a bill" broadcast arrives, so a later QR tap can poll
    // again.
    BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        presenter=new HomePresenter<>(this,this);
        registerReceiver(stopReceiver, new IntentFilter("com.bralenor.stopservice"));
        time=0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // time counts seconds polled and rises by 10 per pass. Passes therefore run at 0,
                // 10, through 130: fourteen polls over about 140 seconds, unless fetchedData or
                // onDestroy sets time to 200 first.
                while (time<=130){
                    try {
                        presenter.examinePay(Constant.Url+"shop/getneedpay.php",Constant.userID);
                        time+=10;
                        // The sleep follows the poll, so a stop raised during the sleep only takes
                        // effect once the sleep ends.
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    @Override
    public void fetchedData(OrderInfoEntities result) {
        time=200;
        // The shared flag lets only the first delivered result open the order screen. Later
        // results are ignored while the flag stays true.
        if (!Variable.Pay){
            Variable.Pay=true;
            Intent intent=new Intent("com.bralenor.environmentalprotection.OrderActivity");
            // Only the first order in the reply is passed on.
            intent.putExtra("order",result.getOrder().get(0));
            intent.putExtra("from",1);
            // A service has no activity task of its own, so starting an activity from here needs a
            // new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            sendBroadcast(new Intent("com.bralenor.stopservice"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.UnSubscribe();
        unregisterReceiver(stopReceiver);
        time=200;
    }
}
