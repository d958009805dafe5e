// Stand-in for the Baidu map SDK's marker: a point overlay holding its options' values, changed by its setters.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

/**
 * Each setter in this stub only stores its value, while in the SDK a setter also updates the
 * marker already shown on the map.
 */
public final class Marker extends Overlay {
    LatLng mPosition;
    BitmapDescriptor mIcon;
    ArrayList<BitmapDescriptor> mIcons;
    float mAlpha;
    float mAnchorX;
    float mAnchorY;
    boolean mDraggable;
    int mPeriod;
    float mRotate;
    String mTitle;

    Marker(MarkerOptions options) {
        mPosition = options.mPosition;
        mIcon = options.mIcon;
        mIcons = options.mIcons;
        mAlpha = options.mAlpha;
        mAnchorX = options.mAnchorX;
        mAnchorY = options.mAnchorY;
        mDraggable = options.mDraggable;
        mPeriod = options.mPeriod;
        mRotate = options.mRotate;
        mTitle = options.mTitle;
        mVisible = options.mVisible;
        mZIndex = options.mZIndex;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public float getRotate() {
        return mRotate;
    }

    public void setRotate(float rotate) {
        mRotate = rotate;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }
}
