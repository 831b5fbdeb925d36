package com.selvarel;

import com.sylato.http.SHA1;

public class HmacSha1 {
	/**
	 * Computes HMAC-SHA1 with a 64-byte block. Key and message become bytes through the platform
	 * default charset.
	 */
	public static byte[] getHmacSHA1(String messagedata, String accessKey) {
		byte[] ipad = new byte[64];
		byte[] opad = new byte[64];
		byte[] keyb = new byte[64];
		byte[] digesta = null;
		int i;
		int kLen = accessKey.length();
		SHA1 sha1Engine = new SHA1();

		byte[] keyMessage = null;
		byte[] message = null;
		byte[] input0 = null;
		byte[] output = null;
		// If key length is longer than 64 then key is set to SHA-1(key)
		if (accessKey.length() > 64) {
			digesta = sha1Engine.getDigestOfBytes(accessKey.getBytes());
			kLen = digesta.length;
			for (i = 0; i < digesta.length; i++)
				keyb[i] = digesta[i];
		} else{
			digesta = accessKey.getBytes();
			for (i = 0; i < digesta.length; i++)
				keyb[i] = digesta[i];
		}

		// pad the key with zeros up to the block size
		for (i = kLen; i < 64; i++) {
			keyb[i] = 0;
		}
		// for i then 0 to 63 do Kin[i] then K0[i] ⊕ ipad[i]
		// Kout[i] then K0[i] ⊕ opad[i]
		for (i = 0; i < 64; i++) {
			// 0x36 and 0x5c are the fixed HMAC inner and outer pad bytes.
			ipad[i] = (byte) (keyb[i] ^ 0x36);
			opad[i] = (byte) (keyb[i] ^ 0x5c);
		}
		// i then SHA-1(Kin || message)
		keyMessage = ipad;
		message = messagedata.getBytes();
		input0 = join(keyMessage, message);
		byte[] output1 = null;
		output1 = sha1Engine.getDigestOfBytes(input0);
		// OUT then SHA-1(Kout || i)
		input0 = join(opad, output1);
		output = sha1Engine.getDigestOfBytes(input0);
		return output;

	}
	/**
	 * Returns a new array holding input0 then input1. Neither argument is changed.
	 */
	private static byte[] join(byte input0[], byte input1[]){
		
		byte[] output = new byte[input0.length + input1.length];
        for (int i = 0; i < input0.length; i++)
            output[i] = input0[i];
        for (int i = 0; i < input1.length; i++)
            output[input0.length + i] = input1[i];
		
		return output;
	}
}
