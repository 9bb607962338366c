/*
 * Posts a JSON body to a url with OkGo and RxJava, optionally showing a loading dialog. Each
 * converted response is cached under the url and body joined together. On failure the cached text
 * for that same key is passed along with the error, so callers can fall back to the last good
 * reply. Both outcomes reach the DataListener on the Android main thread.
 */
package com.bralenor.environmentalprotection.net;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx.RxAdapter;
import com.bralenor.environmentalprotection.listeners.DataListener;
import com.bralenor.environmentalprotection.utils.Character;
import com.bralenor.matecommon.commondb.DataBaseDao;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class BaseNet extends HttpUtils {

    /**
     * This cache store comes from the matecommon library, not the goods DataBaseDao in this app;
     * entries are keyed by url plus json.
     */
    private DataBaseDao dao;

    private Context context;

    public BaseNet(Context context) {
        super();
        this.context = context;
        dao = new DataBaseDao(context);
    }

    /**
     * 网络层抽取
     *
     * @param url          请求地址
     * @param json         Json
     * @param dataListener 回调监听
     * @param show         是否展示加载框（true 展示 false不展示）
     * @param text         加载框文字
     */
    public void fetchNetData(final String url, final String json,
                             final DataListener<String> dataListener, final boolean show,
                             final String text) {
        Subscription subscribe = OkGo.post(url)
                .upJson(json)
                .getCall(StringConvert.create(), RxAdapter.<String>create())
                .doOnSubscribe(new Action0() {

                    // Runs at subscription on the calling thread, before the post is sent.
                    @Override
                    public void call() {
                        if (show) {
                            showLoading(context, text);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        //将Unicode转码
                        String response = Character.convertUnicode(result);
                        // The dialog closes as soon as a reply arrives, and only when show opened
                        // it in doOnSubscribe.
                        if (show) {
                            dismissLoading();
                        }
                        // The key is url followed by json, so url "u" with body "{}" is stored as
                        // "u{}". An empty lookup inserts a new entry; anything else overwrites it
                        // with the fresh response.
                        if (dao.selectData(url + json).equals("") || dao.selectData(url + json) == null) {
                            dao.addData(url + json, response);

                            Log.e("mateNet", "添加缓存成功");
                        } else {
                            dao.upData(url + json, response);
                            Log.e("mateNet", "更改缓存成功");
                        }
                        if (dataListener != null) {
                            // Called after the cache is written, with the converted text rather
                            // than the raw body.
                            dataListener.onComplete(response);

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Stays empty when nothing is cached, so Error receives "" rather than
                        // null.
                        String cachedJson = "";
                        throwable.printStackTrace();
                        if (show) {
                            dismissLoading();
                        }
                        if (dao.selectData(url + json).equals("") || dao.selectData(url + json) == null) {
                            Log.e("mateNet", "Json无缓存");
                        } else {
                            cachedJson = dao.selectData(url + json);

                            Log.e("mateNet", "取出缓存Json");
                        }

                        if (dataListener != null) {
                            dataListener.Error(throwable, cachedJson);
                        }
                        // getMessage can be null, which Log.e does not take.
                        Log.e("mateNet", String.valueOf(throwable.getMessage()));
                    }
                });
        // Passed to the inherited addSubscribe; UnSubscribe below calls the inherited unSubscribe.
        addSubscribe(subscribe);
    }

    public void UnSubscribe(){
        unSubscribe();
    }
}
