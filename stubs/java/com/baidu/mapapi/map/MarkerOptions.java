// Stand-in for the Baidu map SDK's marker options: position, icon(s), anchor, rotation and the rest of a marker's values.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

/**
 * Collects a marker's values as they are set, starting from anchor (0.5, 1) and period 20, and
 * createOverlay turns them into a Marker.
 */
public final class MarkerOptions extends OverlayOptions {
    LatLng mPosition;
    BitmapDescriptor mIcon;
    ArrayList<BitmapDescriptor> mIcons;
    float mAlpha = 1f;
    float mAnchorX = 0.5f;
    float mAnchorY = 1f;
    boolean mDraggable;
    int mPeriod = 20;
    float mRotate;
    String mTitle;

    public MarkerOptions alpha(float alpha) {
        mAlpha = alpha;
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        mAnchorX = anchorX;
        mAnchorY = anchorY;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        mIcons = icons;
        return this;
    }

    public MarkerOptions period(int period) {
        mPeriod = period;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions rotate(float rotate) {
        mRotate = rotate;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Marker(this);
    }
}
