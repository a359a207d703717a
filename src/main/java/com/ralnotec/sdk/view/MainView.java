/*
 * First panel page; its title and address come from the title and url extras of the intent that
 * started the activity.
 */
package com.ralnotec.sdk.view;

import android.app.Activity;

/** 用户中心首页，显示悬浮窗传入的标题和地址 */
public class MainView extends BaseView {

	public MainView(Activity activity) {
		super(activity, WEB_LAYOUT, WEB_ITEMS);
		showWeb(activity.getIntent().getStringExtra("title"), activity.getIntent().getStringExtra("url"));
	}
}
