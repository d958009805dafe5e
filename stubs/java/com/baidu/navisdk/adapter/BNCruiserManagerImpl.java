// Stand-in for the Baidu car navigation SDK's cruiser manager implementation: a started flag and the start callback.
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

class BNCruiserManagerImpl implements IBNCruiserManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean started = false;

    @Override
    public void startCruiser(Context context, final ICruiserListener listener) {
        // Needs a context; a second start while cruising changes nothing.
        if (context == null || started) {
            return;
        }
        started = true;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCruiserStart();
                }
            });
        }
    }

    @Override
    public void stopCruise() {
        started = false;
    }

    @Override
    public boolean isCruiserStarted() {
        return started;
    }
}
