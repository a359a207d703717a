/*
 * Drives the web panel activity under Robolectric. It checks the first page built from the intent
 * extras, the window width in each orientation, page push and pop through the navigation, the
 * service contacts, confirmed logout, and the float showing again once the panel is destroyed.
 */
package com.ralnotec.sdk.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralnotec.sdk.SdkTestCase;
import com.ralnotec.sdk.domain.OnLogoutListener;
import com.ralnotec.sdk.util.AppConfig;
import com.ralnotec.sdk.util.DisplayUtil;
import com.ralnotec.sdk.util.MResource;
import com.ralnotec.sdk.view.BaseView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class FloatWebActivityTest extends SdkTestCase {

	/**
	 * setup runs the activity through create, start, resume and visible; MainView reads the title
	 * and url extras set here.
	 */
	private ActivityController<FloatWebActivity> open() {
		Intent intent = new Intent(app, FloatWebActivity.class);
		intent.putExtra("title", "礼包");
		intent.putExtra("url", "http://www.sdkserver.example/page?x=1");
		return Robolectric.buildActivity(FloatWebActivity.class, intent).setup();
	}

	private View page(FloatWebActivity activity) {
		// The first child of the content frame is the view last passed to setContentView, i.e. the
		// top of the page stack.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private View item(FloatWebActivity activity, String name) {
		return page(activity).findViewById(MResource.getIdByName(activity, "id", name));
	}

	private int width(FloatWebActivity activity) {
		return activity.getWindow().getAttributes().width;
	}

	@Test
	public void opensOnMainViewWithTheIntentsTitleAndUrlInPortrait() {
		FloatWebActivity activity = open().get();
		assertEquals("礼包", ((TextView) item(activity, "tv_title")).getText().toString());
		assertEquals("http://www.sdkserver.example/page?x=1",
				shadowOf((WebView) item(activity, "webview")).getLastLoadedUrl());
		// In portrait the window is the screen width minus 75 dp.
		assertEquals(DisplayUtil.getScreenWidth(activity) - DisplayUtil.dp2px(activity, 75), width(activity));
	}

	private void rotate(ActivityController<FloatWebActivity> controller, String orientation) {
		RuntimeEnvironment.setQualifiers(orientation);
		// The qualifiers are changed first, then the new configuration is delivered to the running
		// activity.
		controller.configurationChange(new Configuration(controller.get().getResources().getConfiguration()));
	}

	@Test
	public void landscapeTakesHalfHidesTheFloatAndPortraitGivesBackTheOpeningWidth() {
		ActivityController<FloatWebActivity> controller = open();
		FloatWebActivity activity = controller.get();
		int opened = width(activity);
		rotate(controller, "land");
		// The same instance after rotation means the activity handles the change itself instead of
		// being recreated.
		assertSame(activity, controller.get());
		// Landscape halves the width and hides the float; turning back to portrait restores the
		// width the panel opened with.
		assertEquals(DisplayUtil.getScreenWidth(activity) / 2, width(activity));
		assertEquals(View.GONE, FloatViewImpl.floatLayout.getVisibility());
		rotate(controller, "port");
		assertEquals(opened, width(activity));
	}

	@Test
	public void navItemsPushTheirPagesAndBackPops() {
		FloatWebActivity activity = open().get();
		View main = page(activity);
		String[] items = { "ll_curent_acount", "ll_gift", "ll_service", "ll_activity", "ll_kefu", "ll_login_out" };
		BaseView[] views = { activity.accountView, activity.giftView, activity.serverView, activity.strategyView,
				activity.supportView, activity.logoutView };
		for (int i = 0; i < items.length; i++) {
			item(activity, items[i]).performClick();
			assertSame(views[i].getContentView(), page(activity));
			// The logout page has no back item, only confirm and cancel, so its pop goes through
			// btn_cancel.
			item(activity, i == items.length - 1 ? "btn_cancel" : "tv_back").performClick();
			assertSame(main, page(activity));
		}
		item(activity, "ll_gift").performClick();
		assertEquals("礼包", ((TextView) item(activity, "tv_title")).getText().toString());
		String url = shadowOf((WebView) item(activity, "webview")).getLastLoadedUrl();
		// A page reached through the navigation builds its own signed address instead of reusing
		// the intent's url.
		assertTrue(url, url.startsWith(AppConfig.giftUrl + "?gameid=1001&username="));
		// The first back returns from gift to the main page; the second pops the main page and
		// leaves the stack empty, which finishes the activity.
		item(activity, "tv_back").performClick();
		item(activity, "tv_back").performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void supportViewShowsTheServiceTelAndQQ() throws Exception {
		final FloatWebActivity activity = open().get();
		item(activity, "ll_kefu").performClick();
		// SupportView fetches on a background thread and posts the text back, so waitFor idles the
		// looper until the QQ appears; the phone is set in the same post.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "80012345".equals(((TextView) item(activity, "tv_service_qq")).getText().toString());
			}
		});
		assertEquals("4008001234", ((TextView) item(activity, "tv_service_tel")).getText().toString());
	}

	@Test
	public void logoutSureLogsOutAndClosesThePanel() {
		final boolean[] told = { false };
		FloatViewImpl.logoutListener = new OnLogoutListener() {
			public void logoutSuccess() {
				told[0] = true;
			}
		};
		FloatWebActivity activity = open().get();
		item(activity, "ll_login_out").performClick();
		// Confirm broadcasts logout and finishes; idling delivers the broadcast so the receiver
		// can call the listener.
		item(activity, "btn_sure").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertTrue(told[0]);
	}

	@Test
	public void destroyingThePanelShowsTheFloatAgain() {
		ActivityController<FloatWebActivity> controller = open();
		FloatViewImpl.hideFloat();
		// Destroying the panel makes the float visible again, even though it was hidden before.
		controller.pause().stop().destroy();
		assertEquals(View.VISIBLE, FloatViewImpl.floatLayout.getVisibility());
	}
}
