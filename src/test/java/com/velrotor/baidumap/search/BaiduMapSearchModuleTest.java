/*
 * Runs the search module's city, nearby, bound, POI detail, indoor, suggestion and
 * recommended-stop searches, and checks the answers by POI uid or name. Each search call returns
 * true when it accepts the request and posts one JSON answer later. answer() idles and then
 * requires exactly one answer. Several POI searches in flight each get their own result, while a
 * newer suggestion request leaves the older one unanswered. A suggestion request still works after
 * the activity is destroyed.
 */
package com.velrotor.baidumap.search;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrotor.baidumap.HostSupport;
import com.velrotor.baidumap.HostSupport.Callback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapSearchModuleTest {
    private BaiduMapSearchModule module;

    @Before
    public void setUp() {
        // Each test gets a new module on a fresh host activity, and tearDown destroys it again.
        module = HostSupport.module(BaiduMapSearchModule.class, HostSupport.startEntry().get());
    }

    @After
    public void tearDown() {
        module.onActivityDestroy();
    }

    private static JSONObject req(String json) {
        return JSON.parseObject(json);
    }

    // Idles, checks exactly one answer came, returns it.
    private static JSONObject answer(Callback cb) {
        // Idles for 500 before counting, so a second answer posted within that time would fail the
        // check.
        HostSupport.idle(500);
        assertEquals(1, cb.data.size());
        return (JSONObject) cb.last();
    }

    /**
     * Joins the uid of each POI in the named array with single spaces, in answer order; for
     * example, two POIs give "bj0002 sh0001".
     */
    private static String uids(JSONObject result, String list) {
        StringBuilder s = new StringBuilder();
        for (Object poi : result.getJSONArray(list)) {
            s.append(((JSONObject) poi).getString("uid")).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void searchInCityNearbyAndInBoundAnswerFoundPois() {
        Callback city = new Callback(), near = new Callback(), bound = new Callback();
        // Paging counts from 0. The city holds 3 hits, so capacity 2 gives 2 pages, and pageNum 1
        // holds only the third hit, bj0006, which is also third in the unpaged search below.
        assertTrue(module.searchInCity(req("{city:'北京',keyword:'王府井',pageNum:1,pageCapacity:2,cityLimit:true,"
                + "poiFilter:{industryType:2,sortName:12},language:1}"), city));
        JSONObject r = answer(city);
        assertEquals("NO_ERROR", r.getString("error"));
        assertEquals(3, r.getIntValue("totalPoiNum"));
        assertEquals(2, r.getIntValue("totalPageNum"));
        assertEquals("bj0006", uids(r, "allPoi"));

        // Only POIs within 500 m of the given location are kept.
        assertTrue(module.searchNearby(req("{keyword:'咖啡',location:{latitude:39.909,longitude:116.414},radius:500}"), near));
        assertEquals("bj0005", uids(answer(near), "allPoi"));

        assertTrue(module.searchInBound(req("{keyword:'站',bound:{points:[{latitude:31.2,longitude:121.4},"
                + "{latitude:31.3,longitude:121.5}]}}"), bound));
        assertEquals("sh0002", uids(answer(bound), "allPoi"));
    }

    @Test
    public void poiDetailByUidAndUidsAndIndoorAnswerFoundPois() {
        Callback one = new Callback(), many = new Callback(), indoor = new Callback();
        assertTrue(module.searchPoiDetail(req("{poiUid:'bj0002'}"), one));
        assertEquals("bj0002", uids(answer(one), "poiDetailInfoList"));
        // poiUids takes comma-separated uids and answers in the order given.
        assertTrue(module.searchPoiDetail(req("{poiUids:'bj0002,sh0001'}"), many));
        assertEquals("bj0002 sh0001", uids(answer(many), "poiDetailInfoList"));

        // Indoor results come back in arrayPoiInfo, each POI carrying the floor asked for.
        assertTrue(module.searchPoiIndoor(req("{poiIndoorBid:'bjwfj01',poiIndoorWd:'王府井',poiFloor:'F5',"
                + "poiCurrentPage:0,poiPageSize:5}"), indoor));
        JSONObject r = answer(indoor);
        assertEquals("bj0006", uids(r, "arrayPoiInfo"));
        assertEquals("F5", r.getJSONArray("arrayPoiInfo").getJSONObject(0).getString("floor"));
    }

    @Test
    public void suggestionAndRecommendStopAnswerOnce() {
        Callback sug = new Callback(), stop = new Callback();
        assertTrue(module.requestSuggestion(req("{keyword:'站',city:'上海',citylimit:true,"
                + "location:{latitude:31.24,longitude:121.46}}"), sug));
        // Suggestions come back under allSuggestions, with the suggested name under key.
        JSONObject r = answer(sug);
        assertEquals(1, r.getJSONArray("allSuggestions").size());
        assertEquals("上海站", r.getJSONArray("allSuggestions").getJSONObject(0).getString("key"));

        assertTrue(module.requestRecommendStop(req("{location:{latitude:39.9,longitude:116.43},needStationInfo:true}"), stop));
        assertEquals("北京站", answer(stop).getJSONArray("recommendStopInfoList").getJSONObject(0).getString("name"));
    }

    @Test
    public void pendingPoiSearchesEachGetTheirOwnResult() {
        Callback city = new Callback(), near = new Callback(), bound = new Callback();
        // All three POI searches start before any idle, so they are pending together, and each
        // callback must still get its own list.
        module.searchInCity(req("{city:'北京',keyword:'王府井'}"), city);
        module.searchNearby(req("{keyword:'咖啡',location:{latitude:39.909,longitude:116.414},radius:500}"), near);
        module.searchInBound(req("{keyword:'站',bound:{points:[{latitude:31,longitude:121},{latitude:32,longitude:122}]}}"), bound);
        assertEquals("bj0003 bj0004 bj0006", uids(answer(city), "allPoi"));
        assertEquals("bj0005", uids(answer(near), "allPoi"));
        assertEquals("sh0002", uids(answer(bound), "allPoi"));

        Callback first = new Callback(), second = new Callback();
        // Two suggestion requests are made back to back; only the second is answered, and the
        // first gets nothing.
        module.requestSuggestion(req("{keyword:'外滩'}"), first);
        module.requestSuggestion(req("{keyword:'故宫'}"), second);
        answer(second);
        assertEquals(0, first.data.size());
    }

    @Test
    public void searchWorksAfterActivityDestroy() {
        Callback before = new Callback(), after = new Callback();
        module.requestSuggestion(req("{keyword:'外滩'}"), before);
        answer(before);
        // After the activity is gone, a new suggestion request is still accepted and answered.
        module.onActivityDestroy();
        assertTrue(module.requestSuggestion(req("{keyword:'外滩'}"), after));
        assertEquals("sh0001", uids(answer(after), "allSuggestions"));
    }
}
