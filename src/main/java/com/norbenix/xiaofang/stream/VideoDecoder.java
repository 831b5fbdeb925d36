package com.norbenix.xiaofang.stream;

import android.util.Log;

import com.dropcam.android.media.H264Decoder;

import java.nio.ByteBuffer;

/**
 * 视频数据解码
 */
public class VideoDecoder {

    private static final String TAG = VideoDecoder.class.getSimpleName();

    /**
     * 判断软解码是否正在初始化
     */
    boolean isIniniting = false;

    private FrameCallback frameCallback;

    private H264Decoder mDecoder;

    private ByteBuffer mDecodedBuffer;


    private int mColorFormat;

    public VideoDecoder() {
        // Every returned Frame points at this one buffer of 2097152 bytes, so each decoded picture
        // overwrites the one before it.
        mDecodedBuffer = ByteBuffer.allocateDirect(2097152);
        // Format 1 maps to RGB_565 in Frame.setType.
        mColorFormat = 1;
    }

    public void init() {
        init(mColorFormat);
    }


    public void init(int colorFormat) {
        // While this flag is set, decode returns null and reports its input to the callback with
        // type 3 instead of decoding it.
        isIniniting = true;
        int oldFormat = mColorFormat;

        mColorFormat = colorFormat;

        mDecoder = new H264Decoder(mColorFormat);
        mDecoder.start();

        /**
         * 初始化完成
         */
        isIniniting = false;
    }

    /**
     * @param buf     数据
     * @param len     长度
     * @param timeout 时间戳，为0时取当前时间
     * @return 返回Frame 解码之后的图像信息
     */

    public Frame decode(byte[] buf, int len, long timeout) {
        if (timeout == 0) {
            timeout = System.currentTimeMillis();
        }
        // Inputs over 40 KiB return null with no decoding and no callback.
        if (len <= 40 * 1024) {
            // Wrap the input byte array in a ByteBuffer and use the consume
            // method.

            /**
             * 防止解码的时候 正好需要切换
             */
            if (!isIniniting) {
                Frame returnFrame = new Frame();

                try {
                    if (mDecoder != null) {
                        // The consume call takes a direct buffer, so each input is copied into a
                        // fresh one sized to len.
                        ByteBuffer wrappedBuf = ByteBuffer.allocateDirect(len);
                        wrappedBuf.put(buf, 0, len);

                        /**
                         * 解码
                         */
                        mDecoder.consumeNalUnitsFromDirectBuffer(wrappedBuf, wrappedBuf.capacity(),
                                System.nanoTime() / 1000);

                        // Until the decoder has a picture ready, the returned Frame has
                        // isDecoderTure false and a null buffer.
                        if (mDecoder.isFrameReady()) {
                            /**
                             * 获取视频数据
                             */
                            mDecoder.decodeFrameToDirectBuffer(mDecodedBuffer);//图像


                            int width = mDecoder.getWidth();
                            int height = mDecoder.getHeight();

                            returnFrame.width = width;
                            returnFrame.height = height;

                            returnFrame.buffer = mDecodedBuffer;

                            returnFrame.isDecoderTure = true;
                            returnFrame.setType(mColorFormat);

                            // Rewinding lets the caller read the picture from position 0.
                            mDecodedBuffer.rewind();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "软解码错误");
                }

                // The raw input is reported with type 1 whether or not a picture was produced.
                if (frameCallback != null) {
                    //返回视频数据信息
                    frameCallback.getOriginDate(1,buf,len,timeout);
                }
                return returnFrame;


            } else {

                if (frameCallback != null) {
                    frameCallback.getOriginDate(3,buf,len,timeout);
                }
                return null;
            }
        }


        return null;

    }

    /**
     * 停止解码库
     */
    public void stop() {
        // Stopping only clears the reference; a later decode skips decoding until init runs again.
        try {
            if (mDecoder != null) {
                mDecoder = null;
            }

        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    public void release() {
        stop();
        if (mDecoder != null) {
            mDecoder = null;
        }

    }


}
