/*
 * Drives RecordMuxer against a Robolectric fake H.264 encoder. The fake's codec copies each input
 * buffer to its output and keeps a copy in taken, so the test sees the exact bytes the muxer hands
 * to the encoder. For every rotation the test checks the configured size and that only frames fed
 * between startRecording and stopRecording reach the encoder. It also checks that each frame is
 * the rotated, chroma-swapped conversion built by expect, and that the file holds the encoder
 * output in order. A second test points the muxer at a path whose parent directory does not exist.
 */
package com.baidu.navisdk.module.ar.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.media.MediaFormat;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
public class RecordMuxerTest {
    static final int W = 6, H = 4;
    /**
     * Filled on the encoder's thread and polled from the test thread, hence a concurrent list.
     */
    final List<byte[]> taken = new CopyOnWriteArrayList<>();
    /**
     * Holds the last format passed to onConfigured; it is read right after startRecording.
     */
    MediaFormat configured;

    @Test
    public void recordsRotatedNv12FramesToFile() throws Exception {
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1024, 1024,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    public void process(ByteBuffer in, ByteBuffer out) {
                        byte[] b = new byte[in.remaining()];
                        in.get(b);
                        taken.add(b);
                        out.put(b);
                    }

                    public void onConfigured(MediaFormat f, android.view.Surface s, android.media.MediaCrypto c, int flags) {
                        configured = f;
                    }
                }));
        for (int rot = 0; rot < 360; rot += 90) {
            taken.clear();
            File file = File.createTempFile("rec" + rot, ".mp4");
            RecordMuxer m = new RecordMuxer(file.getPath());
            // Frame a is also fed before start and after stop, and neither extra feed may reach
            // the encoder, so taken must end with exactly two frames.
            byte[] a = frame(0), b = frame(50);
            m.feedFrame(a, W, H, rot);
            m.startRecording(W, H, rot);
            // For 90 and 270 the output is portrait: a 6x4 input becomes 4 wide and 6 high.
            boolean turned = rot % 180 != 0;
            assertEquals(turned ? H : W, configured.getInteger(MediaFormat.KEY_WIDTH));
            assertEquals(turned ? W : H, configured.getInteger(MediaFormat.KEY_HEIGHT));
            feed(m, a, 1, rot);
            feed(m, b, 2, rot);
            m.stopRecording();
            m.join(5000);
            m.feedFrame(a, W, H, rot);
            byte[] ea = expect(a, rot), eb = expect(b, rot);
            assertEquals(2, taken.size());
            assertArrayEquals(ea, taken.get(0));
            assertArrayEquals(eb, taken.get(1));
            // The file must equal the two expected frames back to back, because the fake encoder's
            // output is its input.
            byte[] both = new byte[ea.length * 2];
            System.arraycopy(ea, 0, both, 0, ea.length);
            System.arraycopy(eb, 0, both, ea.length, eb.length);
            assertArrayEquals("rotation " + rot, both, Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void unwritablePathRecordsNothing() throws Exception {
        File missing = new File(File.createTempFile("rec", ".dir").getPath() + "-missing", "rec.mp4");
        RecordMuxer m = new RecordMuxer(missing.getPath());
        m.startRecording(W, H, 0);
        m.feedFrame(frame(0), W, H, 0);
        m.stopRecording();
        assertFalse(missing.exists());
    }

    void feed(RecordMuxer m, byte[] f, int count, int rot) throws InterruptedException {
        m.feedFrame(f, W, H, rot);
        // Waits up to 500 x 10 ms = 5 s for the encoder to have taken count frames; on timeout it
        // returns quietly and leaves the failure to the assertions.
        for (int i = 0; i < 500 && taken.size() < count; i++) {
            Thread.sleep(10);
        }
    }

    static byte[] frame(int from) {
        // 6 x 4 Y bytes plus 12 interleaved chroma bytes gives 36; byte i holds from + i, so
        // frames 0 and 50 differ in every byte.
        byte[] f = new byte[W * H * 3 / 2];
        for (int i = 0; i < f.length; i++) {
            f[i] = (byte) (from + i);
        }
        return f;
    }

    // NV21 (w x h) -> NV12 turned clockwise by r degrees.
    static byte[] expect(byte[] s, int r) {
        byte[] o = new byte[s.length];
        // dh0 is the output height; for r = 90, dw0 = 4 and dh0 = 24 / 4 = 6.
        int dw0 = r % 180 == 0 ? W : H, dh0 = W * H / dw0;
        for (int p = 0; p < 2; p++) {
            int sw = W >> p, sh = H >> p, dw = dw0 >> p, dh = dh0 >> p, base = p * W * H;
            for (int y = 0; y < dh; y++) {
                for (int x = 0; x < dw; x++) {
                    // Maps output (x, y) to its source pixel; for r = 90, output (0, 0) reads
                    // source (0, 3), the bottom-left, so o[0] = s[18], which is a clockwise turn.
                    int sx = r == 0 ? x : r == 90 ? y : r == 180 ? sw - 1 - x : sw - 1 - y;
                    int sy = r == 0 ? y : r == 90 ? sh - 1 - x : r == 180 ? sh - 1 - y : x;
                    if (p == 0) {
                        o[y * dw + x] = s[sy * sw + sx];
                    } else {
                        // Each chroma sample is a 2-byte pair in the plane starting at base = 24;
                        // copying q + 1 and then q swaps the order within the pair as well as
                        // moving it.
                        int d = base + 2 * (y * dw + x), q = base + 2 * (sy * sw + sx);
                        o[d] = s[q + 1];
                        o[d + 1] = s[q];
                    }
                }
            }
        }
        return o;
    }
}
