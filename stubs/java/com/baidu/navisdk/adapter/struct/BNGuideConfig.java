// Stand-in for the Baidu car navigation SDK's guide page config: the params Bundle and the bottom views to add, as built.
package com.baidu.navisdk.adapter.struct;

import android.os.Bundle;

import com.baidu.navisdk.adapter.IBNRouteGuideManager;

/**
 * build copies the builder's three values into final fields; a value never set stays null, and
 * later builder calls leave an already built config unchanged.
 */
public class BNGuideConfig {
    public final Bundle params;
    public final IBNRouteGuideManager.NaviAddViewCallback aboveBottomView;
    public final IBNRouteGuideManager.NaviAddViewCallback belowBottomView;

    private BNGuideConfig(Builder builder) {
        params = builder.params;
        aboveBottomView = builder.aboveBottomView;
        belowBottomView = builder.belowBottomView;
    }

    public static class Builder {
        private Bundle params;
        private IBNRouteGuideManager.NaviAddViewCallback aboveBottomView;
        private IBNRouteGuideManager.NaviAddViewCallback belowBottomView;

        public Builder params(Bundle params) {
            this.params = params;
            return this;
        }

        public Builder addAboveBottomView(IBNRouteGuideManager.NaviAddViewCallback callback) {
            this.aboveBottomView = callback;
            return this;
        }

        public Builder addBelowBottomView(IBNRouteGuideManager.NaviAddViewCallback callback) {
            this.belowBottomView = callback;
            return this;
        }

        public BNGuideConfig build() {
            return new BNGuideConfig(this);
        }
    }
}
