// Stand-in for the Baidu search SDK's indoor POI search option: keeps building id, keyword, floor and paging.
package com.baidu.mapapi.search.poi;

public class PoiIndoorOption {
    String bid;
    String wd;
    String floor;
    int currentPage = 0;
    int pageSize = 10;

    public PoiIndoorOption poiIndoorBid(String bid) {
        this.bid = bid;
        return this;
    }

    public PoiIndoorOption poiIndoorWd(String wd) {
        this.wd = wd;
        return this;
    }

    public PoiIndoorOption poiCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public PoiIndoorOption poiPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public PoiIndoorOption poiFloor(String floor) {
        this.floor = floor;
        return this;
    }
}
