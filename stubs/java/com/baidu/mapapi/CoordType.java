// Stand-in for the Baidu map SDK's coordinate type: the two coordinate systems a caller can choose.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL,
    GCJ02
}
