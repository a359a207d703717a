/*
 * Server list panel page; it shows the server title and loads the server page address with its
 * signed query added.
 */
package com.ralnotec.sdk.view;

import android.app.Activity;

import com.ralnotec.sdk.floatwindow.FloatViewImpl;
import com.ralnotec.sdk.util.AppConfig;

/** 开服页面 */
public class ServerView extends BaseView {

	public ServerView(Activity activity) {
		super(activity, WEB_LAYOUT, WEB_ITEMS);
		showWeb(getString("btn_server"), FloatViewImpl.getInstance(activity).buildUrl(AppConfig.serverUrl));
	}
}
