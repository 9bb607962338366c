/*
 * Declares the income contract. The presenter takes a url and string arguments to list orders,
 * take an order, cancel one or withdraw a cancellation. The view gets results through
 * fetchedOrderData or the inherited fetchedData.
 */
package com.bralenor.environmentalprotection.contract;

import com.bralenor.environmentalprotection.entities.IncomeListEntities;
import com.bralenor.environmentalprotection.listeners.BaseGetDataInterface;

public interface IncomeComtract {

    interface IncomeView<T> extends BaseGetDataInterface<T> {

        /**
         * Typed callback for IncomeListEntities, beside the inherited generic fetchedData.
         */
        void fetchedOrderData(IncomeListEntities entities);

    }

    public interface IncomePresenter {

        //收入订单列表
        void fetchOrderList(String url, String uid, String pageno, String type, String startdate,
                            String enddate, boolean isShow);

        //抢单
        void takePrice(String url, String uid, String oid, String accept);

        //取消订单
        void CancelOrder(String url, String uid, String oid, String stat);

        //撤回取消订单
        void RetryIssue(String url, String uid, String oid);
    }
}
