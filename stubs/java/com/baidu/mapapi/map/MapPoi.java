// Stand-in for the Baidu map SDK's map POI: a labelled point on the base map (uid, name, position).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
    private final String mUid;
    private final String mName;
    private final LatLng mPosition;

    MapPoi(String uid, String name, LatLng position) {
        mUid = uid;
        mName = name;
        mPosition = position;
    }

    public String getUid() {
        return mUid;
    }

    public String getName() {
        return mName;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
