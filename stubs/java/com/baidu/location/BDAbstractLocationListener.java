// Stand-in for the Baidu location SDK's location listener: receives each fix the client posts.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
