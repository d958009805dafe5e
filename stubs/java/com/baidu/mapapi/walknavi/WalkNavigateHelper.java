// Stand-in for the Baidu walk-navigation SDK's navigation helper: inits the engine, plans a straight-line route and plays its guidance to the listeners.
package com.baidu.mapapi.walknavi;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.StandInGeo;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWNaviStatusListener;
import com.baidu.mapapi.walknavi.adapter.IWRouteGuidanceListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.adapter.IWTTSPlayer;
import com.baidu.mapapi.walknavi.model.IWRouteIconInfo;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;
import com.baidu.mapapi.walknavi.model.WalkExtraNaviMode;
import com.baidu.mapapi.walknavi.model.WalkNaviDisplayOption;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.mapapi.walknavi.params.WalkRouteNodeInfo;
import com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener;

import java.util.Locale;

public class WalkNavigateHelper {

    private static final double WALK_SPEED_MPS = 1.2;
    private static final long GUIDE_STEP_MS = 100;
    private static final int MODE_NORMAL = 1;
    private static final int MODE_AR = 2;

    private static WalkNavigateHelper instance;

    private Handler handler;

    private boolean engineInited;
    private LatLng routeStart;
    private LatLng routeEnd;
    private boolean navigating;
    private boolean resumed;
    private boolean cameraStarted;
    private int naviMode = MODE_NORMAL;

    private WalkNaviDisplayOption displayOption;
    private WalkExtraNaviMode extraNaviMode = WalkExtraNaviMode.NORMAL;
    private boolean switchNavi;

    private IWNaviStatusListener statusListener;
    private IWTTSPlayer ttsPlayer;
    private IWRouteGuidanceListener guidanceListener;

    private WalkNavigateHelper() {
    }

    public static synchronized WalkNavigateHelper getInstance() {
        if (instance == null) {
            instance = new WalkNavigateHelper();
        }
        return instance;
    }

    /**
     * The real SDK loads its navigation engine here, while this stub only sets a flag on the main
     * thread.
     */
    public void initNaviEngine(Activity activity, IWEngineInitListener listener) {
        // The engine needs a live activity; a missing, finishing or destroyed one fails.
        final boolean ok = activity != null && !activity.isFinishing() && !activity.isDestroyed();
        handler().post(() -> {
            if (ok) {
                engineInited = true;
            }
            if (listener != null) {
                if (ok) {
                    listener.engineInitSuccess();
                } else {
                    listener.engineInitFail();
                }
            }
        });
    }

    public boolean isInitEngine() {
        return engineInited;
    }

    public void unInitNaviEngine() {
        handler().removeCallbacksAndMessages(this);
        engineInited = false;
        navigating = false;
        routeStart = null;
        routeEnd = null;
    }

    /**
     * The real SDK plans a walking route along paths, while this stub keeps the two endpoints and
     * later treats the route as one straight leg.
     */
    public void routePlanWithRouteNode(WalkNaviLaunchParam param, IWRoutePlanListener listener) {
        final LatLng start = param == null ? null : locationOf(param.getStartNodeInfo());
        final LatLng end = param == null ? null : locationOf(param.getEndNodeInfo());
        if (listener != null) {
            listener.onRoutePlanStart();
        }
        handler().post(() -> {
            boolean ok = start != null && end != null;
            routeStart = ok ? start : null;
            routeEnd = ok ? end : null;
            if (listener != null) {
                if (ok) {
                    listener.onRoutePlanSuccess();
                } else {
                    listener.onRoutePlanFail(WalkRoutePlanError.PARAMETER_ERROR);
                }
            }
        });
    }

    /**
     * This stub returns an empty view, while the real SDK returns its navigation map view.
     */
    public View onCreate(Activity activity) {
        FrameLayout view = new FrameLayout(activity);
        // Tapping the navigation view plays the SDK's mode switch button when switching is allowed.
        view.setOnClickListener(v -> {
            if (navigating && switchNavi && statusListener != null) {
                statusListener.onWalkNaviModeChange(naviMode == MODE_NORMAL ? MODE_AR : MODE_NORMAL,
                        new WalkNaviModeSwitchListener() {
                        });
            }
        });
        return view;
    }

    /**
     * Real navigation follows the user's position, while this stub plays six fixed events 100 ms
     * apart and ends with onArriveDest after about 600 ms, whether or not anyone moves.
     */
    public boolean startWalkNavi(Activity activity) {
        if (routeStart == null || routeEnd == null) {
            return false;
        }
        navigating = true;
        naviMode = MODE_NORMAL;
        handler().removeCallbacksAndMessages(this);

        final double metres = StandInGeo.distance(routeStart, routeEnd);
        final String distanceText = formatDistance(metres);
        final String timeText = formatTime(metres / WALK_SPEED_MPS);
        final RouteGuideKind kind = RouteGuideKind.GO_STRAIGHT;
        final IWRouteIconInfo iconInfo = () -> kind.name().toLowerCase(Locale.ROOT);

        guideStep(0, () -> {
            if (ttsPlayer != null) {
                ttsPlayer.playTTSText("Start walking navigation, " + distanceText + " to the destination", true);
            }
        });
        guideStep(1, () -> {
            if (guidanceListener != null) {
                if (activity != null && StandInGeo.lastKnownFix(activity) != null) {
                    guidanceListener.onGpsStatusChange("GPS signal good", new ColorDrawable(Color.GREEN));
                } else {
                    guidanceListener.onGpsStatusChange("No GPS signal", new ColorDrawable(Color.RED));
                }
            }
        });
        guideStep(2, () -> {
            if (guidanceListener != null) {
                guidanceListener.onRouteGuideIconInfoUpdate(iconInfo);
                guidanceListener.onRouteGuideIconUpdate(new ColorDrawable(Color.BLUE));
                guidanceListener.onRouteGuideKind(kind);
            }
        });
        guideStep(3, () -> {
            if (guidanceListener != null) {
                guidanceListener.onRoadGuideTextUpdate("Go straight", distanceText + " to the destination");
            }
        });
        guideStep(4, () -> {
            if (guidanceListener != null) {
                guidanceListener.onRemainDistanceUpdate(distanceText);
                guidanceListener.onRemainTimeUpdate(timeText);
            }
        });
        guideStep(5, () -> {
            if (guidanceListener != null) {
                guidanceListener.onArriveDest();
            }
        });
        return true;
    }

    public void quit() {
        handler().removeCallbacksAndMessages(this);
        if (navigating) {
            navigating = false;
            final IWNaviStatusListener listener = statusListener;
            if (listener != null) {
                handler().post(listener::onNaviExit);
            }
        }
    }

    /**
     * In this stub, resume and pause only record a flag, while the real SDK resumes and pauses its
     * navigation view.
     */
    public void resume() {
        resumed = true;
    }

    public void pause() {
        resumed = false;
    }

    public void setWalkNaviStatusListener(IWNaviStatusListener listener) {
        statusListener = listener;
    }

    public void setTTsPlayer(IWTTSPlayer player) {
        ttsPlayer = player;
    }

    public void setRouteGuidanceListener(Activity activity, IWRouteGuidanceListener listener) {
        guidanceListener = listener;
    }

    /**
     * This stub stores the mode and never calls the listener, while the real SDK reports the
     * switch outcome through it.
     */
    public void switchWalkNaviMode(Activity activity, int mode, WalkNaviModeSwitchListener listener) {
        naviMode = mode;
    }

    public void startCameraAndSetMapView(Activity activity) {
        cameraStarted = activity != null;
    }

    public void setWalkNaviDisplayOption(WalkNaviDisplayOption option) {
        displayOption = option;
    }

    public void setExtraNaviMode(WalkExtraNaviMode mode) {
        extraNaviMode = mode;
    }

    public void setIsSwitchNavi(boolean isSwitchNavi) {
        switchNavi = isSwitchNavi;
    }

    // Guidance steps carry this helper as token, so quit/unInit can drop the ones not yet played.
    private void guideStep(int index, Runnable step) {
        handler().postDelayed(step, this, GUIDE_STEP_MS * (index + 1));
    }

    private Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private static LatLng locationOf(WalkRouteNodeInfo node) {
        return node == null ? null : node.getLocation();
    }

    private static String formatDistance(double metres) {
        if (metres < 1000) {
            return Math.round(metres) + " m";
        }
        return String.format(Locale.ROOT, "%.1f km", metres / 1000);
    }

    private static String formatTime(double seconds) {
        long minutes = Math.max(1, (long) Math.ceil(seconds / 60));
        if (minutes < 60) {
            return minutes + " min";
        }
        return (minutes / 60) + " h " + (minutes % 60) + " min";
    }
}
