// Stand-in for the Baidu car navigation SDK's route result page manager implementation: keeps the context and whether it is resumed.
package com.baidu.navisdk.adapter;

import android.content.Context;

class BNRouteResultManagerImpl implements IBNRouteResultManager {
    private Context context;
    private boolean resumed = false;

    @Override
    public void onCreate(Context context) {
        this.context = context;
        resumed = false;
    }

    @Override
    public void onResume() {
        resumed = context != null;
    }

    @Override
    public void onPause() {
        resumed = false;
    }

    @Override
    public void onDestroy() {
        context = null;
        resumed = false;
    }
}
