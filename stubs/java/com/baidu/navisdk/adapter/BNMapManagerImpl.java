// Stand-in for the Baidu car navigation SDK's map manager implementation: one MapView, made on first attach and moved between containers.
package com.baidu.navisdk.adapter;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.mapapi.map.MapView;
import com.baidu.navisdk.adapter.struct.BNLocationData;

class BNMapManagerImpl implements IBNMapManager {
    private MapView mapView;
    private boolean resumed = false;
    private BNLocationData myLocationData;

    @Override
    public void attach(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        if (mapView == null) {
            mapView = new MapView(parent.getContext());
        }
        ViewParent current = mapView.getParent();
        if (current == parent) {
            return;
        }
        if (current instanceof ViewGroup) {
            ((ViewGroup) current).removeView(mapView);
        }
        // Index 0: the map lies under whatever the container shows on top of it.
        parent.addView(mapView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void detach(ViewGroup parent) {
        if (mapView != null && parent != null && mapView.getParent() == parent) {
            parent.removeView(mapView);
        }
    }

    @Override
    public void onResume() {
        resumed = true;
    }

    @Override
    public void onPause() {
        resumed = false;
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public void setMyLocationData(BNLocationData data) {
        myLocationData = data;
    }
}
