// Stand-in for the Baidu car navigation SDK's route guide manager implementation: a plain guide view (taps reported as map clicks) and guidance events computed from the plan.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNaviInfo;

import java.util.ArrayList;
import java.util.List;

class BNRouteGuideManagerImpl implements IBNRouteGuideManager {
    private static final int TURN_ICON_SIZE = 48;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BNRoutePlanManagerImpl planManager;
    private final BNTTSManagerImpl ttsManager;
    private IBNaviListener naviListener;
    private IBNaviViewListener naviViewListener;
    private View guideView;
    private boolean realNavi = true;
    private boolean started = false;
    private boolean resumed = false;
    /** Guidance runs from the guide view's creation (with a plan) until stopped or destroyed. */
    private boolean guiding = false;
    /** Whether the current guidance has sent its events yet. */
    private boolean announced = false;
    private int mainSideBridgeType = 0;
    private int orientation = Configuration.ORIENTATION_UNDEFINED;
    private int lastRequestCode = -1;

    BNRouteGuideManagerImpl(BNRoutePlanManagerImpl planManager, BNTTSManagerImpl ttsManager) {
        this.planManager = planManager;
        this.ttsManager = ttsManager;
    }

    @Override
    public View onCreate(Activity activity, BNGuideConfig config) {
        // The guide view is a bare FrameLayout holding only the caller's bottom views, with no map
        // or guidance panels, unlike the SDK's guide page.
        FrameLayout view = new FrameLayout(activity);
        int belowHeight = 0;
        if (config != null) {
            Bundle params = config.params;
            realNavi = params == null || params.getBoolean("is_realnavi", true);
            if (config.belowBottomView != null) {
                belowHeight = config.belowBottomView.getViewHeight();
                addBottomView(view, config.belowBottomView, 0);
            }
            if (config.aboveBottomView != null) {
                addBottomView(view, config.aboveBottomView, belowHeight);
            }
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap on the guide view is a tap on its map, reported with the point in view pixels.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && naviViewListener != null) {
                    naviViewListener.onMapClicked(event.getX(), event.getY());
                }
                return true;
            }
        });
        guideView = view;
        guiding = planManager.getPlanNodes() != null;
        announced = false;
        mainSideBridgeType = 0;
        return view;
    }

    private static void addBottomView(FrameLayout parent, NaviAddViewCallback callback, int bottomMargin) {
        View child = callback.getAddedView();
        if (child == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, callback.getViewHeight(), Gravity.BOTTOM);
        params.bottomMargin = bottomMargin;
        parent.addView(child, params);
    }

    @Override
    public void onStart() {
        started = guideView != null;
    }

    @Override
    public void onResume() {
        resumed = guideView != null;
        if (resumed && guiding && !announced) {
            announce();
        }
    }

    @Override
    public void onPause() {
        resumed = false;
    }

    @Override
    public void onStop() {
        started = false;
    }

    @Override
    public void onDestroy(boolean finishing) {
        guideView = null;
        guiding = false;
        started = false;
        resumed = false;
    }

    @Override
    public void onBackPressed(boolean fromOuter, boolean endGuidance) {
        if (endGuidance) {
            stopNavi();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig != null) {
            orientation = newConfig.orientation;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during guidance ends it; other keys are left to the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && guiding) {
            stopNavi();
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        lastRequestCode = requestCode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        lastRequestCode = requestCode;
    }

    @Override
    public void setNaviListener(IBNaviListener listener) {
        naviListener = listener;
    }

    @Override
    public void setNaviViewListener(IBNaviViewListener listener) {
        naviViewListener = listener;
    }

    @Override
    public void stopNavi() {
        if (!guiding) {
            return;
        }
        guiding = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (naviListener != null) {
                    naviListener.onNaviGuideEnd();
                }
            }
        });
    }

    @Override
    public void continueNavi() {
        // Back to guidance on a live guide view (after a stop too): the current guidance is sent again.
        if (guideView == null || planManager.getPlanNodes() == null) {
            return;
        }
        guiding = true;
        announced = false;
        if (resumed) {
            announce();
        }
    }

    @Override
    public int getMainSideBridgeType() {
        return mainSideBridgeType;
    }

    @Override
    public void changeRouteByMainSideBridge(final int type, final ChangeRouteListener listener) {
        // Switching needs guidance and a road type other than the current one.
        final boolean success = guiding && type > 0 && type != mainSideBridgeType;
        if (success) {
            mainSideBridgeType = type;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success && naviListener != null) {
                    naviListener.onMainSideBridgeUpdate(type);
                }
                if (listener != null) {
                    if (success) {
                        listener.onSuccess();
                    } else {
                        listener.onFail();
                    }
                }
            }
        });
    }

    @Override
    public boolean resetEndNodeInNavi(BNRoutePlanNode node) {
        List<BNRoutePlanNode> nodes = planManager.getPlanNodes();
        if (nodes == null || node == null || !node.hasLocation()) {
            return false;
        }
        nodes.set(nodes.size() - 1, node);
        replan(nodes);
        return true;
    }

    @Override
    public void addViaNodes(List<BNRoutePlanNode> viaNodes) {
        List<BNRoutePlanNode> nodes = planManager.getPlanNodes();
        if (nodes == null || viaNodes == null) {
            return;
        }
        List<BNRoutePlanNode> added = new ArrayList<>();
        for (BNRoutePlanNode node : viaNodes) {
            if (node != null && node.hasLocation()) {
                added.add(node);
            }
        }
        if (added.isEmpty()) {
            return;
        }
        nodes.addAll(nodes.size() - 1, added);
        replan(nodes);
    }

    private void replan(List<BNRoutePlanNode> nodes) {
        planManager.setPlan(nodes);
        if (guiding) {
            announce();
        }
    }

    /** Posts the guidance of the current plan: road name, remaining distance/time, next manoeuvre. */
    private void announce() {
        // Guidance is posted once for each start, continue or replan and never as the position
        // changes, whereas the SDK keeps updating it during navigation.
        announced = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<BNRoutePlanNode> nodes = planManager.getPlanNodes();
                if (!guiding || nodes == null || nodes.size() < 2) {
                    return;
                }
                BNRoutePlanNode from = nodes.get(0);
                BNRoutePlanNode next = nodes.get(1);
                double length = BNRoutePlanManagerImpl.length(nodes);

                BNaviInfo info = new BNaviInfo();
                info.roadName = textOf(next.label());
                info.distance = (int) Math.round(BNRoutePlanManagerImpl.distance(from, next));
                float turn = 0;
                if (nodes.size() == 2) {
                    info.turnIconName = "destination";
                } else {
                    turn = turnAngle(BNRoutePlanManagerImpl.bearing(from, next),
                            BNRoutePlanManagerImpl.bearing(next, nodes.get(2)));
                    info.turnIconName = turnName(turn);
                }
                info.turnIcon = turnIcon(turn);

                if (naviListener != null) {
                    naviListener.onRoadNameUpdate(textOf(from.label()));
                    naviListener.onRemainInfoUpdate((int) Math.round(length),
                            BNRoutePlanManagerImpl.passTime(length));
                    naviListener.onGuideInfoUpdate(info);
                }
                ttsManager.speak(info.distance + " m, " + info.turnIconName);
            }
        });
    }

    private static String textOf(String label) {
        return label == null ? "" : label;
    }

    /** Change of heading from the first to the second bearing, in (-180, 180]. */
    private static float turnAngle(double bearingIn, double bearingOut) {
        double delta = (bearingOut - bearingIn) % 360;
        if (delta > 180) {
            delta -= 360;
        } else if (delta <= -180) {
            delta += 360;
        }
        return (float) delta;
    }

    private static String turnName(float angle) {
        if (Math.abs(angle) < 20) {
            return "straight";
        }
        if (Math.abs(angle) > 160) {
            return "u_turn";
        }
        return angle < 0 ? "turn_left" : "turn_right";
    }

    /** An arrow turned by the angle (0 points up). */
    private static Bitmap turnIcon(float angle) {
        int size = TURN_ICON_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(size / 8f);
        canvas.rotate(angle, size / 2f, size / 2f);
        canvas.drawLine(size / 2f, size * 7 / 8f, size / 2f, size / 8f, paint);
        canvas.drawLine(size / 2f, size / 8f, size / 4f, size * 3 / 8f, paint);
        canvas.drawLine(size / 2f, size / 8f, size * 3 / 4f, size * 3 / 8f, paint);
        return bitmap;
    }
}
