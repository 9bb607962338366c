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
         * Loads the home page for this id.
         */
        void fetchHomePager(String id);

        /**
         * Every paging value is passed as a string and must be formatted the way the server
         * expects.
         */
        void fetchBox(String userid, String way, String province, String city, String ordercity,
                      String type, String page, String pageSize);

        /**
         * 历史
         * @param userid
         * @param startDate
         * @param endDate
         * @param way
         * @param page
         * @param pageSize
         */
        void fetchHistory(String userid, String startDate, String endDate, String way,
                          String page, String pageSize);

        void fetchOrderDetails(String userid, String orderId, String adminId, String changeUserId);

        /**
         * When iSnew is true, the first page is requested again rather than the next one.
         */
        void fetchOrderList(String adminid,String status,String page,String pageSize,String way,boolean iSnew);

        void updataInfo(String userid, String phone, String email, String longitude, String latitude,
                        String address);

        /**
         * Checks the payment state for this payment id.
         */
        void examinePay(String payId, String id);

        void fetchExpenses(String userid, String date, String status, String page,String pageSize,
                           String way);

        void fetchSecondaryPage(String id, String userId);

        /**
         * The target url is supplied by the caller, so one call covers several order endpoints.
         */
        void createOrder(String url, String id, String userId, String tel, String buy_type, String addressId);

        /**
         * buyid identifies the purchase that this payment settles.
         */
        void payment(String payId, String way, String buy_type, String buyid);

        /**
         * The new password and its confirmation are both sent, so matching them is left to the
         * server.
         */
        void modificationPass(String userid,String oldpwd, String newpwd,String rudeatpwd, String buy_type);

        void upLoadEvaluate(String buyid, String category, String thumb, String pirce, String num,
                            String password, String remark);

        /**
         * Each map in goodsList describes one goods row, given as key and value pairs.
         */
        void upLoadGoods(String title, String thumb, String description, String cont, String company,
                         List<HashMap<String, String>> goodsList);

    }
}
