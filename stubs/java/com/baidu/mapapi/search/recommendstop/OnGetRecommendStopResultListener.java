// Stand-in for the Baidu search SDK's recommended-stop listener: receives the stop searcher's answers.
package com.baidu.mapapi.search.recommendstop;

public interface OnGetRecommendStopResultListener {
    void onGetRecommendStopResult(RecommendStopResult recommendStopResult);
}
