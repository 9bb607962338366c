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
         * When isShow is true, a progress dialog is shown while the data loads.
         */
        void fetchPersonalInfo(String url, String uid, boolean isShow);

        void fetchNews(String url, String uid, String pageno, String type,String keyword,
                       boolean isShow);

        /**
         * accept tells whether the price is taken; it is sent as a string.
         */
        void takePrice(String url, String uid, String oid, String accept);
    }
}
