/*
 * Converts raw frames into H.264 (AVC) samples on its own thread and hands them to the owning
 * RecordMuxer. Frames enter through offerFrame into a lock-free queue. run polls each frame and
 * swaps its chroma bytes into convertedBuffer, or into rotatedBuffer followed by a 90, 180 or 270
 * degree rotation into convertedBuffer, then feeds the result to MediaCodec. initCodec must be
 * called before startRecording starts the thread, and stopRecording clears the flag so run exits
 * and releases the codec. The owner is held weakly, and output is skipped if it is gone.
 */
package com.baidu.navisdk.module.ar.record;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VideoEncoder extends Thread implements Runnable {

    private int bitrate;
    private int frameRate = 24;// 帧率
    private int iFrameInterval = 10;
    private MediaCodec codec;
    private WeakReference<RecordMuxer> owner;
    private int width, height;
    private int rotation;
    public Queue<byte[]> frameQueue;
    private volatile boolean running;

    public VideoEncoder(RecordMuxer muxer, int width, int height,int imgOrientation) {
        super();
        owner = new WeakReference<RecordMuxer>(muxer);
        this.width = width;
        this.height = height;
        this.rotation = imgOrientation;
        frameQueue = new ConcurrentLinkedQueue<byte[]>();
        running = false;
        // For 640x480 at 24 fps, 480*2*640*24*24/64 gives 5,529,600 bits per second.
        bitrate =  height * 2 * width * 24 * frameRate / 64;
        // A 4:2:0 frame needs width*height luma bytes plus half as many chroma bytes, so 640x480
        // needs 460,800 bytes. Both buffers are reused for every frame.
        convertedBuffer = new byte[width * height * 3 / 2];
        rotatedBuffer = new byte[width * height * 3 / 2];
    }

    private long nowMicros() {
        // MediaCodec timestamps are in microseconds, so the monotonic nanosecond clock is divided
        // by 1000.
        return (System.nanoTime() / 1000L);
    }

    private void releaseCodec() {
        try {
            codec.stop();
            codec.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initCodec() {
        configureCodec();
    }

    private void encodeFrame(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            // This waits up to 10,000 microseconds for a free input buffer; if none frees up, the
            // frame is dropped, but output is still drained below.
            int inputBufferId = codec.dequeueInputBuffer(10000);
            if (inputBufferId >= 0) {
                long pts = nowMicros();
                ByteBuffer codecInputBuffer = codec.getInputBuffer(inputBufferId);
                ((Buffer) codecInputBuffer).clear();
                codecInputBuffer.put(data);
                ((Buffer) codecInputBuffer).limit(data.length);
                codec.queueInputBuffer(inputBufferId, 0, data.length, pts, 0);
            }

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int outputBufferId = codec.dequeueOutputBuffer(bufferInfo, 10000);
            // The format-changed signal carries the output format the muxer needs, and the
            // hasTrack check makes sure the track is added only once.
            if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                RecordMuxer muxer = owner.get();
                if(muxer != null) {
                    if (!muxer.hasTrack()) {
                        muxer.addTrack(codec.getOutputFormat());
                    }
                }
            }

            while (outputBufferId >= 0) {
                ByteBuffer outputBuffer = codec.getOutputBuffer(outputBufferId);
                // Codec-config buffers get size 0 so they are not queued as samples; the muxer
                // receives that data through the output format instead.
                if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size > 0) {
                    RecordMuxer muxer = owner.get();
                    if(muxer != null) {
                        byte[] outDatas = new byte[bufferInfo.size];
                        // This copies size bytes starting at the buffer's current position into a
                        // new array owned by the sample.
                        outputBuffer.get(outDatas);
                        ((Buffer) outputBuffer).position(bufferInfo.offset);
                        ((Buffer) outputBuffer).limit(bufferInfo.offset + bufferInfo.size);
                        // The timestamp is replaced with the time of draining rather than the
                        // input timestamp.
                        bufferInfo.presentationTimeUs = nowMicros();
                        muxer.enqueueSample(new EncodedSample(true, outDatas, bufferInfo));
                    }
                }
                // Every dequeued output buffer is returned to the codec, and draining continues
                // until dequeue returns a negative status or times out.
                codec.releaseOutputBuffer(outputBufferId, false);
                bufferInfo = new MediaCodec.BufferInfo();
                outputBufferId = codec.dequeueOutputBuffer(bufferInfo, 10000);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private byte[] rotate90(byte[] nv21Bytes, byte[] output, int width, int height) {
        //旋转Y
        int k = 0;
        // Reading each column bottom to top rotates the luma plane clockwise; for width 4 and
        // height 2 the output begins src[4], src[0].
        for (int i = 0; i < width; i++) {
            for (int j = height - 1; j >= 0; j--) {
                output[k++] = nv21Bytes[width * j + i];
            }
        }

        //旋转UV，从输出末尾向前写
        int wh = width * height;
        k = wh * 3 / 2 - 1;
        // Column pairs are walked from the right, and each chroma pair is written backward from
        // the end of the output while keeping its two bytes in order.
        for (int i = width - 1; i > 0; i -= 2) {
            for (int j = 0; j < height / 2; j++) {
                int rowStart = wh + width * j;
                output[k] = nv21Bytes[rowStart + i];
                output[k - 1] = nv21Bytes[rowStart + i - 1];
                k -= 2;
            }
        }
        return output;
    }

    private byte[] convertedBuffer;

    public void offerFrame(byte[] data) {
        if (running) {
            frameQueue.offer(data);
        }
    }

    private byte[] rotatedBuffer;

    @Override
    public void run() {
        // When the queue is empty the loop polls again right away, without waiting.
        while (running) {
            byte[] data = frameQueue.poll();
            if (data == null) {
                continue;
            }
            // With rotation 0 the frame goes straight from chroma swapping to the encoder.
            if(0 == rotation) {
                copyYSwapUv(data, convertedBuffer, width * height);
            } else {
                // 先copyUv
                copyYSwapUv(data, rotatedBuffer, width * height);
                // 旋转
                if (rotation == 90) {
                    rotate90(rotatedBuffer, convertedBuffer, width, height);
                } else if (rotation == 270) {
                    rotate270(rotatedBuffer, convertedBuffer, width, height);
                } else if(rotation==180){
                    rotate180(rotatedBuffer, convertedBuffer, width, height);
                }
            }

            encodeFrame(convertedBuffer);
        }
        // The codec is released on this thread after the loop ends, so it is never released while
        // encodeFrame is using it.
        releaseCodec();
    }

    public void startRecording() {
        // Frames left over from an earlier run are discarded. start can be called only once per
        // thread object.
        frameQueue.clear();
        running = true;
        this.start();
    }

    private boolean configureCodec() {
        try {
            MediaFormat format;
            // A frame rotated by 90 or 270 degrees is height pixels wide, so the encoder
            // dimensions are swapped.
            if (rotation == 90 || rotation == 270) {
                format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, height, width);
            } else {
                format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            }
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // initCodec ignores this result, so a failed setup leaves codec unset.
        return false;
    }

    private void copyYSwapUv(byte[] src, byte[] dst, int length) {
        if (src == null || dst == null) {
            return;
        }
        System.arraycopy(src, 0, dst, 0, length);
        // The luma is copied unchanged and the two bytes of every interleaved chroma pair are
        // swapped; with length 4, source [Y0..Y3, a, b] becomes [Y0..Y3, b, a].
        for (int i = 0; i < length / 2; i += 2) {
            dst[length + i] = src[length + i + 1];
        }
        for (int i = 0; i < length / 2; i += 2) {
            dst[length + i + 1] = src[length + i];
        }
    }

    private byte[] rotate180(byte[] nv21Bytes, byte[] output, int width, int height) {
        int wh = width * height;
        int k = 0;
        // Reversing the luma bytes turns the plane 180 degrees; chroma pairs are then taken from
        // last to first, and each pair keeps its byte order.
        for (int i = wh - 1; i >= 0; i--) {
            output[k++] = nv21Bytes[i];
        }
        for (int i = wh * 3 / 2 - 1; i >= wh; i -= 2) {
            output[k++] = nv21Bytes[i - 1];
            output[k++] = nv21Bytes[i];
        }
        return output;
    }

    private byte[] rotate270(byte[] nv21Bytes, byte[] imageYuv, int width, int height) {
        int wh = width * height;
        int k = 0;
        for (int i = 0; i < width; i++) {
            // Column width-1-i is read top to bottom, so the first output column is the rightmost
            // source column, which rotates the frame counterclockwise.
            int nPos = width - 1;
            for (int j = 0; j < height; j++) {
                imageYuv[k] = nv21Bytes[nPos - i];
                k++;
                nPos += width;
            }
        }
        for (int i = width - 1; i > 0; i -= 2) {
            for (int j = 0; j < height / 2; j++) {
                imageYuv[k] = nv21Bytes[wh + (i-1) + j * width];
                imageYuv[k+1] = nv21Bytes[wh + i + (j * width)];
                k += 2;
            }
        }
        return imageYuv;
    }

    public void stopRecording() {
        running = false;
    }
}
