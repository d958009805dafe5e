/*
 * Hosts Baidu's full-screen route guidance inside its own activity. onCreate makes the window
 * edge-to-edge and puts it in a bundle with the real-navigation flag from the intent. It then asks
 * the SDK's route guide manager to build the guidance view and registers the activity with
 * BaiduMapNaviManager. The other lifecycle callbacks, along with back, key, permission,
 * configuration and activity-result events, are forwarded to that same manager. onDestroy tears it
 * down and unregisters the activity again.
 */
package com.velrotor.baidumap.navi;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;

/**
 * 文 件 名: BaiduMapNaviActivity
 * 文件描素: 导航Activity
 */
public class BaiduMapNaviActivity extends FragmentActivity {

    private static final String TAG = "com.velrotor.baidumap.navi.BaiduMapNaviActivity";

    /**
     * Only supportFullScreen reads this. Because it stays DAY, the status bar gets dark icons from
     * API 23 onwards.
     */
    private IBNaviListener.DayNightMode mMode = IBNaviListener.DayNightMode.DAY;
    private FrameLayout mLayout = null;
    View view;
    /**
     * Created in onCreate and set to null in onDestroy. Every callback in between relies on it
     * being non-null.
     */
    private IBNRouteGuideManager mRouteGuideManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayout = new FrameLayout(this);
        mLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mLayout);

        // The window is made full-screen before the guide view is built, so the bundle can tell
        // the SDK that it is drawing under the status bar.
        boolean supportFullScreen = supportFullScreen();
        Bundle bundle = new Bundle();
        // If the launching intent has no "is_realnavi" extra, this defaults to true.
        bundle.putBoolean("is_realnavi", getIntent().getBooleanExtra("is_realnavi", true));
        bundle.putBoolean("is_support_full_screen", supportFullScreen);

        mRouteGuideManager = BaiduNaviManagerFactory.getRouteGuideManager();

        BNGuideConfig guideConfig = new BNGuideConfig.Builder().params(bundle).build();
        // The SDK builds the whole guidance UI. When it returns null, the FrameLayout is left
        // empty but the activity still registers itself.
        view = mRouteGuideManager.onCreate(this, guideConfig);
        if (view != null) {
            mLayout.addView(view);
        }

        // Registering makes this activity reachable through the BaiduMapNaviManager singleton
        // until onDestroy clears it.
        BaiduMapNaviManager.getInstance().setNaviActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mRouteGuideManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is kept awake only while the activity is resumed; onPause clears the flag
        // again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mRouteGuideManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRouteGuideManager.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mRouteGuideManager.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown runs in the reverse order of onCreate: the SDK view is destroyed, the reference
        // dropped, and then the manager entry removed.
        mRouteGuideManager.onDestroy(false);
        mRouteGuideManager = null;

        BaiduMapNaviManager.getInstance().setNaviActivity(null);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so pressing back does not finish the activity by
        // itself; the route guide manager handles it.
        mRouteGuideManager.onBackPressed(false, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mRouteGuideManager.onConfigurationChanged(newConfig);
    }

    // 处理导航相关逻辑
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The navigation SDK sees each key first, and only keys it does not consume fall through
        // to the default handling.
        boolean ret = mRouteGuideManager.onKeyDown(keyCode, event);
        if (!ret) {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    // 权限请求结果交给导航处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mRouteGuideManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 忽略横竖屏设置请求
    @Override
    public void setRequestedOrientation(int requestedOrientation) { }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mRouteGuideManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置全屏沉浸式状态栏
     */
    private boolean supportFullScreen() {
        Window w = getWindow();
        // This is a translucent colour used below API 23, where the bar cannot be made fully
        // transparent without dark icons.
        int statusBarColor = 0x2d000000;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statusBarColor = Color.TRANSPARENT;
        }
        w.setStatusBarColor(statusBarColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            // The layout flags are set first and then read back, so the light-status-bar bit is
            // ORed onto them instead of replacing them.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            int systemUiVisibility = decorView.getSystemUiVisibility();
            if (mMode == IBNaviListener.DayNightMode.DAY) {
                systemUiVisibility = systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(systemUiVisibility);
        } else {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Without this flag, the window does not draw the status bar background, and the colour
        // set above would have no effect.
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Always true, so the bundle in onCreate always reports full-screen support.
        return true;
    }
}
