// Stand-in for the Baidu walk-navigation SDK's extra navigation modes: normal or light navigation.
package com.baidu.mapapi.walknavi.model;

public enum WalkExtraNaviMode {
    NORMAL,
    LIGHT_NAV
}
