// Stand-in for the Baidu location SDK's BDLocationListener (the location service is not rebuilt
// here): receives a fix from LocationClient.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
