/*
 * Callbacks delivering audio chunks with timing, offset, length and label, or an error.
 */
package com.iflytek.engine;

import com.iflytek.a.EngineException;

import java.util.ArrayList;

public interface EngineListener {
	void onResult(ArrayList<byte[]> audio, int time, int offset, int length, String label);
	void onError(EngineException error);
}
