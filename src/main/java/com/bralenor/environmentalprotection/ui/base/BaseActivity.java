package com.bralenor.environmentalprotection.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.bralenor.environmentalprotection.utils.AppManager;

/**
 * 所有界面的基类：setLayout 给出布局，ButterKnife 绑定控件，initView 初始化界面，
 * initPresenter 创建 presenter 并发起首个请求；同时把界面登记到 AppManager 的栈里。
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must exist before ButterKnife binds, and initView uses the
        // bound views.
        setContentView(setLayout());
        ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        initView();
        // After initView, so fields it sets (such as ids read from the intent) are ready for the
        // first request.
        initPresenter();
    }

    /**
     * 布局 id
     */
    public abstract int setLayout();

    /**
     * 初始化控件（在绑定之后）
     */
    public abstract void initView();

    /**
     * 创建 presenter（在 initView 之后），需要的界面重写
     */
    public void initPresenter() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps AppManager's stack to live screens only.
        AppManager.getInstance().removeActivity(this);
        // Subclasses call super.onDestroy() first and still use their bound views afterwards
        // (e.g. AppointmentActivity's recordButton), so the unbind runs once onDestroy is over.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ButterKnife.unbind(BaseActivity.this);
            }
        });
    }
}
