// Stand-in for the Baidu map SDK's custom style callback: told of the last style, then of the load's success or failure.
package com.baidu.mapapi.map;

public interface CustomMapStyleCallBack {
    boolean onPreLoadLastCustomMapStyle(String path);

    boolean onCustomMapStyleLoadSuccess(boolean isNewStyle, String path);

    boolean onCustomMapStyleLoadFailed(int status, String message, String path);
}
