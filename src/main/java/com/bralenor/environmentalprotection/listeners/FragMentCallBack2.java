package com.bralenor.environmentalprotection.listeners;

public interface FragMentCallBack2 {

    /**
     * Carries two identifiers from a fragment back to its host.
     */
    void callback(String id, String id2);

}
