// Stand-in for the Baidu car navigation SDK's main manager implementation: inits when given a context.
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

class BaiduNaviManagerImpl implements IBaiduNaviManager {
    static final int INIT_ERROR_NO_CONTEXT = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean inited = false;
    private boolean locationMonitorStarted = false;
    private boolean gpsNeverClose = false;
    private boolean ignoreLocation = false;
    private boolean vdrEnable = false;

    /**
     * In this stub, init reports success for any non-null context without checking any key, and
     * never calls onAuthResult; the SDK authenticates the app during init and reports the outcome
     * through onAuthResult.
     */
    @Override
    public void init(Context context, BNaviInitConfig config) {
        final INaviInitListener listener = config != null ? config.naviInitListener : null;
        if (listener != null) {
            listener.initStart();
        }
        final boolean hasContext = context != null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!hasContext) {
                    if (listener != null) {
                        listener.initFailed(INIT_ERROR_NO_CONTEXT);
                    }
                    return;
                }
                inited = true;
                if (listener != null) {
                    listener.initSuccess();
                }
            }
        });
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public void startLocationMonitor() {
        locationMonitorStarted = true;
    }

    @Override
    public void stopLocationMonitor() {
        locationMonitorStarted = false;
    }

    @Override
    public boolean isLocationMonitorStarted() {
        return locationMonitorStarted;
    }

    @Override
    public void setGpsNeverClose(boolean neverClose) {
        gpsNeverClose = neverClose;
    }

    @Override
    public void externalLocation(boolean isIgnoreLocation) {
        ignoreLocation = isIgnoreLocation;
    }

    @Override
    public void setVdrEnable(boolean enable) {
        vdrEnable = enable;
    }
}
