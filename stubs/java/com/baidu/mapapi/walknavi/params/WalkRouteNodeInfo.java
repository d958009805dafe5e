// Stand-in for the Baidu walk-navigation SDK's route node: a start or end point of a walking route.
package com.baidu.mapapi.walknavi.params;

import com.baidu.mapapi.model.LatLng;

public class WalkRouteNodeInfo {

    private LatLng location;

    public void setLocation(LatLng location) {
        this.location = location;
    }

    // Read by the navigation helper when it plans the route.
    public LatLng getLocation() {
        return location;
    }
}
