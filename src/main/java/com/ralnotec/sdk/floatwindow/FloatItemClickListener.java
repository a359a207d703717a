/*
 * Routes clicks on the float window's views by comparing identity with FloatViewImpl's fields. The
 * icon expands the menu and the menu icon collapses it. Four items open the web panel on their own
 * page, and the logout item broadcasts the logout action that MyBroadcastReceiver handles. Opening
 * a page collapses the menu and hides the whole float before the panel starts.
 */
package com.ralnotec.sdk.floatwindow;

import android.content.Intent;
import android.view.View;

import com.ralnotec.sdk.util.AppConfig;
import com.ralnotec.sdk.util.MResource;

/** 悬浮图标及菜单的点击 */
public class FloatItemClickListener implements View.OnClickListener {
	private FloatViewImpl floatView;

	public FloatItemClickListener(FloatViewImpl floatView) {
		this.floatView = floatView;
	}

	@Override
	public void onClick(View v) {
		if (v == floatView.floatIcon) {
			// 展开菜单
			floatView.itemLayout.setVisibility(View.VISIBLE);
			floatView.floatIcon.setVisibility(View.GONE);
		} else if (v == floatView.itemIcon) {
			collapse();
		} else if (v == floatView.userLayout) {
			open("btn_user", AppConfig.userUrl);
		} else if (v == floatView.giftLayout) {
			open("btn_gift", AppConfig.giftUrl);
		} else if (v == floatView.serverLayout) {
			open("btn_server", AppConfig.serverUrl);
		} else if (v == floatView.strategyLayout) {
			open("btn_strategy", AppConfig.strategyUrl);
		} else if (v == floatView.logoutLayout) {
			floatView.context.sendBroadcast(new Intent(MyBroadcastReceiver.ACTION_LOGOUT));
		}
	}

	// 收起菜单
	private void collapse() {
		floatView.itemLayout.setVisibility(View.GONE);
		floatView.floatIcon.setVisibility(View.VISIBLE);
	}

	// 打开用户中心，标题为菜单项的文字
	private void open(String word, String url) {
		// Collapsing first leaves the icon showing and the menu hidden, so a later showFloat
		// brings the float back closed.
		collapse();
		FloatViewImpl.hideFloat();
		// The title is the string resource named by word, and buildUrl adds the signed query that
		// the tests check, e.g. gameid, username, logintime, sign, cpsId and type.
		floatView.openWebActivity(floatView.context.getString(MResource.getIdByName(floatView.context, "string", word)),
				floatView.buildUrl(url));
	}
}
