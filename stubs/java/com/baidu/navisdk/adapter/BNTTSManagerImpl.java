// Stand-in for the Baidu car navigation SDK's TTS manager implementation: ready once given app id, key and secret; "speaks" guide lines to the play listener.
package com.baidu.navisdk.adapter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;
import com.baidu.navisdk.tts.ITTSInitListener;

class BNTTSManagerImpl implements IBNTTSManager {
    static final int TTS_ERROR_MISSING_KEY = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BNTTsInitConfig config;
    private boolean ready = false;
    private IOnTTSPlayStateChangedListener playListener;

    @Override
    public void initTTS(BNTTsInitConfig config) {
        this.config = config;
        ready = config != null && !TextUtils.isEmpty(config.appId)
                && !TextUtils.isEmpty(config.appKey) && !TextUtils.isEmpty(config.secretKey);
        final ITTSInitListener listener = config != null ? config.listener : null;
        final boolean success = ready;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        listener.onSuccess();
                    } else {
                        listener.onFail(TTS_ERROR_MISSING_KEY);
                    }
                }
            });
        }
    }

    @Override
    public BNTTsInitConfig getInitConfig() {
        return config;
    }

    @Override
    public void setOnTTSStateChangedListener(IOnTTSPlayStateChangedListener listener) {
        playListener = listener;
    }

    /** Plays one line: start and end reach the play listener when TTS is ready. */
    void speak(String text) {
        if (ready && playListener != null) {
            playListener.onPlayStart();
            playListener.onPlayEnd(text);
        }
    }
}
