// Stand-in for the Baidu map SDK's custom style options: the local style file to load (bean property, filled by fastjson).
package com.baidu.mapapi.map;

public class MapCustomStyleOptions {
    private String localCustomStylePath;

    public String getLocalCustomStylePath() {
        return localCustomStylePath;
    }

    public void setLocalCustomStylePath(String localCustomStylePath) {
        this.localCustomStylePath = localCustomStylePath;
    }
}
