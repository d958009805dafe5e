/*
 * Holds a bitmap and its timestamp together with a reference count; acquire and release change the
 * count under a private lock, and release stops at zero instead of going negative.
 */
package com.baidu.navisdk.module.ar.tracker;

import android.graphics.Bitmap;

public class TrackFrame {

    // 保护引用计数
    private Object lock = new Object();
    long timestamp ;
    Bitmap bitmap = null;
    int refCount = 0;

    int acquire() {
        synchronized (lock) {
            return ++refCount;
        }
    }

    int release() {
        synchronized (lock) {
            if (0 != refCount) {
                --refCount;
            }
            return refCount;
        }
    }

    void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    long getTimestamp() {
        return timestamp;
    }

}
