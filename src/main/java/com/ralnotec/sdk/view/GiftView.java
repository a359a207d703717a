/*
 * Gift panel page; it shows the gift title and loads the gift page address with its signed query
 * added.
 */
package com.ralnotec.sdk.view;

import android.app.Activity;

import com.ralnotec.sdk.floatwindow.FloatViewImpl;
import com.ralnotec.sdk.util.AppConfig;

/** 礼包页面 */
public class GiftView extends BaseView {

	public GiftView(Activity activity) {
		super(activity, WEB_LAYOUT, WEB_ITEMS);
		showWeb(getString("btn_gift"), FloatViewImpl.getInstance(activity).buildUrl(AppConfig.giftUrl));
	}
}
