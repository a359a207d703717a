/*
 * Callback the game stores in FloatViewImpl.logoutListener; logoutSuccess runs after the float
 * window has been destroyed on logout.
 */
package com.ralnotec.sdk.domain;

/** 游戏的注销回调 */
public interface OnLogoutListener {
	void logoutSuccess();
}
