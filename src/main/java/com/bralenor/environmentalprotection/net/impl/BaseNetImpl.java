/*
 * Declares one operation: fetch from a URL with a post string and hand the String result to a
 * DataListener.
 */
package com.bralenor.environmentalprotection.net.impl;

import com.bralenor.environmentalprotection.listeners.DataListener;

public interface BaseNetImpl {
  void fetchNetData(final String url, final String postString, final DataListener<String> listener
      , final boolean isLoading, final String msg);
}
