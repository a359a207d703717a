package com.ralnotec.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralnotec.sdk.SdkTestCase;
import com.ralnotec.sdk.WancmsSDKAppService;
import com.ralnotec.sdk.domain.ChannelMessage;
import com.ralnotec.sdk.domain.ResultCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class GetDataImplTest extends SdkTestCase {

	private static String json(String... pairs) throws Exception {
		JSONObject json = new JSONObject();
		for (int i = 0; i < pairs.length; i += 2) {
			json.put(pairs[i], pairs[i + 1]);
		}
		return json.toString();
	}

	private String newUser(String password) throws Exception {
		String name = "u" + System.nanoTime();
		assertEquals(1, data.register(json("z", name, "b", password)).code);
		return name;
	}

	private JSONObject userInfo(String name) throws Exception {
		return new JSONObject(data.getUserInfo(json("z", name)).data);
	}

	@Test
	public void registerPhoneAndOneKeyAndATakenNameIsRefused() throws Exception {
		String name = newUser("pw");
		ResultCode taken = data.register(json("z", name, "b", "other"));
		assertEquals(0, taken.code);
		assertNotNull(taken.msg);
		String phone = "138" + (System.nanoTime() % 100000000);
		assertEquals(0, data.mobileRegister(json("z", phone, "b", "pw", "c", "wrong")).code);
		String code = data.getIdentifyCode(json("z", phone)).data;
		assertEquals(1, data.mobileRegister(json("z", phone, "b", "pw", "c", code)).code);
		assertEquals(phone, userInfo(phone).getString("c"));
		JSONObject made = new JSONObject(data.UserOneKeyRegister(json()).data);
		assertEquals(1, data.login(json("z", made.getString("z"), "b", made.getString("b"))).code);
	}

	@Test
	public void loginChecksThePasswordVisitorWeixinAndLogout() throws Exception {
		String name = newUser("right");
		assertEquals(0, data.login(json("z", name, "b", "wrong")).code);
		assertEquals(1, data.login(json("z", name, "b", "right")).code);
		assertTrue(userInfo(name).getBoolean("g"));
		assertEquals(1, data.loginOut(json("z", name)).code);
		assertFalse(userInfo(name).getBoolean("g"));
		assertEquals(0, data.loginOut(json("z", name)).code);
		ResultCode visitor = data.visitorLogin(json());
		assertEquals(1, visitor.code);
		assertTrue(userInfo(new JSONObject(visitor.data).getString("z")).getBoolean("f"));
		String weixin = new JSONObject(data.WeixinLogin(json("z", "openid" + name)).data).getString("z");
		assertEquals(weixin, new JSONObject(data.WeixinLogin(json("z", "openid" + name)).data).getString("z"));
	}

	@Test
	public void accountChangesShowInUserInfo() throws Exception {
		String name = newUser("old");
		assertEquals(1, data.changeNikeName(json("z", name, "b", "nick")).code);
		assertEquals(0, data.changePwd(json("z", name, "b", "bad", "c", "new")).code);
		assertEquals(1, data.changePwd(json("z", name, "b", "old", "c", "new")).code);
		assertEquals(0, data.login(json("z", name, "b", "old")).code);
		assertEquals(1, data.login(json("z", name, "b", "new")).code);
		assertEquals(1, data.phoneBinding(json("z", name, "b", "13900000000")).code);
		assertEquals(1, data.identify(json("z", name, "b", "张三", "c", "110101199001011234")).code);
		JSONObject info = userInfo(name);
		assertEquals("nick", info.getString("b"));
		assertEquals("13900000000", info.getString("c"));
		assertEquals("张三", info.getString("d"));
		assertEquals(0, data.visitorLoginBinding(json("z", name, "b", "13700000000")).code);
		String visitor = new JSONObject(data.visitorLogin(json()).data).getString("z");
		assertEquals(1, data.visitorLoginBinding(json("z", visitor, "b", "13700000000")).code);
		assertFalse(userInfo(visitor).getBoolean("f"));
		assertEquals("13700000000", userInfo(visitor).getString("c"));
	}

	@Test
	public void contentComesFromTheServer() throws Exception {
		String name = newUser("pw");
		assertTrue(new JSONArray(data.getActivityList(json()).data).length() > 0);
		String gift = new JSONArray(data.getGiftList(json()).data).getJSONObject(0).getString("z");
		String code = data.getDetailsCodeUrl(json("z", name, "b", gift)).data;
		assertNotNull(code);
		assertEquals(code, data.getDetailsCodeUrl(json("z", name, "b", gift)).data);
		assertNotEquals(code, data.getDetailsCodeUrl(json("z", newUser("pw"), "b", gift)).data);
		assertEquals(0, data.getDetailsCodeUrl(json("z", name, "b", "no-such-gift")).code);
		assertEquals(1, data.getServiceData(json()).code);
		assertTrue(new JSONArray(data.getNoticeBoard(json()).data).length() > 0);
		assertEquals(1, data.getNoticeBoardMsgChange(json()).code);
		assertTrue(data.getLogo(json()).data.startsWith("http"));
		data.getTelAndQQ();
		assertEquals("4008001234", WancmsSDKAppService.serviceTel);
		assertEquals("80012345", WancmsSDKAppService.serviceQQ);
		assertEquals(3, WancmsSDKAppService.serviceNumber);
		assertEquals("客服时间9:00-22:00", WancmsSDKAppService.serviceText);
		assertEquals(1, WancmsSDKAppService.serviceFlag);
	}

	@Test
	public void everyPaymentReachesItsEndpointAndComesBackUnpaid() throws Exception {
		String u = WancmsSDKAppService.userLogin.username;
		ResultCode haiBei = data.haiBeiAlipayserver("hb", 1, "hbc", "d", "e", "f", u, "h", "j", "k", "l", "y", "cb", "n");
		ResultCode[] answers = { haiBei, data.chargeTTB("ptb", 1, "c", "d", "e", "f", "tr", u, "h", "j", "k", "l", "y", "cb", u, 1),
				data.chargeTTB("djq", 1, "c", "d", "e", "f", "tr", u, "h", "j", "k", "l", "y", "cb", u, 1),
				data.chargeJZ("jz", 1, "c", "tr", "d", "e", "f", u, "h", "j", "k", "l", "y", "cb", "n", u, "p"),
				data.WxH5Pay("wx", 1, "c", "d", "e", "f", u, "h", "j", "k", "l", u, "y", "n", "p"),
				data.Huifubaopayserver("hf", 1, "c", "d", "e", "f", u, "h", "j", "k", "l", "y", "cb", "n"),
				data.YouYangAlipayserver("yy", 1, "c", "d", "e", "f", u, "h", "j", "k", "l", "y", "cb", "n"),
				data.alipay2server("ali", 1, "c", "d", "e", "f", u, "h", "j", "k", "l", "y", "cb", "n", u, "p"),
				data.shengfutongServer("wx", 1, "c", "d", "e", "f", u, "h", "j", "k", "l", "y", "cb", "n"),
				data.shengfutongServer("sft", 1, "c", "d", "e", "f", u, "h", "j", "k", "l", "y", "cb", "n"),
				data.shengfutongH5Server("sft", 1, "c", "d", "e", "f", u, "h", "j", "k", "l", "y", "cb", "n"),
				data.WFTServer("wft", 1, "c", "d", "e", "f", u, "h", "j", "k", "l", "y", "cb", "n"),
				data.WPServer("wp", 1, "c", "d", "e", "f", u, "h", "j", "k", "l", "y", "cb", "n"),
				data.wechat2server("wx", 1, "c", "d", "e", "f", "h", "j", "k", "l", "n") };
		List<String> ids = new ArrayList<String>();
		for (ResultCode answer : answers) {
			assertEquals(0, answer.code);
			assertEquals("未支付", answer.msg);
			assertFalse(ids.contains(answer.data));
			ids.add(answer.data);
		}
		ResultCode status = data.haiBeiStatusServer("hbc", "d", "f", u, "j", "k");
		assertEquals(0, status.code);
		assertEquals(haiBei.data, status.data);
		JSONArray orders = new JSONObject(data.searchOrderByUsername(u, "d", "", 10)).getJSONArray("b");
		List<String> paths = new ArrayList<String>();
		for (int i = 0; i < orders.length(); i++) {
			assertEquals(ids.get(i), orders.getJSONObject(i).getString("z"));
			assertEquals("未支付", orders.getJSONObject(i).getString("c"));
			paths.add(orders.getJSONObject(i).getString("d"));
		}
		assertEquals(Arrays.asList("Haibeifu/pay", "Ttbpay/ttbnew", "Ttbpay/djqpay", "Jzpay/pay", "wxh5/h5pay",
				"huifu/pay", "Aijinfu/pay", "Alipayapp/alipay", "Wxpay/xqtpay", "shengpay/shengpay",
				"shengpay/shengpayWx", "Weifutong/pay", "Wppay/pay"), paths);
		List<ChannelMessage> channels = data.getChannelMsg("android");
		assertEquals("支付宝", channels.get(0).name);
		assertEquals("alipay", channels.get(0).code);
		assertEquals("1", data.payDiscount(6).data);
		assertEquals(0, data.getTTB(json("z", u)));
		assertEquals("0", data.refreshTTB(json("z", u)).data);
		assertEquals("0", data.refreshDjq(json("z", u)).data);
	}

	@Test
	public void trumpetsRolesAndImeiRecords() throws Exception {
		String name = newUser("pw");
		assertEquals(1, data.addtrumpet(json("z", name, "b", "xh1")).code);
		assertEquals("[\"xh1\"]", data.gettrumpet(json("z", name)).data);
		WancmsSDKAppService.userLogin.username = name;
		assertEquals(1, data.setRoleDate("r1", "role", "10", "z1", "zone", null).getInt("a"));
		String imei = "imei" + name;
		data.searchLoginUserinfoByImel(name, imei);
		String other = newUser("pw");
		JSONArray users = new JSONObject(data.searchLoginUserinfoByImel(other, imei)).getJSONArray("b");
		assertEquals(Arrays.asList(name, other), Arrays.asList(users.getString(0), users.getString(1)));
	}

	@Test
	public void withoutNetworkNothingIsSent() throws Exception {
		setConnected(false);
		long start = System.currentTimeMillis();
		assertNull(data.doRequest("http://www.sdkserver.example/sdkapixx/login/dologin", json()));
		ResultCode login = data.login(json("z", "a", "b", "b"));
		assertEquals(0, login.code);
		assertNull(login.msg);
		assertNull(data.chargeJZ("jz", 1, "c", "tr", "d", "e", "f", "x", "h", "j", "k", "l", "y", "cb", "n", "u", "p"));
		assertNull(data.chargeTTB("ptb", 1, "c", "d", "e", "f", "tr", "x", "h", "j", "k", "l", "y", "cb", "n", 1));
		assertNull(data.getChannelMsg("android"));
		assertNull(data.setRoleDate("r1", "role", "10", "z1", "zone", null));
		assertTrue(System.currentTimeMillis() - start < 1000);
	}
}
