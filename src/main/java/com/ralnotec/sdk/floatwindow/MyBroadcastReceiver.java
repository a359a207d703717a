/*
 * Handles the logout broadcast sent by the float menu or the panel's confirm button. It sends the
 * username to the server on a background thread, destroys the float window, and then tells the
 * game through logoutListener if one is set.
 */
package com.ralnotec.sdk.floatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnotec.sdk.WancmsSDKAppService;
import com.ralnotec.sdk.util.GetDataImpl;

import org.json.JSONException;
import org.json.JSONObject;

/** 注销广播：通知服务端退出，移除悬浮窗并回调游戏 */
public class MyBroadcastReceiver extends BroadcastReceiver {
	// FloatViewImpl注册的注销广播
	static final String ACTION_LOGOUT = "com.ralnotec.sdk.loginout_broadcast";
	private FloatViewImpl floatView;

	public MyBroadcastReceiver(FloatViewImpl floatView) {
		this.floatView = floatView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The request body is built on the calling thread before the worker starts, so it carries
		// the username as it is at broadcast time.
		final JSONObject json = new JSONObject();
		try {
			json.put("z", WancmsSDKAppService.userInfo.username);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request runs off the main thread, where onReceive runs; the float is removed without
		// waiting for the reply.
		new Thread() {
			@Override
			public void run() {
				GetDataImpl.getInstance(floatView.context).loginOut(json.toString());
			}
		}.start();
		FloatViewImpl.destroyFloat();
		if (FloatViewImpl.logoutListener != null) {
			FloatViewImpl.logoutListener.logoutSuccess();
		}
	}
}
