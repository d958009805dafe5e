// Stand-in for the Baidu location SDK's location result: one fix read from the device, in getters fastjson serialises.
package com.baidu.location;

/**
 * Holds only six values LocationClient sets; the Baidu SDK's BDLocation carries many more, such as
 * address.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String coorType;
    private final String time;
    private final int locType;

    BDLocation(double latitude, double longitude, float radius, String coorType, String time, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.coorType = coorType;
        this.time = time;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCoorType() {
        return coorType;
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }
}
