// Stand-in for the Baidu search SDK's indoor POI entry: a place inside a building, with its floor.
package com.baidu.mapapi.search.core;

public class PoiIndoorInfo extends PoiInfo {
    public String bid;
    public String floor;
}
