// Stand-in for the Baidu map SDK's initialiser: keeps privacy consent, the initialised flag and the coordinate type.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean sAgreePrivacy = false;
    private static boolean sInitialized = false;
    private static CoordType sCoordType = CoordType.BD09LL;

    public static void setAgreePrivacy(Context context, boolean isAgree) {
        sAgreePrivacy = isAgree;
    }

    public static boolean getAgreePrivacy() {
        return sAgreePrivacy;
    }

    public static void initialize(Context context) {
        sInitialized = true;
    }

    public static void setCoordType(CoordType coordType) {
        if (coordType != null) {
            sCoordType = coordType;
        }
    }

    public static CoordType getCoordType() {
        return sCoordType;
    }
}
