// Stand-in for the Baidu car navigation SDK's common setting store: keeps the voice and power-save modes.
package com.baidu.navisdk.comapi.setting;

public class BNCommSettingManager {
    private static final BNCommSettingManager INSTANCE = new BNCommSettingManager();

    private int voiceMode;
    private int powerSaveMode;

    private BNCommSettingManager() {
    }

    public static BNCommSettingManager getInstance() {
        return INSTANCE;
    }

    public void setVoiceMode(int mode) {
        voiceMode = mode;
    }

    /** The mode last given to setVoiceMode (read back by tests). */
    public int getVoiceMode() {
        return voiceMode;
    }

    public void setPowerSaveMode(int mode) {
        powerSaveMode = mode;
    }
}
