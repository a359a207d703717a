/*
 * Runs the float window under Robolectric with the shared setup, which fixes gameId 1001 and cpsId
 * 3003 and gives each test a fresh username and no remote icon. It checks showing, hiding and
 * destroying the float, loading a remote icon, clicks, long presses and drags, menu items that
 * open the panel on signed addresses, and the logout round trip through the broadcast.
 */
package com.ralnotec.sdk.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralnotec.sdk.SdkTestCase;
import com.ralnotec.sdk.WancmsSDKAppService;
import com.ralnotec.sdk.domain.OnLogoutListener;
import com.ralnotec.sdk.util.AppConfig;
import com.ralnotec.sdk.util.MResource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;

public class FloatViewImplTest extends SdkTestCase {

	/**
	 * Idling the main looper runs any work posted while the float was created, before the test
	 * looks at it.
	 */
	private FloatViewImpl show() {
		FloatViewImpl floatView = FloatViewImpl.getInstance(app);
		shadowOf(Looper.getMainLooper()).idle();
		return floatView;
	}

	@Test
	public void showsTheBundledIconAndHidesShowsAndDestroysItOnce() {
		FloatViewImpl floatView = show();
		View window = FloatViewImpl.floatLayout;
		assertNotNull(window.getParent());
		// The bundled drawable is expected because the setup clears floatIconUrl.
		assertEquals(MResource.getIdByName(app, "drawable", "wancms_fload_left"),
				shadowOf(floatView.floatIcon.getDrawable()).getCreatedFromResId());
		FloatViewImpl.hideFloat();
		assertEquals(View.GONE, FloatViewImpl.floatLayout.getVisibility());
		FloatViewImpl.showFloat();
		assertEquals(View.VISIBLE, FloatViewImpl.floatLayout.getVisibility());
		FloatViewImpl.destroyFloat();
		assertNull(window.getParent());
		// A second destroyFloat after the window is gone must not throw.
		FloatViewImpl.destroyFloat();
	}

	@Test
	public void iconFromUrlShowsItsRightHalfToTheEdge() throws Exception {
		File file = File.createTempFile("icon", ".png");
		// A 41 px wide image with only its last column red: its right half should be 20 px wide
		// with that red column at x 19.
		BufferedImage image = new BufferedImage(41, 20, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < 20; y++) {
			image.setRGB(40, y, Color.RED);
		}
		ImageIO.write(image, "png", file);
		WancmsSDKAppService.floatIconUrl = Uri.fromFile(file).toString();
		final FloatViewImpl floatView = show();
		final Object bundled = floatView.floatIcon.getDrawable();
		// Glide delivers the bitmap later through the main looper, so waitFor idles until the
		// bundled drawable has been replaced.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return floatView.floatIcon.getDrawable() != bundled;
			}
		});
		Bitmap icon = ((BitmapDrawable) floatView.floatIcon.getDrawable()).getBitmap();
		assertEquals(20, icon.getWidth());
		assertEquals(20, icon.getHeight());
		assertEquals(Color.RED, icon.getPixel(19, 10));
	}

	@Test
	public void clicksOpenAndCloseTheMenuAndLongClickHides() {
		FloatViewImpl floatView = show();
		floatView.floatIcon.performClick();
		assertEquals(View.VISIBLE, floatView.itemLayout.getVisibility());
		assertEquals(View.GONE, floatView.floatIcon.getVisibility());
		floatView.itemIcon.performClick();
		assertEquals(View.GONE, floatView.itemLayout.getVisibility());
		assertEquals(View.VISIBLE, floatView.floatIcon.getVisibility());
		// performLongClick returns true only because the long-click listener consumes the press.
		assertTrue(floatView.floatIcon.performLongClick());
		assertEquals(View.GONE, FloatViewImpl.floatLayout.getVisibility());
	}

	private void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dragMovesTheWindowWithoutClickingAndTapClicks() {
		FloatViewImpl floatView = show();
		// Down at (2,2) and a move to (14,32) give deltas of 12 and 30, past the touch slop, so
		// the window lands at start plus those, 12 and 30. The up returns true and no click opens
		// the menu.
		touch(floatView.floatIcon, MotionEvent.ACTION_DOWN, 2, 2);
		touch(floatView.floatIcon, MotionEvent.ACTION_MOVE, 14, 32);
		touch(floatView.floatIcon, MotionEvent.ACTION_UP, 14, 32);
		assertEquals(12, FloatViewImpl.layoutParams.x);
		assertEquals(30, FloatViewImpl.layoutParams.y);
		assertEquals(View.GONE, floatView.itemLayout.getVisibility());
		// A tap with no move leaves moved false, so the position stays at 12 and the click opens
		// the menu.
		touch(floatView.floatIcon, MotionEvent.ACTION_DOWN, 4, 4);
		touch(floatView.floatIcon, MotionEvent.ACTION_UP, 4, 4);
		assertEquals(12, FloatViewImpl.layoutParams.x);
		assertEquals(View.VISIBLE, floatView.itemLayout.getVisibility());
	}

	@Test
	public void menuItemsOpenTheUserCentreOnTheirSignedPage() throws Exception {
		FloatViewImpl floatView = show();
		View[] items = { floatView.userLayout, floatView.giftLayout, floatView.serverLayout, floatView.strategyLayout };
		String[] titles = { "用户", "礼包", "开服", "攻略" };
		String[] pages = { AppConfig.userUrl, AppConfig.giftUrl, AppConfig.serverUrl, AppConfig.strategyUrl };
		String username = WancmsSDKAppService.userInfo.username;
		// The signed query must have this exact order: a 10-digit logintime and a 32 lowercase hex
		// sign between the username and cpsId.
		Pattern signed = Pattern.compile("\\?gameid=1001&username=" + username
				+ "&logintime=(\\d{10})&sign=([0-9a-f]{32})&cpsId=3003&type=android");
		for (int i = 0; i < items.length; i++) {
			// Each click hides the float, so it is shown again before the next item.
			FloatViewImpl.showFloat();
			items[i].performClick();
			assertEquals(View.GONE, FloatViewImpl.floatLayout.getVisibility());
			// getNextStartedActivity returns started intents one at a time in order, so each
			// click's intent is checked on its own.
			Intent intent = shadowOf(app).getNextStartedActivity();
			assertEquals(FloatWebActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(titles[i], intent.getStringExtra("title"));
			String url = intent.getStringExtra("url");
			assertTrue(url, url.startsWith(pages[i] + "?"));
			Matcher m = signed.matcher(url.substring(pages[i].length()));
			assertTrue(url, m.matches());
			// The sign is recomputed as MD5 of username, app key and logintime joined in this
			// form; %032x keeps leading zeros so it compares with Md5Util's 32 characters.
			byte[] md5 = MessageDigest.getInstance("MD5").digest(
					("username=" + username + "&appkey=YOUR_APP_KEY&logintime=" + m.group(1)).getBytes("UTF-8"));
			assertEquals(String.format("%032x", new BigInteger(1, md5)), m.group(2));
		}
	}

	@Test
	public void logoutItemRemovesTheFloatLogsOutAndTellsTheGameOncePerRound() throws Exception {
		final String username = WancmsSDKAppService.userInfo.username;
		// The account is registered once and logged in again at the start of each round.
		String account = "{\"z\":\"" + username + "\",\"b\":\"pw1\"}";
		assertEquals(1, data.register(account).code);
		final int[] told = { 0 };
		FloatViewImpl.logoutListener = new OnLogoutListener() {
			public void logoutSuccess() {
				told[0]++;
			}
		};
		// Two rounds show that the float can be created again after logout destroys it, and that
		// the listener fires once per round.
		for (int round = 1; round <= 2; round++) {
			assertEquals(1, data.login(account).code);
			FloatViewImpl floatView = show();
			View window = FloatViewImpl.floatLayout;
			floatView.logoutLayout.performClick();
			// Idling delivers the logout broadcast, which runs the receiver on the main looper.
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(window.getParent());
			assertEquals(round, told[0]);
			// The logout request runs on a background thread, so the test polls the user info
			// until its g field reads false.
			waitFor(new Callable<Boolean>() {
				public Boolean call() throws Exception {
					String info = data.getUserInfo("{\"z\":\"" + username + "\"}").data;
					return !new JSONObject(info).getBoolean("g");
				}
			});
		}
		// getInstance still returns an instance after destroyFloat.
		assertFalse(FloatViewImpl.getInstance(app) == null);
	}
}
