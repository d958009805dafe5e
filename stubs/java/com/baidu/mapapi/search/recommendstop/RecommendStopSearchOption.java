// Stand-in for the Baidu search SDK's recommended-stop option: keeps the location and the station-info flag.
package com.baidu.mapapi.search.recommendstop;

import com.baidu.mapapi.model.LatLng;

public class RecommendStopSearchOption {
    LatLng location;
    boolean needStationInfo;

    public RecommendStopSearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public void setNeedStationInfo(boolean needStationInfo) {
        this.needStationInfo = needStationInfo;
    }
}
