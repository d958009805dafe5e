// Stand-in for the Baidu map SDK's heat map layer: keeps its data and drawing values; update* change them, removeHeatMap() takes it off the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Holds a heat layer's point data and drawing values, filled once by Builder and changed later by
 * the update methods. removeHeatMap() detaches it from its BaiduMap only while one is set, so
 * calling it twice is harmless.
 */
public class HeatMap {
    List<LatLng> mData;
    List<List<LatLng>> mDatas;
    List<WeightedLatLng> mWeightedData;
    List<List<WeightedLatLng>> mWeightedDatas;
    float mMaxIntensity;
    float mMinIntensity;
    HeatMapAnimation mInitAnimation;
    HeatMapAnimation mFrameAnimation;
    int mRadiusMeter;
    int mRadius;
    int mMaxHigh;
    boolean mIsRadiusMeter;
    Gradient mGradient;
    float mOpacity = 1f;
    BaiduMap mMap;

    private HeatMap() {
    }

    public List<LatLng> getData() {
        return mData;
    }

    public List<WeightedLatLng> getWeightedData() {
        return mWeightedData;
    }

    public float getMaxIntensity() {
        return mMaxIntensity;
    }

    public float getMinIntensity() {
        return mMinIntensity;
    }

    public int getRadius() {
        return mRadius;
    }

    public float getOpacity() {
        return mOpacity;
    }

    public Gradient getGradient() {
        return mGradient;
    }

    public HeatMapAnimation getFrameAnimation() {
        return mFrameAnimation;
    }

    public void updateMaxIntensity(float maxIntensity) {
        mMaxIntensity = maxIntensity;
    }

    public void updateMinIntensity(float minIntensity) {
        mMinIntensity = minIntensity;
    }

    public void updateFrameAnimation(HeatMapAnimation animation) {
        mFrameAnimation = animation;
    }

    public void updateData(List<LatLng> data) {
        mData = data;
    }

    public void updateDatas(List<List<LatLng>> datas) {
        mDatas = datas;
    }

    public void updateWeightedData(List<WeightedLatLng> weightedData) {
        mWeightedData = weightedData;
    }

    public void updateWeightedDatas(List<List<WeightedLatLng>> weightedDatas) {
        mWeightedDatas = weightedDatas;
    }

    public void updateRadiusMeter(int radiusMeter) {
        mRadiusMeter = radiusMeter;
    }

    /**
     * This stub ignores the level, both here and in updateMinShowLevel, unlike the Baidu SDK,
     * where it limits the zoom levels at which the layer shows.
     */
    public void updateMaxShowLevel(int maxShowLevel) {
    }

    public void updateMinShowLevel(int minShowLevel) {
    }

    public void updateRadius(int radius) {
        mRadius = radius;
    }

    public void updateMaxHigh(int maxHigh) {
        mMaxHigh = maxHigh;
    }

    public void updateIsRadiusMeter(boolean isRadiusMeter) {
        mIsRadiusMeter = isRadiusMeter;
    }

    public void updateGradient(Gradient gradient) {
        mGradient = gradient;
    }

    public void updateOpacity(float opacity) {
        mOpacity = opacity;
    }

    public void removeHeatMap() {
        if (mMap != null) {
            mMap.removeHeatMap(this);
            mMap = null;
        }
    }

    public static class Builder {
        private final HeatMap mHeatMap = new HeatMap();

        public Builder maxIntensity(float maxIntensity) {
            mHeatMap.mMaxIntensity = maxIntensity;
            return this;
        }

        public Builder minIntensity(float minIntensity) {
            mHeatMap.mMinIntensity = minIntensity;
            return this;
        }

        public Builder initAnimation(HeatMapAnimation animation) {
            mHeatMap.mInitAnimation = animation;
            return this;
        }

        public Builder frameAnimation(HeatMapAnimation animation) {
            mHeatMap.mFrameAnimation = animation;
            return this;
        }

        public Builder data(List<LatLng> data) {
            mHeatMap.mData = data;
            return this;
        }

        public Builder datas(List<List<LatLng>> datas) {
            mHeatMap.mDatas = datas;
            return this;
        }

        public Builder weightedData(List<WeightedLatLng> weightedData) {
            mHeatMap.mWeightedData = weightedData;
            return this;
        }

        public Builder weightedDatas(List<List<WeightedLatLng>> weightedDatas) {
            mHeatMap.mWeightedDatas = weightedDatas;
            return this;
        }

        public Builder radiusMeter(int radiusMeter) {
            mHeatMap.mRadiusMeter = radiusMeter;
            return this;
        }

        /**
         * Both show-level setters drop their argument in this stub, unlike the Baidu SDK, where
         * they set the layer's zoom range.
         */
        public Builder maxShowLevel(int maxShowLevel) {
            return this;
        }

        public Builder minShowLevel(int minShowLevel) {
            return this;
        }

        public Builder radius(int radius) {
            mHeatMap.mRadius = radius;
            return this;
        }

        public Builder maxHigh(int maxHigh) {
            mHeatMap.mMaxHigh = maxHigh;
            return this;
        }

        public Builder isRadiusMeter(boolean isRadiusMeter) {
            mHeatMap.mIsRadiusMeter = isRadiusMeter;
            return this;
        }

        public Builder gradient(Gradient gradient) {
            mHeatMap.mGradient = gradient;
            return this;
        }

        public Builder opacity(float opacity) {
            mHeatMap.mOpacity = opacity;
            return this;
        }

        public HeatMap build() {
            return mHeatMap;
        }
    }
}
