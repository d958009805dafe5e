// Stand-in for the Baidu search SDK's in-bound POI search option: keeps keyword, box, paging and filters.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.base.LanguageType;

public class PoiBoundSearchOption {
    String keyword;
    LatLngBounds bound;
    int pageNum = 0;
    int pageCapacity = 10;
    String tag;
    int scope = 1;
    PoiFilter poiFilter;
    LanguageType language = LanguageType.LanguageTypeChinese;
    boolean extendAdcode;

    public PoiBoundSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiBoundSearchOption bound(LatLngBounds bound) {
        this.bound = bound;
        return this;
    }

    public PoiBoundSearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiBoundSearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public PoiBoundSearchOption tag(String tag) {
        this.tag = tag;
        return this;
    }

    public PoiBoundSearchOption scope(int scope) {
        this.scope = scope;
        return this;
    }

    public PoiBoundSearchOption poiFilter(PoiFilter poiFilter) {
        this.poiFilter = poiFilter;
        return this;
    }

    public PoiBoundSearchOption language(LanguageType language) {
        this.language = language;
        return this;
    }

    public PoiBoundSearchOption extendAdcode(boolean extendAdcode) {
        this.extendAdcode = extendAdcode;
        return this;
    }
}
