package com.bralenor.environmentalprotection.contract;

/**
 * Groups the personal centre view and its presenter.
 */
public interface PersonalCenterContract {

    /**
     * Does not extend BaseGetDataInterface and delivers its data through fetchInfo.
     */
    interface PersonalView<T> {

        void fetchInfo(T info);

    }

    public interface PersonalPresenter {

        /**
         * When iSNew is true, the data is fetched fresh.
         */
        void fetchPersonalInfo(String id, String id2, boolean iSNew);

        void fetchNews(String userid, String row, String status, String page,String pageSize,
                       boolean iSNew);

        /**
         * The price and quantity are sent as strings.
         */
        void takePrice(String buyid, String pirce, String num, String remark);
    }
}
