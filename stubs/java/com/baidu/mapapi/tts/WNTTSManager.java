// Stand-in for the Baidu walk-navigation SDK's TTS manager: keeps the TTS config it is initialised with.
package com.baidu.mapapi.tts;

public class WNTTSManager {

    private static WNTTSManager instance;

    private WNTTsInitConfig config;

    private WNTTSManager() {
    }

    public static synchronized WNTTSManager getInstance() {
        if (instance == null) {
            instance = new WNTTSManager();
        }
        return instance;
    }

    public void initTTS(WNTTsInitConfig config) {
        this.config = config;
    }
}
