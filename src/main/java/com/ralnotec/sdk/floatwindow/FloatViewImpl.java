/*
 * Puts one floating icon window over other apps and opens a signed user-centre page in
 * FloatWebActivity from it. getInstance builds the single instance, whose constructor calls
 * initialize, then createWindow, then initViews, and finally registers the logout receiver. The
 * layout, window manager and layout params are static, so showFloat, hideFloat and destroyFloat
 * work without an instance. The icon and every menu item share one FloatItemClickListener, while
 * separate listeners handle touch and long click on the icon. buildUrl adds the user, game and
 * signature query to a page address, and openWebActivity launches that page in a new task.
 */
package com.ralnotec.sdk.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ralnotec.sdk.WancmsSDKAppService;
import com.ralnotec.sdk.domain.OnLogoutListener;
import com.ralnotec.sdk.util.MResource;
import com.ralnotec.sdk.util.Md5Util;

public class FloatViewImpl {
	/**
	 * Built lazily and cleared by destroyFloat, so a later getInstance can build the window again.
	 */
	private static FloatViewImpl instance = null;
	static RelativeLayout floatLayout;
	LinearLayout itemLayout;
	ImageView floatIcon;
	ImageView itemIcon;
	// 用户中心数据
	LinearLayout userLayout;
	LinearLayout giftLayout;
	LinearLayout serverLayout;
	LinearLayout logoutLayout;
	LinearLayout strategyLayout;
	static WindowManager.LayoutParams layoutParams;
	private LayoutInflater inflater;
	static WindowManager windowManager;
	public static OnLogoutListener logoutListener;
	// 判断悬浮框是否已经显示到了屏幕上
	private boolean isFloatShown = false;
	Context context;
	private MyBroadcastReceiver receiver;
	String channel = "other";

	/**
	 * If construction throws, the exception is dropped and null is returned; a later call tries
	 * again.
	 */
	public static synchronized FloatViewImpl getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new FloatViewImpl(context);
			} catch (Exception e) {
			}
		}
		return instance;
	}

	private FloatViewImpl(Context context) {
		// The application context lets the singleton hold no Activity, and it outlives any screen.
		initialize(context.getApplicationContext());
	}

	/**
	 * Does nothing until a window exists. FloatWebActivity calls this when it is destroyed to
	 * bring the icon back.
	 */
	public static void showFloat() {
		if (floatLayout != null) {
			floatLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * GONE rather than INVISIBLE, so the window is not drawn while the panel is open.
	 */
	public static void hideFloat() {
		if (floatLayout != null) {
			floatLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Clearing the instance only after a layout exists lets the next getInstance build and add a
	 * fresh window. The receiver registered in initialize is unregistered with it, and the layout
	 * is cleared, so a second call finds nothing to remove.
	 */
	public static void destroyFloat() {
		if (floatLayout != null) {
			windowManager.removeView(floatLayout);
			instance.context.unregisterReceiver(instance.receiver);
			instance = null;
			floatLayout = null;
		}
	}

	private void createWindow() {
		// Params are new on each build. From API 26 overlay windows must use
		// TYPE_APPLICATION_OVERLAY in place of TYPE_PHONE.
		layoutParams = new WindowManager.LayoutParams();
		windowManager = (WindowManager) context.getSystemService(
						Context.WINDOW_SERVICE);
		Log.e("FloatActivity", "mWindowManager--->" + windowManager);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// 8.0新特性
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		layoutParams.format = PixelFormat.RGBA_8888;
		// Not focusable, so key input keeps going to the app beneath the icon.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// With LEFT|TOP gravity, x and y are offsets from the top-left corner, and the icon starts
		// there.
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root the XML root's layout params are dropped, and the window params set the
		// size.
		floatLayout = (RelativeLayout) inflater.inflate(
				MResource.getIdByName(context, "layout", "wancms_float_layout"), null);
		windowManager.addView(floatLayout, layoutParams);
		initViews();
	}

	/**
	 * Takes width/2 columns from column 0. For width 101 this is columns 0 to 49. A null bitmap
	 * gives null.
	 */
	private Bitmap leftHalf(Bitmap bitmap) {
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			return Bitmap.createBitmap(bitmap, 0, 0, width / 2, height);
		}
		return null;
	}

	/**
	 * Draws the source through a zero-saturation colour matrix onto a new ARGB_8888 bitmap of the
	 * same size. The input is left unchanged and must be non-null.
	 */
	private Bitmap toGrayscale(Bitmap bitmap) {
		int width, height;
		height = bitmap.getHeight();
		width = bitmap.getWidth();
		Bitmap bmpGrayscale = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmpGrayscale);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(
				cm);
		paint.setColorFilter(f);
		c.drawBitmap(bitmap, 0, 0, paint);
		return bmpGrayscale;
	}

	/**
	 * Starts at width-width/2 and takes width/2 columns. For width 101 this covers columns 51 to
	 * 100, so the half ends at the right edge.
	 */
	final Bitmap rightHalf(Bitmap bitmap) {
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			return Bitmap.createBitmap(bitmap, width - width / 2, 0, width / 2,
					height);
		}
		return null;
	}

	/**
	 * One listener instance serves the icon and all five menu rows.
	 */
	private View.OnClickListener clickListener = new FloatItemClickListener(this);

	private void initViews() {
		floatIcon = (ImageView) floatLayout.findViewById(MResource.getIdByName(context, "id", "iv_float"));
		// A null or empty URL falls back to the bundled drawable. Otherwise Glide decodes the URL
		// to a bitmap and hands it to IconBitmapTarget.
		if (TextUtils.isEmpty(WancmsSDKAppService.floatIconUrl)) {
			floatIcon.setImageResource(MResource.getIdByName(context, "drawable", "wancms_fload_left"));
		} else {
			Glide.with(context).load(Uri.parse(WancmsSDKAppService.floatIconUrl)).asBitmap().into(new IconBitmapTarget(this));
		}
		itemLayout = (LinearLayout) floatLayout.findViewById(MResource.getIdByName(context, "id", "item_lay"));
		itemIcon = (ImageView) floatLayout.findViewById(MResource.getIdByName(context, "id", "float_item_id"));
		// 用户中心数据
		userLayout = (LinearLayout) floatLayout.findViewById(MResource.getIdByName(context, "id", "float_item_user_lay"));
		giftLayout = (LinearLayout) floatLayout.findViewById(MResource.getIdByName(context, "id", "float_item_gift_lay"));
		serverLayout = (LinearLayout) floatLayout.findViewById(MResource.getIdByName(context, "id", "float_item_server_lay"));
		logoutLayout = (LinearLayout) floatLayout.findViewById(MResource.getIdByName(context, "id", "float_item_logout_lay"));
		strategyLayout = (LinearLayout) floatLayout.findViewById(MResource.getIdByName(context, "id", "float_item_strategy_lay"));
		// Measuring with UNSPECIFIED gives floatLayout measured sizes before its first layout
		// pass.
		floatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		floatIcon.setOnTouchListener(new IconTouchListener(this));
		floatIcon.setOnClickListener(clickListener);
		floatIcon.setOnLongClickListener(new IconLongClickListener(this));
		itemIcon.setOnClickListener(clickListener);
		// 用户中心界面
		giftLayout.setOnClickListener(clickListener);
		serverLayout.setOnClickListener(clickListener);
		userLayout.setOnClickListener(clickListener);
		logoutLayout.setOnClickListener(clickListener);
		strategyLayout.setOnClickListener(clickListener);
	}

	public String buildUrl(String urlParams) {
		// Dropping the last three digits turns milliseconds into seconds, e.g. 1234567890123
		// becomes "1234567890".
		String timestamp = String.valueOf(System.currentTimeMillis());
		timestamp = timestamp.substring(0, timestamp.length() - 3);
		// The signature covers username, appkey and logintime in that order. The key goes only
		// into the hashed string, never into the URL.
		String params = "username=" + WancmsSDKAppService.userInfo.username + "&appkey=YOUR_APP_KEY&logintime=" + timestamp;
		String sign = Md5Util.md5(params);
		// Appends with "?", so the address passed in must not already carry a query.
		urlParams = urlParams + "?gameid=" + WancmsSDKAppService.gameId + "&username=" + WancmsSDKAppService.userInfo.username + "&logintime=" +
				timestamp + "&sign=" + sign + "&cpsId=" + WancmsSDKAppService.cpsId + "&type=android";
		return urlParams;
	}

	public void openWebActivity(String title,String url) {
		Intent i = new Intent(context, FloatWebActivity.class);
		i.putExtra("url", url);
		i.putExtra("title", title);
		// NEW_TASK is needed because context is the application context, not an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	protected void initialize(Context context) {
		this.context = context;
		createWindow();
		// Registered only after the window exists. destroyFloat unregisters it through the same
		// context.
		receiver = new MyBroadcastReceiver(this);
		final IntentFilter filter = new IntentFilter();
		// The receiver is registered on the application context until destroyFloat.
		filter.addAction(MyBroadcastReceiver.ACTION_LOGOUT);
		this.context.registerReceiver(receiver, filter);
	}

}
