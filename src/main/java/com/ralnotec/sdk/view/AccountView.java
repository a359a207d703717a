/*
 * Panel page for the user centre; it shows the user title and loads the user page address with its
 * signed query added.
 */
package com.ralnotec.sdk.view;

import android.app.Activity;

import com.ralnotec.sdk.floatwindow.FloatViewImpl;
import com.ralnotec.sdk.util.AppConfig;

/** 用户中心页面 */
public class AccountView extends BaseView {

	public AccountView(Activity activity) {
		super(activity, WEB_LAYOUT, WEB_ITEMS);
		showWeb(getString("btn_user"), FloatViewImpl.getInstance(activity).buildUrl(AppConfig.userUrl));
	}
}
