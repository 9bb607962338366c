package com.bralenor.environmentalprotection.listeners;

public interface FragMentCallBack2 {

    /**
     * Hands the filter's start and end dates to the expenses fragment; both empty means no filter.
     */
    void callback(String start, String end);

}
