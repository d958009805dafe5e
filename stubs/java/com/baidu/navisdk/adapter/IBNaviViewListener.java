// Stand-in for the Baidu car navigation SDK's guide page view listener: the page's click and map callbacks.
package com.baidu.navisdk.adapter;

public interface IBNaviViewListener {

    enum Action {
        OpenSetting
    }

    void onMainInfoPanCLick();

    void onNaviTurnClick();

    void onFullViewButtonClick(boolean show);

    void onFullViewWindowClick(boolean show);

    void onNaviBackClick();

    void onBottomBarClick(Action action);

    void onNaviSettingClick();

    void onRefreshBtnClick();

    void onZoomLevelChange(int level);

    void onMapClicked(double x, double y);

    void onMapMoved();

    void onFloatViewClicked();
}
