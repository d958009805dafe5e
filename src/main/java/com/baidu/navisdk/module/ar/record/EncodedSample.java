package com.baidu.navisdk.module.ar.record;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * One encoded frame and its BufferInfo, handed from VideoEncoder to RecordMuxer.
 */
public class EncodedSample {

    private final ByteBuffer byteBuffer;
    private final MediaCodec.BufferInfo bufferInfo;

    public EncodedSample(boolean isVideo, byte[] data, MediaCodec.BufferInfo info) {
        byteBuffer = ByteBuffer.wrap(data);
        // The bytes were copied out of the codec buffer, so they start at offset 0.
        bufferInfo = new MediaCodec.BufferInfo();
        bufferInfo.set(0, data.length, info.presentationTimeUs, info.flags);
    }

    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    public MediaCodec.BufferInfo getBufferInfo() {
        return bufferInfo;
    }
}
