// Stand-in for the Baidu car navigation SDK's guide page settings implementation: keeps every value it is given.
package com.baidu.navisdk.adapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Values are only stored here and change no view, whereas the SDK applies them to its guide page.
 */
class BNProfessionalNaviSettingManagerImpl implements IBNProfessionalNaviSettingManager {
    private final Map<IBNOuterSettingParams.BNavSettingItem, Boolean> itemVisible = new HashMap<>();
    private int carIconOffsetX;
    private int carIconOffsetY;
    private boolean settingButtonVisible = true;
    private int fullViewTimeToRight;
    private int fullViewCarToLeft;
    private int guideViewTimeToRight;
    private int guideViewCarToLeft;
    private boolean refreshButtonVisible = true;
    private boolean voiceButtonVisible = true;
    private boolean roadConditionButtonVisible = true;
    private int dayNightType;
    private int dayNightModeToDay;
    private boolean autoScale;
    private int autoScalePercent;

    @Override
    public void setSettingPageItemVisible(Map<IBNOuterSettingParams.BNavSettingItem, Boolean> items) {
        if (items != null) {
            itemVisible.putAll(items);
        }
    }

    @Override
    public void setCarIconOffsetForNavi(int offsetX, int offsetY) {
        carIconOffsetX = offsetX;
        carIconOffsetY = offsetY;
    }

    @Override
    public void setSettingButtonVisible(boolean visible) {
        settingButtonVisible = visible;
    }

    @Override
    public void setFullViewMode(int timeToRight, int carToLeft) {
        fullViewTimeToRight = timeToRight;
        fullViewCarToLeft = carToLeft;
    }

    @Override
    public void setGuideViewMode(int timeToRight, int carToLeft) {
        guideViewTimeToRight = timeToRight;
        guideViewCarToLeft = carToLeft;
    }

    @Override
    public void setRefreshButtonVisible(boolean visible) {
        refreshButtonVisible = visible;
    }

    @Override
    public void setVoiceButtonVisible(boolean visible) {
        voiceButtonVisible = visible;
    }

    @Override
    public void setRoadConditionButtonVisible(boolean visible) {
        roadConditionButtonVisible = visible;
    }

    @Override
    public void setDayNightMode(int type, int modeToDay) {
        dayNightType = type;
        dayNightModeToDay = modeToDay;
    }

    @Override
    public void setAutoScale(boolean enable, int percent) {
        autoScale = enable;
        autoScalePercent = percent;
    }
}
