/*
 * Keeps a process-wide registry of Camera2 sessions keyed by device id and turns app requests into
 * calls on the matching session. The first getInstance call creates the manager and starts native
 * setup on a background thread. Connect methods then create or reuse a Camera2. Nearly every other
 * method looks the camera up with findCamera and either sends one IO control message or drives
 * media, recording or listener state on it. Requests for an id that is not in the list do nothing,
 * and every int-returning method returns 0.
 */
package cn.sylato.camera;

import android.graphics.Bitmap;
import android.util.Log;

import cn.sylato.device.Camera2;

import com.sylato.IOTC.AVIOCTRLDEFs;
import com.sylato.IOTC.IRegisterIOTCListener;
import com.sylato.IOTC.LoadLibConfig;
import com.sylato.IOTC.Packet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraManager {
	/**
	 * Static and shared by every caller. Entries leave only through removeCamera, so cameras that
	 * were disconnected stay findable and can be connected again.
	 */
	public static List<Camera2> CameraList = new ArrayList<Camera2>() {};
	private static CameraManager instance = null;
	private int maxChannels = 8;

	private CameraManager() {
	}

	/**
	 * The lock makes the first call the only one that builds the manager and starts initLibrary.
	 * This method returns before that background setup has finished, so native calls made right
	 * after it may run before Camera2.init completes.
	 */
	public synchronized static CameraManager getInstance() {
		if (instance == null) {
			synchronized (CameraManager.class) {
				instance = new CameraManager();
				// 确定初始化一次就可以了
				initLibrary();
			}
		}
		return instance;
	}

	public static void initLibrary() {
		// Runs off the calling thread. Any exception from loading or from Camera2.init is
		// swallowed, so a failed setup leaves no trace here.
		new Thread(new Runnable(){

			@Override
			public void run() {
				try{
					LoadLibConfig loadconfig = new LoadLibConfig();
					Camera2.init();				
					
				}
				catch(Exception ex)
				{
					
				}
			}
			
		}).start();	
		
	}

	/**
	 * Disconnects every registered camera and then calls Camera2.uninit. The list itself is kept,
	 * so the cameras remain registered afterwards.
	 */
	public void disconnectAll() {
		for (Camera2 camera : CameraList) {
			camera.disconnect();
		}
		Camera2.uninit();
	}

	// connect to one device using
	// parameter@did,username,password
	public int startPPPP(String did, String username, String password) {
		// A camera already in the list only gets start on channel 0, with no new connect. An
		// unknown id gets a new Camera2 that is connected, started and then added. For example, a
		// second call for the same id after stopPPPP starts channel 0 without reconnecting, unlike
		// connectCamera.
		Camera2 tempCamera = null;
		tempCamera = findCamera(did);
		Log.v("main", "CameraList.add      StartPPPP   ="+did);
		if (tempCamera != null) {
			tempCamera.start(0, username, password);
		} else {
			Camera2 camera = new Camera2("", did, username, password);
			camera.connect(did);
			camera.start(0, username, password);
			CameraList.add(camera);
		}
		return 0;
	}
	
	/**
	 * Same as startPPPP, except that an already registered camera is connected again before start.
	 * That makes this the path back after disconnectCamera too.
	 */
	public int connectCamera(String did, String username, String password) {
		Camera2 tempCamera = null;
		tempCamera = findCamera(did);
		Log.v("main", "CameraList.add      StartPPPP   ="+did);
		if (tempCamera != null) {
			tempCamera.connect(did);
			tempCamera.start(0, username, password);
		} else {
			Camera2 camera = new Camera2("", did, username, password);
			camera.connect(did);
			camera.start(0, username, password);
			CameraList.add(camera);
		}
		return 0;
	}
	// add a camera to the list unless one with the same uid is already there
	public int addCamera(Camera2 mCamera) {
		// A null camera is ignored. Duplicates are detected through findCamera, so ids that differ
		// only in case or surrounding spaces count as the same camera.
		if (mCamera != null && findCamera(mCamera.getmDevUID()) == null) {
			CameraList.add(mCamera);
			Log.v("main", "CameraList.add      AddCameraItem="+mCamera.getmDevUID());
		}
		return 0;
	}

	// disconnect one device using
	// parameter@did
	public int disconnectCamera(String did) {
		// Buffers on channel 0 are cleared before the session is dropped. The camera stays
		// registered, so connectCamera can connect it again.
		Camera2 tempCamera = findCamera(did);

		if (tempCamera != null) {
			tempCamera.ClearBuf(0);
			tempCamera.disconnect();
		}
		return 0;
	}

	public int clearCameraBuffer(String did) {
		Camera2 mCamera = findCamera(did);
		if (mCamera != null) {
			mCamera.ClearBuf(0);
		}
		return 0;
	}
	// parameter@did
	public Camera2 findCamera(String did) {
		// Compares trimmed ids without regard to case and returns the first match, so " abc123 "
		// finds a camera whose UID is "ABC123". A null did throws once the list has an entry,
		// since toUpperCase runs inside the loop.
		Camera2 tempCamera = null;
		for (Iterator i = CameraList.iterator(); i.hasNext();) {
			tempCamera = (Camera2) i.next();
			if (tempCamera.getUID().trim()
					.equalsIgnoreCase(did.toUpperCase().trim()))
				return tempCamera;
		}
		return null;
	}
	
	// parameter@did
	public Camera2 removeCamera(String did) {
		// Uses the same matching as findCamera and removes only the first match. It returns that
		// camera right after List.remove, because advancing this iterator after that removal would
		// throw ConcurrentModificationException. Returns null when nothing matches.
		Camera2 tempCamera = null;
		for (Iterator i = CameraList.iterator(); i.hasNext();) {
			tempCamera = (Camera2) i.next();
			if (tempCamera.getUID().trim()
					.equalsIgnoreCase(did.toUpperCase().trim()))	
				{
				   CameraList.remove(tempCamera);
				   return tempCamera;
				}
			
		}
		return null;
	}

	// parameter@did
	public void requestDeviceInfo(String did) {
		// Like the request methods after it, this sends one IO control message on channel 0 and
		// returns nothing, so any reply has to be read elsewhere.
		Camera2 tempCamera = null;
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera.sendIOCtrl(0,
					816,
					AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
	}

	public void requestDeviceConfig(String did) {
		Camera2 tempCamera = null;
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera.sendIOCtrl(0,
					960,
					Packet.intToByteArray_Little(0));
	}

	/**
	 * Sends the same type and the same little-endian zero payload as requestDeviceConfig.
	 */
	public void requestDeviceStatus(String did) {
		Camera2 tempCamera = null;
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera.sendIOCtrl(0,
					960,
					Packet.intToByteArray_Little(0));
	}

	public void requestStatusInfo(String did) {
		Camera2 tempCamera = null;
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera.sendIOCtrl(0,
					8468,
					Packet.intToByteArray_Little(0));
	}
	public void requestSpeakerVolume(String did, int channel)
	{
		// The payload is built from the channel argument, but the message itself always goes out
		// on channel 0.
		Camera2 tempCamera = null;
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera.sendIOCtrl(0,
					904,
					AVIOCTRLDEFs.SMsgAVIoctrlGetSPVolumeReq.parseContent(channel));
	}

	/**
	 * Asks for the speaker volume; the reply comes back as type 905.
	 */
	public void requestVolume(String did, int channel)
	{
		requestSpeakerVolume(did, channel);
	}

	/**
	 * Drops the connection of one device (channel 0 and the session); it stays registered and
	 * connectCamera connects it again.
	 */
	public void stopPPPP(String did) {
		Camera2 tempCamera = findCamera(did);
		if (tempCamera != null) {
			tempCamera.stop(0);
			tempCamera.disconnect();
		}
	}

	public void requestMicVolume(String did, int channel)
	{
		// As with the speaker request, channel only shapes the payload; the message is sent on
		// channel 0.
		Camera2 tempCamera = null;
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera.sendIOCtrl(0,
					908,
					AVIOCTRLDEFs.SMsgAVIoctrlGetMICVolumeReq.parseContent(channel));
	}
	
	public void sendRawCtrl1030(String did, byte[] data)
	{
		// The three raw senders pass caller-built bytes through unchanged. Their hex types equal
		// the numbers in the method names: 0x406 is 1030, 0x2120 is 8480, and 0x211E is 8478.
		Camera2 tempCamera = null;
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera.sendIOCtrl(0, 0x406, data);
	}
	public void sendRawCtrl8480(String did, byte[] data) {
		Camera2 tempCamera = null;
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera.sendIOCtrl(0, 0x2120, data);
	}
	public void sendRawCtrl8478(String did, byte[] data) {
		Camera2 tempCamera = null;
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera.sendIOCtrl(0, 0x211E, data);
	}
	
	
	
	public void setStreamCtrl(String did, int channel, int quality) {
		Camera2 tempCamera;
		// Quality is narrowed to a byte, so only its low eight bits are sent: 300 becomes 44 and
		// 255 becomes -1.
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera.sendIOCtrl(0,
					800,
					AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(
							channel, (byte) quality));
	}

	public void setVideoMode(String did, int channel, int mode) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		if (tempCamera != null) {
			// mode is narrowed to a byte the same way quality is in setStreamCtrl.
			byte tmp = (byte) mode;
			tempCamera.sendIOCtrl(0,
					880,
					AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq.parseContent(
							channel, tmp));
		}
	}

	public void setEnvironment(String did, int channel, int environment) {
		Camera2 tempCamera;
		// environment is cast to a byte, so values above 127 arrive as negative bytes.
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera.sendIOCtrl(
					0,
					864,
					AVIOCTRLDEFs.SMsgAVIoctrlSetEnvironmentReq.parseContent(
							channel, (byte) environment));
	}

	public void setVolume(String did, int channel, int value) {
		Camera2 tempCamera;
		// value is narrowed to a byte before packing, with the same wrap as setStreamCtrl.
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera.sendIOCtrl(0,
					902,
					AVIOCTRLDEFs.SMsgAVIoctrlSetVolumeReq.parseContent(channel,
							(byte) value));
	}

	public void requestSpeakerVolumeCmd(String did, int channel) {
		Camera2 tempCamera;
		// Builds and sends exactly the same message as requestSpeakerVolume.
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera
			.sendIOCtrl(0,
					904,
					AVIOCTRLDEFs.SMsgAVIoctrlGetSPVolumeReq.parseContent(channel));
	}

	public void setMicVolume(String did, int channel, int mode) {
		Camera2 tempCamera = null;
		// Reuses the set-volume payload builder with the mode value; only the message type differs
		// from setVolume.
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera
			.sendIOCtrl(0,
					906,
					AVIOCTRLDEFs.SMsgAVIoctrlSetVolumeReq.parseContent(channel,
							(byte) mode));
	}

	public void setPasswd(String did, String value1, String value2, String value3) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		if (tempCamera != null) {
			// The three strings go to the payload builder in the order given, with no checks on
			// them here.
			byte[] tmp = AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(
					value1, value2, value3);
			tempCamera.sendIOCtrl(0,
					818, tmp);
		}
	}

	public void setDeviceName(String did, String deviceName)
	{
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		if (tempCamera != null) {
			// The name payload comes from a builder on the password request class.
			byte[] tmp = AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq
					.parseContentDeviceName(deviceName);
			tempCamera.sendIOCtrl(0,
					820, tmp);
		}
	}

	public void setTimedPhoto(String did, int OnOff, int Dayhour, int Nighthour)
	{
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		if (tempCamera != null) {
			// All three values are passed through to the payload builder unchecked; no range is
			// enforced here.
			byte[] tmp = AVIOCTRLDEFs.SMsgAVIoctrlSetTimeSnapReq
					.parseTimedPhotoInfo(OnOff, Dayhour, Nighthour);
			tempCamera.sendIOCtrl(0,
					8476, tmp);
		}
	}

	public void setSensorThreshold(String did, int TH1, int TH2, int TH3) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		if (tempCamera != null) {
			// The thresholds reach the builder in TH1, TH2, TH3 order, unchecked.
			byte[] tmp = AVIOCTRLDEFs.SMsgAVIoctrlSetSensorAlarmThresholdReq
					.parseTHInfo(TH1, TH2, TH3);
			tempCamera.sendIOCtrl(0,
					8470, tmp);
		}
	}

	public void requestWifiApList(String did) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		if (tempCamera != null) {
			// The payload builder takes no arguments, so every call sends the same request.
			byte[] tmp = AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent();
			tempCamera.sendIOCtrl(0,
					832, tmp);
		}

	}

	public void setMotionDetect(String did, int sensitivity, int onOff) {
		Camera2 tmpCamera;
		tmpCamera = findCamera(did);
		// onOff is multiplied by 25 before packing, so 1 sends 25 and 0 sends 0. sensitivity goes
		// in first, unchanged.
		if (tmpCamera != null)
			tmpCamera
			.sendIOCtrl(0,
					804,
					AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(
							sensitivity, onOff * 25));
	}

	public void setRecord(String did, int recordType, int onOff) {
		Camera2 tmpCamera;
		tmpCamera = findCamera(did);
		if (tmpCamera != null)
			tmpCamera
			.sendIOCtrl(0,
					784,
					AVIOCTRLDEFs.SMsgAVIoctrlSetRecordReq.parseContent(
							recordType, onOff));
	}

	public void setTimeZone(String did, int year, int month, int day) {
		Camera2 tmpCamera;
		tmpCamera = findCamera(did);
		// year, month and day are passed straight to the time zone builder without validation.
		if (tmpCamera != null)
			tmpCamera.sendIOCtrl(0,
					944,
					AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent(year, month,
							day, "".getBytes()));
	}

	public void setPirCtrl(String did, int delay, int enable) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		if (tempCamera != null) {
			// enable is narrowed to a byte, while delay stays a full int.
			byte tmp = (byte) enable;
			tempCamera.sendIOCtrl(0,
					4673,
					AVIOCTRLDEFs.SMsgIoctrlGSetPIRCtrlReq.parseContent(delay,
							tmp));
		}
	}

	public void setOsdItem(String did, int time, int hour) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		// hour is cast to char, a 16-bit unsigned type, so negative values wrap: -1 becomes 65535.
		if (tempCamera != null)
			tempCamera.sendIOCtrl(0,
					948,
					AVIOCTRLDEFs.OSDItem.setData(time, (char) hour));
	}

	public void setWifi(String did, byte[] ssid, byte[] connectpwd, byte id,
			byte flags) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		// ssid and password arrive as raw byte arrays and are packed without length checks here.
		if (tempCamera != null)
			tempCamera
			.sendIOCtrl(
					0,
					834,
					AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent(ssid,
							connectpwd, id, flags));
	}

	public void requestSupportStream(String did)
	{
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera
			.sendIOCtrl(
					0,
					808,
					AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
	}

	public void requestAudioOutFormat(String did) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera
			.sendIOCtrl(
					0,
					810,
					AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
	}

	public void startLiveView(String did, int channel, byte quality) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		// Shares message type 511 with startPlayback; only the payload builder differs, and here
		// it takes the channel and quality.
		if (tempCamera != null)
			tempCamera
			.sendIOCtrl(
					0,
					511,
					AVIOCTRLDEFs.UBIA_IO_AVStream.startLiveView(channel, quality));
	}

	public void requestRecordBitmap(String did, int count, int seq) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		// count and seq are packed as given.
		if (tempCamera != null)
			tempCamera
			.sendIOCtrl(
					0,
					258,
					AVIOCTRLDEFs.UBIA_IO_RecordBitmapReqRsp.parseContent(
							count, seq));
	}

	/* 录像回放，IOCtrl */
	public void startPlayback(String did, int flags, int seq, int type) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		if (tempCamera != null) {
			tempCamera
			.sendIOCtrl(
					0,
					511,
					AVIOCTRLDEFs.UBIA_IO_AVStream.playbackparseContent(flags,
							seq, (byte) type));
			// Resets the camera's startisIFrame flag to false each time a playback request is
			// sent. The type argument is narrowed to a byte beforehand.
			tempCamera.setStartisIFrame(false);
		}
	}

	public void ptzCmdWithDirection(String did, int channel, int index)
	{
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		// Unlike most methods here, this one sends on the caller's channel. index 1 selects
		// command 0x27; every other index, such as 0 or 2, keeps 0x26. The byte is chosen even
		// when the camera is not registered, in which case nothing is sent.
		byte command = (byte) 0x26;
		if (index == 1)
			command = (byte) 0x27;

		if (tempCamera != null)
			tempCamera.sendIOCtrl(
					channel,
					4097,
					AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent(command,
							(byte) 0x01, (byte) 0, (byte) 0, (byte) 0,
							(byte) 0));
	}

	public void ptzMoveCode3(String did, int channel)
	{
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		// The ptzMoveCode methods differ only in the first command byte (0, 1, 2, 3 or 6, as in
		// their names). Each sends 0x08 as the second byte on the caller's channel.
		if (tempCamera != null)
			tempCamera.sendIOCtrl(
					channel,
					4097,
					AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent(
							(byte) 3, (byte) 0x08,
							(byte) 0, (byte) 0, (byte) 0, (byte) 0));
	}

	public void ptzMoveCode6(String did, int channel)
	{
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera.sendIOCtrl(
					channel,
					4097,
					AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent(
							(byte) 6, (byte) 0x08,
							(byte) 0, (byte) 0, (byte) 0, (byte) 0));
	}

	public void ptzMoveCode1(String did, int channel)
	{
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera
			.sendIOCtrl(
					channel,
					4097,
					AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent(
							(byte) 1, (byte) 0x08,
							(byte) 0, (byte) 0, (byte) 0, (byte) 0));
	}

	public void ptzMoveCode2(String did, int channel)
	{
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera.sendIOCtrl(
					channel,
					4097,
					AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent(
							(byte) 2, (byte) 0x08, (byte) 0,
							(byte) 0, (byte) 0, (byte) 0));
	}

	public void ptzMoveCode0(String did, int channel)
	{
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera.sendIOCtrl(
					channel,
					4097,
					AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent(
							(byte) 0, (byte) 0x08,
							(byte) 0, (byte) 0, (byte) 0, (byte) 0));
	}

	public void stopAll(String did) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		// Stops talk, listening and display on channel 0, then stops the channel and drops the
		// session. The camera remains in the list.
		if (tempCamera != null) {
			tempCamera.stopSpeaking(0);
			tempCamera.stopListening(0);
			tempCamera.stopShow(0);
			tempCamera.stop(0);
			tempCamera.disconnect();
		}
	}

	public void stopMedia(String did) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		// Same media teardown as stopAll, but leaves the channel and session running.
		if (tempCamera != null) {
			tempCamera.stopSpeaking(0);
			tempCamera.stopListening(0);
			tempCamera.stopShow(0);
		}
	}

	public void startMedia(String did, boolean isListener, boolean isSpeaker) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		// Sends the start request, with a payload built for channel 0, before starting display.
		// Speaking and listening start only when their flags are true, and speaking starts first.
		if (tempCamera != null) {
			tempCamera.sendIOCtrl(0,
					512,
					AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(0));
			tempCamera.startShow(0, true);

			if (isSpeaker) {
				tempCamera.startSpeaking(0);
			}
			if (isListener) {
				tempCamera.startListening(0);
			}

		}
	}

	public void startShow(String did) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		// Starts display only, without the start request that startMedia sends first.
		if (tempCamera != null) {
			tempCamera.startShow(0, true);
		}
	}
	
	public  void startSpeaking(String did)
	{
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera.startSpeaking(0);
	}

	public void setMutePlayout(String did, boolean isOn) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		// Only sets the camera's mutePlayout field; no message is sent to the device.
		if (tempCamera != null)
			tempCamera.mutePlayout = isOn;
	}

	public void startListening(String did) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera.startListening(0);
	}

	public void stopSpeaking(String did) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera.stopSpeaking(0);
	}

	public void stopListening(String did)
	{
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		if (tempCamera != null)
			tempCamera.stopListening(0);
	}

	public void unregisterListener(String did, IRegisterIOTCListener pPlayer) {
		Camera2 tmpCamera;
		tmpCamera = findCamera(did);
		// Detaches the listener from a registered camera. For an unknown id this call has no
		// effect.
		if (tmpCamera != null)
			tmpCamera.unregisterIOTCListener(pPlayer);
	}

	public void registerListener(String did, IRegisterIOTCListener pPlayer) {
		Camera2 tmpCamera;
		tmpCamera = findCamera(did);
		// For an unknown id the listener is silently not attached, so it will receive nothing.
		if (tmpCamera != null)
			tmpCamera.registerIOTCListener(pPlayer);
	}

	public void setCurrentPlaySeq(String did, int seq) {
		Camera2 tmpCamera;
		tmpCamera = findCamera(did);
		if (tmpCamera != null)
			tmpCamera.setcurrentplaySeq(seq);
	}

	public void setAudioMode(String did, int mode) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		if (tempCamera != null) {
			// Only stores the mode on the camera's LastAudioMode field; nothing is sent.
			tempCamera.LastAudioMode = mode;
		}
	}

	public boolean isRecording(String did) {

		Camera2 tempCamera;

		tempCamera = findCamera(did);
		// Returns false both for an unknown id and for a camera whose record helper is not
		// writing.
		if (tempCamera != null) {
			return tempCamera.getRecodeHelper().isWriting();
		}
		return false;
	}

	public boolean isChannelConnected(String did) {

		Camera2 tempCamera;

		tempCamera = findCamera(did);
		// Reports channel 0 only, and false when the id is unknown.
		if (tempCamera != null) {
			return tempCamera.isChannelConnected(0);
		}
		return false;
	}

	public Bitmap getSnapshot(String did) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		// Returns the attached monitor's current bitmap, or null when the id is unknown.
		if (tempCamera != null) {
			return tempCamera.attachedMonitor.getBitmap();
		}
		return null;
	}

	public void startRecord(String did, int recordQuality) {

		Camera2 tempCamera;
		tempCamera = findCamera(did);
		// recordQuality is handed to startRecode unchanged, on channel 0.
		if (tempCamera != null) {
			tempCamera.startRecode(0, true,
					recordQuality);
		}
	}

	public void stopRecord(String did) {
		Camera2 tempCamera;
		tempCamera = findCamera(did);
		if (tempCamera != null) {
			tempCamera.stopRecode(0, true);
		}
	}

	public void requestZigbeeInfo(String did)
	{
		Camera2 tmpCamera;
		tmpCamera = findCamera(did);
		// The payload builder takes 0, and the message goes out on channel 0.
		if(tmpCamera!=null)
			tmpCamera.sendIOCtrl(0, 12290, 
					AVIOCTRLDEFs.UBIA_IO_EXT_ZigbeeInfoReq.parseContent(0));
	}
	

}
