/*
 * Records camera frames into an MP4 file through Mp4Writer, with H.264 video and queued audio.
 * Every video frame passes through writeFrame, which keeps a cache starting at the latest I-frame.
 * startRecord opens the writer, adds both tracks and replays that cache so the file can open on a
 * key frame. The recording flag turns on only when an I-frame is written, and audio is queued only
 * while it is on. stopRecord closes the writer and, when a context is set, asks the media scanner
 * to index the file.
 */
package com.mp4;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.sylato.IOTC.AVFrame;
import com.sylato.IOTC.Camera;

import java.io.File;
import java.util.LinkedList;

public class RecordHelper {

	private Context mContext;
	private Mp4Writer muxer = null;
	private H264HeaderParser headerParser = null;
	private int width = 0;
	private int height = 0;
	private int fps = 0;

	private long lastVideoTimestamp = 0;
	private long audioTimestamp = 0;
	private boolean recording = false;
    /**
     * Cleared at every I-frame, so once one has arrived the cache holds the newest I-frame and the
     * frames after it.
     */
    private LinkedList<AVFrame> frameCache;//视频临时缓冲
    
    private String filePath;
    private String outputPath;
    
    public RecordAudioQueue audioQueue;

    public String getOutputPath() {
    	return outputPath;
    }
    
    /**
     * True only once a writer exists and reports itself started.
     */
    public boolean isWriting() {
    	return muxer == null ? false : muxer.isStarted();
    }
    
    public void startRecord(String path, Camera.VideoInfo video) {//开始录制
        this.filePath = path;
        if(muxer == null) {
        	muxer = new Mp4Writer();
        }
        if(headerParser == null) {
        	headerParser = new H264HeaderParser();
        }
        if(audioQueue == null) {
        	audioQueue = new RecordAudioQueue();
        }
        audioQueue.removeAll();
        headerParser.reset();
        
        outputPath = path;
        // Tracks are added and the cache flushed only when open returns 0; otherwise fields are
        // set but nothing is written.
        int result = muxer.open(outputPath);
        
        this.fps = video.fps;
        this.width = video.videoWidth;
        this.height = video.videoHeight;
        lastVideoTimestamp = 0;
        if (result == 0) {
        	// Default frame duration in ms, for example 20 fps gives 50 and 0 fps falls back to
        	// 100.
        	int duration = (fps != 0) ? (1000 / fps) : 100;
        	if (width == 0 || height == 0) {
        		width = 640;
        		height = 360;
        	}
            muxer.addVideoTrack(1000, duration, (short)width, (short)height, (byte) 0);
            muxer.addAudioTrack(1000, 16000, 64, (byte)0);
            muxer.start();
            
            // Replayed frames go through writeVideoFrame, which ignores P-frames until an I-frame
            // turns recording on.
            if (frameCache != null){//向文件写入缓冲?
            	int size = frameCache.size();
            	for(int i=0;i<size;i++){
            		AVFrame frame = frameCache.get(i);
            		writeVideoFrame(frame);
            	}
            	frameCache.clear();
            }
        }
    }

	public void cacheFrame(AVFrame frameBuf) {//视频帧添加缓冲
		if(frameCache == null) {
        	frameCache = new LinkedList<AVFrame>();
        }
		// An I-frame makes older frames useless for starting a file, so they are dropped.
		if (frameBuf.isIFrame()) {
			frameCache.clear();
		}
		frameCache.add(frameBuf);
	}
	public void writeFrame(AVFrame frameBuf) {
		cacheFrame(frameBuf);
		if (isWriting()) {//正在录制
			// The first I-frame after start is written here, and audio timing is aligned to its
			// timestamp.
			if (frameBuf.isIFrame() && frameBuf.frmData != null && !recording) {
				writeVideoFrame(frameBuf);//首次 帧第一个
				audioTimestamp = frameBuf.getTimeStamp();
			}
			if (recording) {//除首次  第一个帧的除外
				writeVideoFrame(frameBuf);//帧数据
				// Audio is drained up to this frame's time, and each audio frame advances the
				// clock by 64. With video at 1000 and audio at 900, frames are written at 964 and
				// 1028, and the loop then stops.
				AVFrame audioFrame = (audioTimestamp <= frameBuf.getTimeStamp()) ? audioQueue.removeHead() : null;//音频数据
				if (audioFrame != null) {
					Log.e("", "frame.getTimeStamp():" 
							+ frameBuf.getTimeStamp());
					while (true){
						audioTimestamp += 64;
						muxer.writeAudio(audioFrame.frmData, audioFrame.getFrmSize(), 64, 1000);
						if(audioTimestamp > frameBuf.getTimeStamp())break;
						audioFrame = audioQueue.removeHead();
						if(audioFrame == null)break;
					}
				}
			}
		}
	}
	//音频数据流写入
	public void addAudioFrame(AVFrame audioFrame) {//音频数据处理
		// Audio that arrives before the first I-frame is discarded, keeping both tracks starting
		// together.
		if(audioQueue != null && recording) {
			audioQueue.addLast(audioFrame);
		}
	}

	//结束录制
    public void stopRecord() {
        // The writer is stopped before it is closed. Nulling it makes isWriting false until the
        // next startRecord.
        recording = false;
        audioTimestamp = 0;
        if(muxer != null) {
        	muxer.stop();
        	muxer.close();
        	muxer = null;
        }
        if(headerParser != null) {
        	headerParser.reset();
        	headerParser = null;
        }
        if (frameCache != null) {
        	frameCache.clear();
        	frameCache = null;
        }
        
        if (filePath != null && mContext != null) {
        	Log.i("video", "Scan video = " + filePath);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(filePath);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            mContext.sendBroadcast(mediaScanIntent);
        }
    }
    
	private void writeVideoFrame(AVFrame frameBuf) {//写入视频帧
		// A frame without data ends recording, so writing resumes only at the next I-frame.
		if(frameBuf.frmData == null) {
			recording = false;
			return;
		}
		byte datas[] = frameBuf.frmData;
		int length = datas.length;
		boolean iFrame = frameBuf.isIFrame();
		if(!recording && iFrame) {
			recording = true;
		}
		if (recording ) {
			// Duration is the gap from the previous frame, raised to at least 1000/fps. With 15
			// fps the floor is 66, so a gap of 40 becomes 66 and a gap of 100 stays 100.
			long duration = lastVideoTimestamp != 0 ? (frameBuf.getTimeStamp() - lastVideoTimestamp) : 0;
			if (duration <= 0) {
				if (fps == 0) fps = 15;
				duration = (long)(1000.0f / fps);
			}
			if(duration < (long)(1000.0f / fps)){
				duration = (long)(1000.0f / fps);
			}
			Log.e("", "beginPosition:   lastVideoTimestamp:" 
					+ lastVideoTimestamp 
					+" "
					+ " timeStamp:"
					+frameBuf.getTimeStamp()
					+ "   frameBuf.timeduration:"
					+ duration);
			lastVideoTimestamp = frameBuf.getTimeStamp();

			// Split the frame at each start code; every NAL unit is written from its start code on
			int beginPosition = 0;
			// Each start code found closes the chunk before it. With start codes at 0, 12 and 20,
			// chunks [0,12) and [12,20) are written here.
			for(int i = 4; i < length - 4 - 4; i++) {
				boolean isHeader3 = (datas[i] == 0x00 
						&& datas[i + 1] == 0x00 
						&& datas[i + 2] == 0x01);

				boolean isHeader4 = (datas[i] == 0x00
						&& datas[i + 1] == 0x00
						&& datas[i + 2] == 0x00
						&& datas[i + 3] == 0x01);//每一帧的标志
				if(isHeader3 || isHeader4) {
					int length2 = i - beginPosition;
					muxer.writeVideo(datas, beginPosition, length2, duration, 
							iFrame, false, 1000);//写入数据
					beginPosition = i;
					i += (isHeader3 ? 3 : 4);
				}
			}
			// The remaining chunk, [20,length) in that example, is written with the last-chunk
			// flag set.
			if(beginPosition < length) {
				muxer.writeVideo(datas, beginPosition, length - beginPosition, duration, 
						iFrame, true, 1000);
			}
		}
	}
	
    class RecordAudioQueue {
		public volatile LinkedList<AVFrame> listData = new LinkedList<AVFrame>();
		private volatile int mSize = 0;

		public synchronized void addLast(AVFrame data) {
			// Past 1500 entries, I-frame entries at the head are dropped until one other entry is
			// removed or the queue empties. The new frame is then appended.
			boolean needDrop = (mSize > 1500);
			while(true) {
				if(!needDrop)break;
				if(listData.get(0).isIFrame()) {
					System.out.println("drop I frame");
					listData.removeFirst();
					mSize--;	
				} else {
					System.out.println("drop p frame");
					listData.removeFirst();
					mSize--;
					break;
				}
				if(mSize == 0)break;
			}
			listData.addLast(data);
			mSize++;
		}
		public void removeAll() {
			if(!listData.isEmpty()) {
				listData.clear();
			}
			mSize = 0;
		}
		public synchronized AVFrame removeHead() {
			try {
				// The count check avoids removeFirst on an empty list, and any exception also
				// yields null.
				if (mSize == 0) {
					return null;
				}
				AVFrame data = listData.removeFirst();
				mSize--;
				return data;
			}catch(Exception ex) {
				return null;
			}
		}
	} 

}
