// Stand-in for the Baidu search SDK's indoor POI search result: one page of the places found in a building.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiIndoorInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiIndoorResult extends SearchResult {
    private final List<PoiIndoorInfo> arrayPoiInfo;
    private final int totalPoiNum;
    private final int totalPageNum;
    private final int currentPageNum;
    private final int currentPageCapacity;

    PoiIndoorResult(List<PoiIndoorInfo> arrayPoiInfo, int totalPoiNum, int currentPageNum, int currentPageCapacity) {
        this.arrayPoiInfo = arrayPoiInfo;
        this.totalPoiNum = totalPoiNum;
        // Unlike the SDK, which receives the page count with the search answer, this stub works it
        // out by rounding up. For example, 25 POIs at 10 a page gives (25 + 10 - 1) / 10 = 3
        // pages.
        this.totalPageNum = (totalPoiNum + currentPageCapacity - 1) / currentPageCapacity;
        this.currentPageNum = currentPageNum;
        this.currentPageCapacity = currentPageCapacity;
        // The error depends only on the total. Zero gives RESULT_NOT_FOUND and any other count
        // gives NO_ERROR, so none of the network or key errors the SDK can report ever appear
        // here.
        error = totalPoiNum == 0 ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<PoiIndoorInfo> getArrayPoiInfo() {
        return arrayPoiInfo;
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
