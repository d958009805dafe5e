// Stand-in for the Baidu search SDK's nearby POI search option: keeps keyword, centre, radius, paging and filters.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.base.LanguageType;

public class PoiNearbySearchOption {
    String keyword;
    LatLng location;
    int radius = 1000;
    boolean radiusLimit;
    int pageNum = 0;
    int pageCapacity = 10;
    String tag;
    int scope = 1;
    PoiFilter poiFilter;
    LanguageType language = LanguageType.LanguageTypeChinese;
    boolean extendAdcode;

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    public PoiNearbySearchOption radiusLimit(boolean radiusLimit) {
        this.radiusLimit = radiusLimit;
        return this;
    }

    public PoiNearbySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiNearbySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public PoiNearbySearchOption tag(String tag) {
        this.tag = tag;
        return this;
    }

    public PoiNearbySearchOption scope(int scope) {
        this.scope = scope;
        return this;
    }

    public PoiNearbySearchOption poiFilter(PoiFilter poiFilter) {
        this.poiFilter = poiFilter;
        return this;
    }

    public PoiNearbySearchOption language(LanguageType language) {
        this.language = language;
        return this;
    }

    public PoiNearbySearchOption extendAdcode(boolean extendAdcode) {
        this.extendAdcode = extendAdcode;
        return this;
    }
}
