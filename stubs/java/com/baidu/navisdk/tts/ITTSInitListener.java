// Stand-in for the Baidu car navigation SDK's TTS init listener: told whether the speech engine could start.
package com.baidu.navisdk.tts;

public interface ITTSInitListener {
    void onSuccess();

    void onFail(int errCode);
}
