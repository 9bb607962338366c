/*
 * Presenter for the home screens, orders, payments, profile edits and account history. Each method
 * builds a HashMap of parameters, serialises it with Gson into a JSON post string, and sends it
 * through the shared BaseNet with a loading flag and message. The callback parses the reply into
 * the entity type for that endpoint. On success it passes the entity to the view's single
 * fetchedData method, so the view must tell results apart by their type. Most methods treat status
 * 0 as success; updataInfo reads ret instead. Failures either show a Toast or, for fetch-style
 * calls, retry parsing the error body.
 */
package com.bralenor.environmentalprotection.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bralenor.environmentalprotection.contract.HomeContract;
import com.bralenor.environmentalprotection.entities.BoxEntities;
import com.bralenor.environmentalprotection.entities.ExpensesListEntities;
import com.bralenor.environmentalprotection.entities.HomeEntities;
import com.bralenor.environmentalprotection.entities.IncomeListEntities;
import com.bralenor.environmentalprotection.entities.MerchantGatheringHistoryEntities;
import com.bralenor.environmentalprotection.entities.OrderDetailsEntities;
import com.bralenor.environmentalprotection.entities.OrderInfoEntities;
import com.bralenor.environmentalprotection.entities.Result;
import com.bralenor.environmentalprotection.entities.SecondaryPageEntities;
import com.bralenor.environmentalprotection.listeners.DataListener;
import com.bralenor.environmentalprotection.net.BaseNet;

import java.util.HashMap;
import java.util.List;

/**
 * T only types the view handed to the first constructor.
 */
public class HomePresenter<T> extends NetBasePresenter<HomeContract.HomeView> implements HomeContract.HomePresenter {
    BaseNet Net;
    Context context;

    public HomePresenter(Context context, HomeContract.HomeView<T> mView) {
        this.Net = new BaseNet(context);
        this.mView = mView;
        this.context = context;
    }

    /**
     * Builds a presenter with only a Context; this constructor does not assign mView.
     */
    public HomePresenter(Context context) {
        this.Net = new BaseNet(context);
        this.context = context;
    }

    /**
     * Cancels what Net holds; this presenter keeps no dialog of its own to close.
     */
    public void UnSubscribe() {
        Net.unSubscribe();
    }

    @Override
    public void fetchHomePager(String url) {
        // An empty post string: the URL alone selects the home page data.
        Net.fetchNetData(url, "", new DataListener<String>() {
            @Override
            public void onComplete(String res) {
                Gson gson = new Gson();
                HomeEntities info = gson.fromJson(res, HomeEntities.class);
                // Status 0 sends the HomeEntities to the view; any other status only shows the
                // server's msg.
                if (info.getStatus() == 0) {
                    mView.fetchedData(info);
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Error(Throwable e, String result) {
                // A non-empty error body is parsed the same way and used only on status 0; an
                // empty body or another status is dropped silently.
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
    public void fetchSecondaryPage(String url, String pid) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid);
        // The body is {"pid":"<pid>"}, e.g. pid "3" gives {"pid":"3"}.
        String postString = new Gson().toJson(map);
        Net.fetchNetData(url, postString, new DataListener<String>() {
            @Override
            public void onComplete(String res) {
                Gson gson = new Gson();
                SecondaryPageEntities info = gson.fromJson(res, SecondaryPageEntities.class);
                if (info.getStatus() == 0) {
                    // Unlike the two-method split in AppointmentPresenter, the secondary page also
                    // goes to fetchedData, so the view distinguishes it by its
                    // SecondaryPageEntities type.
                    mView.fetchedData(info);
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Error(Throwable e, String result) {
                // Same fallback as above: only a non-empty error body whose status is 0 reaches
                // the view.
                if (!result.equals("")) {
                    Gson gson = new Gson();
                    SecondaryPageEntities info = gson.fromJson(result, SecondaryPageEntities.class);
                    if (info.getStatus() == 0) {
                        mView.fetchedData(info);
                    }
                }
            }
        }, true, "努力获取中...");
    }

    @Override
    public void upLoadGoods(String url, final String uid, String type, String totalprice, String code,
                            List<HashMap<String, String>> goods) {
        // The map holds Object values because goods is a list; Gson writes it as a JSON array of
        // objects, e.g. one map {"k":"v"} becomes "goods":[{"k":"v"}].
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("type", type);
        map.put("totalprice", totalprice);
        map.put("code", code);
        map.put("goods", goods);
        String postString = new Gson().toJson(map);
        Net.fetchNetData(url, postString, new DataListener<String>() {
            @Override
            public void onComplete(String s) {
                Gson gson = new Gson();
                Result info = gson.fromJson(s, Result.class);
                // The server's msg is shown as a Toast whether or not status is 0; only status 0
                // also passes the Result to the view.
                if (info.getStatus() == 0) {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                    mView.fetchedData(info);
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // A failure is told to the user; the view is not called.
            @Override
            public void Error(Throwable e, String result) {
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }, true, "努力获取中...");
    }

    @Override
    public void updataInfo(String url, String usrid, final String modtype, String modval1,
                           String modval2, String modval3) {
        // All five values are sent as given, including null ones, under the keys usrid, modtype
        // and modval1 to modval3.
        HashMap<String, String> map = new HashMap<>();
        map.put("usrid", usrid);
        map.put("modtype", modtype);
        map.put("modval1", modval1);
        map.put("modval2", modval2);
        map.put("modval3", modval3);
        String postString = new Gson().toJson(map);
        Net.fetchNetData(url, postString, new DataListener<String>() {
            @Override
            public void onComplete(String s) {

                // modtype "8" is the only case answered with a BoxEntities; every other modtype is
                // parsed as a plain Result.
                if (modtype.equals("8")) {

                    Gson gson = new Gson();
                    BoxEntities info = gson.fromJson(s, BoxEntities.class);
                    // Success here is judged by ret, not by status as in the other methods.
                    if (info.getRet() == 0) {
                        mView.fetchedData(info);
                    } else {
                        Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Gson gson = new Gson();
                    Result info = gson.fromJson(s, Result.class);
                    if (info.getRet() == 0) {
                        mView.fetchedData(info);
                    } else {
                        // The failure Toast appends "1" to the server's msg on this branch only.
                        Toast.makeText(context, info.getMsg() + "1", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void Error(Throwable e, String result) {
                // Any network failure gives the same generic Toast; the view is not called.
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }, true, "正在修改...");
    }

    @Override
    public void examinePay(String url, String loginid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginid", loginid);
        String postString = new Gson().toJson(map);
        // Passes false as the loading flag with an empty message, unlike the calls that pass true.
        Net.fetchNetData(url, postString, new DataListener<String>() {
            @Override
            public void onComplete(String s) {
                Gson gson = new Gson();
                OrderInfoEntities info = gson.fromJson(s, OrderInfoEntities.class);
                if (info.getStatus() == 0) {
                    mView.fetchedData(info);
                } else {
                    // A non-zero status is only logged under the tag "mate"; the user sees
                    // nothing.
                    Log.e("mate", info.getMsg());
                }
            }

            // Errors are ignored completely: no Toast, no log and no view call.
            @Override
            public void Error(Throwable e, String result) {

            }
        }, false, "");
    }

    @Override
    public void createOrder(String url, String buyername, String goodsname,
                            String goodscnt, String bonus, String sellerid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("buyername", buyername);
        map.put("goodsname", goodsname);
        map.put("goodscnt", goodscnt);
        map.put("bonus", bonus);
        map.put("sellerid", sellerid);
        String postString = new Gson().toJson(map);
        // All five order fields are sent as strings exactly as passed in.
        Net.fetchNetData(url, postString, new DataListener<String>() {
            @Override
            public void onComplete(String s) {
                Gson gson = new Gson();
                Result info = gson.fromJson(s, Result.class);
                if (info.getStatus() == 0) {
                    // The server's msg is shown both on success and on failure; only status 0
                    // reaches the view.
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                    mView.fetchedData(info);
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Error(Throwable throwable, String s) {
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }, true, "请稍后");
    }

    @Override
    public void modificationPass(String url, String usrid, String modtype, String oldpasswd, String newpasswd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("usrid", usrid);
        map.put("modtype", modtype);
        map.put("oldpasswd", oldpasswd);
        map.put("newpasswd", newpasswd);
        String postString = new Gson().toJson(map);
        Net.fetchNetData(url, postString, new DataListener<String>() {
            @Override
            public void onComplete(String s) {
                Gson gson = new Gson();
                Result info = gson.fromJson(s, Result.class);
                if (info.getStatus() == 0) {
                    // On success a fixed text replaces the server's msg; on failure the server's
                    // msg is shown.
                    Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                    mView.fetchedData(info);
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Error(Throwable throwable, String s) {
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }, true, "请稍后");
    }

    @Override
    public void payment(String url, String buyerid, String paypasswd, String orderid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("buyerid", buyerid);
        map.put("paypasswd", paypasswd);
        map.put("orderid", orderid);
        String postString = new Gson().toJson(map);
        Net.fetchNetData(url, postString, new DataListener<String>() {
            @Override
            public void onComplete(String s) {
                Gson gson = new Gson();
                Result info = gson.fromJson(s, Result.class);
                if (info.getStatus() == 0) {
                    // As in modificationPass, success shows a fixed text and failure shows the
                    // server's msg.
                    Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                    mView.fetchedData(info);
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Error(Throwable throwable, String s) {
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }, true, "请稍后...");
    }

    @Override
    public void fetchOrderList(String url, String uid, String type, String startdate, String enddate, boolean isShow) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("type", type);
        // Dates are added only when non-null and non-empty, e.g. startdate "" with enddate "2"
        // sends uid, type and enddate only.
        if (startdate != null && !startdate.equals("")) {
            map.put("startdate", startdate);
        }
        if (enddate != null && !enddate.equals("")) {
            map.put("enddate", enddate);
        }
        String postString = new Gson().toJson(map);
        // isShow is passed straight through as the loading flag, so the caller decides it per
        // call.
        Net.fetchNetData(url, postString, new DataListener<String>() {
            @Override
            public void onComplete(String s) {
                Gson gson = new Gson();
                IncomeListEntities info = gson.fromJson(s, IncomeListEntities.class);
                if (info.getStatus() == 0) {
                    mView.fetchedData(info);
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Error(Throwable throwable, String s) {
                // A non-empty error body is parsed as IncomeListEntities and used only when its
                // status is 0.
                if (!s.equals("")) {
                    Gson gson = new Gson();
                    IncomeListEntities info = gson.fromJson(s, IncomeListEntities.class);
                    if (info.getStatus() == 0) {
                        mView.fetchedData(info);
                    }
                }
            }
        }, isShow, "请稍后...");
    }

    @Override
    public void fetchOrderDetails(String url, String uid, String oid, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("oid", oid);
        map.put("type", type);
        String postString = new Gson().toJson(map);
        // Always passes true for the loading flag with the message "请稍后...".
        Net.fetchNetData(url, postString, new DataListener<String>() {
            @Override
            public void onComplete(String s) {
                Gson gson = new Gson();
                OrderDetailsEntities info = gson.fromJson(s, OrderDetailsEntities.class);
                if (info.getStatus() == 0) {
                    mView.fetchedData(info);
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Error(Throwable throwable, String s) {
                // The same error-body fallback as the list fetches, parsed as
                // OrderDetailsEntities.
                if (!s.equals("")) {
                    Gson gson = new Gson();
                    OrderDetailsEntities info = gson.fromJson(s, OrderDetailsEntities.class);
                    if (info.getStatus() == 0) {
                        mView.fetchedData(info);
                    }
                }
            }
        }, true, "请稍后...");
    }

    @Override
    public void upLoadEvaluate(String url, String uid, String oid, String val1,
                               String val2, String val3, String question) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("oid", oid);
        map.put("val1", val1);
        map.put("val2", val2);
        map.put("val3", val3);
        map.put("question", question);
        String postString = new Gson().toJson(map);
        // The three values and question are sent as given; the view is called only on status 0.
        Net.fetchNetData(url, postString, new DataListener<String>() {
            @Override
            public void onComplete(String s) {
                Gson gson = new Gson();
                Result info = gson.fromJson(s, Result.class);
                if (info.getStatus() == 0) {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                    mView.fetchedData(info);
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Error(Throwable throwable, String s) {
                // Any failure shows the generic network Toast and leaves the view untouched.
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }, true, "请稍后...");
    }

    @Override
    public void fetchBox(String url, final String uid, String province, String city,
                         String area, String district, String longti, String lati) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("district", district);
        map.put("longti", longti);
        map.put("lati", lati);
        // Location is sent under the keys longti and lati together with the four address fields.
        String postString = new Gson().toJson(map);
        Net.fetchNetData(url, postString, new DataListener<String>() {
            @Override
            public void onComplete(String s) {
                Gson gson = new Gson();
                BoxEntities info = gson.fromJson(s, BoxEntities.class);
                // Unlike the BoxEntities branch of updataInfo, success here is judged by status.
                if (info.getStatus() == 0) {
                    mView.fetchedData(info);
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Error(Throwable throwable, String s) {
                // A non-empty error body whose status is 0 is still delivered as a BoxEntities.
                if (!s.equals("")) {
                    Gson gson = new Gson();
                    BoxEntities info = gson.fromJson(s, BoxEntities.class);
                    if (info.getStatus() == 0) {
                        mView.fetchedData(info);
                    }
                }
            }
        }, true, "请稍后...");
    }

    @Override
    public void fetchExpenses(String url, String usrid, String pageno, String pagecnt,
                              String starttime, String endtime) {
        HashMap<String, String> map = new HashMap<>();
        map.put("usrid", usrid);
        map.put("pageno", pageno);
        map.put("pagecnt", pagecnt);
        // As in fetchOrderList, the time bounds are sent only when non-null and non-empty; pageno
        // and pagecnt are always sent as given.
        if (starttime != null && !starttime.equals("")) {
            map.put("starttime", starttime);
        }
        if (endtime != null && !endtime.equals("")) {
            map.put("endtime", endtime);
        }
        String postString = new Gson().toJson(map);
        // Passes false as the loading flag while still giving a message.
        Net.fetchNetData(url, postString, new DataListener<String>() {
            @Override
            public void onComplete(String s) {
                Gson gson = new Gson();
                ExpensesListEntities info = gson.fromJson(s, ExpensesListEntities.class);
                if (info.getStatus() == 0) {
                    mView.fetchedData(info);
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Error(Throwable throwable, String s) {
                // A non-empty error body whose status is 0 is still delivered as
                // ExpensesListEntities.
                if (!s.equals("")) {
                    Gson gson = new Gson();
                    ExpensesListEntities info = gson.fromJson(s, ExpensesListEntities.class);
                    if (info.getStatus() == 0) {
                        mView.fetchedData(info);
                    }
                }
            }
        }, false, "请稍后...");
    }

    @Override
    public void fetchHistory(String url, String usrid, String pageno, String pagecnt, String starttime, String endtime) {
        HashMap<String, String> map = new HashMap<>();
        map.put("usrid", usrid);
        map.put("pageno", pageno);
        map.put("pagecnt", pagecnt);
        // Same optional time bounds and paging keys as fetchExpenses, sent to a different URL and
        // parsed as MerchantGatheringHistoryEntities.
        if (starttime != null && !starttime.equals("")) {
            map.put("starttime", starttime);
        }
        if (endtime != null && !endtime.equals("")) {
            map.put("endtime", endtime);
        }
        String postString = new Gson().toJson(map);
        // Also passes false as the loading flag, matching fetchExpenses.
        Net.fetchNetData(url, postString, new DataListener<String>() {
            @Override
            public void onComplete(String s) {
                Gson gson = new Gson();
                MerchantGatheringHistoryEntities info = gson.fromJson(s, MerchantGatheringHistoryEntities.class);
                if (info.getStatus() == 0) {
                    mView.fetchedData(info);
                } else {
                    Toast.makeText(context, info.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Error(Throwable throwable, String s) {
                // Only a non-empty error body whose status is 0 reaches the view; anything else is
                // dropped silently.
                if (!s.equals("")) {
                    Gson gson = new Gson();
                    MerchantGatheringHistoryEntities info = gson.fromJson(s, MerchantGatheringHistoryEntities.class);
                    if (info.getStatus() == 0) {
                        mView.fetchedData(info);
                    }
                }
            }
        }, false, "请稍后...");
    }
}
