// Stand-in for the Baidu map SDK's overlay options base: the values an overlay is created with.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    boolean mVisible = true;
    int mZIndex = 0;

    abstract Overlay createOverlay();
}
