// Stand-in for the Baidu map SDK's polyline: a line overlay holding its options' values, changed by its setters.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Each setter in this stub only stores its value, while in the SDK a setter also redraws the line
 * already shown on the map.
 */
public final class Polyline extends Overlay {
    List<LatLng> mPoints;
    int mColor;
    int mWidth;
    BitmapDescriptor mTexture;
    List<Integer> mTextureIndex;
    List<BitmapDescriptor> mCustomTextureList;
    boolean mDottedLine;
    boolean mGeodesic;

    Polyline(PolylineOptions options) {
        mPoints = new ArrayList<>(options.mPoints);
        mColor = options.mColor;
        mWidth = options.mWidth;
        mTexture = options.mCustomTexture;
        mTextureIndex = options.mTextureIndex;
        mCustomTextureList = options.mCustomTextureList;
        mDottedLine = options.mDottedLine;
        mGeodesic = options.mGeodesic;
        mVisible = options.mVisible;
        mZIndex = options.mZIndex;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(mPoints);
    }

    public void setPoints(List<LatLng> points) {
        // Copied: callers keep adding to the list they pass.
        mPoints = points != null ? new ArrayList<>(points) : new ArrayList<LatLng>();
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setTexture(BitmapDescriptor texture) {
        mTexture = texture;
    }

    public void setDottedLine(boolean dottedLine) {
        mDottedLine = dottedLine;
    }

    public void setGeodesic(boolean geodesic) {
        mGeodesic = geodesic;
    }
}
