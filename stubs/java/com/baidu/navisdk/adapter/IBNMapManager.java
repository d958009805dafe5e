// Stand-in for the Baidu car navigation SDK's map manager: one shared MapView moved between the containers it is attached to.
package com.baidu.navisdk.adapter;

import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.baidu.navisdk.adapter.struct.BNLocationData;

public interface IBNMapManager {

    void attach(ViewGroup parent);

    void detach(ViewGroup parent);

    void onResume();

    void onPause();

    MapView getMapView();

    void setMyLocationData(BNLocationData data);
}
