/*
 * A uni-app component whose host view is a BaiduMapNaviView filling its parent. Its two JavaScript
 * methods create or remove the navigation view inside it. Both activity destruction and component
 * destruction also remove the navigation view. Activity results are passed on to the SDK's route
 * guide manager.
 */
package com.velrotor.baidumap.navi;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

/**
 * 文 件 名: BaiduMapNaviComponent
 * 文件描素: 导航组件
 */
public class BaiduMapNaviComponent extends UniComponent<BaiduMapNaviView> {

    public BaiduMapNaviComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public BaiduMapNaviView initComponentHostView(Context context) {
        BaiduMapNaviView naviView = new BaiduMapNaviView(context);
        // MATCH_PARENT in both directions lets the navigation view take the full area of the
        // component.
        naviView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return naviView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The route guide manager is fetched from the SDK factory at call time, because this
        // component keeps no reference to it.
        BaiduNaviManagerFactory.getRouteGuideManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Both teardown paths remove the navigation view, so it is cleared whether the page's
        // activity or the component itself goes first.
        getHostView().removeNaviView();
    }

    @Override
    public void destroy() {
        super.destroy();
        getHostView().removeNaviView();
    }

    /**
     * The config object is handed unchanged to the host view, which builds the navigation view
     * from it.
     */
    @UniJSMethod
    public void createNaviView(JSONObject config) {
        getHostView().createNaviView(config);
    }

    @UniJSMethod
    public void removeNaviView() {
        getHostView().removeNaviView();
    }
}
