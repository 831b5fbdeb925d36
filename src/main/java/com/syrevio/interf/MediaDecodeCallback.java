package com.syrevio.interf;

/**
 * MediaDecodeCallback回调接口
 */
public interface MediaDecodeCallback {
	/**视频*/
	public static int SIO_TYPE_VIDEO = 1;
	/**音频*/
	public static int SIO_TYPE_AUDIO = 2;
	
	/**
	 * 视频尺寸变化
	 * 
	 * @param width
	 * @param height
	 */
	public void onVideoSizeChanged(int width, final int height);

	/**
	 * 开始解码
	 */
	public void startDecode();

	/**
	 * 停止解码
	 */
	public void stopDecode();

	/**
	 * 解码错误
	 * 
	 * @param errorCode
	 */
	public void decodeError(int errorCode);
	
	/**
	 * 视频帧可用回调
	 * @param type
	 * 		视频或者音频类型
	 * @param rawdata
	 * 		数据
	 */
	public void onFrameAvailable(int type,byte[] rawdata);
}
