package com.ralnotec.sdk.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/** 与服务端通信的编码：UTF-8字节的Base64 */
public class DataCodec {

	public static String encode(String str) {
		try {
			return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static String decode(String str) {
		try {
			return new String(Base64.decode(str, Base64.NO_WRAP), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
