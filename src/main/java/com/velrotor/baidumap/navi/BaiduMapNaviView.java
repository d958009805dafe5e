/*
 * Hosts the SDK's route-guide view inside a FrameLayout and manages its lifetime. createNaviView
 * attaches the map, builds a Bundle and a BNGuideConfig from JS options, creates the guide view
 * and runs its start and resume steps. removeNaviView undoes these steps in reverse order.
 * hideExitButton lays a click strip over the bottom and hides two views found by their position in
 * the view tree. mNaviView prevents a second creation while one exists, and mRealNavi and the
 * bottom heights set during creation decide whether and where the strip is placed.
 */
package com.velrotor.baidumap.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;

public class BaiduMapNaviView extends FrameLayout {
    /**
     * This is null whenever no guide view is attached; createNaviView and removeNaviView both rely
     * on that.
     */
    private View mNaviView = null;
    /**
     * When false, no strip is laid over the exit area.
     */
    private boolean mRealNavi = true;
    private FrameLayout mHideLayout = null;
    /**
     * These heights are in pixels, already converted from the dp values in the options.
     */
    private int mBottomAboveHeight = 0;
    private int mBottomBelowHeight = 0;
    /**
     * This flag stops the repeating hide task.
     */
    private boolean mHideExitBtn = false;

    public BaiduMapNaviView(Context context) {
        this(context, null);
    }

    public BaiduMapNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaiduMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch that reaches this layout, so it does not pass
        // through to views behind it.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // For the whole gesture, ancestors are asked not to intercept, so an enclosing scroller
        // does not steal map drags. On ACTION_UP that request is released. Returning false still
        // lets the children receive every event.
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP) {
            requestDisallowInterceptTouchEvent(false);
        } else {
            requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    /**
     * 创建导航
     */
    public void createNaviView(JSONObject options) {
        // A second call while a view exists does nothing. A non-FragmentActivity context also does
        // nothing, because the SDK's onCreate needs the activity.
        if (mNaviView == null) {
            if (getContext() instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) getContext();

                //设置车标居下
                BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setCarIconOffsetForNavi(0, dp2px(-200));
                // The SDK setting button is hidden on every creation, whatever options are given.
                BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setSettingButtonVisible(false);

                // The map is attached and resumed before onCreate, and it is paused and detached
                // again if creation fails.
                BaiduNaviManagerFactory.getMapManager().attach(this);
                BaiduNaviManagerFactory.getMapManager().onResume();

                Bundle bundle = new Bundle();
                // These are the defaults; keys supplied in options override them below.
                bundle.putBoolean("add_map", false);
                bundle.putBoolean("is_support_full_screen", true);

                // Resets to real navigation and no bottom views on every create. "is_realnavi" is
                // put into the bundle only when the caller supplies it.
                mRealNavi = true;
                // Stale heights from an earlier view would otherwise add bottom views that were
                // not requested.
                mBottomAboveHeight = 0;
                mBottomBelowHeight = 0;

                if (options != null) {
                    if (options.containsKey("is_realnavi")) {
                        mRealNavi = options.getBooleanValue("is_realnavi");
                        bundle.putBoolean("is_realnavi", mRealNavi);
                    }
                    if (options.containsKey("is_support_full_screen")) {
                        boolean isSupportFullScreen = options.getBooleanValue("is_support_full_screen");
                        bundle.putBoolean("is_support_full_screen", isSupportFullScreen);
                    }
                    if (options.containsKey("bottomAboveHeight")) {
                        // Values are dp converted to px. For example, 60 dp at a density of 2.0
                        // gives 120 px.
                        float height = options.getFloatValue("bottomAboveHeight");
                        mBottomAboveHeight = dp2px(height);
                    }
                    if (options.containsKey("bottomBelowHeight")) {
                        float height = options.getFloatValue("bottomBelowHeight");
                        mBottomBelowHeight = dp2px(height);
                    }
                    // This replaces the default -200 dp offset set above. For example,
                    // carIconOffsetY = 50 sets the offset to dp2px(50).
                    if (options.containsKey("carIconOffsetY")) {
                        float height = options.getFloatValue("carIconOffsetY");
                        //设置车标纵向偏移
                        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setCarIconOffsetForNavi(0, dp2px(height));
                    }
                }

                BNGuideConfig.Builder builder = new BNGuideConfig.Builder();
                // A view is added only for a positive height. Each one is an empty, full-width
                // FrameLayout that reserves that much space in the guide layout.
                if (mBottomAboveHeight > 0) {
                    builder.addAboveBottomView(new IBNRouteGuideManager.NaviAddViewCallback() {
                        @Override
                        public int getViewHeight() {
                            return mBottomAboveHeight;
                        }

                        @Override
                        public View getAddedView() {
                            FrameLayout layout = new FrameLayout(getContext());
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mBottomAboveHeight);
                            layout.setLayoutParams(params);
                            return layout;
                        }
                    });
                }
                if (mBottomBelowHeight > 0) {
                    builder.addBelowBottomView(new IBNRouteGuideManager.NaviAddViewCallback() {
                        @Override
                        public int getViewHeight() {
                            return mBottomBelowHeight;
                        }

                        @Override
                        public View getAddedView() {
                            FrameLayout layout = new FrameLayout(getContext());
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mBottomBelowHeight);
                            layout.setLayoutParams(params);
                            return layout;
                        }
                    });
                }
                builder.params(bundle);

                try {
                    // If onCreate throws, the map is paused and detached again and mNaviView stays
                    // null, so nothing below runs and a later call can try again.
                    mNaviView = BaiduNaviManagerFactory.getRouteGuideManager().onCreate(activity, builder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                    BaiduNaviManagerFactory.getMapManager().onPause();
                    BaiduNaviManagerFactory.getMapManager().detach(this);
                }

                // The view is added before its lifecycle starts, and hideExitButton runs last so
                // the strip is added after the guide view and drawn above it.
                if (mNaviView != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    mNaviView.setLayoutParams(params);
                    addView(mNaviView);

                    // Listeners are registered only once a guide view exists.
                    BaiduMapNaviManager.getInstance().initListener();

                    BaiduNaviManagerFactory.getRouteGuideManager().onStart();
                    BaiduNaviManagerFactory.getRouteGuideManager().onResume();

                    hideExitButton();
                }
            }
        }
    }

    /**
     * 移除导航
     */
    public void removeNaviView() {
        // This reverses createNaviView: guide pause, stop and destroy, then map pause and detach,
        // then view removal. Setting mNaviView to null lets createNaviView run again.
        if (mNaviView != null) {
            BaiduNaviManagerFactory.getRouteGuideManager().onPause();
            BaiduNaviManagerFactory.getRouteGuideManager().onStop();
            BaiduNaviManagerFactory.getRouteGuideManager().onDestroy(false);

            BaiduNaviManagerFactory.getMapManager().onPause();
            BaiduNaviManagerFactory.getMapManager().detach(this);

            removeView(mNaviView);
            mNaviView = null;
        }
        // The strip is removed separately so that the next hideExitButton, which checks for null,
        // builds a new one.
        if (mHideLayout != null) {
            removeView(mHideLayout);
            mHideLayout = null;
        }
    }

    /**
     * 隐藏退出按钮
     */
    public void hideExitButton() {
        // The strip is only added in real navigation, and only once while it exists.
        if (mRealNavi && mHideLayout == null) {
            mHideLayout = new FrameLayout(getContext());
            // The strip is 72 dp tall at the bottom, raised by mBottomBelowHeight so it sits above
            // the below-bottom view. For example, a 50 dp view at density 3.0 gives a 150 px
            // margin.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp2px(72));
            params.bottomMargin = mBottomBelowHeight;
            params.gravity = Gravity.BOTTOM;
            mHideLayout.setLayoutParams(params);
            // The strip takes taps meant for what lies under it and resumes guidance with
            // continueNavi instead.
            mHideLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaiduNaviManagerFactory.getRouteGuideManager().continueNavi();
                }
            });
            addView(mHideLayout);

            mHideExitBtn = false;
            // A single pass over the tree runs right after the guide view is added.
            printNaviView(mNaviView, "0");
        }
    }

    private int dp2px(float dp) {
        // The cast truncates. For example, 60.3 dp at density 2.0 is 120.6 px, which becomes 120.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 递归隐藏退出导航的按钮
     */
    private void printNaviView(View view, String tag) {
        // The tag is the path of child indices from the root "0". For example, the third child of
        // the root's first child is "0_0_2". Views at the two matching paths become INVISIBLE, so
        // their layout space is kept, and the class of every view is logged along the way.
        if (view != null) {
            Log.i("View:","tag=" + tag +", view=" + view.getClass().getSimpleName());
            if ("0_4_10_0_0_1_1_0_1_0_0".equalsIgnoreCase(tag) || "0_4_10_0_0_1_1_0_1_1_0".equalsIgnoreCase(tag)) {
                view.setVisibility(INVISIBLE);
            }

            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printNaviView(((ViewGroup) view).getChildAt(i), tag+"_" + i);
                }
            } else if (view instanceof TextView) {
                // TextView text is logged as well.
                Log.i("View:","TextView=" + ((TextView) view).getText());
            }
        }
    }

    /**
     * 循环隐藏退出导航的按钮
     */
    private Runnable mHideExitBtnRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run rescans the tree and schedules itself again after 25 ms until mHideExitBtn
            // is true.
            printNaviView(mNaviView, "0");
            if (!mHideExitBtn) {
                postDelayed(this, 25);
            }
        }
    };

}
