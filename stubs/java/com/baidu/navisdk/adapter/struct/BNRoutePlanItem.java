// Stand-in for the Baidu car navigation SDK's route tab: label, length (m), pass time (s), lights and toll of one route.
package com.baidu.navisdk.adapter.struct;

public class BNRoutePlanItem {
    private final String pusLabelName;
    private final int length;
    private final int passTime;
    private final int lights;
    private final int toll;

    public BNRoutePlanItem(String pusLabelName, int length, int passTime, int lights, int toll) {
        this.pusLabelName = pusLabelName;
        this.length = length;
        this.passTime = passTime;
        this.lights = lights;
        this.toll = toll;
    }

    public String getPusLabelName() {
        return pusLabelName;
    }

    public int getLength() {
        return length;
    }

    public int getPassTime() {
        return passTime;
    }

    public int getLights() {
        return lights;
    }

    public int getToll() {
        return toll;
    }
}
