package com.ralnotec.sdk.util;

/** SDK配置 */
public class AppConfig {
	public static boolean debug = false;
	// 悬浮窗各页面的地址
	public static final String userUrl = "http://www.sdkserver.example/sdkapixx/Float/user";
	public static final String giftUrl = "http://www.sdkserver.example/sdkapixx/Float/gift";
	public static final String serverUrl = "http://www.sdkserver.example/sdkapixx/Float/server";
	public static final String strategyUrl = "http://www.sdkserver.example/sdkapixx/Float/strategy";
}
