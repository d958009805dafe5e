// Stand-in for the Baidu map SDK's heat map animation: whether it animates, its duration and easing type.
package com.baidu.mapapi.map;

public class HeatMapAnimation {
    public final boolean animation;
    public final int duration;
    public final AnimationType animationType;

    public HeatMapAnimation(boolean animation, int duration, AnimationType animationType) {
        this.animation = animation;
        this.duration = duration;
        this.animationType = animationType;
    }

    public enum AnimationType {
        Linear
    }
}
