/*
 * Turns queued messages into cloud requests through one Codec: code 10 sends a labelled audio
 * payload, 11 stops the session and 12 sends text. Bytes returned by the codec go to the
 * BufferListener unless the engine was canceled, after which finish(null) ends the request.
 * authenticate runs apart from the message path, setting the action to auth and returning failures
 * rather than throwing them.
 */
package com.iflytek.engine;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.a.BufferListener;
import com.iflytek.a.EngineException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class CloudEngine extends EngineBase {

	private BufferListener listener = null;
	private Codec codec = null;
	private String currentAction = null;

	public CloudEngine(Context context, EngineParams params) {
		super(context);
		codec = new Codec();
		setParams(params);
	}

	/**
	 * Any other msg.what leaves ret null and so fails with 20004, as does a codec call that
	 * returns null.
	 */
	@Override
	protected void processMessage(Message msg) throws EngineException, UnsupportedEncodingException {
		super.processMessage(msg);

		byte[] ret = null;
		switch (msg.what) {
		case 10:
			Payload payload = (Payload) msg.obj;
			if (null == payload.getAudio() || 0 >= payload.getAudio().length)
				throw new EngineException(20009);

			ret = codec.write(paras, payload.getLabel(), payload.getAudio(),this);
			break;
			
		case 11:
			ret = codec.stop(paras, this);
			break;
			
		case 12:
			String text = (String) msg.obj;
			if (TextUtils.isEmpty(text))
				throw new EngineException(20009);

			// Status becomes waitresult before the text request starts.
			setStatus(EngineBase.Status.waitresult);
			ret = codec.sendText(paras, this, text);
			break;
		}

		if (null == ret)
			throw new EngineException(20004);

		// A canceled engine drops the bytes but still reaches finish(null).
		if (null != listener && !canceled){
			listener.onBufferReceived(ret);
		}
		finish(null);
	}
	
	@Override
	protected void onError(EngineException error) {
		super.onError(error);
		if (null != listener && !canceled)
			listener.onError(error);
	}
	
	@Override
	public String getSessionId(){
		return null;
	}
	
	@Override
	public String getClientId(){
		return null;
	}
	
	private class Payload {
		private byte[] audio;
		private String label;

		public byte[] getAudio() {
			return audio;
		}

		public String getLabel() {
			return label;
		}
	}

	@Override
	protected String getAction() {
		return currentAction;
	}

	/**
	 * Returns null on success; IOException maps to 20010, any other non-engine exception to 21003.
	 */
	public EngineException authenticate(String key, String value) {
		currentAction = "auth";
		EngineException retStatus = null;
		
		try{
			Codec.auth(paras, key, value, this);
		}catch(EngineException error){
			retStatus = error;
			DebugLog.logException(error);
		}catch (IOException e) {
			DebugLog.logException(e);
			retStatus = new EngineException(20010);
		} catch (Exception e) {
			DebugLog.logException(e);
			retStatus = new EngineException(21003);
		}finally{
			if(null != retStatus)
				DebugLog.logError(getTag() + " occur Error = " + retStatus.toString());
		}
		
		return retStatus;
	}

}
