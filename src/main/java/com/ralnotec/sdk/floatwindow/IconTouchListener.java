/*
 * Drags the float window. On down it records the finger's screen position and the window's
 * starting offset. On each move it sets the window to that start plus the finger's travel, once
 * the travel has passed the touch slop.
 */
package com.ralnotec.sdk.floatwindow;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** 拖动悬浮图标 */
public class IconTouchListener implements View.OnTouchListener {
	private FloatViewImpl floatView;
	/**
	 * Raw screen coordinates are used because the view moves with the window, so coordinates
	 * relative to the view would shift under the finger.
	 */
	private float downX;
	private float downY;
	private int startX;
	private int startY;
	// 是否拖动过，拖动后不再触发点击
	private boolean moved;

	public IconTouchListener(FloatViewImpl floatView) {
		this.floatView = floatView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			startX = FloatViewImpl.layoutParams.x;
			startY = FloatViewImpl.layoutParams.y;
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - downX;
			float dy = event.getRawY() - downY;
			int slop = ViewConfiguration.get(floatView.context).getScaledTouchSlop();
			// Once either axis passes the slop, moved stays true for the rest of the gesture, so
			// the window keeps following even if the finger comes back near where it started.
			if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
				moved = true;
			}
			if (moved) {
				FloatViewImpl.layoutParams.x = startX + (int) dx;
				FloatViewImpl.layoutParams.y = startY + (int) dy;
				FloatViewImpl.windowManager.updateViewLayout(FloatViewImpl.floatLayout, FloatViewImpl.layoutParams);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Returning true after a drag consumes the up event, so the view does not turn the
			// gesture into a click. A tap returns false here, and its click opens the menu.
			return moved;
		}
		// Down and move return false so the view still handles the gesture and can report a click
		// or a long click.
		return false;
	}
}
