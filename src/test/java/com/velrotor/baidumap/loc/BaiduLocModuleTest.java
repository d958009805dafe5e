/*
 * Tests BaiduLocModule's continuous and one-shot location on an entry activity, with consent given
 * in setUp and location stopped in tearDown. Fixes come from HostSupport.setFix and time passes
 * through idle, so delivery counts are measured against fake main-looper time.
 */
package com.velrotor.baidumap.loc;

import com.alibaba.fastjson.JSONObject;
import com.velrotor.baidumap.HostSupport;
import com.velrotor.baidumap.HostSupport.Callback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.velrotor.baidumap.HostSupport.idle;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaiduLocModuleTest {

    private BaiduLocModule loc;

    @Before
    public void setUp() {
        loc = HostSupport.module(BaiduLocModule.class, HostSupport.startEntry().get());
        loc.setAgreePrivacy(true);
    }

    @After
    public void tearDown() {
        loc.stopLocation();
    }

    private static JSONObject fix(Callback cb) {
        return (JSONObject) cb.last();
    }

    // BaiduLocManager keeps its client (and the context it reads) for the JVM: the no-fix check
    // holds because no other test creates the continuous client first.
    @Test
    public void continuousLocationUntilStop() {
        // scanSpan 1000 sets the one-second interval that the later idle(1000) steps count.
        loc.setLocOption(JSONObject.parseObject("{locationMode:1,coorType:'bd09ll',scanSpan:1000}"));
        Callback a = new Callback();
        loc.startLocation(a);
        idle(500);
        // There is no device fix yet, so nothing is delivered.
        assertEquals(0, a.data.size());

        HostSupport.setFix(39.915, 116.404, 12);
        idle(1000);
        // Continuous results use invokeAndKeepAlive, and radius echoes the fix's 12 m accuracy.
        assertEquals(1, a.keepAliveCalls);
        assertEquals(39.915, fix(a).getDoubleValue("latitude"), 1e-9);
        assertEquals(116.404, fix(a).getDoubleValue("longitude"), 1e-9);
        assertEquals(12, fix(a).getFloatValue("radius"), 1e-6);
        assertEquals("bd09ll", fix(a).getString("coorType"));
        idle(1000);
        assertEquals(2, a.keepAliveCalls);

        Callback b = new Callback();
        loc.startLocation(b);
        idle(100);
        // Starting again with b delivers at once to both callbacks, so a gets its third call
        // within 100 ms.
        assertEquals(3, a.keepAliveCalls);
        assertEquals(1, b.keepAliveCalls);
        loc.stopLocation();
        idle(3000);
        // After stopLocation neither callback receives anything more over 3 s.
        assertEquals(3, a.data.size());
        assertEquals(1, b.data.size());
    }

    // No other test starts a once location: without consent the client is not made, and the next
    // call tries again.
    @Test
    public void onceLocationAfterConsentAnswersOnceAndKeepsOptions() {
        HostSupport.setFix(31.24, 121.49, 20);
        Callback a = new Callback();
        loc.setAgreePrivacy(false);
        loc.startOnceLocation(a, null);
        idle(1500);
        // Without consent nothing arrives, not even an error.
        assertEquals(0, a.data.size());
        loc.setAgreePrivacy(true);
        loc.startOnceLocation(a, JSONObject.parseObject("{coorType:'bd09ll',scanSpan:1000}"));
        idle(3500);
        assertEquals(1, a.data.size());
        // A once result uses invoke, not invokeAndKeepAlive.
        assertEquals(0, a.keepAliveCalls);
        assertEquals("bd09ll", fix(a).getString("coorType"));

        Callback b = new Callback();
        // Null options keep the coorType set by the earlier call, and a receives nothing new.
        loc.startOnceLocation(b, null);
        idle(3500);
        assertEquals(1, b.data.size());
        assertEquals(1, a.data.size());
        assertEquals("bd09ll", fix(b).getString("coorType"));
        assertEquals(31.24, fix(b).getDoubleValue("latitude"), 1e-9);
    }
}
