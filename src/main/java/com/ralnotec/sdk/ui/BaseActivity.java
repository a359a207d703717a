/*
 * Activity whose pages are views kept on a stack, with the top one as the content view. Push shows
 * a page; pop shows the page below it, or finishes the activity when none is left.
 */
package com.ralnotec.sdk.ui;

import android.app.Activity;
import android.view.View;

import java.util.Stack;

/** 以页面栈切换内容的Activity */
public class BaseActivity extends Activity {
	private Stack<View> viewStack = new Stack<View>();

	/** 显示并压入页面 */
	public void pushView2Stack(View view) {
		setContentView(view);
		viewStack.push(view);
	}

	/** 弹出当前页面，显示下一层；没有页面时关闭 */
	public void popViewFromStack() {
		if (!viewStack.isEmpty()) {
			// The guard makes a pop on an empty stack just finish instead of throwing
			// EmptyStackException.
			viewStack.pop();
		}
		if (viewStack.isEmpty()) {
			finish();
		} else {
			setContentView(viewStack.peek());
		}
	}
}
