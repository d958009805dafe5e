/*
 * Records camera frames into an MPEG-4 file with two threads: a VideoEncoder thread compresses
 * frames, and this class's own thread writes the compressed samples into an Android MediaMuxer.
 * startRecording creates the muxer and encoder and starts encoding. When the encoder learns its
 * output format it calls addTrack, which starts both the muxer and this writer thread. Samples
 * travel from encoder to writer through a queue of at most 100 entries via enqueueSample.
 * stopRecording clears the flag and joins the encoder, and the writer drains the queue before
 * stopping and releasing the muxer.
 */
package com.baidu.navisdk.module.ar.record;

import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * MediaMuxer类的实现，实现三个功能
 * 1.方便控制录制视频的开始和结束
 * 2.持有视频编码线程
 * 3.封装MediaMuxer类的方法，便于管理
 */
public class RecordMuxer extends Thread implements Runnable {
    private MediaMuxer muxer;
    private String outputPath;
    private volatile boolean recording = false;
    private boolean muxerStarted = false;
    private int trackIndex;
    private Queue<EncodedSample> sampleQueue;

    private VideoEncoder encoder;

    public RecordMuxer(String path) {
        outputPath = path;
        // With a capacity of 100, offer returns false when the queue is full, so such a sample is
        // not stored and the encoder thread never blocks here.
        sampleQueue = new ArrayBlockingQueue<EncodedSample>(100);
    }

    private void startMuxer() {
        // The muxer can only start once a track exists; muxerStarted keeps a later call from
        // starting it, or this thread, a second time.
        if (!muxerStarted && hasTrack()) {
            muxer.start();
            muxerStarted = true;
            // The writer thread starts only here, because writeSampleData needs a started muxer
            // and a valid track index.
            this.start();
        }
    }

    @Override
    public void run() {
        while (true) {
            if (!sampleQueue.isEmpty()) {
                EncodedSample sample = sampleQueue.poll();
                muxer.writeSampleData(trackIndex, sample.getByteBuffer(), sample.getBufferInfo());
            } else {
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // This is checked only after the 30 ms sleep, so samples enqueued during that
                // pause are still written before the muxer is stopped.
                if (!recording && sampleQueue.isEmpty()) {    // 录制结束后，需要将队列清空再停止线程
                    releaseMuxer();
                    return;
                }
            }
        }
    }

    private void releaseMuxer() {
        if (muxer != null && muxerStarted) {
            muxer.stop();
            muxer.release();
            muxer = null;
        }
    }

    public void startEncoder(int width, int height,int imgOrientation) {
        try {
            // A value of -1 makes hasTrack false until the encoder reports its output format
            // through addTrack.
            trackIndex = -1;
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            encoder = new VideoEncoder(this, width, height,imgOrientation);
            encoder.initCodec();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addTrack(MediaFormat format) {
        if (muxer == null) {
            return;
        }
        trackIndex = muxer.addTrack(format);
        startMuxer();
    }

    public void startRecording(int width, int height,int imgOrientation) {
        startEncoder(width, height,imgOrientation);
        // startEncoder has printed why the muxer could not be made; nothing is recorded.
        if (encoder == null) {
            return;
        }

        recording = true;
        // This is reset before the encoder thread runs, so stopRecording can tell whether the
        // writer thread ever took over releasing the muxer.
        muxerStarted = false;

        encoder.startRecording();
    }

    public void feedFrame(byte[] data, int width, int height, int orientation) {
        if (recording) {
            encoder.offerFrame(data);
        }
    }

    public void stopRecording() {
        try {
            recording = false;
            if (encoder != null) {
                encoder.stopRecording();
                // Waiting for the encoder thread lets its run loop end and release the codec
                // before the muxer is checked below.
                encoder.join();
                encoder = null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // With no track the muxer thread never started, so the muxer is released here.
        if (muxer != null && !muxerStarted) {
            muxer.release();
            muxer = null;
        }
    }

    public void enqueueSample(EncodedSample sample) {
        sampleQueue.offer(sample);
    }

    public boolean hasTrack() {
        return trackIndex >= 0;
    }
}
