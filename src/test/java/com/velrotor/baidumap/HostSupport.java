package com.velrotor.baidumap;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the uni-app runtime's part in tests, as examples/UniAppHost does: starts the plug-in and
 * the entry activity, creates modules and components the way the runtime does.
 */
public final class HostSupport {

    private HostSupport() {
    }

    /** Runs the plug-in's start-up hook, then creates and resumes the entry activity. */
    public static ActivityController<PandoraEntryActivity> startEntry() {
        new BaiduMapAppProxy().onCreate(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(PandoraEntryActivity.class).setup();
    }

    public static <T extends UniModule> T module(Class<T> cls, Context context) {
        try {
            T module = cls.getDeclaredConstructor().newInstance();
            module.mUniSDKInstance = new UniSDKInstance(context);
            return module;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates the component and adds its host view to the activity's content, as the runtime does. */
    public static <T extends UniComponent<?>> T component(Class<T> cls, PandoraEntryActivity activity) {
        try {
            T component = cls.getConstructor(UniSDKInstance.class, AbsVContainer.class, AbsComponentData.class)
                    .newInstance(new UniSDKInstance(activity), null, null);
            component.createViewImpl();
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(component.getHostView());
            return component;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper run for ms milliseconds of fake time. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Grants location and sets the device's last known GPS fix. */
    public static void setFix(double latitude, double longitude, float accuracy) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        simulateFix(latitude, longitude, accuracy);
    }

    /** Sets the device's last known GPS fix, as the device would. */
    public static void simulateFix(double latitude, double longitude, float accuracy) {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    /** A JS callback that records what it receives. */
    public static class Callback implements UniJSCallback {
        public final List<Object> data = new ArrayList<>();
        public int keepAliveCalls;

        @Override
        public void invoke(Object value) {
            data.add(value);
        }

        @Override
        public void invokeAndKeepAlive(Object value) {
            keepAliveCalls++;
            data.add(value);
        }

        public Object last() {
            return data.isEmpty() ? null : data.get(data.size() - 1);
        }
    }
}
