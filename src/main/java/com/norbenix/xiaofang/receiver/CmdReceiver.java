/*
 * Location-sharing broadcast hub inside the app. sendShareBroadcast packs a sender, a peer, an
 * HxEntity and an extra string into an intent limited to this package, and onReceive passes those
 * values to the registered LocationShareListeners according to the action. Register the receiver
 * with createShareFilter, whose three actions match the three branches of onReceive, and attach
 * listeners with addListener.
 */
package com.norbenix.xiaofang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.norbenix.xiaofang.entities.HxEntity;

import java.util.ArrayList;
import java.util.List;

public class CmdReceiver extends BroadcastReceiver {
	/**
	 * Listeners are called in the order they were added.
	 */
	List<LocationShareListener> listeners = new ArrayList<>();
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String from = intent.getStringExtra("FROM");
		String otherChatID = intent.getStringExtra("TO");
		HxEntity hxEntity = (HxEntity) intent.getSerializableExtra("HXENTITY");
		String orther = intent.getStringExtra("ORTHER");
		// An action other than the three known ones reaches no listener; the "ORTHER" extra goes
		// only to onSharing.
		if (action.equals("SHARINGLOCATION")) {
			for (LocationShareListener listener : listeners) {
				listener.onSharing(from, otherChatID, hxEntity, orther);
			}
		}else if (action.equals("STARTSHARELOCATION")) {
			for (LocationShareListener listener : listeners) {
				listener.onStartSharing(from, otherChatID, hxEntity);
			}
		}else if (action.equals("STOPSHARELOCATION")) {
			for (LocationShareListener listener : listeners) {
				listener.onStopSharing(from, otherChatID, hxEntity);
			}
		}
	}

	public void addListener(LocationShareListener listener){
		// A listener that is already present, judged by equals, is not added a second time.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	public interface LocationShareListener{
		void onStartSharing(String from, String otherChatID, HxEntity hxEntity);
		void onStopSharing(String from, String otherChatID, HxEntity hxEntity);
		void onSharing(String from, String otherChatID, HxEntity hxEntity, String orther);
	}
	public static void sendShareBroadcast(Context context,String from, String otherChatID, String action, HxEntity hxEntity, String orther){
		Intent intent = new Intent();
		intent.setAction(action);
		// setPackage keeps the broadcast inside this application.
		intent.setPackage(context.getPackageName());
		intent.putExtra("FROM",from);
		intent.putExtra("TO", otherChatID);
		intent.putExtra("HXENTITY", hxEntity);
		intent.putExtra("HXENTITY", hxEntity);
		intent.putExtra("ORTHER", orther);
		context.sendBroadcast(intent);
	}
	public static IntentFilter createShareFilter(){
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("SHARINGLOCATION");
		myIntentFilter.addAction("STARTSHARELOCATION");
		myIntentFilter.addAction("STOPSHARELOCATION");
		return myIntentFilter;
	}
}
