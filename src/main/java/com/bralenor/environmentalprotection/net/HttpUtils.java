/*
 * Shows one spinner dialog at a time while requests run and collects RxJava subscriptions in a
 * CompositeSubscription so they can be cancelled together. showLoading builds a dialog only when
 * none is showing, and dismissLoading dismisses it and drops the reference. unSubscribe clears the
 * composite and then closes the dialog.
 */
package com.bralenor.environmentalprotection.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * BaseNet 的父类：请求时的加载框，以及请求订阅的统一管理（界面关闭时取消未完成的请求）。
 */
public class HttpUtils {

    private ProgressDialog dialog;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * 显示进度条弹窗
     *
     * @param message 提示文字
     */
    public void showLoading(Context context, String message) {
        // 正在显示时不再新建，沿用第一个弹窗
        if (dialog == null || !dialog.isShowing()) {
            // The message is only set when a new dialog is built, so a second call while one is
            // showing keeps the first message.
            dialog = new ProgressDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  // 去掉dialog的标题，需要在setContentView()之前
            dialog.setCanceledOnTouchOutside(false);//触摸屏幕不可取消dialog
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage(message);
            dialog.show();
        }
    }

    /**
     * 隐藏进度条弹窗
     */
    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Cleared so the next showLoading builds a fresh dialog on whatever context it is
            // given.
            dialog = null;
        }
    }

    /**
     * 登记一个请求，unSubscribe 时一并取消
     */
    public void addSubscribe(Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    /**
     * 取消所有登记的请求；之后仍可继续登记新的请求。被取消的请求不会再回调，所以加载框在这里关闭
     */
    public void unSubscribe() {
        compositeSubscription.clear();
        dismissLoading();
    }
}
