// Stand-in for the Baidu walk-navigation SDK's manoeuvre kinds: the one a straight-line route uses.
package com.baidu.mapapi.walknavi.model;

public enum RouteGuideKind {
    GO_STRAIGHT
}
