// Stand-in for the Baidu map SDK's map status update: one camera change, applied by BaiduMap as its factory name says.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    static final int NEW_LAT_LNG = 1;
    static final int FIT_BOUNDS = 2;
    static final int FIT_BOUNDS_SIZE = 3;
    static final int NEW_LAT_LNG_ZOOM = 4;
    static final int NEW_MAP_STATUS = 5;
    static final int SCROLL_BY = 6;
    static final int ZOOM_BY = 7;
    static final int ZOOM_TO = 8;

    final int type;
    LatLng latLng;
    LatLngBounds bounds;
    MapStatus status;
    float zoom;
    // FIT_BOUNDS: left, top, right, bottom paddings; FIT_BOUNDS_SIZE: width, height.
    int[] pixels = new int[4];

    MapStatusUpdate(int type) {
        this.type = type;
    }
}
