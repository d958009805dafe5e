// Stand-in for the Baidu search SDK's POI detail search option: keeps the uid or comma-separated uids.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
    String poiUid;
    String poiUids;
    boolean extendAdcode;

    public PoiDetailSearchOption poiUid(String poiUid) {
        this.poiUid = poiUid;
        return this;
    }

    public PoiDetailSearchOption poiUids(String poiUids) {
        this.poiUids = poiUids;
        return this;
    }

    public PoiDetailSearchOption extendAdcode(boolean extendAdcode) {
        this.extendAdcode = extendAdcode;
        return this;
    }
}
