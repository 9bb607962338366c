package com.bralenor.environmentalprotection.contract;

import com.bralenor.environmentalprotection.listeners.BaseGetDataInterface;

import java.util.HashMap;
import java.util.List;

/**
 * Groups the home view with the presenter calls that back it.
 */
public interface HomeContract {

    interface HomeView<T> extends BaseGetDataInterface<T> {

    }

    public interface HomePresenter {

        /**
         * Loads the home page from this url.
         */
        void fetchHomePager(String url);

        /**
         * Every value is passed as a string and must be formatted the way the server expects.
         */
        void fetchBox(String url, String uid, String province, String city, String area,
                      String district, String longti, String lati);

        /**
         * 历史
         * @param url
         * @param usrid
         * @param pageno
         * @param pagecnt
         * @param starttime
         * @param endtime
         */
        void fetchHistory(String url, String usrid, String pageno, String pagecnt,
                          String starttime, String endtime);

        void fetchOrderDetails(String url, String uid, String oid, String type);

        /**
         * When isShow is true, a progress dialog is shown while the list loads.
         */
        void fetchOrderList(String url,String uid,String type,String startdate,String enddate,boolean isShow);

        void updataInfo(String url, String usrid, String modtype, String modval1, String modval2,
                        String modval3);

        /**
         * Checks the payment state for this login id.
         */
        void examinePay(String url, String loginid);

        void fetchExpenses(String url, String usrid, String pageno, String pagecnt,String starttime,
                           String endtime);

        void fetchSecondaryPage(String url, String pid);

        /**
         * The target url is supplied by the caller, so one call covers several order endpoints.
         */
        void createOrder(String url, String buyername, String goodsname, String goodscnt, String bonus, String sellerid);

        /**
         * orderid identifies the order that this payment settles.
         */
        void payment(String url, String buyerid, String paypasswd, String orderid);

        /**
         * modtype tells which password is changed; the old one is sent with the new one, so
         * checking it is left to the server.
         */
        void modificationPass(String url,String usrid, String modtype,String oldpasswd, String newpasswd);

        void upLoadEvaluate(String url, String uid, String oid, String val1, String val2,
                            String val3, String question);

        /**
         * Each map in goods describes one goods row, given as key and value pairs.
         */
        void upLoadGoods(String url, String uid, String type, String totalprice, String code,
                         List<HashMap<String, String>> goods);

    }
}
