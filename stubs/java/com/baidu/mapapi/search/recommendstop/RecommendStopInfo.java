// Stand-in for the Baidu search SDK's recommended stop: a place to stop at, with its distance from the asked location.
package com.baidu.mapapi.search.recommendstop;

import com.baidu.mapapi.model.LatLng;

public class RecommendStopInfo {
    public String name;
    public LatLng location;
    public double distance;
}
