// Stand-in for the Baidu search SDK's in-city POI search option: keeps city, keyword, paging and filters.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.base.LanguageType;

public class PoiCitySearchOption {
    String city;
    String keyword;
    String tag;
    int pageNum = 0;
    int pageCapacity = 10;
    boolean cityLimit = true;
    boolean isReturnAddr;
    int scope;
    PoiFilter poiFilter;
    LanguageType language;
    boolean extendAdcode;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public PoiCitySearchOption isReturnAddr(boolean isReturnAddr) {
        this.isReturnAddr = isReturnAddr;
        return this;
    }

    public PoiCitySearchOption tag(String tag) {
        this.tag = tag;
        return this;
    }

    public PoiCitySearchOption scope(int scope) {
        this.scope = scope;
        return this;
    }

    public PoiCitySearchOption cityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
        return this;
    }

    public PoiCitySearchOption poiFilter(PoiFilter poiFilter) {
        this.poiFilter = poiFilter;
        return this;
    }

    public PoiCitySearchOption language(LanguageType language) {
        this.language = language;
        return this;
    }

    public PoiCitySearchOption extendAdcode(boolean extendAdcode) {
        this.extendAdcode = extendAdcode;
        return this;
    }
}
