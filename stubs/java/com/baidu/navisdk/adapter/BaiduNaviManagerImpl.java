// Stand-in for the Baidu car navigation SDK's main manager implementation: inits when the app has a folder for navigation data.
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

import java.io.File;

class BaiduNaviManagerImpl implements IBaiduNaviManager {
    static final int INIT_ERROR_NO_STORAGE = 1;
    private static final String DATA_FOLDER = "BaiduNaviSDK";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean inited = false;
    private boolean locationMonitorStarted = false;
    private boolean gpsNeverClose = false;
    private boolean ignoreLocation = false;
    private boolean vdrEnable = false;

    @Override
    public void init(Context context, BNaviInitConfig config) {
        final INaviInitListener listener = config != null ? config.naviInitListener : null;
        if (listener != null) {
            listener.initStart();
        }
        final File dataDir = context != null ? dataDir(context) : null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dataDir == null) {
                    if (listener != null) {
                        listener.initFailed(INIT_ERROR_NO_STORAGE);
                    }
                    return;
                }
                inited = true;
                if (listener != null) {
                    listener.onAuthResult(0, "");
                    listener.initSuccess();
                }
            }
        });
    }

    /**
     * The folder for navigation data: under the app's external files dir, else its files dir;
     * null when neither can hold it.
     */
    private static File dataDir(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null || !root.exists()) {
            root = context.getFilesDir();
        }
        if (root == null) {
            return null;
        }
        File dir = new File(root, DATA_FOLDER);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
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
