package com.syrevio.util;

/**
 * ADPCM压缩本地函数
 */
public class AdpcmCodec {
	public static final int SUCCESSFUL = 0;

	static {
		// If the library fails to load, the error is only printed. Each native method then throws
		// UnsatisfiedLinkError when called.
		try {
			System.loadLibrary("audiodecoder");
		} catch (UnsatisfiedLinkError ule) {
			System.out.println("loadLibrary(AdpcmCodec)," + ule.getMessage());
		}
	}

	/**
	 * ADPCM压缩初始化
	 */
	public static native void init();

	/**
	 * ADPCM 编码
	 * 
	 * @param pcmbuffer
	 * @param len
	 * @param adpcmbuffer
	 * @return
	 */
	public static native int encode(byte[] pcmbuffer, int len, byte[] adpcmbuffer);

	/**
	 * ADPCM 解码
	 * 
	 * @param pcmbuffer
	 * @param len
	 * @param adpcmbuffer
	 * @return
	 */
	public static native int decode(byte[] pcmbuffer, int len,
			byte[] adpcmbufferr);

	/**
	 * ADPCM压缩清除
	 */
	public static native void deInit();
}
