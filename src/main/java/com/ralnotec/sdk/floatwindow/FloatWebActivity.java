/*
 * Shows the user-centre panel as a window anchored to the left: half the screen wide in landscape,
 * and the screen width less 75dp in portrait. onCreate builds all seven sub-views up front and
 * wires them to one WebItemClickListener. It then pushes the main view onto BaseActivity's view
 * stack. On rotation the panel is resized and the floating icon hidden, and onDestroy shows the
 * icon again.
 */
package com.ralnotec.sdk.floatwindow;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.ralnotec.sdk.ui.BaseActivity;
import com.ralnotec.sdk.util.DisplayUtil;
import com.ralnotec.sdk.util.MResource;
import com.ralnotec.sdk.view.AccountView;
import com.ralnotec.sdk.view.GiftView;
import com.ralnotec.sdk.view.LogoutView;
import com.ralnotec.sdk.view.MainView;
import com.ralnotec.sdk.view.ServerView;
import com.ralnotec.sdk.view.StrategyView;
import com.ralnotec.sdk.view.SupportView;

//悬浮窗用户中心页面
public class FloatWebActivity extends BaseActivity implements View.OnClickListener {

	AccountView accountView;
	private MainView mainView;
	GiftView giftView;
	ServerView serverView;
	LogoutView logoutView;
	StrategyView strategyView;
	SupportView supportView;

	
	/**
	 * Empty body; the sub-views report clicks through itemClickListener instead.
	 */
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Recomputes the panel width on rotation, because the window size is set by hand rather than
	 * by the layout. In portrait the margin is 75dp, as in onCreate.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().setLayout(DisplayUtil.getScreenWidth(this)/2, WindowManager.LayoutParams.MATCH_PARENT);  
			getWindow().setGravity(Gravity.LEFT);  
			FloatViewImpl.hideFloat();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {   
			getWindow().setLayout(DisplayUtil.getScreenWidth(this)-DisplayUtil.dp2px(this,75), WindowManager.LayoutParams.MATCH_PARENT);  
			getWindow().setGravity(Gravity.LEFT);  
			FloatViewImpl.hideFloat();
		}
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Tapping outside the panel finishes it, which leads to onDestroy restoring the icon.
		setFinishOnTouchOutside(true);
		setContentView(MResource.getIdByName(getApplication(), "layout", "wancms_usercenter_main"));  
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏  
			// A 1920-pixel-wide landscape screen gives a 960-pixel panel.
			getWindow().setLayout(DisplayUtil.getScreenWidth(this)/2,WindowManager.LayoutParams.MATCH_PARENT);
			getWindow().setGravity(Gravity.LEFT);//弹窗的显示位置在左侧  
		}else if(orientation == Configuration.ORIENTATION_PORTRAIT){      
			// On a 1080-pixel screen where 75dp is 225 pixels, the panel is 855 pixels wide.
			getWindow().setLayout(DisplayUtil.getScreenWidth(this)-DisplayUtil.dp2px(this,75),WindowManager.LayoutParams.MATCH_PARENT);
			getWindow().setGravity(Gravity.LEFT);//弹窗的显示位置在左侧  
		}
		// Every view gets the same listener and is built once, so switching pages reuses them.
		accountView = new AccountView(this);
		accountView.setOnItemClickListener(itemClickListener);
		mainView = new MainView(this); 
		mainView.setOnItemClickListener(itemClickListener);
		giftView = new GiftView(this);
		giftView.setOnItemClickListener(itemClickListener);
		serverView = new ServerView(this);
		serverView.setOnItemClickListener(itemClickListener);
		strategyView = new StrategyView(this);
		strategyView.setOnItemClickListener(itemClickListener);
		logoutView = new LogoutView(this);
		logoutView.setOnItemClickListener(itemClickListener);
		supportView = new SupportView(this);
		supportView.setOnItemClickListener(itemClickListener);
		// The main view is the first one pushed, so it forms the base of the stack.
		pushView2Stack(mainView.getContentView());
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Restores the icon hidden on rotation; this does nothing if the float window was
		// destroyed.
		FloatViewImpl.showFloat();
		finish();
	}

	/**
	 * Set at construction, before onCreate, so it is non-null when the views register it.
	 */
	private View.OnClickListener itemClickListener = new WebItemClickListener(this);
}
