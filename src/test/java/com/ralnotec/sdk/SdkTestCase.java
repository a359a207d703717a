package com.ralnotec.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ralnotec.sdk.domain.UserInfo;
import com.ralnotec.sdk.floatwindow.FloatViewImpl;
import com.ralnotec.sdk.util.GetDataImpl;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import sdkserver.SdkServer;

/** Starts the stand-in server once, points the proxy and trust store settings at it and gives each test a network. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
	/**
	 * The server is static, so it starts once and is reused by later tests.
	 */
	private static SdkServer server;
	protected Application app;
	protected GetDataImpl data;

	@Before
	public void setUpSdk() throws Exception {
		if (server == null) {
			server = SdkServer.start();
		}
		// The client settings are applied again before every test, because a test may change
		// system properties.
		server.setClientProperties();
		app = RuntimeEnvironment.getApplication();
		// NetworkImpl returns no client without an active network, so every test starts connected.
		setConnected(true);
		// GetDataImpl keeps the first context it is given: each test has its own application
		Field field = GetDataImpl.class.getDeclaredField("getdataImpl");
		field.setAccessible(true);
		field.set(null, null);
		data = GetDataImpl.getInstance(app);
		WancmsSDKAppService.gameId = "1001";
		WancmsSDKAppService.appId = "2002";
		WancmsSDKAppService.cpsId = "3003";
		WancmsSDKAppService.floatIconUrl = null;
		WancmsSDKAppService.userInfo = new UserInfo();
		// The name is unique per test, because accounts registered on the server persist between
		// tests.
		WancmsSDKAppService.userInfo.username = "player" + System.nanoTime();
		WancmsSDKAppService.userLogin = WancmsSDKAppService.userInfo;
		FloatViewImpl.logoutListener = null;
	}

	@After
	public void tearDownFloat() {
		// Float state is static, so it must be removed or it leaks into the next test.
		FloatViewImpl.destroyFloat();
	}

	protected void setConnected(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Runs the main looper until the condition holds, for work that a background thread hands back. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// This waits at most about 5 seconds, 500 rounds of 10 ms, and each round runs the main
		// looper tasks that worker threads posted.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.call());
	}
}
