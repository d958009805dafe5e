// Stand-in for the Baidu car navigation SDK's common settings implementation: keeps route options, vehicle data and images by position.
package com.baidu.navisdk.adapter;

import android.graphics.Bitmap;

import com.baidu.navisdk.adapter.struct.BNChargingPreferInfo;
import com.baidu.navisdk.adapter.struct.BNMotorInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings are only stored here and change no route or view, whereas the SDK applies them to
 * navigation.
 */
class BNCommonSettingManagerImpl implements IBNCommonSettingManager {
    private final Map<Integer, Bitmap> diyImages = new HashMap<>();
    private boolean multiRouteEnable;
    private int viaPointCount;
    private String carNum;
    private int weightWithGoods;
    private String energyDefaultPlate;
    private BNChargingPreferInfo chargingPreferInfo;
    private BNMotorInfo motorInfo;

    @Override
    public void setMultiRouteEnable(boolean enable) {
        multiRouteEnable = enable;
    }

    @Override
    public void setViaPointCount(int count) {
        viaPointCount = count;
    }

    @Override
    public void setCarNum(String carNum, int weightWithGoods) {
        this.carNum = carNum;
        this.weightWithGoods = weightWithGoods;
    }

    @Override
    public void setEnergyDefaultPlate(String plate) {
        energyDefaultPlate = plate;
    }

    @Override
    public void setChargingPreferInfo(BNChargingPreferInfo info) {
        chargingPreferInfo = info;
    }

    @Override
    public void setMotorInfo(BNMotorInfo info) {
        motorInfo = info;
    }

    @Override
    public boolean setDIYImageToMap(Bitmap bitmap, int position) {
        if (bitmap == null) {
            return false;
        }
        diyImages.put(position, bitmap);
        return true;
    }

    @Override
    public boolean clearDIYImage(int position) {
        return diyImages.remove(position) != null;
    }
}
