// Stand-in for the Baidu map SDK's polyline options: points, colour, width, textures and line flags.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a polyline's values, starting from black, width 5 and an empty point list that points
 * copies, and createOverlay builds a Polyline from them.
 */
public final class PolylineOptions extends OverlayOptions {
    List<LatLng> mPoints = new ArrayList<>();
    int mColor = 0xFF000000;
    int mWidth = 5;
    BitmapDescriptor mCustomTexture;
    List<Integer> mTextureIndex;
    List<BitmapDescriptor> mCustomTextureList;
    boolean mDottedLine;
    boolean mGeodesic;

    public PolylineOptions points(List<LatLng> points) {
        mPoints = points != null ? new ArrayList<>(points) : new ArrayList<LatLng>();
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public PolylineOptions width(int width) {
        mWidth = width;
        return this;
    }

    public PolylineOptions customTexture(BitmapDescriptor customTexture) {
        mCustomTexture = customTexture;
        return this;
    }

    public PolylineOptions textureIndex(List<Integer> textureIndex) {
        mTextureIndex = textureIndex;
        return this;
    }

    public PolylineOptions customTextureList(List<BitmapDescriptor> customTextureList) {
        mCustomTextureList = customTextureList;
        return this;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        mDottedLine = dottedLine;
        return this;
    }

    public PolylineOptions isGeodesic(boolean geodesic) {
        mGeodesic = geodesic;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Polyline(this);
    }
}
