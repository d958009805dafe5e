// Stand-in for the Baidu search SDK's POI detail entry: the place a detail search found by uid.
package com.baidu.mapapi.search.core;

public class PoiDetailInfo extends PoiInfo {
}
