// Stand-in for the Baidu geofence SDK's coordinate: a latitude/longitude pair used for fence centres and vertices.
package com.baidu.geofence.model;

public class DPoint {

    private final double latitude;
    private final double longitude;

    public DPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
