// Stand-in for the Baidu search SDK's suggestion listener: receives the suggestion searcher's answers.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult suggestionResult);
}
