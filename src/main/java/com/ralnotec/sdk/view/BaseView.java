/*
 * Base for the panel pages. It inflates a layout found by name, keeps it as the page view and
 * remembers which of its view names should receive clicks. Subclasses fill the page in their
 * constructors, and the activity wires up clicks later through setOnItemClickListener.
 */
package com.ralnotec.sdk.view;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralnotec.sdk.util.MResource;

/** 用户中心各页面的基类 */
public class BaseView {
	// 网页页面的布局及导航
	static final String WEB_LAYOUT = "wancms_sdk_float_web";
	/**
	 * Navigation ids present in the web layout; every web page passes this list, so they all share
	 * the same navigation.
	 */
	static final String[] WEB_ITEMS = { "tv_back", "ll_curent_acount", "ll_gift", "ll_service",
			"ll_activity", "ll_kefu", "ll_login_out" };

	protected Activity activity;
	protected View contentView;
	private String[] items;

	public BaseView(Activity activity, String layout, String... items) {
		this.activity = activity;
		this.items = items;
		// Inflating with a null parent gives a standalone view, which the activity later sets as
		// its whole content.
		contentView = activity.getLayoutInflater().inflate(
				MResource.getIdByName(activity, "layout", layout), null);
	}

	protected View findView(String name) {
		return contentView.findViewById(MResource.getIdByName(activity, "id", name));
	}

	protected String getString(String name) {
		return activity.getString(MResource.getIdByName(activity, "string", name));
	}

	/** 网页页面：显示标题并加载地址 */
	protected void showWeb(String title, String url) {
		((TextView) findView("tv_title")).setText(title);
		((WebView) findView("webview")).loadUrl(url);
	}

	public View getContentView() {
		return contentView;
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		// Each name must be an id in this page's layout, since findView otherwise returns null.
		for (String item : items) {
			findView(item).setOnClickListener(listener);
		}
	}
}
