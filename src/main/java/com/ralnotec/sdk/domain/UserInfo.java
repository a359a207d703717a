/*
 * Account names of the signed-in player; username is the value sent to the server on logout.
 */
package com.ralnotec.sdk.domain;

/** 用户信息 */
public class UserInfo {
	public String username;
	// 小号
	public String trumpetusername;
}
