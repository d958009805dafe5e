// Stand-in for the Baidu car navigation SDK's route guide manager: the guide page's view, lifecycle and guidance events.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNGuideConfig;

import java.util.List;

/**
 * Declares the guide page's lifecycle, input and guidance calls with no behaviour;
 * NaviAddViewCallback supplies a view and its height, and ChangeRouteListener reports a bridge
 * route switch.
 */
public interface IBNRouteGuideManager {

    interface NaviAddViewCallback {
        int getViewHeight();

        View getAddedView();
    }

    interface ChangeRouteListener {
        void onSuccess();

        void onFail();
    }

    View onCreate(Activity activity, BNGuideConfig config);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy(boolean finishing);

    void onBackPressed(boolean fromOuter, boolean endGuidance);

    void onConfigurationChanged(Configuration newConfig);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setNaviListener(IBNaviListener listener);

    void setNaviViewListener(IBNaviViewListener listener);

    void stopNavi();

    void continueNavi();

    int getMainSideBridgeType();

    void changeRouteByMainSideBridge(int type, ChangeRouteListener listener);

    boolean resetEndNodeInNavi(BNRoutePlanNode node);

    void addViaNodes(List<BNRoutePlanNode> nodes);
}
