// Stand-in for the Baidu walk-navigation SDK's TTS init config: the context and keys given to its builder.
package com.baidu.mapapi.tts;

import android.content.Context;

/**
 * The built config only holds the context and keys. Nothing in this stub reads them back, so no
 * speech engine is set up from them, whereas the SDK uses this config to initialise its TTS.
 */
public class WNTTsInitConfig {

    private final Context context;
    private final String appKey;
    private final String secretKey;
    private final String authSn;

    private WNTTsInitConfig(Builder builder) {
        context = builder.context;
        appKey = builder.appKey;
        secretKey = builder.secretKey;
        authSn = builder.authSn;
    }

    public static class Builder {
        private Context context;
        private String appKey;
        private String secretKey;
        private String authSn;

        public Builder context(Context context) {
            this.context = context;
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

        public WNTTsInitConfig build() {
            return new WNTTsInitConfig(this);
        }
    }
}
