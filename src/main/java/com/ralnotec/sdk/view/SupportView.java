/*
 * Customer service page. It fetches the contact details on a background thread, which stores them
 * in WancmsSDKAppService, and then shows the phone number and QQ on the main thread.
 */
package com.ralnotec.sdk.view;

import android.app.Activity;
import android.widget.TextView;

import com.ralnotec.sdk.WancmsSDKAppService;
import com.ralnotec.sdk.util.GetDataImpl;

/** 客服页面 */
public class SupportView extends BaseView {

	public SupportView(final Activity activity) {
		super(activity, "wancms_usercenter_service", "tv_back");
		new Thread() {
			@Override
			public void run() {
				// GetDataImpl保存第一次传入的上下文，传应用上下文以免持有Activity
				GetDataImpl.getInstance(activity.getApplicationContext()).getTelAndQQ();
				// Views may only be changed on the main thread, so the text is set through
				// runOnUiThread after the fetch returns.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((TextView) findView("tv_service_tel")).setText(WancmsSDKAppService.serviceTel);
						((TextView) findView("tv_service_qq")).setText(WancmsSDKAppService.serviceQQ);
					}
				});
			}
		}.start();
	}
}
