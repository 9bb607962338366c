/*
 * Callback pair for network requests: one for success, one for failure.
 */
package com.bralenor.environmentalprotection.listeners;

/**
 *       OnComplete()方法返回实体类
 *       Error()方法返回json
 */
public interface DataListener<T> {

    void onComplete(T result);

    void Error(Throwable e, T json);

}
