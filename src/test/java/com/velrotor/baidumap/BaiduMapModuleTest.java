/*
 * Tests BaiduMapModule and BaiduLocModule as the runtime would create them, bound to a running
 * entry activity. The areas covered are privacy consent, coordinate type, location services and
 * the runtime permission flows. Permission requests land on the activity's Robolectric shadow.
 * answer plays the system's reply by granting in the shadow application and passing the result to
 * both modules. Since every callback is checked for a single call, each module must answer only
 * the requests it started.
 */
package com.velrotor.baidumap;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.velrotor.baidumap.loc.BaiduLocModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.feature.uniapp.common.UniModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapModuleTest {
    private PandoraEntryActivity activity;
    private BaiduMapModule map;
    private BaiduLocModule loc;

    @Before
    public void setUp() {
        activity = HostSupport.startEntry().get();
        map = HostSupport.module(BaiduMapModule.class, activity);
        loc = HostSupport.module(BaiduLocModule.class, activity);
    }

    @Test
    public void privacyInitializeAndCoordType() {
        // Consent reaches both the map SDK initializer and the location client.
        map.setAgreePrivacy(true);
        assertTrue(SDKInitializer.getAgreePrivacy());
        assertTrue(LocationClient.getAgreePrivacy());
        // initialize resets the coordinate type: a 1 set beforehand reads back as 0 afterwards, a
        // 1 set later is kept, and 2 reads back as 0.
        map.setCoordType(1);
        map.initialize(new JSONObject());
        assertEquals(0, map.getCoordType());
        map.setCoordType(1);
        assertEquals(1, map.getCoordType());
        map.setCoordType(2);
        assertEquals(0, map.getCoordType());
        // Without an Activity context the map module drops the consent call.
        HostSupport.module(BaiduMapModule.class, RuntimeEnvironment.getApplication()).setAgreePrivacy(false);
        assertTrue(LocationClient.getAgreePrivacy());
    }

    @Test
    public void locationServicesAndSettingsScreen() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertFalse(map.locationServicesEnabled());
        // Network alone is enough, and the location module gives the same answer on the same
        // device state.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertTrue(loc.locationServicesEnabled());
        map.openLocationSetting();
        // The settings screen is started from the module's activity, so it shows up as that
        // activity's next started intent.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void locationPermissionAnsweredAfterRequestThenAtOnce() {
        // No location permission is held at the start.
        assertFalse(map.grantedLocation());
        HostSupport.Callback callback = new HostSupport.Callback();
        loc.checkLocationPermission(callback);
        // The request is still pending, so the callback stays silent until answer runs.
        assertTrue(callback.data.isEmpty());
        answer(true);
        assertEquals(Boolean.TRUE, ((JSONObject) callback.last()).get("result"));
        assertTrue(loc.grantedLocation());
        HostSupport.Callback again = new HostSupport.Callback();
        // The permission is already held, so this call answers at once without a new request.
        map.checkLocationPermission(again);
        assertEquals(Boolean.TRUE, ((JSONObject) again.last()).get("result"));
        assertFalse(map.grantedAlwaysLocation());
    }

    @Test
    public void alwaysLocationAsksForegroundThenBackgroundAlone() {
        List<String> background = Arrays.asList(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        HostSupport.Callback granted = new HostSupport.Callback();
        loc.checkAlwaysLocationPermission(granted);
        // The first request carries only the foreground permissions.
        assertFalse(requested().contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
        answer(true);
        assertEquals(background, requested());
        // With foreground granted, background is requested on its own, and the callback keeps
        // waiting.
        assertTrue(granted.data.isEmpty());
        answer(true);
        // There is exactly one answer, even though both modules saw both results.
        assertEquals(1, granted.data.size());
        assertEquals(Boolean.TRUE, ((JSONObject) granted.last()).get("result"));
        assertTrue(map.grantedAlwaysLocation());

        // Revoking all three permissions makes the second run start again from the foreground
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        HostSupport.Callback denied = new HostSupport.Callback();
        map.checkAlwaysLocationPermission(denied);
        answer(true);
        assertEquals(background, requested());
        // Foreground is granted and background denied, so the single answer is false with a
        // non-empty msg.
        answer(false);
        assertEquals(1, denied.data.size());
        JSONObject answer = (JSONObject) denied.last();
        assertEquals(Boolean.FALSE, answer.get("result"));
        assertTrue(answer.getString("msg").length() > 0);
    }

    private List<String> requested() {
        return Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void permissionCallsNeedAnActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is held, yet with an application context grantedLocation reports false
        // and the callback never fires.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BaiduLocModule appLoc = HostSupport.module(BaiduLocModule.class, app);
        HostSupport.Callback callback = new HostSupport.Callback();
        appLoc.checkLocationPermission(callback);
        assertFalse(appLoc.grantedLocation());
        assertTrue(callback.data.isEmpty());
    }

    /** Answers the pending request as the runtime does: grants or denies, then tells every module. */
    private void answer(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One result per requested permission, all with the same value.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Only a grant changes the shadow app; a denial leaves earlier grants in place, which is
        // why the second flow revokes them first.
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Every module gets every result, the same way the runtime dispatches them.
        for (UniModule module : new UniModule[]{map, loc}) {
            module.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }
}
