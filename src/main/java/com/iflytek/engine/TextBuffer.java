/*
 * Holds text as chars; asString returns them as a String, or null when unset.
 */
package com.iflytek.engine;

public abstract class TextBuffer {
	
	public TextBuffer(){
	}
	
	public char[] chars = null;
	public String text = null;
	
	public String asString() {
		String ret = null;
		if(null != chars)
			ret = new String(chars);
			
		return ret;
	}
}
