// Stand-in for the Baidu walk-navigation SDK's guide icon info: names the icon of the current manoeuvre.
package com.baidu.mapapi.walknavi.model;

public interface IWRouteIconInfo {
    String getIconName();
}
