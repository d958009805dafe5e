// Stand-in for the Baidu car navigation SDK's cruiser manager: starts and stops cruise mode and keeps whether it runs.
package com.baidu.navisdk.adapter;

import android.content.Context;

public interface IBNCruiserManager {

    interface ICruiserListener {
        void onCruiserStart();
    }

    void startCruiser(Context context, ICruiserListener listener);

    void stopCruise();

    boolean isCruiserStarted();
}
