// Stand-in for the Baidu car navigation SDK's log modules: each module logs to android.util.Log under the caller's tag.
package com.baidu.navisdk.util.common;

import android.util.Log;

public enum LogModule {
    PRO_NAV;

    /** Debug output is on when the platform log lets this module's name log at DEBUG. */
    public boolean isDebug() {
        return Log.isLoggable(name(), Log.DEBUG);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
