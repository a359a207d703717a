/*
 * Handles clicks inside the panel by comparing resource ids looked up by name. Navigation items
 * push their page onto the activity's stack, back and cancel pop it, and the confirm button
 * broadcasts logout and closes the panel.
 */
package com.ralnotec.sdk.floatwindow;

import android.content.Intent;
import android.view.View;

import com.ralnotec.sdk.util.MResource;

/** 用户中心各页面的点击 */
public class WebItemClickListener implements View.OnClickListener {
	private FloatWebActivity activity;

	public WebItemClickListener(FloatWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == idOf("ll_curent_acount")) {
			activity.pushView2Stack(activity.accountView.getContentView());
		} else if (id == idOf("ll_gift")) {
			activity.pushView2Stack(activity.giftView.getContentView());
		} else if (id == idOf("ll_service")) {
			activity.pushView2Stack(activity.serverView.getContentView());
		} else if (id == idOf("ll_activity")) {
			activity.pushView2Stack(activity.strategyView.getContentView());
		} else if (id == idOf("ll_kefu")) {
			activity.pushView2Stack(activity.supportView.getContentView());
		} else if (id == idOf("ll_login_out")) {
			activity.pushView2Stack(activity.logoutView.getContentView());
		} else if (id == idOf("btn_sure")) {
			activity.sendBroadcast(new Intent(MyBroadcastReceiver.ACTION_LOGOUT));
			// Finishing closes the panel; MyBroadcastReceiver removes the float itself when the
			// broadcast arrives.
			activity.finish();
		} else if (id == idOf("tv_back") || id == idOf("btn_cancel")) {
			// Popping the last page left on the stack finishes the activity, as BaseActivity does.
			activity.popViewFromStack();
		}
	}

	/**
	 * Ids are looked up again through getIdentifier on every click, and an unknown name gives 0.
	 */
	private int idOf(String name) {
		return MResource.getIdByName(activity, "id", name);
	}
}
