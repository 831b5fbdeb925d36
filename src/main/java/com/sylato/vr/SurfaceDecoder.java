/*
 * Decodes H.264 chunks either through a platform MediaCodec ("hard") or through the native
 * H264Decoder ("soft"). A caller must first run SurfaceDecoderPrePare or SoftDecoderPrePare, which
 * records DecodeType, and doExtract then dispatches on that mode for each input chunk. The hard
 * path copies raw YUV bytes into skyboxView's renderer and returns null. The soft path fills one
 * of two alternating RGB_565 bitmaps and returns it. When the hardware output uses a color layout
 * other than YUV420 planar or semi-planar, doExtract switches itself to soft decoding and stores
 * that choice in SettingsStore.
 */
package com.sylato.vr;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import cn.sylato.util.SettingsStore;

import com.syrevio.xiaomi.H264Decoder;

import java.nio.ByteBuffer;

public class SurfaceDecoder {
	// parameters for the decoder
	private final int HARDDECODE = 100;
	private final int SOFTDECODE = 101;
	public MediaCodec decoder = null;
	/**
	 * Starts at 1, which matches neither mode constant, so doExtract returns null until a prepare
	 * call succeeds.
	 */
	private int DecodeType = 1;// HARDDECODE or SOFTDECODE once prepared
	private final String MIME_TYPE = "video/avc"; // H.264 Advanced Video
	/**
	 * Only the size handed to configure; the real frame dimensions are read back from the output
	 * format when frames arrive.
	 */
	private final int WIDTH = 100;
	private final int HEIGHT = 100;
	private final int BIT_RATE = 100000;// 100Kbps
	public final int FRAME_RATE = 15; // 15fps
	private final int IFRAME_INTERVAL = 2; // 2 seconds between I-frames
	private static final String TAG = "EncodeDecodeSurface";
	private static final boolean VERBOSE = true; // lots of logging
	/**
	 * One-element arrays holding the last frame size reported by the soft decoder.
	 */
	int[] width = new int[1];
	int[] height = new int[1];

	/**
	 * The soft path writes each new frame into the other slot, so the bitmap returned by one call
	 * stays intact through the next decode.
	 */
	Bitmap[] arrayOfBitmap = new Bitmap[2];
	int frameIndex = 0;

	// last frame produced by the soft decoder
	Bitmap bitmap = null;

	public SurfaceDecoder() {
	}

	/**
	 * Static and frees only the native soft decoder; a configured MediaCodec is freed only by
	 * release().
	 */
	public static void delloc() {
		H264Decoder.release();
	}

	/** method for soft decoder preparation. */
	public int SoftDecoderPrePare() {
		int err = 0;
		try {
			H264Decoder.init();
			// The mode changes only after init returns normally; on an exception DecodeType keeps
			// its old value and -1 is returned.
			DecodeType = SOFTDECODE;
		} catch (Exception e) {
			e.printStackTrace();
			err = -1;
		}
		return err;
	}

	public int SurfaceDecoderPrePare() {
		int err = 0;
		try {
			MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE,
					WIDTH, HEIGHT);
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
					MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
			format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
			format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
			format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
			decoder = MediaCodec.createDecoderByType(MIME_TYPE);
			// No output Surface is given, so decoded frames come back as byte buffers that
			// doExtract copies out.
			decoder.configure(format, null, null, 0);
			decoder.start();
			// A failure in create, configure or start leaves DecodeType unchanged and returns -1,
			// though a codec created before the failure stays in the field.
			DecodeType = HARDDECODE;
		} catch (Exception e) {
			e.printStackTrace();
			err = -1;
		}

		return err;
	}

	/** method for decoder. */
	public Bitmap doExtract(byte[] inputdata, int nLen, int frameCount,
	  int flag, int flag_internal, GLView skyboxView) {
		// The hard case always falls through to the final return null, because its frames go to
		// skyboxView instead.
		switch (DecodeType) {
		case HARDDECODE:// HARD DECODER
			if (decoder == null)
				return null;
			ByteBuffer[] decoderInputBuffers = decoder.getInputBuffers();
			MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
			int timeoutUs = 10000;
			// Waits up to 10 ms (10000 µs) for a free input slot; if none frees up, this call's
			// chunk is never queued.
			int inputBufIndex = decoder.dequeueInputBuffer(timeoutUs);
			if (inputBufIndex >= 0) {
				ByteBuffer inputBuf = decoderInputBuffers[inputBufIndex];
				inputBuf.clear();
				inputBuf.put(inputdata, 0, nLen);
				// Every chunk is queued with presentation time 0 and no flags.
				decoder.queueInputBuffer(inputBufIndex, 0, nLen, 0, 0);

			} else {
				if (VERBOSE)
					Log.d(TAG, "input buffer not available");
			}

			// Output is polled only once per call, with the same 10 ms limit, so at most one
			// output buffer is handled per call.
			int outputBufIndex = decoder
					.dequeueOutputBuffer(bufferInfo, timeoutUs);

			if (outputBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
				if (VERBOSE)
					Log.d(TAG, "no output from decoder available");
			} else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
				if (VERBOSE)
					Log.d(TAG, "decoder output buffers changed");
			} else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				MediaFormat newFormat = decoder.getOutputFormat();
				newFormat.getInteger(MediaFormat.KEY_WIDTH);

				if (VERBOSE)
					Log.d(TAG, "decoder output format changed: " + newFormat
							+ "  newFormat.getInteger(MediaFormat.KEY_WIDTH):"
							+ newFormat.getInteger(MediaFormat.KEY_WIDTH));
			} else if (outputBufIndex >= 0) {

				boolean doRender = (bufferInfo.size != 0);

				ByteBuffer decoderOutputBuffers[] = null;
				int mJPEGVersion = 0;
				if (mJPEGVersion == 0) {
					decoderOutputBuffers = decoder.getOutputBuffers();
				}

				Log.d(TAG, "decoder output format changed: " + bufferInfo.size);
				ByteBuffer buf = decoderOutputBuffers[outputBufIndex];
				
				// Copies the frame out of the codec's buffer so the slot can be handed back below.
				byte[] outData = new byte[ bufferInfo.size ];
				Log.i("Monitor", ">>>>>>>>######## bufferInfo.size ="+ bufferInfo.size);
				
				if (buf != null) {
					Log.i("Monitor", ">>>>>>>>outputBuffer != null" );
					buf.get(outData);
					buf.clear();
					if (outData.length > 0) {
						MediaFormat mediaFormat = decoder.getOutputFormat();
						int width = mediaFormat.getInteger("width");
						int height = mediaFormat.getInteger("height");
						int colorFormat = mediaFormat.getInteger("color-format");
						// Only the two YUV420 layouts reach the renderer, which receives
						// colorFormat together with the bytes.
						if(colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar||
								 colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar ){
							skyboxView.getRenderer().setFrameData(width, height , outData,colorFormat);
						}else{
							
							// unsupported output color format: fall back to soft decoding
							SettingsStore.getInstance().putBoolean("IS_HARDDECODE_CHECKED", false);
							skyboxView.getRenderer().setHardDecode(false);
							// release() frees both the MediaCodec and the native decoder before
							// SoftDecoderPrePare re-inits the native one.
							release();
							SoftDecoderPrePare();
							return null;
						}
					
					}
				}

				// Each output index taken above comes back here, except on the fallback path,
				// where the whole codec was released.
				decoder.releaseOutputBuffer(outputBufIndex, doRender);

				
				
			}
			break;
		case SOFTDECODE:// SOFT DECODER
			// A null chunk decodes nothing and returns the previous bitmap.
			if(inputdata!=null)
			{
				if (H264Decoder.decode(inputdata, nLen, 0)) {

					width[0] = H264Decoder.getWidth();
					height[0] = H264Decoder.getHeight();

					// A zero dimension breaks out of the switch, so this call returns null rather
					// than the previous frame.
					if (width[0] == 0 || height[0] == 0)
						break;

					// Alternates slots: starting from frameIndex 0, the first decoded frame goes
					// to slot 1 and the next to slot 0.
					frameIndex = (frameIndex + 1) % arrayOfBitmap.length;

					if (arrayOfBitmap[frameIndex] != null) {
						// On a size change both slots are dropped and the call returns null; the
						// next decoded frame then allocates a new bitmap at the new size.
						if (arrayOfBitmap[frameIndex].getWidth() != width[0]
								|| arrayOfBitmap[frameIndex].getHeight() != height[0]) {

							arrayOfBitmap[0] = null;
							arrayOfBitmap[1] = null;

							break;
						}
					}

					if (arrayOfBitmap[frameIndex] == null) {
						arrayOfBitmap[frameIndex] = Bitmap.createBitmap(width[0],
								height[0], Bitmap.Config.RGB_565);
					}

					if (arrayOfBitmap[frameIndex] != null) {
						// The chosen slot is passed to H264Decoder.toBitmap and then becomes the
						// bitmap returned.
						H264Decoder.toBitmap(arrayOfBitmap[frameIndex]);
						bitmap = arrayOfBitmap[frameIndex];
					} else {
						Log.i("IOTCamera", "decode frame: null #####ß");
					}

				} 

			}
			// the previous frame is returned when nothing new was decoded
			return bitmap;
		default:
			break;
		}
		return null;

	}

	/**
	 * Clears the decoder field, so the hard path returns null afterwards, and always frees the
	 * native decoder; DecodeType is not reset.
	 */
	public void release() {
		if (decoder != null) {
			decoder.stop();
			decoder.release();
			decoder = null;
		}
		H264Decoder.release();
	}

}
