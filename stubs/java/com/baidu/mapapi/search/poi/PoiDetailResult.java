// Stand-in for the Baidu search SDK's older POI detail result: only a listener parameter type here, never sent.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
