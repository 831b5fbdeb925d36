package com.syrevio.interf;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.TextureView;

import java.nio.ByteBuffer;

/**
 * MediaCode兼容接口
 */
public interface MediaCodeCompatible {
	/**
	 * 通过类型创建解码器
	 * 
	 * @param mime
	 *            类型
	 */
	public abstract void createDecoderByType(String mime);

	/**
	 * 配置解码器
	 * 
	 * @param format
	 * @param textureview
	 * @param crypto
	 * @param flags
	 */
	public abstract void configure(MediaFormat format, TextureView textureview,
			MediaCrypto crypto, int flags);

	/**
	 * 启动解码器
	 */
	public abstract void start();

	/**
	 * 停止解码器
	 */
	public abstract void stop();

	/**
	 * 释放编码器资源
	 */
	public abstract void release();

	/**
	 * 取得有效的输入buffer
	 * 
	 * @param timeout
	 * @return
	 */
	public abstract int dequeueInputBuffer(long timeout);

	/**
	 * 提交输入流buffer,提交要解码的数据
	 * 
	 * @param index
	 * @param offset
	 * @param size
	 * @param presentationTimeUs
	 * @param flags 标志位
	 */
	public abstract void queueInputBuffer(int index, int offset, int size,
			long presentationTimeUs, int flags);

	/**
	 * 取得可用的输出buffer
	 * 
	 * @param info
	 * @param timeout
	 * @return
	 */
	public abstract int dequeueOutputBuffer(
			MediaCodec.BufferInfo info, long timeout);

	/**
	 * 归还不用的输出buffer
	 * 
	 * @param index
	 * @param render
	 */
	public abstract void releaseOutputBuffer(int index, boolean render);

	/**
	 * 取得输出的媒体编码格式
	 * 
	 * @return
	 */
	public abstract MediaFormat getOutputFormat();

	/**
	 * 取得输出的buffer数组
	 * 
	 * @return
	 */
	public abstract ByteBuffer[] getOutputBuffers();

	/**
	 * 取得输入的buffer数组
	 * 
	 * @return
	 */
	public abstract ByteBuffer[] getInputBuffers();

}
