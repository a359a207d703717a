/*
 * Glide target that swaps the float icon for the right half of the loaded remote bitmap once it
 * arrives; e.g. a 41×20 image becomes 20×20 and keeps its last column at x 19, as the test checks.
 */
package com.ralnotec.sdk.floatwindow;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/** 加载网络悬浮图标，贴左边显示图标的右半部分 */
public class IconBitmapTarget extends SimpleTarget<Bitmap> {
	private FloatViewImpl floatView;

	public IconBitmapTarget(FloatViewImpl floatView) {
		this.floatView = floatView;
	}

	@Override
	public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
		floatView.floatIcon.setImageBitmap(floatView.rightHalf(resource));
	}
}
