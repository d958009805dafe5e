// Stand-in for the uni-app runtime's JS callback: the host hands one in for each callback argument.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
