/*
 * Base decoder that implements MediaCodeCompatible by delegating to a MediaCodec, leaving
 * prepareCodec to subclasses. The expected order is createDecoderByType, then configure,
 * optionally rendering to a Surface built from a TextureView's SurfaceTexture, then start, which
 * caches the input and output buffer arrays. After that, the dequeue, queue and release buffer
 * calls pass straight through to the codec. stop also releases the codec, and release stops the
 * codec first if it is started.
 */
package com.syrevio.interf;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;
import android.view.TextureView;

import java.nio.ByteBuffer;

/**
 * MediaCode解码抽象类
 */
public abstract class MediaCodeDecode implements MediaCodeCompatible {
	protected MediaCodec mediaCodec;
	/**缓冲区管理*/
	protected MediaCodec.BufferInfo mediaCodecInfo;
	/**输出格式*/
	protected MediaFormat mOutputFormat;
	/**数据输入输出数组*/
	protected ByteBuffer[] inputBuffers, outputBuffers;
	/**是否启动*/
	protected boolean isStart;
	
	/**
	 * 实例化
	 */
	public MediaCodeDecode() {
		
	}

	
	/**
	 * @return isStart
	 */
	 public boolean isStart() {
		 return isStart;
	 }


	/**
	 * @param mOutputFormat
	 */
	public void setmOutputFormat(MediaFormat mOutputFormat) {
		this.mOutputFormat = mOutputFormat;
	}


	/**
	 * 准备解码器
	 */
	public abstract void prepareCodec(TextureView textureview);
	
	/**
	 * 通过类型创建解码器
	 *
	 * @param mime
	 *            类型
	 */
	@Override
	public void createDecoderByType(String mime){
		try {
			// On failure the exception is only printed, and mediaCodec keeps its previous value.
			mediaCodec = MediaCodec.createDecoderByType(mime);
			
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}
	
	/**
	 * 配置解码器
	 *
	 * @param format
	 * @param textureview
	 * @param crypto
	 * @param flags
	 */
	@Override
	public void configure(MediaFormat format, TextureView textureview,
			MediaCrypto crypto, int flags){
		if (textureview != null) {
			// A new Surface is created on each configure call that has a TextureView.
			mediaCodec.configure(format, new Surface(textureview.getSurfaceTexture()),
					crypto, flags);
		} else {
			mediaCodec.configure(format, null, crypto, flags);
		}
	}
	

	/**
	 * 启动解码器
	 */
	@Override
	public void start(){
		mediaCodec.start();
		isStart = true;
		// The buffer arrays can only be fetched after the codec has started.
		this.inputBuffers = getInputBuffers();
		this.outputBuffers = getOutputBuffers();
	}

	/**
	 * 停止解码器
	 */
	@Override
	public void stop(){
		isStart = true;
		mediaCodec.stop();
		isStart = false;
		// stop also releases and clears the codec, so another createDecoderByType is needed before
		// the next start.
		if (mediaCodec != null) {
			mediaCodec.release();
			mediaCodec = null;
		}
	}

	/**
	 * 释放编码器资源
	 */
	@Override
	public void release(){
		// If the decoder was started, stop already releases the codec, and the null check then
		// skips the second release.
		if (isStart) {
			stop();
		}
		if (mediaCodec != null) {
			mediaCodec.release();
			mediaCodec = null;
		}
	}
	
	/**
	 * 取得有效的输入buffer
	 * 
	 * @param timeout
	 * @return
	 */
	@Override
	public int dequeueInputBuffer(long timeout){
		return mediaCodec.dequeueInputBuffer(timeout);
	}

	/**
	 * 提交输入流buffer,提交要解码的数据
	 * 
	 * @param index
	 * @param offset
	 * @param size
	 * @param presentationTimeUs
	 * @param flags 标志位
	 */
	@Override
	public void queueInputBuffer(int index, int offset, int size,
			long presentationTimeUs, int flags){
		mediaCodec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);		
	}

	/**
	 * 取得可用的输出buffer
	 * 
	 * @param info
	 * @param timeout
	 * @return
	 */
	@Override
	public int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeout){
		return mediaCodec.dequeueOutputBuffer(info, timeout);
	}

	/**
	 * 归还不用的输出buffer
	 * 
	 * @param index
	 * @param render
	 */
	@Override
	public void releaseOutputBuffer(int index, boolean render){
		mediaCodec.releaseOutputBuffer(index, render);		
	}

	/**
	 * 取得输出的媒体编码格式
	 * 
	 * @return
	 */
	@Override
	public MediaFormat getOutputFormat(){
		return mediaCodec.getOutputFormat();
	}

	/**
	 * 取得输出的buffer数组
	 * 
	 * @return
	 */
	@Override
	public ByteBuffer[] getOutputBuffers(){
		// Returns the array cached on the first call; nothing in this class sets the field back to
		// null.
		if (outputBuffers==null) {
			outputBuffers = mediaCodec.getOutputBuffers();
		}
		return outputBuffers;
	}

	/**
	 * 取得输入的buffer数组
	 * 
	 * @return
	 */
	@Override
	public ByteBuffer[] getInputBuffers(){
		// Cached the same way as the output buffers, and first filled when start runs.
		if (inputBuffers==null) {
			inputBuffers = mediaCodec.getInputBuffers();
		}
		return inputBuffers;
	}
}
