// Stand-in for the Baidu search SDK's suggestion result: the places whose names contain the keyword.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    private final List<SuggestionInfo> allSuggestions;

    SuggestionResult(List<SuggestionInfo> allSuggestions) {
        this.allSuggestions = allSuggestions;
        // Only two outcomes exist here: an empty list gives RESULT_NOT_FOUND and any other list
        // gives NO_ERROR. Unlike the SDK, this stub never reports a network or key failure.
        error = allSuggestions.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return allSuggestions;
    }

    public static class SuggestionInfo {
        public String key;
        public String uid;
        public String address;
        public String city;
        public String area;
        public String tag;
        public LatLng location;
    }
}
