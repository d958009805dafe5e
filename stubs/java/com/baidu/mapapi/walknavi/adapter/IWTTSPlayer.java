// Stand-in for the Baidu walk-navigation SDK's TTS player hook: receives the lines to speak.
package com.baidu.mapapi.walknavi.adapter;

public interface IWTTSPlayer {
    int playTTSText(String speech, boolean bPreempt);
}
