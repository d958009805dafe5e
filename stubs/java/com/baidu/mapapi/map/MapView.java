// Stand-in for the Baidu map SDK's map view: a FrameLayout holding one BaiduMap, its controls' settings, custom style and touch handling.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.File;

/**
 * Wraps one BaiduMap in a FrameLayout, passes taps to it, posts its loaded signal once after the
 * first attached layout, and keeps control and custom style settings that BaiduMap and callers
 * read back.
 */
public class MapView extends FrameLayout {
    private final BaiduMap mMap;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final GestureDetector mGestureDetector;
    private final Runnable mLoaded = new Runnable() {
        @Override
        public void run() {
            if (!mDestroyed) {
                mMap.onLoaded();
            }
        }
    };
    private boolean mLoadedPosted;
    private boolean mDestroyed;
    private boolean mResumed;

    private LogoPosition mLogoPosition = LogoPosition.logoPostionleftBottom;
    private Point mScaleControlPosition;
    private Point mZoomControlsPosition;
    private boolean mShowScaleControl = true;
    private boolean mShowZoomControls = true;
    private boolean mZOrderMediaOverlay;
    private boolean mCustomStyleEnable;
    private String mCustomStylePath;

    public MapView(Context context) {
        super(context);
        mMap = new BaiduMap(this);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                mMap.onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mMap.onDoubleTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mMap.onLongPress(e.getX(), e.getY());
            }
        });
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
        mMap.restoreState(savedInstanceState);
    }

    /**
     * In this stub onResume and onPause only set a flag, unlike the Baidu SDK, where they resume
     * and pause the map's rendering.
     */
    public void onResume() {
        mResumed = true;
    }

    public void onPause() {
        mResumed = false;
    }

    public boolean isResumed() {
        return mResumed;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            mMap.saveState(outState);
        }
    }

    public void onDestroy() {
        mDestroyed = true;
        mResumed = false;
        mHandler.removeCallbacks(mLoaded);
        mMap.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The map counts as loaded after its first layout while attached.
        if (!mLoadedPosted && !mDestroyed && isAttachedToWindow()) {
            mLoadedPosted = true;
            mHandler.post(mLoaded);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed, but only taps, double taps and long presses reach the map here,
        // unlike the Baidu SDK, where drags and pinches also move the camera.
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    public void setLogoPosition(LogoPosition position) {
        mLogoPosition = position;
    }

    public LogoPosition getLogoPosition() {
        return mLogoPosition;
    }

    public void setScaleControlPosition(Point point) {
        mScaleControlPosition = point;
    }

    public Point getScaleControlPosition() {
        return mScaleControlPosition;
    }

    public void setZoomControlsPosition(Point point) {
        mZoomControlsPosition = point;
    }

    public Point getZoomControlsPosition() {
        return mZoomControlsPosition;
    }

    public void showScaleControl(boolean show) {
        mShowScaleControl = show;
    }

    public boolean isShowScaleControl() {
        return mShowScaleControl;
    }

    public void showZoomControls(boolean show) {
        mShowZoomControls = show;
    }

    public boolean isShowZoomControls() {
        return mShowZoomControls;
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        mZOrderMediaOverlay = isMediaOverlay;
    }

    public boolean isZOrderMediaOverlay() {
        return mZOrderMediaOverlay;
    }

    public void setMapCustomStyleEnable(boolean enable) {
        mCustomStyleEnable = enable;
    }

    public boolean isMapCustomStyleEnable() {
        return mCustomStyleEnable;
    }

    public void setMapCustomStylePath(String path) {
        mCustomStylePath = path;
    }

    public String getMapCustomStylePath() {
        return mCustomStylePath;
    }

    public void setMapCustomStyle(MapCustomStyleOptions options, final CustomMapStyleCallBack callBack) {
        final String path = options != null ? options.getLocalCustomStylePath() : null;
        final String lastPath = mCustomStylePath;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null && lastPath != null) {
                    callBack.onPreLoadLastCustomMapStyle(lastPath);
                }
                if (path == null || path.isEmpty()) {
                    if (callBack != null) {
                        callBack.onCustomMapStyleLoadFailed(1, "no local custom style path given", path);
                    }
                } else if (!new File(path).isFile()) {
                    if (callBack != null) {
                        callBack.onCustomMapStyleLoadFailed(2, "custom style file not found: " + path, path);
                    }
                } else {
                    mCustomStylePath = path;
                    mCustomStyleEnable = true;
                    if (callBack != null) {
                        callBack.onCustomMapStyleLoadSuccess(!path.equals(lastPath), path);
                    }
                }
            }
        });
    }
}
