/*
 * Subclasses supply their view from initView, then get initData followed by initPresenter once the
 * host activity is created, so both can use views built in initView. getContext returns the host
 * activity, which is null while the fragment is not attached.
 */
package com.bralenor.environmentalprotection.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有 Fragment 的基类：initView 创建并返回界面，界面建好后依次调用 initData、initPresenter。
 * support-v4 r7 的 Fragment 还没有 getContext() 和 onAttach(Context)，这里补上，
 * onAttach(Activity) 转给 onAttach(Context)。
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast selects the Context overload, so this forwards the call instead of recursing
        // into itself.
        onAttach((Context) activity);
    }

    /**
     * 绑定到宿主时调用，context 即宿主 Activity
     */
    public void onAttach(Context context) {
    }

    public Context getContext() {
        // Null before attach and after detach.
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs before initPresenter, so listeners are in place before the first request's
        // answer can arrive.
        initData();
        initPresenter();
    }

    /**
     * 创建界面（并绑定控件）
     */
    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 界面建好后初始化数据和监听
     */
    protected abstract void initData();

    /**
     * 创建 presenter 并发起首个请求，需要的 Fragment 重写
     */
    protected void initPresenter() {
    }
}
