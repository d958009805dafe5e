// Stand-in for the Baidu car navigation SDK's route plan result: per tab the route item, its cities, its points and its legs.
package com.baidu.navisdk.adapter.struct;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the four lists as given, with no copies and no check that their sizes match; each getter
 * returns the caller's own list.
 */
public class BNRoutePlanInfos {
    private final List<BNRoutePlanItem> routeTabInfos;
    private final List<ArrayList<String>> cityLists;
    private final List<ArrayList<ArrayList<LatLng>>> routeInfoLatLngLists;
    private final List<ArrayList<Map<String, Object>>> routeDetailLists;

    public BNRoutePlanInfos(List<BNRoutePlanItem> routeTabInfos, List<ArrayList<String>> cityLists,
                            List<ArrayList<ArrayList<LatLng>>> routeInfoLatLngLists,
                            List<ArrayList<Map<String, Object>>> routeDetailLists) {
        this.routeTabInfos = routeTabInfos;
        this.cityLists = cityLists;
        this.routeInfoLatLngLists = routeInfoLatLngLists;
        this.routeDetailLists = routeDetailLists;
    }

    public List<BNRoutePlanItem> getRouteTabInfos() {
        return routeTabInfos;
    }

    public List<ArrayList<String>> getCityLists() {
        return cityLists;
    }

    public List<ArrayList<ArrayList<LatLng>>> getRouteInfoLatLngLists() {
        return routeInfoLatLngLists;
    }

    public List<ArrayList<Map<String, Object>>> getRouteDetailLists() {
        return routeDetailLists;
    }
}
