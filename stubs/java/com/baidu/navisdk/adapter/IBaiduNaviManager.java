// Stand-in for the Baidu car navigation SDK's main manager: SDK init with its listener, and the location switches.
package com.baidu.navisdk.adapter;

import android.content.Context;

import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

public interface IBaiduNaviManager {

    interface INaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed(int errCode);
    }

    void init(Context context, BNaviInitConfig config);

    boolean isInited();

    void startLocationMonitor();

    void stopLocationMonitor();

    /** Whether startLocationMonitor is in effect (read back by tests and pages' checks). */
    boolean isLocationMonitorStarted();

    void setGpsNeverClose(boolean neverClose);

    void externalLocation(boolean isIgnoreLocation);

    void setVdrEnable(boolean enable);
}
