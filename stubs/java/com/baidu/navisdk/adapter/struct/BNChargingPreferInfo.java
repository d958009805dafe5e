// Stand-in for the Baidu car navigation SDK's charging preference: keeps mileage, charge window and pile types.
package com.baidu.navisdk.adapter.struct;

import java.util.ArrayList;

/**
 * Setters only store values, with no getters, and setPileList keeps the list reference given, null
 * included.
 */
public class BNChargingPreferInfo {
    public enum ChargePreferType {
        FAST, SLOW, FREE, IDLE, ALL_DAY, STATE_GRID
    }

    private int mileage;
    private int remainMileage;
    private int chargeStart;
    private int chargeEnd;
    private ArrayList<ChargePreferType> pileList = new ArrayList<>();

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public void setRemainMileage(int remainMileage) {
        this.remainMileage = remainMileage;
    }

    public void setChargeStart(int chargeStart) {
        this.chargeStart = chargeStart;
    }

    public void setChargeEnd(int chargeEnd) {
        this.chargeEnd = chargeEnd;
    }

    public void setPileList(ArrayList<ChargePreferType> pileList) {
        this.pileList = pileList;
    }
}
