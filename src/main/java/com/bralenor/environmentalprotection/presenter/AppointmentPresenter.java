/*
 * Presenter for a two-level category picker and a form upload, reporting results to an
 * AppointmentView. The two fetch methods send their request through the shared BaseNet, parse the
 * returned JSON with Gson, and pass it to the view only when its status is 0. Any other status
 * shows the server's msg as a Toast. upLoadInfo builds its own OkGo multipart POST and registers
 * the Rx subscription with BaseNet, so UnSubscribe can cancel it. The progress dialog field is
 * shared by showLoading, dismissLoading and UnSubscribe, and is used only for that upload.
 */
package com.bralenor.environmentalprotection.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx.RxAdapter;
import com.bralenor.environmentalprotection.contract.AppointmentContract;
import com.bralenor.environmentalprotection.entities.HomeEntities;
import com.bralenor.environmentalprotection.entities.Result;
import com.bralenor.environmentalprotection.entities.SecondaryPageEntities;
import com.bralenor.environmentalprotection.listeners.DataListener;
import com.bralenor.environmentalprotection.net.BaseNet;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * T only types the view passed to the constructor; no other member uses it.
 */
public class AppointmentPresenter<T> extends NetBasePresenter<AppointmentContract.AppointmentView> implements
        AppointmentContract.AppointmentPresenter {

    /**
     * Single network helper for this presenter: both fetches and the upload subscription go
     * through it, which is what lets UnSubscribe cancel all of them together.
     */
    BaseNet Net;
    Context context;
    /**
     * Set by showLoading and cleared to null by dismissLoading, so at most one upload dialog is
     * tracked at a time.
     */
    private ProgressDialog dialog;

    public AppointmentPresenter(Context context, AppointmentContract.AppointmentView<T> mView) {
        this.Net = new BaseNet(context);
        this.mView = mView;
        this.context = context;
    }

    public void UnSubscribe() {
        Net.unSubscribe();
        // a cancelled upload never reaches its callbacks, so its dialog is closed here
        dismissLoading();
    }

    @Override
    public void fetchOneLevel(String url) {
        // No parameters are built here; the post string is empty and the URL alone decides what
        // comes back.
        Net.fetchNetData(url, "", new DataListener<String>() {
            @Override
            public void onComplete(String res) {
                Gson gson = new Gson();
                HomeEntities info = gson.fromJson(res, HomeEntities.class);
                // Status 0 counts as success: the parsed HomeEntities goes to the view, and any
                // other status only shows the server's msg.
                if (info.getStatus() == 0) {
                    mView.fetchedData(info);
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Error(Throwable e, String result) {
                // The error callback also carries a result string; when it is non-empty it is
                // parsed the same way and delivered only on status 0, while an empty string or
                // another status is dropped with no Toast.
                if (!result.equals("")) {
                    Gson gson = new Gson();
                    HomeEntities info = gson.fromJson(result, HomeEntities.class);
                    if (info.getStatus() == 0) {
                        mView.fetchedData(info);
                    }
                }
            }
        }, true, "努力获取中...");
    }

    @Override
    public void fetchTwoLevel(String url, String pid) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid);
        // The body is a one-key JSON object, e.g. pid "5" gives {"pid":"5"}.
        String postString = new Gson().toJson(map);
        Net.fetchNetData(url, postString, new DataListener<String>() {
            @Override
            public void onComplete(String res) {
                Gson gson = new Gson();
                SecondaryPageEntities info = gson.fromJson(res, SecondaryPageEntities.class);
                if (info.getStatus() == 0) {
                    // Second-level data goes to fetchedTwoData, so the view can tell it apart from
                    // the first-level fetchedData.
                    mView.fetchedTwoData(info);
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Error(Throwable e, String result) {
                if (!result.equals("")) {
                    Gson gson = new Gson();
                    SecondaryPageEntities info = gson.fromJson(result, SecondaryPageEntities.class);
                    if (info.getStatus() == 0) {
                        mView.fetchedTwoData(info);
                    }
                }
            }
        }, true, "努力获取中...");
    }


    /**
     * Sends form fields and files as an OkGo POST run through RxAdapter instead of fetchNetData;
     * images must be non-null because its size is read, and voice may be null.
     */
    @Override
    public void upLoadInfo(String url, String uid, String columnid1,
                           String columnid2, String count, String totalprice, String askprice,
                           String piece, String visittime, String timezone, String vnote,
                           List<File> images, File voice, String donate, String longi, String lati) {
        PostRequest request = OkGo.post(url);
        request.params("uid", uid);
        request.params("columnid1", columnid1);
        request.params("columnid2", columnid2);
        request.params("count", count);
        request.params("totalprice", totalprice);
        request.params("askprice", askprice);
        request.params("piece", piece);
        request.params("visittime", visittime);
        request.params("timezone", timezone);
        request.params("vnote", vnote);
        request.params("donate", donate);
        request.params("longti", longi);
        request.params("lati", lati);
        // Images are numbered from 1, e.g. a list of three gives img1, img2 and img3, and an empty
        // list adds no file fields.
        for (int i = 0; i < images.size(); i++) {
            request.params("img" + (i + 1), images.get(i));
        }
        // The voice file is optional; when null, no tvedio field is sent at all.
        if (voice != null) {
            request.params("tvedio", voice);
        }
        // Subscribing starts the request. doOnSubscribe shows the dialog, and observeOn moves both
        // the result and the error callbacks to the main thread, where the dialog and Toasts must
        // be touched. The subscription is kept in Net, so UnSubscribe cancels it.
        Net.addSubscribe(request.getCall(StringConvert.create(), RxAdapter.create())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading(context, "正在上传...");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Closing the dialog first means it goes away whichever status comes back.
                        dismissLoading();
                        // The raw body passes through the utils Character.convertUnicode helper
                        // before Gson parses it into a Result.
                        String str = com.bralenor.environmentalprotection.utils.Character.convertUnicode(s);
                        Gson gson = new Gson();
                        Result info = gson.fromJson(str, Result.class);
                        // The server's msg is shown in both branches; only status 0 also hands the
                        // Result to the view.
                        if (info.getStatus() == 0) {
                            Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                            mView.upLoadInfo(info);
                        } else {
                            Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // On error, the dialog is dismissed and the user is told; the view is not
                        // called.
                        throwable.printStackTrace();
                        dismissLoading();
                        Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }));

    }

    /**
     * 显示进度条弹窗
     *
     * @param message 提示文字
     */
    public void showLoading(Context context, String message) {
        // A dialog that is already showing is kept with its first message; a new one is built only
        // when none is showing, so two overlapping uploads share one dialog.
        if (dialog == null || !dialog.isShowing()) {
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
        // With no dialog showing this does nothing, so UnSubscribe and both callbacks may all call
        // it; nulling the field makes the next showLoading build a fresh dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
