// Stand-in for the Baidu location SDK (not served by any registry): a position source, see LocationClient.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
