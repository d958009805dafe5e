// Stand-in for the Baidu map SDK's polygon options: points, fill colour and stroke.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a polygon's values, copying the point list and turning null into an empty list, and
 * createOverlay builds a Polygon from them.
 */
public final class PolygonOptions extends OverlayOptions {
    List<LatLng> mPoints = new ArrayList<>();
    int mFillColor = 0xFF000000;
    Stroke mStroke;

    public PolygonOptions points(List<LatLng> points) {
        mPoints = points != null ? new ArrayList<>(points) : new ArrayList<LatLng>();
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        mFillColor = fillColor;
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        mStroke = stroke;
        return this;
    }

    public PolygonOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public PolygonOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Polygon(this);
    }
}
