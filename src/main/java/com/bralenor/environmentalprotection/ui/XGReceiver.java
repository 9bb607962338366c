/*
 * Receives push-service callbacks. Registration, tag and plain text-message results are only
 * logged. A shown notification requests the user's unpaid orders, and a clicked notification
 * closes order and payment screens from the activity stack. The receiver also acts as the home
 * view for HomePresenter, so the presenter's answer comes back through fetchedData, which opens
 * the order screen for the first returned order. fetchedData starts that activity with the context
 * saved when a notification is shown, and the shared Variable.Pay flag stops it from opening again
 * while the flag is true.
 */
package com.bralenor.environmentalprotection.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bralenor.environmentalprotection.contract.HomeContract;
import com.bralenor.environmentalprotection.entities.OrderInfoEntities;
import com.bralenor.environmentalprotection.presenter.HomePresenter;
import com.bralenor.environmentalprotection.utils.AppManager;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.utils.Variable;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 信鸽推送回调
 */
public class XGReceiver extends XGPushBaseReceiver implements HomeContract.HomeView<OrderInfoEntities> {
    /**
     * Set in onNotifactionShowedResult and read in fetchedData; it stays null until a notification
     * has been shown.
     */
    Context context;

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult xgPushRegisterResult) {
        Log.e("mate", "onRegisterResult");
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        Log.e("mate", "onUnregisterResult");
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        Log.e("mate", "onSetTagResult");
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        Log.e("mate", "onDeleteTagResult");
    }

    /**
     * 收到透传消息后的回调
     *
     * @param context               上下文
     * @param xgPushTextMessage     透传消息
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        Log.e("mate", "onTextMessage");
    }

    //  点击通知后动作  如果当前在订单或支付页面且个人中心不在栈中  先将这些页面关闭
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        //判断活动页面的类型  OrderActivity为订单列表  PayActivity为支付页面
            if (AppManager.getInstance().getTopActivity().getLocalClassName().equals("ui.center.OrderActivity")){
                // The order list is closed only when the personal center is not in the stack; if
                // the personal center is present, the stack is left as it is.
                if (!AppManager.getInstance().containActivity("ui.center.PersonalCenter")){
                    try {
                        // Class.forName needs the fully qualified name, while the top-activity
                        // checks above compare the local class name relative to the app package,
                        // e.g. "ui.center.OrderActivity".
                        AppManager.getInstance().killActivity(Class.forName("com.bralenor.environmentalprotection.ui.center.OrderActivity"));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            else if(AppManager.getInstance().getTopActivity().getLocalClassName().equals("ui.center.PayActivity")){
                if (!AppManager.getInstance().containActivity("ui.center.PersonalCenter")){
                    try {
                        // From the payment page, both the order list beneath it and the payment
                        // page itself are closed, order list first.
                        AppManager.getInstance().killActivity(Class.forName("com.bralenor.environmentalprotection.ui.center.OrderActivity"));
                        AppManager.getInstance().killActivity(Class.forName("com.bralenor.environmentalprotection.ui.center.PayActivity"));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
    }

    //展示通知
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        // Kept so that fetchedData, which runs after the presenter answers, has a context to start
        // the activity from.
        this.context = context;
        //请求待支付订单
        HomePresenter<OrderInfoEntities> presenter = new HomePresenter<>(context,this);
        // Asks the server for orders still awaiting payment for the user in Constant.userID; the
        // answer arrives in fetchedData.
        presenter.examinePay(Constant.Url+"shop/getneedpay.php", Constant.userID);
    }

    //回调后判断是否需要跳转页面
    @Override
    public void fetchedData(OrderInfoEntities result) {
        // Variable.Pay is set to true before the launch, so later answers do nothing while it
        // stays true and the order screen opens only once.
        if (!Variable.Pay) {
            Variable.Pay = true;
            // Started by action string rather than by class, with "from" set to 1 and only the
            // first order of the result attached.
            Intent intent = new Intent("com.bralenor.environmentalprotection.OrderActivity");
            intent.putExtra("order", result.getOrder().get(0));
            intent.putExtra("from", 1);
            // NEW_TASK is needed because the saved context is the receiver's context, not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
