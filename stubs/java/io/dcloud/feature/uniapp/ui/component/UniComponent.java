// Stand-in for the uni-app runtime's component base class: creates the host view and delivers events to the host.
package io.dcloud.feature.uniapp.ui.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;

public abstract class UniComponent<T extends View> {
    /** Where fired events go; the host sets it. */
    public interface EventListener {
        void onEvent(UniComponent<?> component, String type);
    }

    public static EventListener sEventListener;

    protected UniSDKInstance mUniSDKInstance;
    private T mHost;

    public UniComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        mUniSDKInstance = instance;
    }

    protected abstract T initComponentHostView(Context context);

    public void createViewImpl() {
        mHost = initComponentHostView(mUniSDKInstance.getContext());
    }

    public T getHostView() {
        return mHost;
    }

    /**
     * In this stub, fireEvent only hands the event type to the static listener, and drops it if
     * none is set; the uni-app runtime delivers the event to the page's JS.
     */
    public void fireEvent(String type) {
        if (sEventListener != null) {
            sEventListener.onEvent(this, type);
        }
    }

    public void destroy() {
    }

    public void onActivityDestroy() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
