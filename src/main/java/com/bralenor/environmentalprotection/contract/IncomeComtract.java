package com.bralenor.environmentalprotection.contract;

import com.bralenor.environmentalprotection.entities.IncomeListEntities;
import com.bralenor.environmentalprotection.listeners.BaseGetDataInterface;

/**
 * Groups the view and presenter for the income order screens.
 */
public interface IncomeComtract {

    interface IncomeView<T> extends BaseGetDataInterface<T> {

        /**
         * Delivers the income order list once it has loaded.
         */
        void fetchedOrderData(IncomeListEntities entities);

    }

    public interface IncomePresenter {

        //收入订单列表
        void fetchOrderList(String userId, String status, String page, String pageSize, String way,
                            String areaId, boolean iSnew);

        //抢单
        void takePrice(String orderId, String buyUserId, String adminId, String remark);

        //取消订单
        void CancelOrder(String orderId, String buyUserId, String adminId, String remark);

        //撤回取消订单
        void RetryIssue(String orderId, String buyUserId, String adminId);
    }
}
