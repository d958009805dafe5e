// Stand-in for the Baidu map SDK's UI settings: the map's gesture and compass switches, all on by default.
package com.baidu.mapapi.map;

/**
 * Each setter in this stub only records a flag, while in the SDK it turns that gesture or the
 * compass on or off on the live map.
 */
public final class UiSettings {
    private boolean mCompass = true;
    private boolean mOverlooking = true;
    private boolean mRotate = true;
    private boolean mScroll = true;
    private boolean mZoom = true;
    private boolean mDoubleClickZoom = true;
    private boolean mTwoTouchClickZoom = true;
    private boolean mEnlargeCenterWithDoubleClick = false;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        mOverlooking = enabled;
        mRotate = enabled;
        mScroll = enabled;
        mZoom = enabled;
        mDoubleClickZoom = enabled;
        mTwoTouchClickZoom = enabled;
    }

    public boolean isCompassEnabled() {
        return mCompass;
    }

    public void setCompassEnabled(boolean enabled) {
        mCompass = enabled;
    }

    public boolean isOverlookingGesturesEnabled() {
        return mOverlooking;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        mOverlooking = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return mRotate;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotate = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return mScroll;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        mScroll = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return mZoom;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        mZoom = enabled;
    }

    public boolean isDoubleClickZoomEnabled() {
        return mDoubleClickZoom;
    }

    public void setDoubleClickZoomEnabled(boolean enabled) {
        mDoubleClickZoom = enabled;
    }

    public boolean isTwoTouchClickZoomEnabled() {
        return mTwoTouchClickZoom;
    }

    public void setTwoTouchClickZoomEnabled(boolean enabled) {
        mTwoTouchClickZoom = enabled;
    }

    public boolean isEnlargeCenterWithDoubleClickEnable() {
        return mEnlargeCenterWithDoubleClick;
    }

    public void setEnlargeCenterWithDoubleClickEnable(boolean enabled) {
        mEnlargeCenterWithDoubleClick = enabled;
    }
}
