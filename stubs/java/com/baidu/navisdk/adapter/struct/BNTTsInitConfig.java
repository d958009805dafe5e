// Stand-in for the Baidu car navigation SDK's TTS init config: context, speech keys and init listener, as built.
package com.baidu.navisdk.adapter.struct;

import android.content.Context;

import com.baidu.navisdk.tts.ITTSInitListener;

/**
 * build copies the six builder values into final fields unchecked; BNTTSManagerImpl.initTTS is
 * ready only when appId, appKey and secretKey are all non-empty, and never reads context or
 * authSn.
 */
public class BNTTsInitConfig {
    public final Context context;
    public final String appId;
    public final String appKey;
    public final String secretKey;
    public final String authSn;
    public final ITTSInitListener listener;

    private BNTTsInitConfig(Builder builder) {
        context = builder.context;
        appId = builder.appId;
        appKey = builder.appKey;
        secretKey = builder.secretKey;
        authSn = builder.authSn;
        listener = builder.listener;
    }

    public static class Builder {
        private Context context;
        private String appId;
        private String appKey;
        private String secretKey;
        private String authSn;
        private ITTSInitListener listener;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder secretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder authSn(String authSn) {
            this.authSn = authSn;
            return this;
        }

        public Builder listener(ITTSInitListener listener) {
            this.listener = listener;
            return this;
        }

        public BNTTsInitConfig build() {
            return new BNTTsInitConfig(this);
        }
    }
}
