// Stand-in for the Baidu car navigation SDK's vehicle motor info: plate, motor and plate type, displacement as built.
package com.baidu.navisdk.adapter.struct;

/**
 * build copies the four builder values into final fields unchecked; unset strings stay null and
 * unset types 0.
 */
public class BNMotorInfo {
    public final String plate;
    public final int motorType;
    public final int plateType;
    public final String displacement;

    private BNMotorInfo(Builder builder) {
        plate = builder.plate;
        motorType = builder.motorType;
        plateType = builder.plateType;
        displacement = builder.displacement;
    }

    public static class Builder {
        private String plate;
        private int motorType;
        private int plateType;
        private String displacement;

        public Builder plate(String plate) {
            this.plate = plate;
            return this;
        }

        public Builder motorType(int motorType) {
            this.motorType = motorType;
            return this;
        }

        public Builder plateType(int plateType) {
            this.plateType = plateType;
            return this;
        }

        public Builder displacement(String displacement) {
            this.displacement = displacement;
            return this;
        }

        public BNMotorInfo build() {
            return new BNMotorInfo(this);
        }
    }
}
