/*
 * Full-screen walking navigation page. onCreate sets the SDK's navigation view as the content,
 * registers the page with BaiduMapWalkNaviManager so SDK events reach JS, and then starts
 * guidance. Resume and pause are forwarded to the helper, and the screen is kept on only while the
 * page is in front. Destroy quits the helper and clears the manager's reference to the page.
 */
package com.velrotor.baidumap.navi.walk;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.walknavi.WalkNavigateHelper;

public class BaiduMapWalkNaviActivity extends FragmentActivity {

    private static final String TAG = BaiduMapWalkNaviActivity.class.getName();

    private WalkNavigateHelper mNaviHelper = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mNaviHelper.quit();
        // This clears only the stored reference; the listeners registered on the helper stay as
        // they were.
        BaiduMapWalkNaviManager.getInstance().setWalkNaviActivity(null);
        mNaviHelper = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNaviHelper.resume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mNaviHelper.pause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Exceptions while building the view are printed and swallowed, which leaves the page
        // without content.
        try {
            mNaviHelper = WalkNavigateHelper.getInstance();
            View view = mNaviHelper.onCreate(this);
            if (view != null) {
                view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                setContentView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registering before startWalkNavi puts the status, TTS and guidance listeners in place
        // before guidance begins.
        BaiduMapWalkNaviManager.getInstance().setWalkNaviActivity(this);
        boolean result = mNaviHelper.startWalkNavi(this);
        Log.e(TAG, "startWalkNavi result : " + result);
    }
}
