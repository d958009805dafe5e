// Stand-in for the Baidu location SDK's location client: reads the device's last known fix and posts it to listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.StandInGeo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * start() runs a main-thread tick that asks StandInGeo for a GPS-provider fix, else a
 * network-provider one, and passes it to each listener. The tick repeats every scanSpan ms when
 * that is at least 1000. The Baidu SDK does its own positioning rather than reusing platform
 * fixes.
 */
public class LocationClient {

    private static final int LOC_TYPE_GPS = 61;
    private static final int LOC_TYPE_NETWORK = 161;

    private static String sKey;
    private static boolean sAgreePrivacy;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = readLastKnownLocation();
            if (location != null) {
                for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
            int scanSpan = mOption.scanSpan;
            if (mStarted && scanSpan >= 1000) {
                mHandler.postDelayed(this, scanSpan);
            }
        }
    };

    /**
     * The SDK refuses to work until the user has agreed to its privacy terms.
     */
    public LocationClient(Context context) throws Exception {
        if (!sAgreePrivacy) {
            throw new Exception("privacy consent not given: call LocationClient.setAgreePrivacy(true) first");
        }
        mContext = context;
    }

    public static void setKey(String key) {
        sKey = key;
    }

    public static void setAgreePrivacy(boolean agreePrivacy) {
        sAgreePrivacy = agreePrivacy;
    }

    public static String getKey() {
        return sKey;
    }

    public static boolean getAgreePrivacy() {
        return sAgreePrivacy;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Starting again while started asks for a fresh fix now and restarts the scan-span timer.
     */
    public void start() {
        mStarted = true;
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mTick);
    }

    /**
     * True when the active network is a metered Wi-Fi network, i.e. a phone's hotspot.
     */
    public boolean requestHotSpotState() {
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    && !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        } catch (SecurityException e) {
            return false;
        }
    }

    private BDLocation readLastKnownLocation() {
        Location fix = StandInGeo.lastKnownFix(mContext, LocationManager.GPS_PROVIDER);
        int locType = LOC_TYPE_GPS;
        if (fix == null) {
            fix = StandInGeo.lastKnownFix(mContext, LocationManager.NETWORK_PROVIDER);
            locType = LOC_TYPE_NETWORK;
        }
        if (fix == null) {
            return null;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(fix.getTime()));
        // Android fixes are WGS-84 and pass through unconverted, only labelled with the option's
        // coorType, unlike the SDK, which converts them.
        return new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy(), mOption.coorType, time, locType);
    }
}
