// Stand-in for the Baidu map SDK's hexagon (honeycomb) heat layer: keeps its data and drawing values; remove() takes it off the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Holds a hexagon layer's data and drawing values, set through Builder. remove() detaches it from
 * its BaiduMap only while one is set.
 */
public class HexagonMap {
    List<LatLng> mData;
    List<WeightedLatLng> mWeightedData;
    float mGap;
    Gradient mGradient;
    HexagonType mHexagonType = HexagonType.VERTEX_UP;
    float mMaxIntensity;
    float mMinIntensity;
    float mOpacity = 1f;
    int mRadius;
    BaiduMap mMap;

    private HexagonMap() {
    }

    public List<LatLng> getData() {
        return mData;
    }

    public List<WeightedLatLng> getWeightedData() {
        return mWeightedData;
    }

    public HexagonType getHexagonType() {
        return mHexagonType;
    }

    public void remove() {
        if (mMap != null) {
            mMap.removeHexagonMap(this);
            mMap = null;
        }
    }

    public enum HexagonType {
        VERTEX_UP,
        EDGE_UP
    }

    public static class Builder {
        private final HexagonMap mHexagonMap = new HexagonMap();

        public Builder data(List<LatLng> data) {
            mHexagonMap.mData = data;
            return this;
        }

        public Builder weightedData(List<WeightedLatLng> weightedData) {
            mHexagonMap.mWeightedData = weightedData;
            return this;
        }

        public Builder gap(float gap) {
            mHexagonMap.mGap = gap;
            return this;
        }

        public Builder gradient(Gradient gradient) {
            mHexagonMap.mGradient = gradient;
            return this;
        }

        public Builder hexagonType(HexagonType hexagonType) {
            mHexagonMap.mHexagonType = hexagonType;
            return this;
        }

        public Builder maxIntensity(float maxIntensity) {
            mHexagonMap.mMaxIntensity = maxIntensity;
            return this;
        }

        public Builder minIntensity(float minIntensity) {
            mHexagonMap.mMinIntensity = minIntensity;
            return this;
        }

        /**
         * Both show-level setters drop their argument in this stub, unlike the Baidu SDK.
         */
        public Builder maxShowLevel(int maxShowLevel) {
            return this;
        }

        public Builder minShowLevel(int minShowLevel) {
            return this;
        }

        public Builder opacity(float opacity) {
            mHexagonMap.mOpacity = opacity;
            return this;
        }

        public Builder radius(int radius) {
            mHexagonMap.mRadius = radius;
            return this;
        }

        public HexagonMap build() {
            return mHexagonMap;
        }
    }
}
