// Stand-in for the Baidu car navigation SDK's TTS manager: keeps the speech keys and the play-state listener.
package com.baidu.navisdk.adapter;

import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;

public interface IBNTTSManager {

    interface IOnTTSPlayStateChangedListener {
        void onPlayStart();

        void onPlayEnd(String text);

        void onPlayError(int code, String message);
    }

    void initTTS(BNTTsInitConfig config);

    /** The config last given to initTTS, or null (read back by tests). */
    BNTTsInitConfig getInitConfig();

    void setOnTTSStateChangedListener(IOnTTSPlayStateChangedListener listener);
}
