/*
 * Maps a server error code to a message by finding the code's position in the resultCode integer
 * array and reading the same index from the parallel resultString array. Both arrays must
 * therefore stay aligned.
 */
package com.mivenix.smarthome.security.utils;

import android.content.Context;

import com.mivenix.xiaofang.R;

public class ReturnCode {
	/**
	 * 根据服务器返回的错误码在本地找到相对应的错误信息，找不到时返回第一条
	 */
	public static String resultCode(Context context, int code) {
		int[] reslutCode = context.getResources().getIntArray(R.array.resultCode);
		String[] resultString = context.getResources().getStringArray(R.array.resultString);
		// Starting at 0 means an unknown code, like a code found at position 0, returns the first
		// message.
		int index = 0;
		for(int j = 0; j < reslutCode.length; j++) {
			if(code == reslutCode[j]) {
				index = j;
				break;
			}
		}
		return resultString[index];
	}
}
