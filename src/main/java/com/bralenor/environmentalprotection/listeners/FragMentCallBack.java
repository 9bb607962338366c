package com.bralenor.environmentalprotection.listeners;

public interface FragMentCallBack {

    /**
     * Two string arguments whose meaning depends on the fragment that calls it.
     */
    void callback(String what, String id);

}
