package com.mivenix.smarthome.security.p2pconnect.devices;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.syrevio.imp.AudioDecode;
import com.syrevio.imp.VideoDecode;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.model.JpushAlarmModel;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.AVhead;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.CmdChannelHead;
import com.mivenix.smarthome.security.p2pconnect.devices.thread.AudioTask;
import com.mivenix.smarthome.security.p2pconnect.devices.thread.DownloadPictureTask;
import com.mivenix.smarthome.security.p2pconnect.devices.thread.ReadTask;
import com.mivenix.smarthome.security.p2pconnect.devices.thread.VideoTask;
import com.mivenix.smarthome.security.p2pconnect.hanlder.SendCmdHandler;
import com.mivenix.smarthome.security.p2pconnect.interf.IDeviceCmdResultListner;
import com.mivenix.smarthome.security.p2pconnect.interf.IDeviceStatusListner;
import com.mivenix.smarthome.security.p2pconnect.interf.IDeviceVideoListener;
import com.mivenix.smarthome.security.p2pconnect.interf.IDevices;
import com.mivenix.smarthome.security.p2pconnect.interf.IDownloadPictureListener;
import com.mivenix.smarthome.security.p2pconnect.interf.IP2PCmd;
import com.mivenix.smarthome.security.p2pconnect.interf.IP2PConnect;
import com.mivenix.smarthome.security.tools.NM;

import java.util.Arrays;

public class Devices implements IDevices {

	public final static String CLASSNAME = Devices.class.getSimpleName();

	/**
	 * 分包大小
	 */
	private static final int SENDLEN = 256;

	private HandlerThread mHandlerThread = null;
	private SendCmdHandler mSendCmdHandler = null;

	/**
	 * 用于通知UI
	 */
	private Handler mBaseDeviceHanlder = null;

	private DeviceBean mDeviceBean;
	IP2PConnect mIP2PConnect;
	int mReConnectCount = 0;

	DownloadPictureTask mDownloadPictureTask;


	/**
	 * SDK是否初始化
	 */
	private boolean isInit = false;
	/**
	 * 是否打开
	 */
	boolean isOpen = false;
	/**
	 * 连接会话ID
	 */
	private int mSessionID = -1;
	/**
	 * 是否开启视频
	 */
	boolean isVideoStart = false;
	/**
	 * 是否开启远程视频
	 */
	boolean isRemoteVideoStart = false;
	/**
	 * 是否开启远程视频声音
	 */
	boolean isRemoteAudioStart = false;
	/**
	 * 是否开启音频
	 */
	boolean isAudioStart = false;


	/**
	 * p2p指令
	 */
	IP2PCmd mP2PCmd;
	IDeviceStatusListner mDeviceStatusListner;
	private final String mDevUID;
	private final ReadTask mReadTask;
	private final VideoTask mVideoTask;
	private final AudioTask mAudioTask;
	public static final byte CHANNEL_SENDCMD = 0;
	public static final byte CHANNEL_VIDEO = 1;
	public static final byte CHANNEL_AUDIO = 2;
	public static final byte CHANNEL_PRESSEDTALK = 3;
	public static final byte CHANNEL_PLAYBACK_VIDEO = 4;
	public static final byte CHANNEL_PLAYBACK_AUDIO = 3;
	public static final byte CHANNEL_DOWNLOADPIC = 7;

	public Devices(IP2PCmd mP2PCmd, String mDevUID) {
		super();
		this.mP2PCmd = mP2PCmd;
		this.mDevUID = mDevUID;
		mReadTask = new ReadTask(this, CHANNEL_SENDCMD, mDevUID);
		mVideoTask = new VideoTask(this, CHANNEL_VIDEO);
		mAudioTask = new AudioTask(this, CHANNEL_AUDIO);
		mHandlerThread = new HandlerThread(mDevUID);
		mHandlerThread.start();
		Looper looper = mHandlerThread.getLooper();

		mSendCmdHandler = new DeviceSendCmdHandler(looper);

		initDevices();
	}

	public void setDeviceBean(DeviceBean mDeviceBean) {
		this.mDeviceBean = mDeviceBean;
	}

	public DeviceBean getDeviceBean() {
		return mDeviceBean;
	}

	public int getDeviceStatus() {
		return mDeviceBean.getStatus();
	}

	public IP2PCmd getP2pCMD() {
		return mP2PCmd;
	}

	public void setVideoDecoder(VideoDecode videoDecode) {
		mVideoTask.setVideoDecode(videoDecode);
	}

	public void setAudioDecode(AudioDecode audioDecode) {
		mAudioTask.setAudioDecode(audioDecode);
		mVideoTask.setAudioDecode(audioDecode);
	}

	public void setIDeviceVideoListener(IDeviceVideoListener mIDeviceVideoListener) {
		mVideoTask.setIDeviceVideoListener(mIDeviceVideoListener);
	}

	public void setIP2PConnect(IP2PConnect ip2PConnect) {
		this.mIP2PConnect = ip2PConnect;
	}

	public void setDeviceCmdReusltListner(IDeviceCmdResultListner mIDeviceCmdResultListner) {
		mReadTask.setDeviceCmdResultListner(mIDeviceCmdResultListner);
	}

	public void setDeviceStatusListner(IDeviceStatusListner mDeviceStatusListner) {
		this.mDeviceStatusListner = mDeviceStatusListner;
	}

	@Override
	public void setDeviceListner(Handler mBaseDeviceHanlder) {
		this.mBaseDeviceHanlder = mBaseDeviceHanlder;
	}

	@Override
	public void noticesView(int status, int result) {
		if (mDeviceBean != null) {
			mDeviceBean.setStatus(status);
			mDeviceBean.setResult(result);
		}
		noticesStatusChange(status, result);
	}

	@Override
	public void initDevices() {

		setMessge(9);
	}

	@Override
	public void connectDevice() {
		setMessge(8);
	}

	@Override
	public void open() {
		setMessge(1);
	}

	@Override
	public void close() {
		mSendCmdHandler.removeCallbacks(mReconnectRunnable);
		mReConnectCount = 0;
		mSendCmdHandler.sc_Close();
	}

	@Override
	public void sendCmd(short cmd, byte[] obj) {
		setMessge(10, cmd, obj);
	}

	@Override
	public synchronized void sendCmd(String cmd) {

		setMessge(0, cmd);
	}

	@Override
	public void openVideo(Object... objs) {
		if (!mVideoTask.isRunning()) {
			setMessge(3, objs);
		}
	}

	@Override
	public void closeVideo() {
		setMessge(4);
	}

	public void openRemoteVideo(String imcAccount) {
		setMessge(11, imcAccount);
	}

	public void closeRemoteVideo() {
		setMessge(12);
	}

	@Override
	public void openAudio(Object... objs) {
		if (!mAudioTask.isRunning()) {
			setMessge(5, objs);
		}
	}

	@Override
	public void closeAudio() {
		setMessge(6);
	}

	@Override
	public void onPause() {
		close();
	}

	@Override
	public void onRestart() {
		open();
	}

	@Override
	public SendCmdHandler getSendCmdHanlder() {
		return mSendCmdHandler;
	}


	class DeviceSendCmdHandler extends SendCmdHandler {

		final private static byte ENABLE_LAN_SEARCH = 1;
		final private static int UDP_PORT = 0;

		public DeviceSendCmdHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void sc_SendCmd(String cmd) {
			NM.e(this, "sc_SendCmd:" + cmd);

			sc_SendCmd((short)0, cmd.getBytes());
		}

		@Override
		public void sc_SendCmd(short cmd, byte[] buf) {
			CmdChannelHead head = new CmdChannelHead();
			head.setCmd(cmd);
			head.setLen((short) buf.length);
			byte[] bufs = head.getBytes();
			if (mIP2PConnect != null) {
				mIP2PConnect.p2pWrite(mSessionID, CHANNEL_SENDCMD, bufs, bufs.length);
				mIP2PConnect.p2pWrite(mSessionID, CHANNEL_SENDCMD, buf, buf.length);
			}

		}

		@Override
		public void sc_Open() {
			isOpen = true;
			if (!isInit) {
				sc_Init();
			}
			sc_Reconnect();
		}

		@Override
		public void sc_Init() {
			/**
			 * 初始化
			 */
			if (mIP2PConnect != null) {
				String strDID = "EBGAEIBIKHJJGFJKEHGEFGEKHNMOHANJGFENBOCNBDJLLELPCJADCLOOHELIJHKEBHMNLNCPODMMAODMJGNPIABCMA";
				int result = mIP2PConnect.p2pInitialize(strDID.getBytes());
				if (result != 0 && result != -2) {
					dealResult(true, result);
				} else {
					isInit = true;
				}
			}
		}

		@Override
		public void sc_Close() {
			if (mIP2PConnect != null) {

				mIP2PConnect.p2pConnect_Break();
				mIP2PConnect.p2pForceClose(mSessionID);

			}
			if (isVideoStart) {
				sc_VideoClose();
			}

			if (isAudioStart) {
				sc_AudioClose();
			}

			if (isRemoteVideoStart) {
				sc_CloseRemoteVideo();
			}
			stopReadThread();
			closeDownloadPicture();
			isOpen = false;
		}

		@Override
		public void sc_OpenRemoteVideo(String imcAccount) {
			/**
			 * 打开远程视频
			 */
			if (mIP2PConnect != null) {
				mVideoTask.setmChannel(CHANNEL_PLAYBACK_VIDEO);
				mAudioTask.setmChannel(CHANNEL_PRESSEDTALK);
				isRemoteVideoStart = true;
				sc_SendCmd(mP2PCmd.closeRemoteVideo());
				sc_SendCmd(mP2PCmd.getRemoteVideo(imcAccount));
				mVideoTask.start(mSessionID, mIP2PConnect);
				mAudioTask.start(mSessionID, mIP2PConnect);
			}
		}

		@Override
		public void sc_CloseRemoteVideo() {
			/**
			 * 关闭远程视频
			 */
			sc_SendCmd(mP2PCmd.closeRemoteVideo());
			mVideoTask.setmChannel(CHANNEL_VIDEO);
			mAudioTask.setmChannel(CHANNEL_AUDIO);
			mVideoTask.stop();
			mAudioTask.stop();
		}

		@Override
		public void sc_VideoOpen(Object... objs) {
			// 打开视频
			if (mIP2PConnect != null) {
				mVideoTask.setmChannel(CHANNEL_VIDEO);
				sc_SendCmd(mP2PCmd.closeLiveStream());
				sc_SendCmd(mP2PCmd.getLiveStream(objs));
				isVideoStart = true;
				mVideoTask.start(false, mSessionID, mIP2PConnect);
			}
		}

		@Override
		public void sc_VideoClose() {
			Log.e("sc_VideoClose", "sc_VideoClosesc_VideoClosesc_VideoClose");
			// 关闭视频
			isVideoStart = false;
			sc_SendCmd(mP2PCmd.closeLiveStream());
			mVideoTask.stop();
		}

		@Override
		public void sc_AudioOpen(Object... objs) {
			// 打开声音
			if (mIP2PConnect != null) {
				sc_SendCmd(mP2PCmd.getAudioStream(objs));
				mAudioTask.setmChannel(CHANNEL_AUDIO);
				isAudioStart = true;
				mAudioTask.start(mSessionID, mIP2PConnect);
			}
		}

		@Override
		public void sc_AudioClose() {
			// 关闭声音
			Log.e("sc_AudioClose", "sc_AudioClosesc_AudioClosesc_AudioClosesc_AudioClose");
			isAudioStart = false;
			sc_SendCmd(mP2PCmd.closeAudio());
			mAudioTask.stop();
		}

		@Override
		public void sc_CheckUser() {
			// 校验用户
			sc_SendCmd(mP2PCmd.getCheckUser());
		}

		public void startReadThread() {
			// 启动读取指令线程
			mReadTask.start(mSessionID, mIP2PConnect);
		}

		public void stopReadThread() {
			// 停止读取指令线程
			mReadTask.stop();
		}

		@Override
		public void sc_Reconnect() {
			// 重新连接设备
			noticesView(0, 0);
			if (mIP2PConnect != null) {
				mSessionID = mIP2PConnect.p2pConnect(mDevUID, (byte) 1, 0);
				if (mSessionID > 0) {
					mReConnectCount = 0;
					noticesView(1, 0);
					/**
					 * 开启读取线程并校验用户
					 */
					startReadThread();
					setMessge(7);
				} else {
					dealResult(true, mSessionID);
				}
			}
		}

	}

	/**
	 * 发送指令
	 * 
	 * @param what
	 */
	public void setMessge(int what) {

		mSendCmdHandler.obtainMessage(what).sendToTarget();
	}

	/**
	 * @param what
	 * @param obj
	 */
	public void setMessge(int what, Object obj) {
		mSendCmdHandler.obtainMessage(what, obj).sendToTarget();
	}

	public void setMessge(int what, int arg1, Object obj) {
		Message msg = mSendCmdHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.obj = obj;
		msg.sendToTarget();
	}

	@Override
	public void noticesStatusChange(int mStatus, int mResult) {
		if (mDeviceStatusListner != null) {
			mDeviceStatusListner.setDevicesStatus(mDevUID, mStatus, mResult);
		}
	}

	@Override
	public boolean isOpenVideo() {
		return isVideoStart;
	}

	@Override
	public boolean isOpenAudio() {
		return isAudioStart;
	}

	/**
	 * 发送给UI
	 * 
	 * @param what
	 */
	public void deviceViewNotice(int what) {
		if (mBaseDeviceHanlder != null) {
			Bundle mBundle = new Bundle();
			mBundle.putString("DEVICESID", mDevUID);
			Message message = mBaseDeviceHanlder.obtainMessage(what);
			message.setData(mBundle);
			message.sendToTarget();
		}
	}

	public DeviceBean getmDeviceBean() {
		return mDeviceBean;
	}

	public void setmDeviceBean(DeviceBean mDeviceBean) {
		this.mDeviceBean = mDeviceBean;
	}

	public int checkConnect() {
		int mCheckSessionID;

		mCheckSessionID = mIP2PConnect.p2pConnect(mDevUID, (byte) 1, 0);
		mIP2PConnect.p2pClose(mCheckSessionID);
		mIP2PConnect.p2pForceClose(mCheckSessionID);
		return mCheckSessionID;
	}

	@Override
	public void dealResult(boolean mIsReconnect, int result) {
		switch (result) {
		case -5001:
		case -18:
		case -16:
		case -15:
		case -2:
			break;
		case -3:
			// 延时重连
			if (mIsReconnect) {
				mSendCmdHandler.removeCallbacks(mReconnectRunnable);
				mSendCmdHandler.postDelayed(mReconnectRunnable, 3000);
			}
			break;
		case -1:
			// 重新初始化
			initDevices();
			break;
		default:
			close();
			noticesView(2, result);
			break;
		}
	}

	@Override
	public void finalizeMemory() {
		try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isOpen() {
		return isOpen;
	}

	Runnable mReconnectRunnable = new Runnable() {

		@Override
		public void run() {
			if (mReConnectCount == 3) {
				mReConnectCount = 0;
				// 连接失败
				noticesView(2, -3);
			} else {
				mReConnectCount++;
				connectDevice();
			}
		}
	};


	AVhead aVhead;
	
	public void setLen(int len) {
		if (aVhead == null) {
			aVhead = new AVhead();
			aVhead.setStartcode(176249429);
			aVhead.setType('\b');
			aVhead.setStreamid('\u0001');
			aVhead.setFrameno(0);
		}

		aVhead.setLen(len);
	}

	byte[] mCacheBuff = new byte[2048];
	int mBuffIndex = 0;
	
	/**
	 * 按压发送数据
	 * @param data
	 * @param len
	 */
	@Override
	public void pressTaking(byte[] data, int len) {
		if (len == -1) {
			return;
		}
		// 计算总包数
		int count = 0;
		byte[] c = null;
		if (len % SENDLEN == 0) {
			count = len / SENDLEN;
		} else {
			count = (len / SENDLEN) + 1;
		}
		
		NM.e(this, "count:" + count);
		for (int i = 0; i < count; i++) {
			NM.e(this, "i:" + i);
			int start = i * SENDLEN;
			int end = (i + 1) * SENDLEN;
			end = end > len ? len : end;
			c = Arrays.copyOfRange(data, start, end);
			// 组包
			aVhead = new AVhead();		
			aVhead.setStartcode(176249429);
			aVhead.setLen(c.length);
			aVhead.setType('\b');
			aVhead.setStreamid('\u0001');
			aVhead.setFrameno(0);
			byte[] aB = aVhead.getBytes();
			NM.e(this, aB);

			NM.e(this, "c:" + mIP2PConnect.p2pWrite(mSessionID, CHANNEL_PRESSEDTALK, aB, 32) + ";j:" + mIP2PConnect.p2pWrite(mSessionID, CHANNEL_PRESSEDTALK, c, c.length));
		}
	}



	@Override
	public void setNoNetwork() {
		mSendCmdHandler.removeCallbacks(mReconnectRunnable);
		mReConnectCount = 0;
		noticesView(2, -22);
	}

	/**
	 * 下载图片
	 * @param jpa
	 * @param mIDownloadPictureListener
	 * @return
	 */
	public int downloadPicture(JpushAlarmModel jpa, IDownloadPictureListener mIDownloadPictureListener) {
		int result = 0;
		if (mDownloadPictureTask == null) {
			mDownloadPictureTask = new DownloadPictureTask(this, jpa, CHANNEL_DOWNLOADPIC);
		}
		if (mDownloadPictureTask.isRunning()) {
			result = 2;
		} else {
			mDownloadPictureTask.setModel(jpa);
			mDownloadPictureTask.setIDownloadPictureListener(mIDownloadPictureListener);
			mDownloadPictureTask.start(mSessionID, mIP2PConnect);
			// 发送下载图片命令
			sendCmd(getP2pCMD().getPicture(jpa.getSnappath()));
		}

		return result;
	}

	/**
	 * 终止指定路径的图片下载
	 * @param modelPath
	 * @return
	 */
	public boolean closeDownloadPicture(String modelPath){
		return mDownloadPictureTask != null ? mDownloadPictureTask.setStop(modelPath) : false;
	}
	
	/**
	 * 关闭下载图片功能
	 */
	public void closeDownloadPicture() {
		// only a download still running: stopping a finished one again reports its saved picture as failed
		if (mDownloadPictureTask != null && mDownloadPictureTask.isRunning()) {
			mDownloadPictureTask.stop();
		}
	}
}
