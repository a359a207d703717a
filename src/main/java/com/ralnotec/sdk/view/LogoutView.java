/*
 * Logout confirmation page whose only clickable items are the confirm and cancel buttons.
 */
package com.ralnotec.sdk.view;

import android.app.Activity;

/** 注销确认页面 */
public class LogoutView extends BaseView {

	public LogoutView(Activity activity) {
		super(activity, "wancms_tip_dialog", "btn_sure", "btn_cancel");
	}
}
