// Stand-in for the Baidu car navigation SDK's route result page manager: keeps the page's context and lifecycle state.
package com.baidu.navisdk.adapter;

import android.content.Context;

public interface IBNRouteResultManager {

    void onCreate(Context context);

    void onResume();

    void onPause();

    void onDestroy();
}
