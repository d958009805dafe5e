// Stand-in for the Baidu search SDK's POI search result: one page of the places found, with paging counts.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> allPoi;
    private final int totalPoiNum;
    private final int totalPageNum;
    private final int currentPageNum;
    private final int currentPageCapacity;

    PoiResult(List<PoiInfo> allPoi, int totalPoiNum, int currentPageNum, int currentPageCapacity) {
        this.allPoi = allPoi;
        this.totalPoiNum = totalPoiNum;
        this.totalPageNum = (totalPoiNum + currentPageCapacity - 1) / currentPageCapacity;
        this.currentPageNum = currentPageNum;
        this.currentPageCapacity = currentPageCapacity;
        // Here error only reflects whether anything matched, while the real SDK also reports
        // service failures, such as network errors, through it.
        error = totalPoiNum == 0 ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public int getTotalPoiNum() {
        return totalPoiNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public int getCurrentPageCapacity() {
        return currentPageCapacity;
    }
}
