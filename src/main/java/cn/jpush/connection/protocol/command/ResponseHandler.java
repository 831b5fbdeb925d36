/*
 * Dispatches a decoded response by packet type. Results for types 1 and 2 switch the registration
 * state in PushState. Payloads of types 13 and 14 are rebuilt and sent to the given Handler as
 * messages 7501 and 7502, wrapped in a ReceivedPacket that carries the frame's message id. Every
 * frame that has a packet, whatever its type, then has its raw payload bytes passed to
 * PacketRecorder. The log text comes from STRINGS, which the static initializer fills once at
 * class load.
 */
package cn.jpush.connection.protocol.command;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.PushState;
import cn.jpush.android.helper.RegistrationHelper;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PacketRecorder;
import cn.jpush.connection.protocol.frame.Frame;
import cn.jpush.connection.protocol.frame.ReceivedPacket;
import cn.jpush.connection.protocol.frame.ResponseFrame;
import cn.jpush.proto.message.Entry;
import cn.jpush.proto.message.EntryList;
import cn.jpush.proto.message.EntryListBuilder;
import cn.jpush.proto.message.EventBody;
import cn.jpush.proto.message.Result;

import java.util.Iterator;

public final class ResponseHandler {

	/**
	 * msg must be a ResponseFrame or the cast throws ClassCastException; a frame without a packet
	 * is logged and returns before anything is recorded.
	 */
	public static void handle(Context c, Handler h, Frame msg, byte[] payload) {
		final ResponseFrame resp = (ResponseFrame) msg;
		final Packet p = resp.getPacket();
		if (p == null) {
			Logger.e();
			return;
		}

		int type = p.type;
		long msgId = resp.getHeader().getMessageId();
		Logger.d(STRINGS[5], new StringBuilder(STRINGS[7]).append(type).append(STRINGS[6]).append(msgId).toString());
		switch (type) { 
		case 1:
			Result result = p.result;
			// Only a present result with code 0 counts as success; a missing result is handled
			// like a failure and clears the registered flag.
			if (result != null && result.getCode() == 0) { 
				Logger.d();
				PushState.setRegistered(true);
				PushState.onRegistered();
			} else { 
				Logger.d();
				PushState.setRegistered(false);
			}
			break;
		case 2:
			// On failure the registered flag keeps its current value.
			if (p.result != null && p.result.getCode() == 0) { 
				Logger.d();
				PushState.setRegistered(false);
				RegistrationHelper.onUnregistered(c);
			} else { 
				Logger.e();
			}
			break;
		case 13:
			EventBody payload_gn = (EventBody) p.payload;
			new StringBuilder(STRINGS[8]).append(msgId).append(STRINGS[3]).append(payload_gn.getId());
			Logger.d();
			// Only id, type, sourceId and targetId are copied into the forwarded body, so any
			// other fields of the received event are dropped.
			p.payload = EventBody.newBuilder().setId(payload_gn.getId())
					.setType(payload_gn.getType()).setSourceId(payload_gn.getSourceId())
					.setTargetId(payload_gn.getTargetId()).build(); 
			Message.obtain(h, 7501,
					new ReceivedPacket(msgId, p)).sendToTarget();
			break;
		case 14:
			handleList(h, msgId, p);
			break;
		// Other types change no state but still reach the recording step below.
		default:
		}
		PacketRecorder.record(c, STRINGS[4], STRINGS[2], payload);
	}

	/**
	 * Copies each entry's id, type, value and extra into a new list in the original order,
	 * replaces p's payload with it and sends p to h as message 7502.
	 */
	private static void handleList(Handler h, long msgId, Packet p) {
		new StringBuilder(STRINGS[1]).append(msgId);
		Logger.d();

		EntryList p_list = (EntryList) p.payload;
		EntryListBuilder newlist = EntryList.newBuilder();
		for (Iterator iterator = p_list.getEntriesList().iterator(); iterator.hasNext();) {
			Entry list = (Entry) iterator.next();
			new StringBuilder(STRINGS[0]).append(
					((Entry) list).getId());
			Logger.v();
			newlist.addEntries(Entry.newBuilder().setId(list.getId())
					.setType(list.getType()).setValue(list.getValue())
					.setExtra(list.getExtra()).build());
		}
		p.payload = newlist.build();
		Message.obtain(h, 7502,
				new ReceivedPacket(msgId, p)).sendToTarget();
	}

	private static final String[] STRINGS;

	// Decodes the obfuscated string table
	static {
		// Fills nine slots one literal at a time: stage starts at -1, so the default branch stores
		// slot 0, stages 0 to 6 store slots 1 to 7, and stage 7 stores slot 8 and publishes the
		// array.
		String[] decoded = new String[9];
		int slot = 0;
		String encoded = "";
		int stage = -1;
		nextString: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int index = 0;
			int decodeState;
			if (length <= 1) {
				decodeState = 0;
			} else {
				decodeState = 1;
			}
			// Each pass either decodes one more character or, once index reaches length, stores
			// the finished string; literals of length one or less start by decoding.
			while (true) {
				if (decodeState == 0) {
					int position = index;
					char[] target = chars;
					while (true) {
						char current = target[index];
						int key;
						// Keys cycle by position mod 5, the same scheme ByteCodec uses but with
						// different keys.
						switch (position % 5) {
						case 0:
							key = 97;
							break;
						case 1:
							key = 12;
							break;
						case 2:
							key = 49;
							break;
						case 3:
							key = 115;
							break;
						default:
							key = 81;
							break;
						}
						target[index] = (char) (key ^ current);
						index = position + 1;
						if (length != 0) {
							break;
						}
						target = chars;
						position = index;
						index = length;
					}
					decodeState = 1;
					continue;
				}
				if (length <= index) {
					String value = new String(chars).intern();
					switch (stage) {
					case 0:
						decoded[slot] = value;
						slot = 2;
						encoded = "";
						stage = 1;
						continue nextString;
					case 1:
						decoded[slot] = value;
						slot = 3;
						encoded = "";
						stage = 2;
						continue nextString;
					case 2:
						decoded[slot] = value;
						slot = 4;
						encoded = "";
						stage = 3;
						continue nextString;
					case 3:
						decoded[slot] = value;
						slot = 5;
						encoded = "";
						stage = 4;
						continue nextString;
					case 4:
						decoded[slot] = value;
						slot = 6;
						encoded = "";
						stage = 5;
						continue nextString;
					case 5:
						decoded[slot] = value;
						slot = 7;
						encoded = "";
						stage = 6;
						continue nextString;
					case 6:
						decoded[slot] = value;
						slot = 8;
						encoded = "";
						stage = 7;
						continue nextString;
					case 7:
						decoded[slot] = value;
						STRINGS = decoded;
						break nextString;
					default:
						decoded[slot] = value;
						slot = 1;
						encoded = "";
						stage = 0;
						continue nextString;
					}
				}
				decodeState = 0;
			}
		}
	}
}
