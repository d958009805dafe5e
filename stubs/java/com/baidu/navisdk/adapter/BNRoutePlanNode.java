// Stand-in for the Baidu car navigation SDK's route node: a place (coordinates, name, description) as built.
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {
    final double latitude;
    final double longitude;
    final float altitude;
    final String name;
    final String description;
    final String id;
    final int districtID;
    final float gpsAccuracy;
    final float gpsAngle;
    final float gpsSpeed;
    final boolean isMyLocation;

    private BNRoutePlanNode(Builder builder) {
        latitude = builder.latitude;
        longitude = builder.longitude;
        altitude = builder.altitude;
        name = builder.name;
        description = builder.description;
        id = builder.id;
        districtID = builder.districtID;
        gpsAccuracy = builder.gpsAccuracy;
        gpsAngle = builder.gpsAngle;
        gpsSpeed = builder.gpsSpeed;
        isMyLocation = builder.isMyLocation;
    }

    /**
     * A package-private helper, so not part of the public class. It gives false when either
     * coordinate was never set, because the builder starts both at NaN.
     */
    boolean hasLocation() {
        return !Double.isNaN(latitude) && !Double.isNaN(longitude);
    }

    /** The node's name, else its description, else null. */
    String label() {
        if (name != null && !name.isEmpty()) {
            return name;
        }
        if (description != null && !description.isEmpty()) {
            return description;
        }
        return null;
    }

    public static class Builder {
        private double latitude = Double.NaN;
        private double longitude = Double.NaN;
        private float altitude;
        private String name;
        private String description;
        private String id;
        private int districtID;
        private float gpsAccuracy;
        private float gpsAngle;
        private float gpsSpeed;
        private boolean isMyLocation;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder altitude(float altitude) {
            this.altitude = altitude;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder districtID(int districtID) {
            this.districtID = districtID;
            return this;
        }

        public Builder gpsAccuracy(float gpsAccuracy) {
            this.gpsAccuracy = gpsAccuracy;
            return this;
        }

        public Builder gpsAngle(float gpsAngle) {
            this.gpsAngle = gpsAngle;
            return this;
        }

        public Builder gpsSpeed(float gpsSpeed) {
            this.gpsSpeed = gpsSpeed;
            return this;
        }

        public Builder isMyLocation(boolean isMyLocation) {
            this.isMyLocation = isMyLocation;
            return this;
        }

        public BNRoutePlanNode build() {
            return new BNRoutePlanNode(this);
        }
    }
}
