/*
 * Base holding the view that network presenters deliver results to.
 */
package com.bralenor.environmentalprotection.presenter;

import com.bralenor.environmentalprotection.listeners.BaseGetDataInterface;

public abstract class NetBasePresenter<T extends BaseGetDataInterface> {
    protected T mView;
}
