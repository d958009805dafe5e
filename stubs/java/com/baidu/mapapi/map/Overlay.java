// Stand-in for the Baidu map SDK's overlay base: visibility and z-index, and the map it sits on until remove().
package com.baidu.mapapi.map;

public abstract class Overlay {
    boolean mVisible = true;
    int mZIndex = 0;
    BaiduMap mMap;

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setZIndex(int zIndex) {
        mZIndex = zIndex;
    }

    public void remove() {
        if (mMap != null) {
            mMap.removeOverlay(this);
            mMap = null;
        }
    }
}
