// Stand-in for the Baidu car navigation SDK's own-location fix: the values a page hands in, as built.
package com.baidu.navisdk.adapter.struct;

/**
 * Each Builder setter stores one value and returns the builder for chaining, and build copies all
 * nine into final fields; a value never set stays zero, and nothing checks ranges such as latitude
 * or accuracy.
 */
public class BNLocationData {
    public final double latitude;
    public final double longitude;
    public final float speed;
    public final float direction;
    public final float accuracy;
    public final float bias;
    public final int satellitesNum;
    public final int altitude;
    public final long time;

    private BNLocationData(Builder builder) {
        latitude = builder.latitude;
        longitude = builder.longitude;
        speed = builder.speed;
        direction = builder.direction;
        accuracy = builder.accuracy;
        bias = builder.bias;
        satellitesNum = builder.satellitesNum;
        altitude = builder.altitude;
        time = builder.time;
    }

    public static class Builder {
        private double latitude;
        private double longitude;
        private float speed;
        private float direction;
        private float accuracy;
        private float bias;
        private int satellitesNum;
        private int altitude;
        private long time;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder speed(float speed) {
            this.speed = speed;
            return this;
        }

        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder bias(float bias) {
            this.bias = bias;
            return this;
        }

        public Builder satellitesNum(int satellitesNum) {
            this.satellitesNum = satellitesNum;
            return this;
        }

        public Builder altitude(int altitude) {
            this.altitude = altitude;
            return this;
        }

        public Builder time(long time) {
            this.time = time;
            return this;
        }

        public BNLocationData build() {
            return new BNLocationData(this);
        }
    }
}
