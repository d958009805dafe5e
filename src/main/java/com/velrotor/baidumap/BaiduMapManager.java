/*
 * Process-wide singleton that holds the host entry activity's creation bundle and relays that
 * activity's lifecycle events to a list of listeners, called in the order they were added.
 */
package com.velrotor.baidumap;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapManager {

    private Bundle mSavedInstanceState = null;
    private List<OnActivityListener> mActivityListeners = new ArrayList<>();
    private static BaiduMapManager instance = null;

    private BaiduMapManager(){

    }

    /**
     * Creates the instance on the first call. The second null check inside the lock stops two
     * threads that both saw null from each building one; later calls skip the lock entirely.
     */
    public static BaiduMapManager getInstance(){
        if(instance == null){
            synchronized (BaiduMapManager.class) {
                if(instance == null){
                    instance = new BaiduMapManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adding a listener that is already present (by equals) does nothing, so each listener
     * receives an event once per dispatch.
     */
    public void addActivityListener(OnActivityListener listener){
        if(!mActivityListeners.contains(listener)){
            mActivityListeners.add(listener);
        }
    }

    /**
     * Removing a listener that was never added is a no-op.
     */
    public void removeActivityListener(OnActivityListener listener){
        if(mActivityListeners.contains(listener)){
            mActivityListeners.remove(listener);
        }
    }

    /**
     * Listeners are called in registration order, over a copy of the list, so a listener may add or
     * remove listeners from inside a callback.
     */
    public void onActivityStarted(){
        for (OnActivityListener listener: new ArrayList<>(mActivityListeners) ) {
            listener.onActivityStarted();
        }
    }

    public void onActivityResumed(){
        for (OnActivityListener listener: new ArrayList<>(mActivityListeners) ) {
            listener.onActivityResumed();
        }
    }

    public void onActivityPaused(){
        for (OnActivityListener listener: new ArrayList<>(mActivityListeners) ) {
            listener.onActivityPaused();
        }
    }


    public void onActivityStopped(){
        for (OnActivityListener listener: new ArrayList<>(mActivityListeners) ) {
            listener.onActivityStopped();
        }
    }

    public void  onActivityDestroyed(){
        for (OnActivityListener listener: new ArrayList<>(mActivityListeners) ) {
            listener.onActivityDestroyed();
        }
    }

    /**
     * Every listener receives the same outState bundle, so entries written by one listener are
     * visible to the next.
     */
    public void onActivitySaveInstanceState(Bundle outState){
        for (OnActivityListener listener: new ArrayList<>(mActivityListeners) ) {
            listener.onActivitySaveInstanceState(outState);
        }
    }

    /**
     * Returns the bundle last stored by the proxy's creation hook. It is null before any creation
     * or after a fresh launch.
     */
    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }

    public void setSavedInstanceState(Bundle savedInstanceState) {
        this.mSavedInstanceState = savedInstanceState;
    }


    public interface OnActivityListener{

        void onActivityStarted();

        void onActivityResumed();

        void onActivityPaused();

        void onActivityStopped();

        void onActivityDestroyed();

        void onActivitySaveInstanceState(Bundle outState);

    }
}
