// Stand-in helper shared by the SDK stand-ins (not an SDK class): great-circle distance, the POI list they search and the device's last known fix.
package com.baidu.mapapi.model;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class StandInGeo {
    private static final double EARTH_RADIUS = 6371000.0;
    private static List<JSONObject> sPois;

    private StandInGeo() {
    }

    /** Great-circle distance in metres (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public static double distance(LatLng a, LatLng b) {
        return distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }

    /** The device's last known fix from the provider; null when it has none or it can't be read. */
    public static Location lastKnownFix(Context context, String provider) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            return manager == null ? null : manager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The device's last known fix: GPS, else network. */
    public static Location lastKnownFix(Context context) {
        Location fix = lastKnownFix(context, LocationManager.GPS_PROVIDER);
        return fix != null ? fix : lastKnownFix(context, LocationManager.NETWORK_PROVIDER);
    }

    /** The entries of stubs/resources/com/baidu/mapapi/search/pois.json; an unreadable list is empty. */
    public static synchronized List<JSONObject> pois() {
        if (sPois == null) {
            sPois = new ArrayList<>();
            try (InputStream in = StandInGeo.class.getClassLoader().getResourceAsStream("com/baidu/mapapi/search/pois.json")) {
                if (in != null) {
                    sPois = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8), JSONObject.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sPois;
    }
}
