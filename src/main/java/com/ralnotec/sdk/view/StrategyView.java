/*
 * Strategy panel page; it shows the strategy title and loads the strategy page address with its
 * signed query added.
 */
package com.ralnotec.sdk.view;

import android.app.Activity;

import com.ralnotec.sdk.floatwindow.FloatViewImpl;
import com.ralnotec.sdk.util.AppConfig;

/** 攻略页面 */
public class StrategyView extends BaseView {

	public StrategyView(Activity activity) {
		super(activity, WEB_LAYOUT, WEB_ITEMS);
		showWeb(getString("btn_strategy"), FloatViewImpl.getInstance(activity).buildUrl(AppConfig.strategyUrl));
	}
}
