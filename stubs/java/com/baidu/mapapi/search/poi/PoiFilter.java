// Stand-in for the Baidu search SDK's POI filter: keeps the industry, sort and discount choices of a search.
package com.baidu.mapapi.search.poi;

public class PoiFilter {
    IndustryType industryType;
    SortName sortName;
    int sortRule;
    boolean isGroupon;
    boolean isDiscount;

    public enum IndustryType {
        HOTEL,
        CATER,
        LIFE
    }

    public interface SortName {
        enum HotelSortName implements SortName {
            DEFAULT, HOTEL_PRICE, HOTEL_DISTANCE, HOTEL_TOTAL_SCORE, HOTEL_LEVEL, HOTEL_HEALTH_SCORE
        }

        enum CaterSortName implements SortName {
            DEFAULT, CATER_PRICE, CATER_DISTANCE, CATER_TASTE_RATING, CATER_OVERALL_RATING, CATER_SERVICE_RATING
        }

        enum LifeSortName implements SortName {
            DEFAULT, PRICE, DISTANCE, LIFE_OVERALL_RATING, LIFE_COMMENT_RATING
        }
    }

    public static class Builder {
        private final PoiFilter filter = new PoiFilter();

        public Builder industryType(IndustryType industryType) {
            filter.industryType = industryType;
            return this;
        }

        public Builder sortName(SortName sortName) {
            filter.sortName = sortName;
            return this;
        }

        public Builder sortRule(int sortRule) {
            filter.sortRule = sortRule;
            return this;
        }

        public Builder isGroupon(boolean isGroupon) {
            filter.isGroupon = isGroupon;
            return this;
        }

        public Builder isDiscount(boolean isDiscount) {
            filter.isDiscount = isDiscount;
            return this;
        }

        public PoiFilter build() {
            return filter;
        }
    }
}
