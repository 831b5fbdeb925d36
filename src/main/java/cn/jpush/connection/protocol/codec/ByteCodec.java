/*
 * Packs values into a big-endian byte layout and reads them back. Ints take four bytes, and
 * strings take a two-byte length followed by bytes in the charset held by CHARSET_NAME.
 * CHARSET_NAME is set once in the static initializer, so every encode and decode shares it, and
 * the read methods advance the ByteBuffer they are given.
 */
package cn.jpush.connection.protocol.codec;

import cn.jpush.android.util.FrameReader;
import cn.jpush.connection.protocol.frame.Frame;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class ByteCodec {
	private static final String CHARSET_NAME;

	/**
	 * Writes the most significant byte first into b[index..index+3], so 0x01020304 becomes 01 02
	 * 03 04; b needs four free bytes from index or arraycopy throws.
	 */
	public static void putInt(byte[] b, int value, int index) {
		byte[] temp = new byte[] { 
				(byte) (value >>> 24),
				(byte) (value >>> 16), 
				(byte) (value >>> 8),
				(byte) value };
		System.arraycopy(temp, 0, b, index, temp.length);
	}

	/**
	 * Uses the platform default charset, not CHARSET_NAME, and writes no length prefix.
	 */
	public static void putString(byte[] b, String content, int index) {
		byte[] temp = content.getBytes();
		System.arraycopy(temp, 0, b, index, temp.length);
	}

	public static byte[] encode(String content) {
		byte[] b = null;
		// Null and empty both encode as a zero length, which is two zero bytes.
		if (content == null || "".equals(content)) { 
			b = new byte[] { 0x00, 0x00 }; 
		} else { 
			try {
				b = content.getBytes(CHARSET_NAME);
			} catch (UnsupportedEncodingException e) {
			}
			// The prefix counts bytes, not chars: a 3-byte string yields 00 03 followed by those 3
			// bytes, 5 bytes in all.
			short len = (short) b.length;
			byte[] temp = new byte[2 + len];
			System.arraycopy(new byte[] { (byte) (len >>> 8), (byte) len }, 0,
					temp, 0, 2);
			System.arraycopy(b, 0, temp, 2, len);
			b = temp;
		}
		return b;
	}

	public static byte[] readBytes(ByteBuffer buffer) {
		byte[] b = new byte[buffer.remaining()];
		buffer.get(b);
		return b;
	}

	public static String readString(ByteBuffer buffer) {
		// Reads the two-byte prefix that encode writes, then exactly that many bytes; a buffer
		// short of them throws BufferUnderflowException.
		int len = buffer.getShort();
		byte[] temp = new byte[len];
		buffer.get(temp);

		String content = null;
		try {
			content = new String(temp, CHARSET_NAME);
		} catch (UnsupportedEncodingException e) {
		}
		return content;
	}

	public static String readEncodedString(ByteBuffer buffer, Frame iohandler) {
		// The length and the body are read through FrameReader, with the frame passed along,
		// rather than straight from the buffer.
		int len = FrameReader.readLength(buffer, iohandler);

		byte[] temp = new byte[len];
		FrameReader.readFully(buffer, temp, iohandler);

		String content = null;
		try {
			content = new String(temp, CHARSET_NAME);
		} catch (UnsupportedEncodingException e) {
		}
		return content;
	}

	// Decodes the obfuscated charset name
	static {
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		if (length <= 1 || length > index) {
			do {
				int position = index;
				char[] target = chars;
				while (true) {
					char current = target[index];
					int key;
					// Each char is XORed with one of five keys chosen by position mod 5, so
					// positions 0 and 5 share a key.
					switch (position % 5) {
					case 0:
						key = 101;
						break;
					case 1:
						key = 78;
						break;
					case 2:
						key = 88;
						break;
					case 3:
						key = 96;
						break;
					default:
						key = 65;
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
			} while (length > index);
		}
		CHARSET_NAME = new String(chars).intern();
	}
}
