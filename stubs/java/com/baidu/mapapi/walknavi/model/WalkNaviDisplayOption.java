// Stand-in for the Baidu walk-navigation SDK's display option: keeps the navigation UI flags set on it.
package com.baidu.mapapi.walknavi.model;

/**
 * Each flag is stored but never read. The stub draws no navigation screen, so unlike the SDK,
 * where these options shape the walking-navigation UI, setting them changes nothing visible.
 */
public class WalkNaviDisplayOption {

    private int customBottomViewHeight;
    private boolean showDialogEnable = true;
    private boolean showLocationImage = true;
    private boolean showCalorieLayoutEnable = true;
    private boolean showImageToAr = true;
    private boolean showDialogWithExitNavi = true;
    private boolean runInFragment = false;
    private boolean showTopGuideLayout = true;
    private boolean showBottomGuideLayout = true;
    private boolean showBottomSmallMapUI = true;
    private boolean autoChangeNaviMode = false;

    public WalkNaviDisplayOption setCustomBottomViewHeight_2(int height) {
        customBottomViewHeight = height;
        return this;
    }

    public WalkNaviDisplayOption showDialogEnable_2(boolean show) {
        showDialogEnable = show;
        return this;
    }

    public WalkNaviDisplayOption showLocationImage_2(boolean show) {
        showLocationImage = show;
        return this;
    }

    public WalkNaviDisplayOption showCalorieLayoutEnable_2(boolean show) {
        showCalorieLayoutEnable = show;
        return this;
    }

    public WalkNaviDisplayOption showImageToAr_2(boolean show) {
        showImageToAr = show;
        return this;
    }

    public WalkNaviDisplayOption showDialogWithExitNavi_2(boolean show) {
        showDialogWithExitNavi = show;
        return this;
    }

    public WalkNaviDisplayOption runInFragment_2(boolean run) {
        runInFragment = run;
        return this;
    }

    public WalkNaviDisplayOption showTopGuideLayout_2(boolean show) {
        showTopGuideLayout = show;
        return this;
    }

    public WalkNaviDisplayOption showBottomGuideLayout_2(boolean show) {
        showBottomGuideLayout = show;
        return this;
    }

    public WalkNaviDisplayOption showBottomSmallMapUI(boolean show) {
        showBottomSmallMapUI = show;
        return this;
    }

    public WalkNaviDisplayOption setAutoChangeNaviMode(boolean auto) {
        autoChangeNaviMode = auto;
        return this;
    }
}
