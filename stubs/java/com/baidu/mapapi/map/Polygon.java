// Stand-in for the Baidu map SDK's polygon: an area overlay holding its options' values, changed by its setters.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polygon extends Overlay {
    List<LatLng> mPoints;
    int mFillColor;
    Stroke mStroke;

    Polygon(PolygonOptions options) {
        mPoints = new ArrayList<>(options.mPoints);
        mFillColor = options.mFillColor;
        mStroke = options.mStroke;
        mVisible = options.mVisible;
        mZIndex = options.mZIndex;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(mPoints);
    }

    public void setPoints(List<LatLng> points) {
        mPoints = points != null ? new ArrayList<>(points) : new ArrayList<LatLng>();
    }

    public void setFillColor(int fillColor) {
        mFillColor = fillColor;
    }

    public void setStroke(Stroke stroke) {
        mStroke = stroke;
    }
}
