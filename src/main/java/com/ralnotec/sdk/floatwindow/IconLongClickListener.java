package com.ralnotec.sdk.floatwindow;

import android.view.View;

/** 长按隐藏悬浮窗 */
public class IconLongClickListener implements View.OnLongClickListener {
	public IconLongClickListener(FloatViewImpl floatView) {
	}

	@Override
	public boolean onLongClick(View v) {
		FloatViewImpl.hideFloat();
		return true;
	}
}
