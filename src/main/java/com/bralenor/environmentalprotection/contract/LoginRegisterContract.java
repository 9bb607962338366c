/*
 * Declares the login and registration contract. The presenter sends credentials to a given url,
 * and the view receives replies only through the fetchedData callback it inherits.
 */
package com.bralenor.environmentalprotection.contract;

import com.bralenor.environmentalprotection.listeners.BaseGetDataInterface;

public interface LoginRegisterContract {

    interface LoginRegisterView<T> extends BaseGetDataInterface<T> {

    }

    public interface LoginRegisterPresenter {

        /**
         * The push token is sent with the login request.
         */
        void Login(String url, String userName, String password, String pushtoken);

        void Register(String url, String userName, String password, String type);
    }
}
