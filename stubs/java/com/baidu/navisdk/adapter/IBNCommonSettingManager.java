// Stand-in for the Baidu car navigation SDK's common settings: keeps route options, vehicle data and map images.
package com.baidu.navisdk.adapter;

import android.graphics.Bitmap;

import com.baidu.navisdk.adapter.struct.BNChargingPreferInfo;
import com.baidu.navisdk.adapter.struct.BNMotorInfo;

public interface IBNCommonSettingManager {

    void setMultiRouteEnable(boolean enable);

    void setViaPointCount(int count);

    void setCarNum(String carNum, int weightWithGoods);

    void setEnergyDefaultPlate(String plate);

    void setChargingPreferInfo(BNChargingPreferInfo info);

    void setMotorInfo(BNMotorInfo info);

    /** Puts the image at the position; false for a null image. */
    boolean setDIYImageToMap(Bitmap bitmap, int position);

    /** Removes the image at the position; false when there was none. */
    boolean clearDIYImage(int position);
}
