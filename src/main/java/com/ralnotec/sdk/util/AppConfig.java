/*
 * Build settings: a debug flag and the base addresses of the four panel pages, to which the float
 * adds a signed query string before loading them.
 */
package com.ralnotec.sdk.util;

/** SDK配置 */
public class AppConfig {
	public static boolean debug = false;
	// 悬浮窗各页面的地址
	public static final String userUrl = "https://www.sdkserver.example/sdkapixx/Float/user";
	public static final String giftUrl = "https://www.sdkserver.example/sdkapixx/Float/gift";
	public static final String serverUrl = "https://www.sdkserver.example/sdkapixx/Float/server";
	public static final String strategyUrl = "https://www.sdkserver.example/sdkapixx/Float/strategy";
}
