/*
 * Turns JSON request objects from the JS side into Baidu map SDK search option objects. The option
 * converters share three helpers: one for coordinates, one for bounds and one for the POI filter.
 * The filter helper in turn uses integer-code mappers for the industry type and the sort field.
 * Each option converter starts from a new SDK option and sets only the keys present in the JSON,
 * so absent keys keep the SDK defaults. A null JSON object yields an option with nothing set. The
 * one exception is convertToPoiFilter, which returns null in that case.
 */
package com.velrotor.baidumap.search;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.base.LanguageType;
import com.baidu.mapapi.search.poi.PoiBoundSearchOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiFilter;
import com.baidu.mapapi.search.poi.PoiIndoorOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapSearchConverter {

    /**
     * A null object gives (0, 0). getDoubleValue also yields 0 for a missing key, so {"latitude":
     * 39.9} gives (39.9, 0).
     */
    public static LatLng convertToLatLng(JSONObject json) {
        double latitude = 0;
        double longitude = 0;
        if (json != null) {
            latitude = json.getDoubleValue("latitude");
            longitude = json.getDoubleValue("longitude");
        }
        return new LatLng(latitude, longitude);
    }

    /**
     * Returns an empty list for a null or empty array. Each element goes through convertToLatLng,
     * so a null element becomes (0, 0) instead of being skipped.
     */
    public static List<LatLng> convertToLatLngs(JSONArray jsonArray) {
        List<LatLng> latLngs = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                latLngs.add(convertToLatLng(jsonArray.getJSONObject(i)));
            }
        }

        return latLngs;
    }

    /**
     * Builds the bounds from the "points" array, so the box grows to cover each point. Without a
     * "points" key, build() is called on a builder that has nothing included.
     */
    public static LatLngBounds convertToLatLngBounds(JSONObject jsonObject) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        if (jsonObject != null && jsonObject.containsKey("points")) {
            builder.include(convertToLatLngs(jsonObject.getJSONArray("points")));
        }

        return builder.build();
    }

    /**
     * Maps 2 to CATER and 3 to LIFE. Every other code, including 0, 1 or a negative number, falls
     * back to HOTEL.
     */
    public static PoiFilter.IndustryType convertToIndustryType(int industryType) {
        if (industryType == 2) {
            return PoiFilter.IndustryType.CATER;
        } else if (industryType == 3) {
            return PoiFilter.IndustryType.LIFE;
        }

        return PoiFilter.IndustryType.HOTEL;
    }

    /**
     * Sort codes are read within the given industry's range: 2–6 for hotel, 11–15 for catering and
     * 21–24 for life. A code outside that industry's range gives its DEFAULT. For example, HOTEL
     * with 12 returns HotelSortName.DEFAULT, not a catering sort.
     */
    public static PoiFilter.SortName convertToSortName(PoiFilter.IndustryType industryType, int sortName) {
        if (industryType == PoiFilter.IndustryType.HOTEL) {
            if (sortName == 2) {
                return PoiFilter.SortName.HotelSortName.HOTEL_PRICE;
            } else if (sortName == 3) {
                return PoiFilter.SortName.HotelSortName.HOTEL_DISTANCE;
            } else if (sortName == 4) {
                return PoiFilter.SortName.HotelSortName.HOTEL_TOTAL_SCORE;
            } else if (sortName == 5) {
                return PoiFilter.SortName.HotelSortName.HOTEL_LEVEL;
            } else if (sortName == 6) {
                return PoiFilter.SortName.HotelSortName.HOTEL_HEALTH_SCORE;
            }

            return PoiFilter.SortName.HotelSortName.DEFAULT;
        } else if (industryType == PoiFilter.IndustryType.CATER) {
            if (sortName == 11) {
                return PoiFilter.SortName.CaterSortName.CATER_PRICE;
            } else if (sortName == 12) {
                return PoiFilter.SortName.CaterSortName.CATER_DISTANCE;
            } else if (sortName == 13) {
                return PoiFilter.SortName.CaterSortName.CATER_TASTE_RATING;
            } else if (sortName == 14) {
                return PoiFilter.SortName.CaterSortName.CATER_OVERALL_RATING;
            } else if (sortName == 15) {
                return PoiFilter.SortName.CaterSortName.CATER_SERVICE_RATING;
            }

            return PoiFilter.SortName.CaterSortName.DEFAULT;
        } else {
            if (sortName == 21) {
                return PoiFilter.SortName.LifeSortName.PRICE;
            } else if (sortName == 22) {
                return PoiFilter.SortName.LifeSortName.DISTANCE;
            } else if (sortName == 23) {
                return PoiFilter.SortName.LifeSortName.LIFE_OVERALL_RATING;
            } else if (sortName == 24) {
                return PoiFilter.SortName.LifeSortName.LIFE_COMMENT_RATING;
            }

            return PoiFilter.SortName.LifeSortName.DEFAULT;
        }
    }

    /**
     * Returns null for a null object, and callers then pass null to the option's poiFilter.
     */
    public static PoiFilter convertToPoiFilter(JSONObject jsonObject) {
        if (jsonObject != null) {
            PoiFilter.Builder builder = new PoiFilter.Builder();
            PoiFilter.IndustryType industryType;
            if (jsonObject.containsKey("industryType")) {
                industryType = convertToIndustryType(jsonObject.getIntValue("industryType"));
                builder.industryType(industryType);

                // sortName is read only when industryType is present, because its code is
                // interpreted per industry. A sortName given without industryType is ignored.
                if (jsonObject.containsKey("sortName")) {
                    builder.sortName(convertToSortName(industryType, jsonObject.getIntValue("sortName")));
                }
            }
            if (jsonObject.containsKey("sortRule")) {
                // sortRule is passed through unchecked as an integer.
                builder.sortRule(jsonObject.getIntValue("sortRule"));
            }
            if (jsonObject.containsKey("isGroupon")) {
                builder.isGroupon(jsonObject.getBooleanValue("isGroupon"));
            }
            if (jsonObject.containsKey("isDiscount")) {
                builder.isDiscount(jsonObject.getBooleanValue("isDiscount"));
            }
            return builder.build();
        }

        return null;
    }

    /**
     * If "poiFilter" is present but null, getJSONObject gives null, convertToPoiFilter returns
     * null, and poiFilter(null) is set.
     */
    public static PoiCitySearchOption convertToPoiCitySearchOption(JSONObject jsonObject) {
        PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();

        if (jsonObject != null) {
            if (jsonObject.containsKey("city")) {
                poiCitySearchOption.city(jsonObject.getString("city"));
            }
            if (jsonObject.containsKey("keyword")) {
                poiCitySearchOption.keyword(jsonObject.getString("keyword"));
            }
            if (jsonObject.containsKey("pageNum")) {
                poiCitySearchOption.pageNum(jsonObject.getIntValue("pageNum"));
            }
            if (jsonObject.containsKey("pageCapacity")) {
                poiCitySearchOption.pageCapacity(jsonObject.getIntValue("pageCapacity"));
            }
            if (jsonObject.containsKey("isReturnAddr")) {
                poiCitySearchOption.isReturnAddr(jsonObject.getBooleanValue("isReturnAddr"));
            }
            if (jsonObject.containsKey("tag")) {
                poiCitySearchOption.tag(jsonObject.getString("tag"));
            }
            if (jsonObject.containsKey("scope")) {
                poiCitySearchOption.scope(jsonObject.getIntValue("scope"));
            }
            if (jsonObject.containsKey("cityLimit")) {
                poiCitySearchOption.cityLimit(jsonObject.getBooleanValue("cityLimit"));
            }
            if (jsonObject.containsKey("poiFilter")) {
                poiCitySearchOption.poiFilter(convertToPoiFilter(jsonObject.getJSONObject("poiFilter")));
            }
            if (jsonObject.containsKey("language")) {
                // Language code 1 selects English. Any other present value, such as 0 or 2,
                // selects Chinese.
                poiCitySearchOption.language(jsonObject.getIntValue("language") == 1 ? LanguageType.LanguageTypeEnglish : LanguageType.LanguageTypeChinese);
            }
            if (jsonObject.containsKey("extendAdcode")) {
                poiCitySearchOption.extendAdcode(jsonObject.getBooleanValue("extendAdcode"));
            }
        }

        return poiCitySearchOption;
    }

    /**
     * Builds the option for looking up details by POI uid.
     */
    public static PoiDetailSearchOption convertToPoiDetailSearchOption(JSONObject jsonObject) {
        PoiDetailSearchOption poiDetailSearchOption = new PoiDetailSearchOption();

        if (jsonObject != null) {
            if (jsonObject.containsKey("poiUid")) {
                poiDetailSearchOption.poiUid(jsonObject.getString("poiUid"));
            }
            if (jsonObject.containsKey("poiUids")) {
                // poiUids is passed as one string, exactly as received.
                poiDetailSearchOption.poiUids(jsonObject.getString("poiUids"));
            }
            if (jsonObject.containsKey("extendAdcode")) {
                poiDetailSearchOption.extendAdcode(jsonObject.getBooleanValue("extendAdcode"));
            }
        }

        return poiDetailSearchOption;
    }

    /**
     * Builds the option for a search around a point. The point comes from convertToLatLng, so
     * missing coordinates become 0.
     */
    public static PoiNearbySearchOption convertToPoiNearbySearchOption(JSONObject jsonObject) {
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();

        if (jsonObject != null) {
            if (jsonObject.containsKey("keyword")) {
                poiNearbySearchOption.keyword(jsonObject.getString("keyword"));
            }
            if (jsonObject.containsKey("location")) {
                poiNearbySearchOption.location(convertToLatLng(jsonObject.getJSONObject("location")));
            }
            if (jsonObject.containsKey("radius")) {
                // radius is passed as an integer. getIntValue gives 0 if the value is null.
                poiNearbySearchOption.radius(jsonObject.getIntValue("radius"));
            }
            if (jsonObject.containsKey("radiusLimit")) {
                poiNearbySearchOption.radiusLimit(jsonObject.getBooleanValue("radiusLimit"));
            }
            if (jsonObject.containsKey("pageNum")) {
                poiNearbySearchOption.pageNum(jsonObject.getIntValue("pageNum"));
            }
            if (jsonObject.containsKey("pageCapacity")) {
                poiNearbySearchOption.pageCapacity(jsonObject.getIntValue("pageCapacity"));
            }

            if (jsonObject.containsKey("tag")) {
                poiNearbySearchOption.tag(jsonObject.getString("tag"));
            }
            if (jsonObject.containsKey("scope")) {
                poiNearbySearchOption.scope(jsonObject.getIntValue("scope"));
            }

            if (jsonObject.containsKey("poiFilter")) {
                poiNearbySearchOption.poiFilter(convertToPoiFilter(jsonObject.getJSONObject("poiFilter")));
            }
            if (jsonObject.containsKey("language")) {
                poiNearbySearchOption.language(jsonObject.getIntValue("language") == 1 ? LanguageType.LanguageTypeEnglish : LanguageType.LanguageTypeChinese);
            }
            if (jsonObject.containsKey("extendAdcode")) {
                poiNearbySearchOption.extendAdcode(jsonObject.getBooleanValue("extendAdcode"));
            }
        }

        return poiNearbySearchOption;
    }

    /**
     * Builds the option for a search inside a rectangle. The rectangle comes from
     * convertToLatLngBounds using the object's "points" array.
     */
    public static PoiBoundSearchOption convertToPoiBoundSearchOption(JSONObject jsonObject) {
        PoiBoundSearchOption poiBoundSearchOption = new PoiBoundSearchOption();

        if (jsonObject != null) {
            if (jsonObject.containsKey("keyword")) {
                poiBoundSearchOption.keyword(jsonObject.getString("keyword"));
            }
            if (jsonObject.containsKey("bound")) {
                poiBoundSearchOption.bound(convertToLatLngBounds(jsonObject.getJSONObject("bound")));
            }
            if (jsonObject.containsKey("pageNum")) {
                poiBoundSearchOption.pageNum(jsonObject.getIntValue("pageNum"));
            }
            if (jsonObject.containsKey("pageCapacity")) {
                poiBoundSearchOption.pageCapacity(jsonObject.getIntValue("pageCapacity"));
            }
            if (jsonObject.containsKey("tag")) {
                poiBoundSearchOption.tag(jsonObject.getString("tag"));
            }
            if (jsonObject.containsKey("scope")) {
                poiBoundSearchOption.scope(jsonObject.getIntValue("scope"));
            }
            if (jsonObject.containsKey("poiFilter")) {
                poiBoundSearchOption.poiFilter(convertToPoiFilter(jsonObject.getJSONObject("poiFilter")));
            }
            if (jsonObject.containsKey("language")) {
                poiBoundSearchOption.language(jsonObject.getIntValue("language") == 1 ? LanguageType.LanguageTypeEnglish : LanguageType.LanguageTypeChinese);
            }
            if (jsonObject.containsKey("extendAdcode")) {
                poiBoundSearchOption.extendAdcode(jsonObject.getBooleanValue("extendAdcode"));
            }
        }

        return poiBoundSearchOption;
    }

    /**
     * Builds the option for an indoor POI search. poiFloor is passed as a string, while the page
     * number and page size are integers.
     */
    public static PoiIndoorOption convertToPoiIndoorOption(JSONObject jsonObject) {
        PoiIndoorOption poiIndoorOption = new PoiIndoorOption();

        if (jsonObject != null) {
            if (jsonObject.containsKey("poiIndoorBid")) {
                poiIndoorOption.poiIndoorBid(jsonObject.getString("poiIndoorBid"));
            }
            if (jsonObject.containsKey("poiIndoorWd")) {
                poiIndoorOption.poiIndoorWd(jsonObject.getString("poiIndoorWd"));
            }
            if (jsonObject.containsKey("poiCurrentPage")) {
                poiIndoorOption.poiCurrentPage(jsonObject.getIntValue("poiCurrentPage"));
            }
            if (jsonObject.containsKey("poiPageSize")) {
                poiIndoorOption.poiPageSize(jsonObject.getIntValue("poiPageSize"));
            }
            if (jsonObject.containsKey("poiFloor")) {
                poiIndoorOption.poiFloor(jsonObject.getString("poiFloor"));
            }
        }

        return poiIndoorOption;
    }
}
