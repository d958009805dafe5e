/*
 * Hosts a walking-navigation view inside this FrameLayout and keeps it running with the activity's
 * lifecycle. createNaviView sets up the shared WalkNavigateHelper, adds the view it returns at
 * full size, then starts and resumes navigation. onActivityResume, onActivityPause and
 * onActivityDestroyed pass lifecycle events to that helper, and do nothing until createNaviView
 * has stored it. Touch handling stops ancestor views from taking a gesture while it is in
 * progress, and this view consumes every touch that reaches it.
 */
package com.velrotor.baidumap.navi.walk;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.model.WalkNaviDisplayOption;

public class BaiduMapWalkNaviView extends FrameLayout {

    private View mNaviView = null;
    /**
     * Set only by createNaviView. It is cleared after quit, so later lifecycle calls do nothing.
     */
    private WalkNavigateHelper mNaviHelper = null;

    public BaiduMapWalkNaviView(Context context) {
        this(context, null);
    }

    public BaiduMapWalkNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaiduMapWalkNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onActivityResume() {
        if (mNaviHelper != null) {
            mNaviHelper.resume();
        }
    }

    public void onActivityPause() {
        if (mNaviHelper != null) {
            mNaviHelper.pause();
        }
    }

    public void onActivityDestroyed() {
        if (mNaviHelper != null) {
            mNaviHelper.quit();
            // Cleared so that a resume or pause arriving after destruction does not reach a helper
            // that has quit.
            mNaviHelper = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception by the ancestors is blocked for every action except ACTION_UP, which
        // releases the block. A drag across the map therefore stays with this view.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            requestDisallowInterceptTouchEvent(false);
        } else {
            requestDisallowInterceptTouchEvent(true);
        }

        // This view never intercepts, so child views such as the navigation view still receive
        // each event.
        return false;
    }

    public void createNaviView() {
        // Runs only once, because mNaviView is set on success. It also needs an Activity context,
        // since the helper's onCreate and startWalkNavi take an Activity.
        if ((mNaviView == null) && (getContext() instanceof Activity)) {
            Activity activity = (Activity) getContext();

            try {
                // Any exception from setup is printed and swallowed. If onCreate throws, mNaviView
                // stays null, so a later call tries the whole setup again.
                mNaviHelper = WalkNavigateHelper.getInstance();
                WalkNaviDisplayOption walkNaviDisplayOption = new WalkNaviDisplayOption()
                        .showDialogWithExitNavi_2(false)
                        .showTopGuideLayout_2(false)
                        .showImageToAr_2(false)
                        .showCalorieLayoutEnable_2(true)
                        .showLocationImage_2(true);
                // Display options are applied before onCreate builds the view.
                mNaviHelper.setWalkNaviDisplayOption(walkNaviDisplayOption);
                mNaviView = mNaviHelper.onCreate(activity);
                mNaviView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                addView(mNaviView);
                mNaviHelper.startWalkNavi(activity);
                mNaviHelper.resume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims every touch that reaches this view, so nothing falls through to
        // views behind it.
        return true;
    }

}
