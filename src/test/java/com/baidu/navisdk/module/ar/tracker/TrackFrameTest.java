/*
 * Checks TrackFrame's reference count: acquire and release return the new count, a release at zero
 * leaves it at zero, and a later acquire counts up again from there.
 */
package com.baidu.navisdk.module.ar.tracker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackFrameTest {
    @Test
    public void countsReferencesNeverBelowZero() {
        TrackFrame f = new TrackFrame();
        assertEquals(1, f.acquire());
        assertEquals(2, f.acquire());
        assertEquals(1, f.release());
        assertEquals(0, f.release());
        assertEquals(0, f.release());
        assertEquals(1, f.acquire());
    }
}
