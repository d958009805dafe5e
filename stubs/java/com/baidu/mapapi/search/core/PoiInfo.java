// Stand-in for the Baidu search SDK's POI entry: one place of the bundled POI list.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    public String name;
    public String address;
    public String province;
    public String city;
    public String area;
    public String tag;
    public String phoneNum;
    public LatLng location;
}
