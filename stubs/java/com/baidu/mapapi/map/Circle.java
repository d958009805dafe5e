// Stand-in for the Baidu map SDK's circle: a round overlay holding its options' values, changed by its setters.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Circle extends Overlay {
    LatLng mCenter;
    int mRadius;
    int mFillColor;
    Stroke mStroke;

    Circle(CircleOptions options) {
        mCenter = options.mCenter;
        mRadius = options.mRadius;
        mFillColor = options.mFillColor;
        mStroke = options.mStroke;
        mVisible = options.mVisible;
        mZIndex = options.mZIndex;
    }

    public LatLng getCenter() {
        return mCenter;
    }

    public void setCenter(LatLng center) {
        mCenter = center;
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    public void setFillColor(int fillColor) {
        mFillColor = fillColor;
    }

    public void setStroke(Stroke stroke) {
        mStroke = stroke;
    }
}
