// Stand-in for the Baidu geofence SDK's listener: told the outcome of each fence add.
package com.baidu.geofence;

import java.util.List;

public interface GeoFenceListener {

    void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId);
}
