// Stand-in for the Baidu car navigation SDK's manager factory: hands out one instance of each manager.
package com.baidu.navisdk.adapter;

/**
 * Each getter returns the same static instance every time; the route guide manager is built from
 * the route plan and TTS instances, so those two fields must stay declared above it.
 */
public class BaiduNaviManagerFactory {
    static final BaiduNaviManagerImpl NAVI_MANAGER = new BaiduNaviManagerImpl();
    static final BNTTSManagerImpl TTS_MANAGER = new BNTTSManagerImpl();
    static final BNRoutePlanManagerImpl ROUTE_PLAN_MANAGER = new BNRoutePlanManagerImpl();
    static final BNRouteGuideManagerImpl ROUTE_GUIDE_MANAGER =
            new BNRouteGuideManagerImpl(ROUTE_PLAN_MANAGER, TTS_MANAGER);
    static final BNCruiserManagerImpl CRUISER_MANAGER = new BNCruiserManagerImpl();
    static final BNMapManagerImpl MAP_MANAGER = new BNMapManagerImpl();
    static final BNRouteResultManagerImpl ROUTE_RESULT_MANAGER = new BNRouteResultManagerImpl();
    static final BNProfessionalNaviSettingManagerImpl PROFESSIONAL_SETTING_MANAGER =
            new BNProfessionalNaviSettingManagerImpl();
    static final BNCommonSettingManagerImpl COMMON_SETTING_MANAGER = new BNCommonSettingManagerImpl();

    private BaiduNaviManagerFactory() {
    }

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI_MANAGER;
    }

    public static IBNTTSManager getTTSManager() {
        return TTS_MANAGER;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return ROUTE_PLAN_MANAGER;
    }

    public static IBNRouteGuideManager getRouteGuideManager() {
        return ROUTE_GUIDE_MANAGER;
    }

    public static IBNCruiserManager getCruiserManager() {
        return CRUISER_MANAGER;
    }

    public static IBNMapManager getMapManager() {
        return MAP_MANAGER;
    }

    public static IBNRouteResultManager getRouteResultManager() {
        return ROUTE_RESULT_MANAGER;
    }

    public static IBNProfessionalNaviSettingManager getProfessionalNaviSettingManager() {
        return PROFESSIONAL_SETTING_MANAGER;
    }

    public static IBNCommonSettingManager getCommonSettingManager() {
        return COMMON_SETTING_MANAGER;
    }
}
