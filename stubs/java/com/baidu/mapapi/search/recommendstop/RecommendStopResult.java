// Stand-in for the Baidu search SDK's recommended-stop result: the stops found near the asked location.
package com.baidu.mapapi.search.recommendstop;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class RecommendStopResult extends SearchResult {
    private final List<RecommendStopInfo> recommendStopInfoList;

    RecommendStopResult(List<RecommendStopInfo> recommendStopInfoList) {
        this.recommendStopInfoList = recommendStopInfoList;
        error = recommendStopInfoList.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<RecommendStopInfo> getRecommendStopInfoList() {
        return recommendStopInfoList;
    }
}
