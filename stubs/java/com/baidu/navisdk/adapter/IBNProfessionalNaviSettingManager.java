// Stand-in for the Baidu car navigation SDK's guide page settings: keeps button visibility, offsets, view modes and scale.
package com.baidu.navisdk.adapter;

import java.util.Map;

public interface IBNProfessionalNaviSettingManager {

    void setSettingPageItemVisible(Map<IBNOuterSettingParams.BNavSettingItem, Boolean> items);

    void setCarIconOffsetForNavi(int offsetX, int offsetY);

    void setSettingButtonVisible(boolean visible);

    void setFullViewMode(int timeToRight, int carToLeft);

    void setGuideViewMode(int timeToRight, int carToLeft);

    void setRefreshButtonVisible(boolean visible);

    void setVoiceButtonVisible(boolean visible);

    void setRoadConditionButtonVisible(boolean visible);

    void setDayNightMode(int type, int modeToDay);

    void setAutoScale(boolean enable, int percent);
}
