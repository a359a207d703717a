/*
 * Encodes text as Base64 of its UTF-8 bytes with no line breaks, and decodes it back; decode
 * throws IllegalArgumentException for input that is not Base64.
 */
package com.ralnotec.sdk.util;

import android.util.Base64;

import java.nio.charset.Charset;

/** 与服务端通信的编码：UTF-8字节的Base64 */
public class DataCodec {
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	public static String encode(String str) {
		return Base64.encodeToString(str.getBytes(UTF_8), Base64.NO_WRAP);
	}

	public static String decode(String str) {
		return new String(Base64.decode(str, Base64.NO_WRAP), UTF_8);
	}
}
