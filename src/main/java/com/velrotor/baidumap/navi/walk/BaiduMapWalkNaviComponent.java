/*
 * uni-app component whose host view is a BaiduMapWalkNaviView. It forwards the page activity's
 * resume, pause and destroy to that view and also releases the view when the component is removed.
 * createNaviView is the JS entry that asks the view to build its navigation UI.
 */
package com.velrotor.baidumap.navi.walk;

import android.content.Context;
import android.widget.FrameLayout;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

public class BaiduMapWalkNaviComponent extends UniComponent<BaiduMapWalkNaviView> {

    public BaiduMapWalkNaviComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public BaiduMapWalkNaviView initComponentHostView(Context context) {
        BaiduMapWalkNaviView walkNaviView = new BaiduMapWalkNaviView(context);
        walkNaviView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return walkNaviView;
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        getHostView().onActivityResume();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        getHostView().onActivityPause();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Both activity destroy and component removal end in onActivityDestroyed on the host view.
        getHostView().onActivityDestroyed();
    }

    @Override
    public void destroy() {
        super.destroy();
        getHostView().onActivityDestroyed();
    }

    @UniJSMethod
    public void createNaviView() {
        // The build runs about one second later on the UI thread, through the view's message
        // queue. Each call queues another build.
        getHostView().postDelayed(new Runnable() {
            @Override
            public void run() {
                getHostView().createNaviView();
            }
        }, 1000);
    }
}
