/*
 * Exercises the plug-in's start-up hook and BaiduMapManager's activity fan-out.
 * HostSupport.startEntry runs the hook and resumes the entry activity. The first test reads the
 * runtime's module and component registries. The others register Recorder listeners on the manager
 * singleton and compare the event names those listeners log. Because the manager outlives each
 * test, every Recorder is kept in recorders and removed in tearDown.
 */
package com.velrotor.baidumap;

import android.app.Activity;
import android.os.Bundle;

import com.velrotor.baidumap.loc.BaiduLocModule;
import com.velrotor.baidumap.mapview.BaiduMapComponent;
import com.velrotor.baidumap.search.BaiduMapSearchModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.feature.uniapp.UniSDKEngine;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapAppProxyTest {
    private final List<Recorder> recorders = new ArrayList<>();

    @After
    public void tearDown() {
        for (Recorder recorder : recorders) {
            // Unregisters even the listeners that already removed themselves, so no listener leaks
            // into a later test through the singleton.
            BaiduMapManager.getInstance().removeActivityListener(recorder);
        }
    }

    @Test
    public void registersEveryModuleAndComponentByName() {
        HostSupport.startEntry();
        // The names are compared as lists, so the registration order matters and not just the set
        // of names.
        assertEquals(Arrays.asList("Baidu-Map", "Baidu-Loc", "Baidu-Fence", "Baidu-Navi", "Baidu-Navi-Walk",
                "Baidu-Map-Marker", "Baidu-Map-MoveMarker", "Baidu-Map-Polyline", "Baidu-Map-Circle",
                "Baidu-Map-Polygon", "Baidu-Search"), new ArrayList<>(UniSDKEngine.getModules().keySet()));
        assertEquals(BaiduMapModule.class, UniSDKEngine.getModules().get("Baidu-Map"));
        assertEquals(BaiduLocModule.class, UniSDKEngine.getModules().get("Baidu-Loc"));
        assertEquals(BaiduMapSearchModule.class, UniSDKEngine.getModules().get("Baidu-Search"));
        assertEquals(Arrays.asList("baidu_map_view", "baidu_map_route_view", "baidu_navi_walk_view", "baidu_navi_view"),
                new ArrayList<>(UniSDKEngine.getComponents().keySet()));
        assertEquals(BaiduMapComponent.class, UniSDKEngine.getComponents().get("baidu_map_view"));
    }

    @Test
    public void entryActivityLifecycleReachesListenersAndOtherActivitiesDoNot() {
        Recorder recorder = recorder(false);
        ActivityController<PandoraEntryActivity> entry = HostSupport.startEntry();
        // A plain Activity runs a full lifecycle here, and none of its callbacks may reach the
        // listener.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        entry.pause().saveInstanceState(new Bundle()).stop().destroy();
        // started and resumed come from setup inside startEntry; Recorder logs no create event, so
        // the list begins at started.
        assertEquals(Arrays.asList("started", "resumed", "paused", "save", "stopped", "destroyed"), recorder.events);
    }

    @Test
    public void listenersRemovingThemselvesDuringFanOutAllReceiveTheEvent() {
        Recorder first = recorder(true);
        Recorder second = recorder(true);
        // first removes itself from inside onActivityDestroyed, yet second must still get this
        // same dispatch, so a removal during fan-out must not skip the next listener.
        BaiduMapManager.getInstance().onActivityDestroyed();
        assertEquals(Arrays.asList("destroyed"), first.events);
        assertEquals(Arrays.asList("destroyed"), second.events);
        // Both listeners are now unregistered, so a second dispatch adds nothing.
        BaiduMapManager.getInstance().onActivityDestroyed();
        assertEquals(1, second.events.size());
    }

    private Recorder recorder(boolean removeOnDestroy) {
        Recorder recorder = new Recorder(removeOnDestroy);
        recorders.add(recorder);
        BaiduMapManager.getInstance().addActivityListener(recorder);
        return recorder;
    }

    /**
     * Logs each callback by name; with removeOnDestroy set, it unregisters itself inside the
     * destroy callback.
     */
    private static class Recorder implements BaiduMapManager.OnActivityListener {
        final List<String> events = new ArrayList<>();
        final boolean removeOnDestroy;

        Recorder(boolean removeOnDestroy) {
            this.removeOnDestroy = removeOnDestroy;
        }

        public void onActivityStarted() {
            events.add("started");
        }

        public void onActivityResumed() {
            events.add("resumed");
        }

        public void onActivityPaused() {
            events.add("paused");
        }

        public void onActivityStopped() {
            events.add("stopped");
        }

        public void onActivityDestroyed() {
            events.add("destroyed");
            if (removeOnDestroy) {
                BaiduMapManager.getInstance().removeActivityListener(this);
            }
        }

        public void onActivitySaveInstanceState(Bundle outState) {
            events.add("save");
        }
    }
}
