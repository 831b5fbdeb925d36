/*
 * Decodes H.264 in software through H264Decoder and returns each ready frame as a DecoderResult
 * whose pixels live in one shared 5 MB direct buffer. Each SPS unit recreates the decoder. The raw
 * input is also reported to an optional callback, tagged 1 after a decode attempt or 3 while a
 * re-init is in progress. decodeMediaFrame relies on init having created the decoder.
 */
package com.syrevio.imp;

import android.graphics.Rect;
import android.util.Log;

import com.syrevio.draw.DecoderResult;
import com.dropcam.android.media.H264Decoder;
import com.milelia.OriginDataCallback;

import java.nio.ByteBuffer;

public class SoftVideoDecode implements VideoDecode {
    private H264Decoder mDecoder;
    /**
     * Color format code 1, which DecoderResult.setType maps to RGB_565.
     */
    private int mColorFormat=1;
    /**
     * Reused for every frame, so the next decoded frame overwrites the buffer of each earlier
     * result.
     */
    private ByteBuffer mDecodedBuffer=ByteBuffer.allocateDirect(5*1024*1024);
    private static  final String TAG = SoftVideoDecode.class.getSimpleName();
    private OriginDataCallback mediaOriginalData;

    public void setMediaOriginalData(OriginDataCallback mediaOriginalData){
        this.mediaOriginalData=mediaOriginalData;
    }

    @Override
    public void init(){
        mDecoder=new H264Decoder(mColorFormat);
    }

    /**
     * While true, decodeMediaFrame skips decoding and reports the input with tag 3.
     */
    boolean isIniniting=false;
    @Override
    public void init(int mColorFormat){
        isIniniting=true;
        mDecoder=new H264Decoder(this.mColorFormat);
        isIniniting=false;
    }

    @Override
    public void config() {

    }

    private int mvideoWight,mvideoHeight;
    private Rect rect;
    private Rect showRect;
    private int wight;
    private int height;
    @Override
    public DecoderResult decodeMediaFrame(byte[] data, int length, long presentationTimeUs) {
        if (presentationTimeUs == 0){
            presentationTimeUs = System.currentTimeMillis();
        }
        
        if (data == null || length < 5 || length > data.length) {
            return null;
        }
        final int type = data[4] & 0x1f;
        // A new SPS (type 7) starts a fresh decoder before the SPS is consumed.
        if (type == 7) {
            mDecoder.destroy();
            mDecoder = new H264Decoder(mColorFormat);
        }
        DecoderResult result = null;
        // When no frame is ready, result is still non-null, with isDecoderTure false.
        if (!isIniniting) {
            result = new DecoderResult();
            try {
                if (mDecoder != null) {
                    // convert byte[] to ByteBuffer

                    ByteBuffer sampleData = ByteBuffer.allocateDirect(length);
                    sampleData.put(data, 0, length);
                    mDecoder.consumeNalUnitsFromDirectBuffer(sampleData, sampleData.capacity(),
                            System.nanoTime() / 1000);
                    if (mDecoder.isFrameReady()) {
                        mDecoder.decodeFrameToDirectBuffer(mDecodedBuffer);
                        result.isDecoderTure = true;
                        result.width = mDecoder.getWidth();
                        result.height = mDecoder.getHeight();
                        result.buffer = mDecodedBuffer;
                        result.setType(mColorFormat);
                        // rewind resets the position so the consumer reads the pixels from the
                        // start.
                        mDecodedBuffer.rewind();
                    }
                }



            }catch (Exception e){

                // Decode errors are logged and swallowed; the returned result may then hold no
                // frame.
                Log.e(TAG,"软解码错误");
            }
            if (mediaOriginalData != null){
                mediaOriginalData.getOriginDate(1, data, length, presentationTimeUs);
            }
        } else {
            if (mediaOriginalData != null){
                mediaOriginalData.getOriginDate(3, data, length, presentationTimeUs);
            }
        }
        return result;
    }

    @Override
    public void stop() {
        try {
            mDecoder.destroy();
        }catch (Throwable e){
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
