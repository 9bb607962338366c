package com.bralenor.environmentalprotection.listeners;

public interface FragMentCallBack {

    /**
     * Hands the filter's start and end dates to a fragment; both empty means no filter.
     */
    void callback(String start, String end);

}
