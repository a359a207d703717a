/*
 * Long-pressing the icon hides the float window.
 */
package com.ralnotec.sdk.floatwindow;

import android.view.View;

/** 长按隐藏悬浮窗 */
public class IconLongClickListener implements View.OnLongClickListener {
	private FloatViewImpl floatView;

	public IconLongClickListener(FloatViewImpl floatView) {
		this.floatView = floatView;
	}

	@Override
	public boolean onLongClick(View v) {
		FloatViewImpl.hideFloat();
		// Returning true consumes the long press, so no click follows and the menu stays closed.
		return true;
	}
}
