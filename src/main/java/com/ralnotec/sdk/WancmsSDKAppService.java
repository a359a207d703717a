/*
 * Static state shared across the SDK; every field starts null or zero until something sets it, and
 * listeners and views read it, such as userInfo.username at logout and serviceTel and serviceQQ in
 * SupportView.
 */
package com.ralnotec.sdk;

import com.ralnotec.sdk.domain.UserInfo;

/** SDK的全局状态，游戏登录后设置 */
public class WancmsSDKAppService {
	// 悬浮图标的地址，为空时用自带的图标
	public static String floatIconUrl;
	public static String gameId;
	public static String appId;
	public static String cpsId;
	public static String userId;
	// 客服信息，由GetDataImpl.getTelAndQQ获取
	public static String serviceTel;
	public static String serviceQQ;
	public static String serviceText;
	public static int serviceNumber;
	public static int serviceFlag;
	public static UserInfo userInfo;
	public static UserInfo userLogin;
}
