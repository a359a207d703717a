package com.ym.xydz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnotec.sdk.WancmsSDKAppService;
import com.ralnotec.sdk.domain.OnLogoutListener;
import com.ralnotec.sdk.domain.ResultCode;
import com.ralnotec.sdk.domain.UserInfo;
import com.ralnotec.sdk.floatwindow.FloatViewImpl;
import com.ralnotec.sdk.floatwindow.FloatWebActivity;
import com.ralnotec.sdk.util.GetDataImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import sdkserver.SdkServer;

/**
 * The game's part, run with: mvn -B test -Dtest=GameExample
 * Starts the SDK server's stand-in, signs a user in, shows the floating icon, opens the gift page and
 * the user centre's support page, and logs out from the menu, printing what each step gives back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	private static void idle() throws InterruptedException {
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() throws Exception {
		SdkServer server = SdkServer.start();
		server.setClientProperties();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
		WancmsSDKAppService.appId = "2002";
		WancmsSDKAppService.gameId = "1001";
		WancmsSDKAppService.cpsId = "3003";

		GetDataImpl data = GetDataImpl.getInstance(app);
		String account = "{\"z\":\"player1\",\"b\":\"secret\"}";
		ResultCode register = data.register(account);
		System.out.println("register: code " + register.code + ", " + register.msg);
		ResultCode login = data.login(account);
		System.out.println("login: code " + login.code + ", " + login.msg + ", " + login.data);
		UserInfo user = new UserInfo();
		user.username = "player1";
		WancmsSDKAppService.userInfo = user;
		WancmsSDKAppService.userLogin = user;
		FloatViewImpl.logoutListener = new OnLogoutListener() {
			public void logoutSuccess() {
				System.out.println("game: logoutSuccess called");
			}
		};

		FloatViewImpl.getInstance(app);
		idle();
		WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		ShadowWindowManagerImpl windows = Shadow.extract(windowManager);
		View window = windows.getViews().get(0);
		System.out.println("float shown: " + (window.getVisibility() == View.VISIBLE));
		window.findViewById(R.id.iv_float).performClick();
		System.out.println("menu open: " + (window.findViewById(R.id.item_lay).getVisibility() == View.VISIBLE));
		window.findViewById(R.id.float_item_gift_lay).performClick();
		Intent gift = shadowOf(app).getNextStartedActivity();
		System.out.println("gift page: " + gift.getStringExtra("title") + " " + gift.getStringExtra("url"));

		FloatWebActivity panel = Robolectric.buildActivity(FloatWebActivity.class, gift).setup().get();
		System.out.println("user centre title: " + ((TextView) panel.findViewById(R.id.tv_title)).getText());
		panel.findViewById(R.id.ll_kefu).performClick();
		idle();
		System.out.println("support: tel " + ((TextView) panel.findViewById(R.id.tv_service_tel)).getText()
				+ ", QQ " + ((TextView) panel.findViewById(R.id.tv_service_qq)).getText());
		panel.finish();

		FloatViewImpl.showFloat();
		window.findViewById(R.id.iv_float).performClick();
		window.findViewById(R.id.float_item_logout_lay).performClick();
		idle();
		System.out.println("float removed: " + !windows.getViews().contains(window));
		ResultCode again = data.loginOut("{\"z\":\"player1\"}");
		System.out.println("logout again: code " + again.code + ", " + again.msg);
		server.stop();
	}
}
