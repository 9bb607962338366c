/*
 * Generic callback through which a view receives one loaded result.
 */
package com.bralenor.environmentalprotection.listeners;

public interface BaseGetDataInterface<T> {
    void fetchedData(T bean);
}
