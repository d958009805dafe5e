// Stand-in for the Baidu car navigation SDK's route plan manager: plans a route over nodes and reports it to a Handler.
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import com.baidu.navisdk.adapter.struct.BNRoutePlanInfos;

import java.util.List;

public interface IBNRoutePlanManager {

    interface SelectRouteListener {
        void onSelectComplete();
    }

    void routePlan(List<BNRoutePlanNode> nodes, int vehicle, Bundle params, Handler handler);

    BNRoutePlanInfos getRoutePlanInfo();

    void selectRoute(int index, SelectRouteListener listener);
}
