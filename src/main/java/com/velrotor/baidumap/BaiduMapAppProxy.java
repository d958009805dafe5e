/*
 * Hooks plugin startup into the uni-app host. When the application is created, it registers the
 * Baidu map, location, fence, navigation, overlay and search modules, plus four native view
 * components, under the names the script side uses. It then watches the activity lifecycle. Only
 * events from the host entry activity are passed on, to the BaiduMapManager singleton, which keeps
 * that activity's creation bundle and fans each event out to its listeners.
 */
package com.velrotor.baidumap;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velrotor.baidumap.loc.BaiduLocFenceModule;
import com.velrotor.baidumap.loc.BaiduLocModule;
import com.velrotor.baidumap.mapview.BaiduMapComponent;
import com.velrotor.baidumap.mapview.overlay.circle.BaiduMapCircleModule;
import com.velrotor.baidumap.mapview.overlay.marker.BaiduMapMarkerModule;
import com.velrotor.baidumap.mapview.overlay.marker.BaiduMapMoveMarkerModule;
import com.velrotor.baidumap.mapview.overlay.polygon.BaiduMapPolygonModule;
import com.velrotor.baidumap.mapview.overlay.polyline.BaiduMapPolylineModule;
import com.velrotor.baidumap.navi.BaiduMapNaviComponent;
import com.velrotor.baidumap.navi.BaiduMapNaviModule;
import com.velrotor.baidumap.navi.route.BaiduMapRouteComponent;
import com.velrotor.baidumap.navi.walk.BaiduMapWalkNaviComponent;
import com.velrotor.baidumap.navi.walk.BaiduMapWalkNaviModule;
import com.velrotor.baidumap.search.BaiduMapSearchModule;

import io.dcloud.feature.uniapp.UniAppHookProxy;
import io.dcloud.feature.uniapp.UniSDKEngine;

public class BaiduMapAppProxy implements UniAppHookProxy {
    @Override
    public void onCreate(Application application) {
        // All registrations share one try block: if one throws, every registration after it is
        // skipped. The lifecycle callbacks below are still installed, because the catch only
        // prints the trace.
        try{
            UniSDKEngine.registerUniModule("Baidu-Map", BaiduMapModule.class);
            UniSDKEngine.registerUniModule("Baidu-Loc", BaiduLocModule.class);
            UniSDKEngine.registerUniModule("Baidu-Fence", BaiduLocFenceModule.class);
            UniSDKEngine.registerUniModule("Baidu-Navi", BaiduMapNaviModule.class);
            UniSDKEngine.registerUniModule("Baidu-Navi-Walk", BaiduMapWalkNaviModule.class);
            UniSDKEngine.registerUniModule("Baidu-Map-Marker", BaiduMapMarkerModule.class);
            UniSDKEngine.registerUniModule("Baidu-Map-MoveMarker", BaiduMapMoveMarkerModule.class);
            UniSDKEngine.registerUniModule("Baidu-Map-Polyline", BaiduMapPolylineModule.class);
            UniSDKEngine.registerUniModule("Baidu-Map-Circle", BaiduMapCircleModule.class);
            UniSDKEngine.registerUniModule("Baidu-Map-Polygon", BaiduMapPolygonModule.class);
            UniSDKEngine.registerUniModule("Baidu-Search", BaiduMapSearchModule.class);
            // From here on, classes are registered as view components addressed by tag name, while
            // the entries above are modules called by name from script.
            UniSDKEngine.registerUniComponent("baidu_map_view", BaiduMapComponent.class);
            UniSDKEngine.registerUniComponent("baidu_map_route_view", BaiduMapRouteComponent.class);
            UniSDKEngine.registerUniComponent("baidu_navi_walk_view", BaiduMapWalkNaviComponent.class);
            UniSDKEngine.registerUniComponent("baidu_navi_view", BaiduMapNaviComponent.class);
        }catch (Exception e){
            e.printStackTrace();
        }

        // These callbacks fire for every activity of the application. Each handler filters by
        // exact class name, so only the host entry activity drives the manager. Any other
        // activity, including a subclass with a different class name, is ignored.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                //uniapp Activity
                if(activity != null && "io.dcloud.PandoraEntryActivity".equals(activity.getClass().getName())){
                    // Stores the creation bundle for later use through the manager. It is null on
                    // a fresh launch, and each new creation of the entry activity replaces the
                    // previous one.
                    BaiduMapManager.getInstance().setSavedInstanceState(savedInstanceState);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                //uniapp Activity
                if(activity != null && "io.dcloud.PandoraEntryActivity".equals(activity.getClass().getName())){
                    BaiduMapManager.getInstance().onActivityStarted();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                //uniapp Activity
                if(activity != null && "io.dcloud.PandoraEntryActivity".equals(activity.getClass().getName())){
                    BaiduMapManager.getInstance().onActivityResumed();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                //uniapp Activity
                if(activity != null && "io.dcloud.PandoraEntryActivity".equals(activity.getClass().getName())){
                    BaiduMapManager.getInstance().onActivityPaused();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                //uniapp Activity
                if(activity != null && "io.dcloud.PandoraEntryActivity".equals(activity.getClass().getName())){
                    BaiduMapManager.getInstance().onActivityStopped();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                //uniapp Activity
                if(activity != null && "io.dcloud.PandoraEntryActivity".equals(activity.getClass().getName())){
                    // The outState bundle itself is handed to listeners, so each can add its own
                    // entries to the state kept for the entry activity.
                    BaiduMapManager.getInstance().onActivitySaveInstanceState(outState);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                //uniapp Activity
                if(activity != null && "io.dcloud.PandoraEntryActivity".equals(activity.getClass().getName())){
                    // Destroy is only forwarded: the stored creation bundle and the listener list
                    // are left as they are.
                    BaiduMapManager.getInstance().onActivityDestroyed();
                }
            }
        });
    }

    /**
     * Left empty, so a sub-process gets no module or component registrations and no lifecycle
     * forwarding.
     */
    @Override
    public void onSubProcessCreate(Application application) {

    }
}
