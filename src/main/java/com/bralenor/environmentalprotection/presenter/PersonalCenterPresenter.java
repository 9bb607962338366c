/*
 * Loads personal info and news and answers price offers, sending each request as Gson-serialised
 * JSON through one BaseNet. Unlike the other presenters it keeps its own mView instead of
 * extending NetBasePresenter. Every success path hands its parsed object, whether
 * PersonalInfoEntities, NewsEntities or Result, to the same fetchInfo callback, so the view has to
 * tell them apart by runtime type. A status of 0 counts as success, and other statuses show the
 * server's msg as a Toast.
 */
package com.bralenor.environmentalprotection.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bralenor.environmentalprotection.contract.PersonalCenterContract;
import com.bralenor.environmentalprotection.entities.NewsEntities;
import com.bralenor.environmentalprotection.entities.PersonalInfoEntities;
import com.bralenor.environmentalprotection.entities.Result;
import com.bralenor.environmentalprotection.listeners.DataListener;
import com.bralenor.environmentalprotection.net.BaseNet;

import java.util.HashMap;

public class PersonalCenterPresenter<T> implements PersonalCenterContract.PersonalPresenter {
    BaseNet Net;
    /**
     * The view's type argument T is what every parsed reply is cast to before fetchInfo.
     */
    PersonalCenterContract.PersonalView<T> mView;

    Context context;

    public PersonalCenterPresenter(Context context, PersonalCenterContract.PersonalView<T> view) {
        Net = new BaseNet(context);
        this.mView = view;
        this.context = context;
    }

    public void UnSubscribe() {
        Net.unSubscribe();
    }

    @Override
    public void fetchPersonalInfo(String url, String uid, boolean isShow) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        String s = new Gson().toJson(hashMap);
        Net.fetchNetData(url, s, new DataListener<String>() {
            @Override
            public void onComplete(String str) {
                PersonalInfoEntities info = new Gson().fromJson(str, PersonalInfoEntities.class);
                if (info.getStatus() == 0) {
                    // The (T) cast is unchecked and erased, so it never fails here; a mismatched
                    // type would only surface inside the view.
                    mView.fetchInfo((T) info);
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Error(Throwable error, String str) {
                // An error that still carries a non-empty body is parsed and forwarded when its
                // status is 0, so the view can receive data on this path too.
                if (!str.equals("")) {
                    PersonalInfoEntities info = new Gson().fromJson(str, PersonalInfoEntities.class);
                    if (info.getStatus() == 0) {
                        mView.fetchInfo((T) info);
                    }
                }
            }
        }, isShow, "努力获取中...");
    }

    @Override
    public void fetchNews(String url, String uid, String pageno, String type, String keyword, boolean isShow) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        hashMap.put("type", type);
        hashMap.put("pageno", pageno);
        // keyword is put into the map without a blank check, unlike the optional dates of the
        // income list request.
        hashMap.put("keyword", keyword);
        String s = new Gson().toJson(hashMap);
        Net.fetchNetData(url, s, new DataListener<String>() {
            @Override
            public void onComplete(String str) {
                NewsEntities info = new Gson().fromJson(str, NewsEntities.class);
                if (info.getStatus() == 0) {
                    mView.fetchInfo((T) info);
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Error(Throwable error, String str) {
                if (!str.equals("")) {
                    NewsEntities info = new Gson().fromJson(str, NewsEntities.class);
                    if (info.getStatus() == 0) {
                        mView.fetchInfo((T) info);
                    }
                }
            }
        }, isShow, "请稍后...");
    }

    @Override
    public void takePrice(String url, String uid, String oid, String accept) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        hashMap.put("oid", oid);
        hashMap.put("accept", accept);
        String s = new Gson().toJson(hashMap);
        // Same handling as the income screen's takePrice except that success goes to fetchInfo;
        // the progress flag is fixed to true.
        Net.fetchNetData(url, s, new DataListener<String>() {
            @Override
            public void onComplete(String str) {
                Result info = new Gson().fromJson(str, Result.class);
                if (info.getStatus() == 0) {
                    mView.fetchInfo((T) info);
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // A failure is told to the user; the view gets no callback.
            @Override
            public void Error(Throwable error, String str) {
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }, true, "请稍后...");
    }
}
