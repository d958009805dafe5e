// Stand-in for the Baidu car navigation SDK's guide info: the next manoeuvre (road, distance, turn icon) as plain fields.
package com.baidu.navisdk.adapter.struct;

import android.graphics.Bitmap;

public class BNaviInfo {
    public String roadName;
    public int distance;
    public Bitmap turnIcon;
    public String turnIconName;
}
