/*
 * Builds JSON requests for income and order actions, sends them through one BaseNet, and routes
 * each reply to the view. Each method fills a HashMap of strings, serialises it with Gson and
 * calls fetchNetData with a listener that parses the reply. A status of 0 sends the parsed object
 * to the view held in mView from NetBasePresenter, and any other status shows the server's msg as
 * a Toast. The constructor creates the BaseNet and stores the view and Context that every callback
 * uses.
 */
package com.bralenor.environmentalprotection.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bralenor.environmentalprotection.contract.IncomeComtract;
import com.bralenor.environmentalprotection.entities.IncomeListEntities;
import com.bralenor.environmentalprotection.entities.Result;
import com.bralenor.environmentalprotection.listeners.DataListener;
import com.bralenor.environmentalprotection.net.BaseNet;

import java.util.HashMap;

public class IncomePresenter<T> extends NetBasePresenter<IncomeComtract.IncomeView<T>> implements IncomeComtract.IncomePresenter {

    /**
     * Single network helper shared by all requests of this presenter and released through
     * UnSubscribe.
     */
    BaseNet Net;

    Context context;

    public IncomePresenter(Context context, IncomeComtract.IncomeView<T> view) {
        Net = new BaseNet(context);
        this.mView = view;
        this.context = context;
    }

    public void UnSubscribe() {
        Net.unSubscribe();
    }

    @Override
    public void fetchOrderList(String url, String uid, String pageno, String type, String startdate, String enddate, boolean isShow) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        hashMap.put("type", type);
        hashMap.put("pageno", pageno);
        // Null or blank dates are left out of the body rather than sent empty, so a call with
        // startdate "" and a non-empty enddate sends four keys: uid, type, pageno and enddate.
        if (startdate != null && !startdate.equals(""))
            hashMap.put("startdate", startdate);
        if (enddate != null && !enddate.equals(""))
            hashMap.put("enddate", enddate);
        String s = new Gson().toJson(hashMap);
        Net.fetchNetData(url, s, new DataListener<String>() {
            @Override
            public void onComplete(String str) {
                IncomeListEntities info = new Gson().fromJson(str, IncomeListEntities.class);
                // Status 0 is the only success case and hands the order list to fetchedOrderData;
                // any other status shows the server's msg instead.
                if (info.getStatus() == 0) {
                    mView.fetchedOrderData(info);
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Error(Throwable error, String str) {
                // A non-empty body that arrives with an error is parsed the same way and forwarded
                // only when its status is 0; an empty body leads to nothing at all.
                if (!str.equals("")) {
                    IncomeListEntities info = new Gson().fromJson(str, IncomeListEntities.class);
                    if (info.getStatus() == 0) {
                        ((IncomeComtract.IncomeView) mView).fetchedData(info);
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
        Net.fetchNetData(url, s, new DataListener<String>() {
            @Override
            public void onComplete(String str) {
                Result info = new Gson().fromJson(str, Result.class);
                // The raw cast on mView lets the generic Result reach fetchedData without matching
                // the view's type argument T.
                if (info.getStatus() == 0) {
                    ((IncomeComtract.IncomeView) mView).fetchedData(info);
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

    @Override
    public void RetryIssue(String url, String uid, String oid) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        hashMap.put("oid", oid);
        String s = new Gson().toJson(hashMap);
        // Same flow as takePrice but with a body of only uid and oid; success goes to fetchedData,
        // anything else to a Toast.
        Net.fetchNetData(url, s, new DataListener<String>() {
            @Override
            public void onComplete(String str) {
                Result info = new Gson().fromJson(str, Result.class);
                if (info.getStatus() == 0) {
                    ((IncomeComtract.IncomeView) mView).fetchedData(info);
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Error(Throwable error, String str) {
                // Unlike fetchOrderList, any error body is ignored here and a fixed network-error
                // Toast is shown.
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }, true, "请稍后...");
    }

    @Override
    public void CancelOrder(String url, String uid, String oid, String stat) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        hashMap.put("oid", oid);
        hashMap.put("stat", "1");
        String s = new Gson().toJson(hashMap);
        // Shares the takePrice handling: status 0 sends the Result to fetchedData, and any other
        // status shows its msg.
        Net.fetchNetData(url, s, new DataListener<String>() {
            @Override
            public void onComplete(String str) {
                Result info = new Gson().fromJson(str, Result.class);
                if (info.getStatus() == 0) {
                    ((IncomeComtract.IncomeView) mView).fetchedData(info);
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Error(Throwable error, String str) {
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }, true, "请稍后...");
    }
}
