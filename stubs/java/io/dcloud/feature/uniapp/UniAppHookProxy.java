// Stand-in for the uni-app runtime's start-up hook: the runtime calls it when the application (or a sub-process) starts.
package io.dcloud.feature.uniapp;

import android.app.Application;

public interface UniAppHookProxy {
    void onCreate(Application application);

    void onSubProcessCreate(Application application);
}
