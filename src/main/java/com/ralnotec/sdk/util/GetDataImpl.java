/*
 * Sends the SDK's requests to its server and turns the replies into results the rest of the SDK
 * can use. Each service method starts from a JSON string, either passed in or built from its
 * arguments, and hands it to doRequest. doRequest runs it through DataCodec.encode, gzips it,
 * POSTs it and returns the raw response stream. unzip then gunzips and decodes that stream to
 * text, which the method parses into a ResultCode, a list, a number or static fields of
 * WancmsSDKAppService. getInstance must run first, because doRequest gets its HttpClient from the
 * static context that only the constructor sets. Every request blocks the calling thread,
 * including retry waits of up to 3 seconds.
 */
package com.ralnotec.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lidroid.xutils.util.LogUtils;
import com.ralnotec.sdk.WancmsSDKAppService;
import com.ralnotec.sdk.domain.ChannelMessage;
import com.ralnotec.sdk.domain.ResultCode;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 获得数据 */
public class GetDataImpl {
	private static final String TAG = "GetDataImpl";
	/**
	 * Shared by every instance. The constructor sets it and doRequest reads it to obtain the
	 * HttpClient.
	 */
	private static Context ctx;// 上下文
	/**
	 * The cached instance that getInstance hands out.
	 */
	private static GetDataImpl getdataImpl;

	/**
	 * Private, so instances come only from getInstance. It writes the context into the static
	 * field, so doRequest always sees the context of the latest instance created.
	 */
	private GetDataImpl(Context context) {
		GetDataImpl.ctx = context;
	}

	/**
	 * 数据压缩
	 */
	public static void compress(InputStream in, OutputStream out)
			throws IOException {
		// Gzips everything readable from in into out. It reads 1024-byte chunks until read returns
		// -1, so an empty input still produces a valid gzip stream holding only a header and
		// trailer.
		GZIPOutputStream gzipOutputStream = new GZIPOutputStream(out);
		byte[] buf = new byte[1024];
		int num;
		while ((num = in.read(buf, 0, buf.length)) != -1) {
			gzipOutputStream.write(buf, 0, num);
		}
		// finish writes the gzip trailer. Closing the gzip stream also closes out. The input
		// stream is left open for the caller.
		gzipOutputStream.finish();
		gzipOutputStream.close();
	}

	/**
	 * Gzips a whole byte array in memory by wrapping it in byte-array streams and reusing the
	 * stream version. Any exception is logged and turns into a null result.
	 */
	public static byte[] compress(byte[] b) {
		byte[] des_b = null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			compress(bais, baos);
			// compress has already closed baos by this point. Closing a ByteArrayOutputStream has
			// no effect, so toByteArray still returns the gzipped bytes.
			des_b = baos.toByteArray();
			baos.flush();
			baos.close();
			bais.close();
		} catch (Exception e) {
			Logger.msg("数据压缩异常!");
			e.printStackTrace();
			des_b = null;
		}
		return des_b;
	}

	/**
	 * Builds a new instance when none exists or when the static context is null. Otherwise it
	 * returns the cached one and ignores the context argument, so the first non-null context stays
	 * in use. Passing null keeps ctx null, so the next call builds a new instance again.
	 */
	public static GetDataImpl getInstance(Context context) {
		if (getdataImpl == null || ctx == null)
			getdataImpl = new GetDataImpl(context);
		return getdataImpl;
	}

	/**
	 * 获得网络状态
	 */
	public static boolean isNetWorkConneted(Context context) {
		// Returns true only when there is an active network that is connected or connecting and
		// that also reports itself available.
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getSystemService can return null. That case counts as no network.
			if (cm == null) {
				return false;
			} else {
				NetworkInfo info = cm.getActiveNetworkInfo();
				// A network that is only connecting passes this check, but isAvailable must still
				// be true for the result to be true.
				if (info != null && info.isConnectedOrConnecting()) {
					return info.isAvailable();
				}
				return false;
			}
		} catch (Exception e) {
			// Any failure, such as a null context, is reported as no network instead of an
			// exception.
			return false;
		}
	}

	/**
	 * 解压服务端返回的数据并解码
	 * 
	 * @param in
	 *            gzip压缩的输入流
	 * @return 解码后的字符串，失败时为null
	 */
	public static String unzip(InputStream in) {
		// Stays null when the input is null or an IOException occurs. Callers treat null as "no
		// response".
		String strType = null;
		try {
			if (in != null) {
				// The GZIPInputStream constructor reads the gzip header at once, so a body that is
				// not gzip fails here with an IOException and the method returns null. The success
				// log after it only means the header was read.
				GZIPInputStream gins = new GZIPInputStream(new BufferedInputStream(in));
				Logger.msg("文件解压成功");
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] bytes = new byte[1024];
				int len = 0;
				// Copies the decompressed bytes in 1024-byte chunks until read reports end of
				// stream.
				while ((len = gins.read(bytes)) > 0) {
					out.write(bytes, 0, len);
				}
				gins.close();
				out.close();
				// The bytes become text using the platform default charset.
				strType = new String(out.toByteArray());
				// With debug on, the decoded text is logged. This runs DataCodec.decode once for
				// the log and again on the next line for the result.
				if (AppConfig.debug)
					Logger.msg("service back data:" + DataCodec.decode(strType));
				// The result is the decoded text, not the raw gunzipped text.
				strType = DataCodec.decode(strType);
			} else
				Logger.msg("没有输入流========");
		} catch (IOException e1) {
			Logger.msg("解压文件异常:" + e1.getMessage());
			e1.printStackTrace();
		} finally {
			// 关闭输入流，同时释放连接
			try {
				// Runs on success and on failure. The stream comes from doRequest's response
				// entity, so closing it releases the HTTP connection as the comment says. If gins
				// was already closed, this second close has no further effect.
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
		return strType;
	}

	/*========================接口服务方法区域===========================*/
	/**
	 * 手机号码注册
	 * 
	 */
	public ResultCode mobileRegister(String jsondata) {
		// Most account and info methods follow this pattern. The caller's JSON string is posted
		// unchanged, the reply is unzipped, and one ResultCode parser fills the object. If the
		// request fails, unzip gets null and returns null, so an empty ResultCode comes back
		// instead of null.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/login/phoneRegister", jsondata);
		ResultCode resultCode = new ResultCode();
		try {
			String str = unzip(in);
			if (AppConfig.debug)
				Logger.msg("test = :" + str);
			// regJson is the parser used for registration-style replies. getIdentifyCode and
			// WeixinLogin use it too.
			if (str != null)
				resultCode.regJson(new JSONObject(str));
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;
	}

	/**
	 * 修改昵称
	 * 
	 */
	public ResultCode changeNikeName(String str) {
		// Same pattern as mobileRegister, but the reply is parsed with parseNoticeBoardJson.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/AppUser/usernicenameapp", str);
		ResultCode resultCode = new ResultCode();
		try {
			String strType = unzip(in);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);
				resultCode.parseNoticeBoardJson(jsonObject);
			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;
	}

	/**
	 * 修改密码
	 * 
	 */
	public ResultCode changePwd(String str) {
		// Same pattern as changeNikeName, with parseNoticeBoardJson, against the password
		// endpoint.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/user/setPass2", str);
		ResultCode resultCode = new ResultCode();
		try {
			String strType = unzip(in);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);
				resultCode.parseNoticeBoardJson(jsonObject);
			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;
	}

	/**
	 * 绑定手机
	 * 
	 */
	public ResultCode phoneBinding(String str) {
		// Same pattern, with parseNoticeBoardJson, against the phone-binding endpoint.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/AppUser/usertelapp", str);
		ResultCode resultCode = new ResultCode();
		try {
			String strType = unzip(in);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);

				resultCode.parseNoticeBoardJson(jsonObject);

			}

			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultCode;
	}

	/**
	 * 注册
	 * 
	 */
	public ResultCode register(String str) {
		// Same pattern as mobileRegister, with regJson. The reply is logged only in debug mode.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/login/register", str);
		ResultCode resultCode = new ResultCode();
		try {
			String strType = unzip(in);
			if (AppConfig.debug)
				Logger.msg("注册返回数据 = :" + strType);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);
				resultCode.regJson(jsonObject);
			}

			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultCode;
	}

	/**
	 * 一键注册
	 * 
	 */
	public ResultCode UserOneKeyRegister(String str) {
		// Parses with oneregJson. The reply is logged even when debug is off.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/login/oneRegister", str);
		ResultCode resultCode = new ResultCode();
		try {
			String strType = unzip(in);
			Logger.msg("一键注册获取用户名返回数据=:" + strType);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);
				resultCode.oneregJson(jsonObject);
			}

			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultCode;
	}

	/**
	 * 登陆
	 * 
	 */
	public ResultCode login(String str) {
		// Parses with parseLoginJson, which visitorLogin also uses. The reply is logged
		// unconditionally.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/login/dologin", str);
		ResultCode resultCode = new ResultCode();
		try {
			String strType = unzip(in);
			Logger.msg("登陆返回数据：" + strType);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);
				resultCode.parseLoginJson(jsonObject);
			}

			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultCode;
	}

	/**
	 * 获取活动列表
	 * 
	 * @param str
	 *            请求数据
	 * @return
	 */
	public ResultCode getActivityList(String str) {
		// Same pattern, with parseNoticeBoardJson, against the activity list endpoint.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/AppYxgl/indexjsonapp", str);
		ResultCode resultCode = new ResultCode();

		try {
			String strType = unzip(in);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);
				resultCode.parseNoticeBoardJson(jsonObject);
			}

			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;

	}
	/**
	 * 
	 * 获取活动返回的code
	 * 
	 */
	public ResultCode getDetailsCodeUrl(String str) {
		// Same pattern as getActivityList, but the raw reply text is also written to LogUtils at
		// error level before parsing.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/AppGift/getcodeapp", str);
		ResultCode resultCode = new ResultCode();
		try {
			String strType = unzip(in);
			if (strType != null) {
				LogUtils.e(strType);
				JSONObject jsonObject = new JSONObject(strType);
				resultCode.parseNoticeBoardJson(jsonObject);
			}

			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;

	}

	/**
	 * 获取礼包的数据
	 * 
	 * @param str
	 *            请求数据
	 * @return
	 */
	public ResultCode getGiftList(String str) {
		// Same shape as getDetailsCodeUrl, with its own endpoint. The raw reply goes to
		// LogUtils.e.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/AppGift/sdkgiftapp", str);
		ResultCode resultCode = new ResultCode();

		try {
			String strType = unzip(in);
			if (strType != null) {
				LogUtils.e(strType);
				JSONObject jsonObject = new JSONObject(strType);
				resultCode.parseNoticeBoardJson(jsonObject);
			}

			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;

	}

	/**
	 * 获取个人信息
	 * 
	 * @param str
	 *            请求数据
	 * @return
	 */
	public ResultCode getUserInfo(String str) {
		// Same pattern, with parseNoticeBoardJson, for the user info endpoint.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/AppUser/sdkuserapp", str);
		ResultCode resultCode = new ResultCode();
		try {
			String strType = unzip(in);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);
				resultCode.parseNoticeBoardJson(jsonObject);
			}

			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultCode;
	}

	/**
	 * 获取服务数据
	 * 
	 * @param str
	 *            请求数据
	 * @return
	 */
	public ResultCode getServiceData(String str) {
		// Same pattern, with parseNoticeBoardJson, for the service info endpoint.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/AppUser/aboutapp", str);
		ResultCode resultCode = new ResultCode();
		try {
			String strType = unzip(in);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);
				resultCode.parseNoticeBoardJson(jsonObject);
			}

			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;

	}

	/**
	 * 获取其他数据===获取公告数据
	 * 
	 * @param str
	 *            请求数据
	 * @return
	 */
	public ResultCode getNoticeBoard(String str) {
		// Same pattern, with parseNoticeBoardJson. The reply is logged only in debug mode.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/Sdkmsg/getmsg", str);
		ResultCode resultCode = new ResultCode();
		try {
			String strType = unzip(in);
			if (AppConfig.debug)
				Logger.msg("登陆返回数据：" + strType);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);
				resultCode.parseNoticeBoardJson(jsonObject);
			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;

	}

	/**
	 * 获取其他数据===获取公告变更数据
	 * 
	 * @param str
	 *            请求数据
	 * @return
	 */
	public ResultCode getNoticeBoardMsgChange(String str) {
		// Same as getNoticeBoard but against a different endpoint.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/sdkmsg/msgchange", str);
		ResultCode resultCode = new ResultCode();
		try {
			String strType = unzip(in);
			if (AppConfig.debug)
				Logger.msg("公告栏返回数据：" + strType);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);
				resultCode.parseNoticeBoardJson(jsonObject);
			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;

	}

	/**
	 * 获取其他数据===获取账号管理的静态图片数
	 * 
	 * @param str
	 *            请求数据
	 * @return
	 */
	public ResultCode getLogo(String str) {
		// Parses with parseLogoJson. The reply is logged unconditionally.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/login/sdkImg", str);
		ResultCode resultCode = new ResultCode();
		try {
			String strType = unzip(in);
			Logger.msg("getLogo返回数据：" + strType);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);
				resultCode.parseLogoJson(jsonObject);
			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;

	}

	/**
	 * 游戏充值，type为"ptb"时走ttbnew，否则走代金券
	 */
	public ResultCode chargeTTB(String type, double amount, String chongzhiYB,
			String gamebsname, String gamebsserver, String dlyzm, String xiaoHao,
			String usernameId, String f, String i, String ip, String serviceinfo,
			String UYuanbao, String callbackUrl, String usernameName, double extra) {
		// Unlike the account methods, this stays null unless a reply body is parsed. A failed
		// request, a failed unzip or bad JSON therefore returns null rather than an empty
		// ResultCode.
		ResultCode resultCode = null;
		InputStream in;
		try {
			// Each argument is stored under the fixed key the server reads. amount goes in as a
			// JSON number. If an argument is null, org.json's put leaves that key out.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);//支付渠道    ptb(普通from表单模式)，djq（代金模式）
			jsonObject.put("b", amount);//充值金额
			jsonObject.put("c", chongzhiYB);
			jsonObject.put("d", gamebsname);
			jsonObject.put("e", gamebsserver);
			jsonObject.put("f", dlyzm);
			jsonObject.put("xx",usernameName);
			jsonObject.put("tr", xiaoHao);////小号
			jsonObject.put("x",usernameId);
			jsonObject.put("h", f);
			jsonObject.put("j", i);
			jsonObject.put("k", ip);
			jsonObject.put("l", serviceinfo);
			jsonObject.put("y",UYuanbao);
			jsonObject.put("fcallbackurl", callbackUrl);//	回调url
			// In this method extra is a double, so the value under "p" is numeric. chargeJZ sends
			// a string there instead.
			jsonObject.put("p",extra);
			
	
			// After the optional log, type picks the endpoint. Exactly "ptb" goes to ttbnew and
			// any other value goes to djqpay. A null type throws NullPointerException on equals,
			// and the JSONException catch does not handle it.
			if (AppConfig.debug)
				Logger.msg("json :" + jsonObject.toString());
			in = type.equals("ptb")
					? doRequest("https://www.sdkserver.example/sdkapixx/Ttbpay/ttbnew", jsonObject.toString())
					: doRequest("https://www.sdkserver.example/sdkapixx/Ttbpay/djqpay", jsonObject.toString());
			String temp = unzip(in);
			if (temp != null) {
				JSONObject json = new JSONObject(temp);
				// The ResultCode is created only once a reply body exists. parseTTBJson then fills
				// it.
				resultCode = new ResultCode();
				resultCode.parseTTBJson(json);
			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultCode;

	}

	/**
	 * 游戏充值
	 * 
	 */
	public ResultCode chargeJZ(String type, double amount, String chongzhiYB, String xiaoHao
			,String gamebsname, String gamebsserver, String dlyzm, String usernameId,
			String f, String i, String ip, String serviceinfo, String UYuanbao,
			String callbackUrl, String guo07, String usernameName, String extra) {

		// Same flow as chargeTTB with one fixed endpoint. It adds the "n" field, sends extra as a
		// string, and parses the reply with parseAlipayJson. It returns null when no reply
		// arrives.
		ResultCode resultCode = null;
		InputStream in;
		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);//支付渠道
			jsonObject.put("b", amount);//充值金额
			jsonObject.put("c", chongzhiYB);
			jsonObject.put("d", gamebsname);
			jsonObject.put("e", gamebsserver);
			jsonObject.put("f", dlyzm);
			jsonObject.put("x", usernameId);
			jsonObject.put("y", UYuanbao);
			jsonObject.put("tr", xiaoHao);////小号
			jsonObject.put("h", f);
			jsonObject.put("j", i);
			jsonObject.put("k", ip);
			jsonObject.put("l", serviceinfo);
			jsonObject.put("n", guo07);
			jsonObject.put("fcallbackurl", callbackUrl);//回调url
			jsonObject.put("p", extra);
			jsonObject.put("xx", usernameName);
			
			in = doRequest("https://www.sdkserver.example/sdkapixx/Jzpay/pay", jsonObject.toString());
			String str = unzip(in);
			if (str != null) {

				JSONObject jsonObject2 = new JSONObject(str);
				resultCode = new ResultCode();
				resultCode.parseAlipayJson(jsonObject2);

			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultCode;

	}

	/**
	 * 微信H5游戏充值
	 * 
	 */
	public ResultCode WxH5Pay(String type, double amount, String chongzhiYB,
			String gamebsname, String gamebsserver, String dlyzm, 
			String usernameId, String f, String i, 
			String ip, String serviceinfo, String usernameName, String UYuanbao,
			String guo07, String extra) {

		// Builds the payment payload, posts it to the H5 endpoint and parses the reply with
		// parseOfficialJson. The result is null unless a reply body arrived and parsed.
		ResultCode resultCode = null;
		InputStream in;
		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);//支付渠道
			jsonObject.put("b", amount);//充值金额
			jsonObject.put("c", chongzhiYB);
			jsonObject.put("d", gamebsname);
			jsonObject.put("e", gamebsserver);
			jsonObject.put("f", dlyzm);
			// A constant platform marker is sent, as the inline comment notes, rather than a
			// caller value.
			jsonObject.put("os", "an");//用于标识支付的系统，“an”为安卓
			jsonObject.put("x", usernameId);
			jsonObject.put("xx", usernameName);
			jsonObject.put("y", UYuanbao);
			jsonObject.put("h", f);
			jsonObject.put("j", i);
			jsonObject.put("k", ip);
			jsonObject.put("l", serviceinfo);
			// This value comes from the logged-in user held in WancmsSDKAppService, not from a
			// parameter. userLogin must be set before calling, or this line throws
			// NullPointerException, which the catch below does not handle.
			jsonObject.put("tr", WancmsSDKAppService.userLogin.trumpetusername);////小号
			jsonObject.put("n", guo07);
			jsonObject.put("p", extra);
			
			
			// The full request JSON is logged even when debug is off.
			Logger.msg("json :" + jsonObject.toString());
			in = doRequest("https://www.sdkserver.example/sdkapixx/wxh5/h5pay", jsonObject.toString());
			String str = unzip(in);
			if (str != null) {

				JSONObject jsonObject2 = new JSONObject(str);
				resultCode = new ResultCode();
				resultCode.parseOfficialJson(jsonObject2);

			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultCode;

	}
	
	/**
	 * 微信 游戏充值
	 * 
	 */
	public ResultCode wechat2server(String type, double amount, String chongzhiYB
			,String gamebsname, String gamebsserver, String dlyzm, String f,
			String i, String ip, String serviceinfo, String guo07) {

		// A smaller payload than the other payment methods: it sends no user id, balance, callback
		// or extra field. The reply is parsed with parseGFWXJson, and the result is null on no
		// reply.
		ResultCode resultCode = null;
		InputStream in;
		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);//支付渠道
			jsonObject.put("b", amount);//充值金额
			jsonObject.put("c", chongzhiYB);
			jsonObject.put("d", gamebsname);
			jsonObject.put("e", gamebsserver);
			jsonObject.put("f", dlyzm);
			jsonObject.put("h", f);
			jsonObject.put("j", i);
			jsonObject.put("k", ip);
			jsonObject.put("l", serviceinfo);
			jsonObject.put("n", guo07);
	
			in = doRequest("https://www.sdkserver.example/sdkapixx/Wxpay/wxpay", jsonObject.toString());
			String str = unzip(in);
			if (str != null) {

				JSONObject jsonObject2 = new JSONObject(str);
				resultCode = new ResultCode();
				resultCode.parseGFWXJson(jsonObject2);

			}
			return resultCode;
		} catch (JSONException e) {
			// Bad reply JSON is logged with a message of its own here and null is returned.
			Logger.msg("微信支付数据jiexi异常");
			e.printStackTrace();
		}

		return resultCode;

	}
	/**
	 * 
	 * 汇付宝 游戏充值
	 * 
	 */
	public ResultCode Huifubaopayserver(String type, double amount, String chongzhiYB
			,String gamebsname, String gamebsserver, String dlyzm, String usernameId,
			String f, String i, String ip, String serviceinfo, String UYuanbao, String callbackUrl, String guo07) {

		// Builds the payload with the "os" marker and callback URL. The UYuanbao argument does not
		// go into the JSON. The reply is parsed with parseAlipayJson, and the result is null when
		// nothing comes back.
		ResultCode resultCode = null;
		InputStream in;
		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);//支付渠道
			jsonObject.put("b", amount);//充值金额
			jsonObject.put("c", chongzhiYB);
			jsonObject.put("d", gamebsname);
			jsonObject.put("e", gamebsserver);
			jsonObject.put("f", dlyzm);
			jsonObject.put("os", "an");//用于标识支付的系统，“an”为安卓
			jsonObject.put("x", usernameId);
			jsonObject.put("h", f);
			jsonObject.put("j", i);
			jsonObject.put("k", ip);
			jsonObject.put("l", serviceinfo);
			jsonObject.put("n", guo07);
			jsonObject.put("fcallbackurl", callbackUrl);//回调url
			
			Logger.msg("json :" + jsonObject.toString());
			in = doRequest("https://www.sdkserver.example/sdkapixx/huifu/pay", jsonObject.toString());
			String str = unzip(in);
			if (str != null) {

				JSONObject jsonObject2 = new JSONObject(str);
				resultCode = new ResultCode();
				resultCode.parseAlipayJson(jsonObject2);

			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultCode;

	}

	/**
	 * 
	 * Aijinfu 游戏充值
	 * 
	 */
	public ResultCode YouYangAlipayserver(String type, double amount, String chongzhiYB
			,String gamebsname, String gamebsserver, String dlyzm, String usernameId,
			String f, String i, String ip, String serviceinfo, String UYuanbao, String callbackUrl, String guo07) {

		// Same payload and parser as Huifubaopayserver. Only the endpoint differs, and the decoded
		// reply is logged as well.
		ResultCode resultCode = null;
		InputStream in;
		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);//支付渠道
			jsonObject.put("b", amount);//充值金额
			jsonObject.put("c", chongzhiYB);
			jsonObject.put("d", gamebsname);
			jsonObject.put("e", gamebsserver);
			jsonObject.put("f", dlyzm);
			jsonObject.put("os", "an");//用于标识支付的系统，“an”为安卓
			jsonObject.put("x", usernameId);
			jsonObject.put("h", f);
			jsonObject.put("j", i);
			jsonObject.put("k", ip);
			jsonObject.put("l", serviceinfo);
			jsonObject.put("n", guo07);
			jsonObject.put("fcallbackurl", callbackUrl);//回调url
			
			Logger.msg("json :" + jsonObject.toString());
			in = doRequest("https://www.sdkserver.example/sdkapixx/Aijinfu/pay", jsonObject.toString());
			String str = unzip(in);
			// The reply text is logged before parsing. A null here means the request or unzip
			// failed.
			Logger.msg("str:" + str);
			if (str != null) {

				JSONObject jsonObject2 = new JSONObject(str);
				resultCode = new ResultCode();
				resultCode.parseAlipayJson(jsonObject2);

			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultCode;

	}

	/**
	 * 
	 * 海贝付 游戏充值
	 * 
	 */
	public ResultCode haiBeiAlipayserver(String type, double amount, String chongzhiYB
			,String gamebsname, String gamebsserver, String dlyzm, String usernameId,
			String f, String i, String ip, String serviceinfo, String UYuanbao, String callbackUrl, String guo07) {

		// Same payload and parser as Huifubaopayserver, sent to the Haibeifu pay endpoint.
		ResultCode resultCode = null;
		InputStream in;
		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);//支付渠道
			jsonObject.put("b", amount);//充值金额
			jsonObject.put("c", chongzhiYB);
			jsonObject.put("d", gamebsname);
			jsonObject.put("e", gamebsserver);
			jsonObject.put("f", dlyzm);
			jsonObject.put("os", "an");//用于标识支付的系统，“an”为安卓
			jsonObject.put("x", usernameId);
			jsonObject.put("h", f);
			jsonObject.put("j", i);
			jsonObject.put("k", ip);
			jsonObject.put("l", serviceinfo);
			jsonObject.put("n", guo07);
			jsonObject.put("fcallbackurl", callbackUrl);//回调url
			
			Logger.msg("json :" + jsonObject.toString());
			in = doRequest("https://www.sdkserver.example/sdkapixx/Haibeifu/pay", jsonObject.toString());
			String str = unzip(in);
			if (str != null) {

				JSONObject jsonObject2 = new JSONObject(str);
				resultCode = new ResultCode();
				resultCode.parseAlipayJson(jsonObject2);

			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultCode;

	}

	/**
	 * 
	 * 海贝付 订单状态查询
	 * 
	 */
	public ResultCode haiBeiStatusServer(String chongzhiYB, String gamebsname, String dlyzm,
			String usernameId, String i, String ip) {

		// Order status query for the same endpoint group. It sends only six identifying fields and
		// no amount or channel, and reuses parseAlipayJson for the reply. The result is null when
		// there is no reply.
		ResultCode resultCode = null;
		InputStream in;
		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("c", chongzhiYB);
			jsonObject.put("d", gamebsname);
			jsonObject.put("f", dlyzm);
			jsonObject.put("x", usernameId);
			jsonObject.put("j", i);
			jsonObject.put("k", ip);
			
			Logger.msg("json :" + jsonObject.toString());
			in = doRequest("https://www.sdkserver.example/sdkapixx/Haibeifu/orderidstatus", jsonObject.toString());
			String str = unzip(in);
			if (str != null) {

				JSONObject jsonObject2 = new JSONObject(str);
				resultCode = new ResultCode();
				resultCode.parseAlipayJson(jsonObject2);

			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultCode;

	}
	/**
	 * 支付宝游戏充值
	 * 
	 * @param type
	 *            充值方式
	 * @param amount
	 *            充值金额
	 * @return
	 */
	public ResultCode alipay2server(String type, double amount,String chongzhiYB, String gamebsname, String gamebsserver,
			String dlyzm, String usernameid, String f, String i, String ip, String serviceinfo, String UYuanbao,
			String callbackUrl, String guo07, String usernameName, String extra) {
		// Payment request whose reply is parsed with parseAlipayJson. Like WxH5Pay, it reads the
		// "tr" value from WancmsSDKAppService.userLogin, so a logged-in user must exist.
		ResultCode resultCode = null;
		InputStream in;
		try {
			JSONObject jsonObject = new JSONObject();

			jsonObject.put("z", type);//充值方式
			jsonObject.put("b", amount);//充值金额
			jsonObject.put("c", chongzhiYB);
			jsonObject.put("d", gamebsname);
			jsonObject.put("e", gamebsserver);
			jsonObject.put("f", dlyzm);
			jsonObject.put("x", usernameid);
			jsonObject.put("h", f);
			jsonObject.put("j", i);
			jsonObject.put("k", ip);
			jsonObject.put("l", serviceinfo);
			jsonObject.put("y", UYuanbao);
			jsonObject.put("n", guo07);
			jsonObject.put("xx", usernameName);
			jsonObject.put("tr", WancmsSDKAppService.userLogin.trumpetusername);////小号
			jsonObject.put("p", extra);
			jsonObject.put("fcallbackurl", callbackUrl);//回调url

			// The request JSON is always logged before sending.
			Logger.msg("json :" + jsonObject.toString());
			in = doRequest("https://www.sdkserver.example/sdkapixx/Alipayapp/alipay", jsonObject.toString());
			String temp = unzip(in);
			if (temp != null) {
				JSONObject json = new JSONObject(temp);
				resultCode = new ResultCode();
				// resultCode is created here only, so the method returns null unless a reply body
				// was decoded and parsed.
				resultCode.parseAlipayJson(json);
			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;

	}

	/**
	 * 添加小号
	 * 
	 * @param str
	 *            请求数据
	 * @return
	 */
	public ResultCode addtrumpet(String str) {
		// Posts the caller's JSON unchanged and parses the reply with parseTrumpetJson, as
		// gettrumpet does. An empty ResultCode is returned on no reply.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/login/addxiaohao", str);
		ResultCode resultCode = new ResultCode();
		try {
			String strType = unzip(in);
			Logger.msg("添加小号返回数据：" + strType);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);
				resultCode.parseTrumpetJson(jsonObject);
			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;

	}

	/**
	 * 获取小号
	 * 
	 * @param str
	 *            请求数据
	 * @return
	 */
	public ResultCode gettrumpet(String str) {
		// Same as addtrumpet but against the listing endpoint.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/login/xiaohao", str);
		ResultCode resultCode = new ResultCode();
		try {
			String strType = unzip(in);
			Logger.msg("小号返回数据：" + strType);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);
				resultCode.parseTrumpetJson(jsonObject);
			}

			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultCode;

	}

	/**
	 * 身份认证
	 * 
	 * @param str
	 *            请求数据
	 * @return
	 */
	public ResultCode identify(String str) {
		// Posts the caller's JSON and parses the reply with parseTTBTwoJson. The reply is logged
		// unconditionally.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/Login/idcheck", str);
		ResultCode resultCode = new ResultCode();
		try {
			String strType = unzip(in);
			Logger.msg("实名认证返回数据：" + strType);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);
				resultCode.parseTTBTwoJson(jsonObject);
			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;

	}

	/**
	 * 获取验证码
	 * 
	 * @param str
	 *            请求数据
	 * @return
	 */
	public ResultCode getIdentifyCode(String str) {
		// Posts the caller's JSON and parses the reply with regJson, the same parser as
		// registration.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/login/yzm", str);
		ResultCode resultCode = new ResultCode();
		try {
			String strType = unzip(in);
			Logger.msg("验证码错误返回数据= :" + strType);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);
				resultCode.regJson(jsonObject);
			}

			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;

	}

	/**
	 * 用户退出
	 * 
	 * @param str
	 *            请求数据
	 * @return
	 */
	public ResultCode loginOut(String str) {
		// The log runs before the request, so it appears even when the logout request fails.
		Logger.msg("loginOut = :" + "用户登出");
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/login/logout", str);
		ResultCode resultCode = new ResultCode();
		try {
			String strType = unzip(in);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);
				// loginoutJson fills the result. With no reply, an empty ResultCode is returned.
				resultCode.loginoutJson(jsonObject);
			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;

	}

	/**
	 * 微信第三方登陆绑定
	 */
	public ResultCode WeixinLogin(String str) {
		// Posts the caller's JSON for third-party binding and parses the reply with regJson. The
		// reply is logged only in debug mode.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/Login/bang_handle", str);
		ResultCode resultCode = new ResultCode();
		try {
			String strType = unzip(in);
			if (AppConfig.debug)
				Logger.msg("微信第三方登录 = :" + strType);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);
				resultCode.regJson(jsonObject);
			}

			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;

	}

	/**
	 * 查询支付渠道
	 */
	public List getChannelMsg(String channelType) {
		// Returns a list of ChannelMessage built from the reply's "data" array. The result is null
		// when no reply arrives, when the reply is not valid JSON, or when "data" is missing or
		// not an array.
		List paychannellist = null;// 默认为空
		try {
			JSONObject json = new JSONObject();
			json.put("z", channelType);
			InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/pay/getPayWay2", json.toString());
			String str = unzip(in);

			if (str != null) {
				if (AppConfig.debug)
					Logger.msg("支付渠道返回json=" + str);
				JSONObject jsonObject = new JSONObject(str);
				// getJSONArray throws JSONException when "data" is absent or not an array. That
				// leads to the null return in the catch.
				JSONArray data = jsonObject.getJSONArray("data");
				paychannellist = new ArrayList<ChannelMessage>();
				// An empty "data" array yields an empty list, not null.
				for (int j = 0; j < data.length(); j++) {
					JSONObject object = data.getJSONObject(j);
					// Missing or null fields fall back to 0 for "z" and to an empty string for the
					// others. The constructor takes them in the order z, c, b, d. For example
					// {"z":3,"b":"x"} gives ChannelMessage(3, "", "x", "").
					ChannelMessage msg = new ChannelMessage(object.isNull("z") ? 0
							: object.getInt("z"), object.isNull("c") ? ""
							: object.getString("c"), object.isNull("b") ? ""
							: object.getString("b"), object.isNull("d") ? ""
							: object.getString("d"));
					paychannellist.add(msg);
				}
				Logger.msg("WancmsSDKAppService:::获取到的支付类型不为null");
				return paychannellist;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure partway through discards any entries already read and returns null.
			return null;
		}
		return null;
	}

	/**
	 * 玩家支付折扣计算
	 */
	public ResultCode payDiscount(double amount) {
		// Builds the request from static WancmsSDKAppService state plus the amount. userLogin must
		// already be set. It returns null when no reply arrives; otherwise parseDiscountJson fills
		// the result.
		ResultCode resultCode = null;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("z", WancmsSDKAppService.userLogin.username);
			jsonObject.put("b", WancmsSDKAppService.userId);//用户id
			jsonObject.put("c", WancmsSDKAppService.gameId);//游戏id
			jsonObject.put("d", amount);//充值金额
			InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/pay/getDiscount2", jsonObject.toString());
			String str = unzip(in);
			if (str != null) {
				JSONObject jsonObject2 = new JSONObject(str);
				resultCode = new ResultCode();
				resultCode.parseDiscountJson(jsonObject2);
			}
			// Logged after parsing, so a null reply is logged as null.
			Logger.msg("折扣信息反回：" + str);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;

	}

	/**
	 * 获取qq和电话
	 */
	public void getTelAndQQ() {
		// Fetches support contact details and writes them straight into static fields of
		// WancmsSDKAppService instead of returning them. If no reply arrives, none of those fields
		// change.
		Logger.msg("WancmsSDKManager:::获取qq与tel");
		try {
			JSONObject json = new JSONObject();
			json.put("z", WancmsSDKAppService.appId);
			json.put("f", WancmsSDKAppService.gameId);
			InputStream is = doRequest("https://www.sdkserver.example/sdkapixx/Service/getkefu", json.toString());
			String str = unzip(is);
			if (str != null) {
				JSONObject jsonObject = new JSONObject(str);
				// "data" is read as a string and parsed again as its own JSON object. Each field
				// then falls back to a default when null.
				String strType = jsonObject.getString("data");
				JSONObject jsonObject2 = new JSONObject(strType);
				WancmsSDKAppService.serviceTel = jsonObject2.isNull("z") ? "10000000000"
						: jsonObject2.getString("z");
				WancmsSDKAppService.serviceQQ = jsonObject2.isNull("b") ? "100000000"
						: jsonObject2.getString("b");
				// Fallback is 10 when "c" is missing. Similarly "e" falls back to 0 and "d" to an
				// empty string.
				WancmsSDKAppService.serviceNumber = jsonObject2.isNull("c") ? 10
						: jsonObject2.getInt("c");
				WancmsSDKAppService.serviceText = jsonObject2.isNull("d") ? ""
						: jsonObject2.getString("d");
				WancmsSDKAppService.serviceFlag = jsonObject2.isNull("e") ? 0
						: jsonObject2.getInt("e");
			}

		} catch (Exception e) {
			// On any failure only the phone and QQ fields are reset to their defaults. The other
			// three keep whatever values they had, including any set earlier in this call before
			// the error.
			WancmsSDKAppService.serviceTel = "10000000000";
			WancmsSDKAppService.serviceQQ = "100000000";
			e.printStackTrace();
		}
	}

	/**
	 * 获取糖锭
	 * 
	 */
	public int getTTB(String str) {
		// Returns the integer under "b". It returns 0 when the request fails, the reply is not
		// JSON, "b" is missing or null, or getInt cannot convert it.
		InputStream is = doRequest("https://www.sdkserver.example/sdkapixx/Ttbpay/getTTB", str);
		int ttb = 0;
		try {
			String strType = unzip(is);
			Logger.msg("test = www:" + strType);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);
				if (!jsonObject.isNull("b"))
					ttb = jsonObject.getInt("b");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ttb;

	}

	/**
	 * 刷新糖锭及代金券
	 * 
	 */
	public ResultCode refreshTTB(String str) {
		// Uses the same endpoint as getTTB but returns a ResultCode filled by parseTTBTwoJson.
		JSONObject jsonObject = null;
		ResultCode resultCode = null;
		try {
			// With no reply, this empty object is what gets parsed, so a ResultCode is still
			// returned. Only malformed reply JSON leaves the result null.
			jsonObject = new JSONObject();
			InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/Ttbpay/getTTB", str);
			String str1 = unzip(in);
			if (str1 != null) {
				jsonObject = new JSONObject(str1);
			}
			resultCode = new ResultCode();
			resultCode.parseTTBTwoJson(jsonObject);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;
	}

	/**
	 * 刷新糖锭及代金券
	 * 
	 */
	public ResultCode refreshDjq(String str) {
		// Same shape as refreshTTB, but for the getDJQ endpoint. A missing reply still yields a
		// ResultCode parsed from an empty object.
		JSONObject jsonObject = null;
		ResultCode resultCode = null;
		try {
			jsonObject = new JSONObject();
			InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/Ttbpay/getDJQ", str);
			String str1 = unzip(in);
			if (str1 != null) {
				jsonObject = new JSONObject(str1);
			}
			resultCode = new ResultCode();
			resultCode.parseTTBTwoJson(jsonObject);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;
	}
	
	/**
	 * 游客登陆
	 * @param str
	 *            请求数据
	 * @return
	 */
	public ResultCode visitorLogin(String str) {
		// Same as login, including parseLoginJson and the unconditional log, but against the
		// visitor endpoint.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/visitors/visitors", str);
		ResultCode resultCode = new ResultCode();
		try {
			String strType = unzip(in);
			Logger.msg("登陆返回数据：" + strType);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);
				resultCode.parseLoginJson(jsonObject);
			}

			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultCode;
	}
	/**
	 * 游客转账号绑定
	 * @param str
	 *            请求数据
	 * @return
	 */
	public ResultCode visitorLoginBinding(String str) {
		// Parses with parseVisitorBindingJson. The reply is logged only in debug mode.
		InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/visitors/bdvisitors", str);
		ResultCode resultCode = new ResultCode();
		try {
			String strType = unzip(in);
			if (AppConfig.debug)
				Logger.msg("游客登陆手机绑定返回数据：" + strType);
			if (strType != null) {
				JSONObject jsonObject = new JSONObject(strType);
				resultCode.parseVisitorBindingJson(jsonObject);
			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;
	}
	/**
	 * 盛付通支付，type为"wx"时走微信通道
	 */
	public ResultCode shengfutongServer(String type, double amount,
			String chongzhiYB, String gamebsname,
			String gamebsserver, String dlyzm, String usernameId,
			String f, String i, String ip, String serviceinfo,
			String UYuanbao, String callbackUrl, String guo07) {
		// Builds the common payment payload without the balance or callback fields. The result is
		// null unless a reply body is parsed with parseWXJson.
		ResultCode resultCode = null;
		InputStream in;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);			//充值方式
			jsonObject.put("b", amount);
			jsonObject.put("c", chongzhiYB);
			jsonObject.put("d", gamebsname);
			jsonObject.put("e", gamebsserver);
			jsonObject.put("f",dlyzm);
			jsonObject.put("x",usernameId);
			jsonObject.put("h",f );
			jsonObject.put("j", i);
			jsonObject.put("k", ip);
			jsonObject.put("l", serviceinfo);
			jsonObject.put("n", guo07);
			// After the optional log, type chooses the endpoint. Exactly "wx" goes to xqtpay and
			// anything else to shengpay. A null type throws NullPointerException, which the
			// JSONException catch does not handle.
			if (AppConfig.debug)
				Logger.msg("盛付通json :" + jsonObject.toString());
			in = type.equals("wx")
					? doRequest("https://www.sdkserver.example/sdkapixx/Wxpay/xqtpay", jsonObject.toString())
					: doRequest("https://www.sdkserver.example/sdkapixx/shengpay/shengpay", jsonObject.toString());
			String temp = unzip(in);
			if (temp != null) {
				JSONObject json = new JSONObject(temp);
				resultCode = new ResultCode();
				resultCode.parseWXJson(json);
			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;

	}
	/**
	 * 盛付通h5支付
	 */
	public ResultCode shengfutongH5Server(String type, double amount,
			String chongzhiYB, String gamebsname,
			String gamebsserver, String dlyzm, String usernameId,
			String f, String i, String ip, String serviceinfo,
			String UYuanbao, String callbackUrl, String guo07) {
		// Same payload as shengfutongServer, but always sent to the shengpayWx endpoint. The reply
		// is parsed with parseSFTWXJson instead of parseWXJson.
		ResultCode resultCode = null;
		InputStream in;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);			//充值方式
			jsonObject.put("b", amount);
			jsonObject.put("c", chongzhiYB);
			jsonObject.put("d", gamebsname);
			jsonObject.put("e", gamebsserver);
			jsonObject.put("f",dlyzm);
			jsonObject.put("x",usernameId);
			jsonObject.put("h",f );
			jsonObject.put("j", i);
			jsonObject.put("k", ip);
			jsonObject.put("l", serviceinfo);
			jsonObject.put("n", guo07);
			if (AppConfig.debug)
				Logger.msg("盛付通h5json :" + jsonObject.toString());
			in = doRequest("https://www.sdkserver.example/sdkapixx/shengpay/shengpayWx", jsonObject .toString());
			String temp = unzip(in);
			if (temp != null) {
				JSONObject json = new JSONObject(temp);
				resultCode = new ResultCode();
				resultCode.parseSFTWXJson(json);
			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;

	}
	/**
	 * 威富通支付
	 * 
	 */
	public ResultCode WFTServer(String type, double amount,
			String chongzhiYB, String gamebsname,
			String gamebsserver, String dlyzm, String usernameId,
			String f, String i, String ip, String serviceinfo,
			String UYuanbao, String callbackUrl, String guo07) {
		// Same payload as shengfutongServer, sent to one fixed endpoint, with the reply parsed by
		// parseWXJson. It returns null when no reply arrives.
		ResultCode resultCode = null;
		InputStream in;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);			//充值方式
			jsonObject.put("b", amount);
			jsonObject.put("c", chongzhiYB);
			jsonObject.put("d", gamebsname);
			jsonObject.put("e", gamebsserver);
			jsonObject.put("f",dlyzm);
			jsonObject.put("x",usernameId);
			jsonObject.put("h",f );
			jsonObject.put("j", i);
			jsonObject.put("k", ip);
			jsonObject.put("l", serviceinfo);
			jsonObject.put("n", guo07);
			if (AppConfig.debug)
				Logger.msg("盛付通h5json :" + jsonObject.toString());
			in = doRequest("https://www.sdkserver.example/sdkapixx/Weifutong/pay", jsonObject .toString());
			String temp = unzip(in);
			if (temp != null) {
				JSONObject json = new JSONObject(temp);
				resultCode = new ResultCode();
				resultCode.parseWXJson(json);
			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;

	}
	
	/**
	 * WP支付
	 */
	public ResultCode WPServer(String type, double amount,
			String chongzhiYB, String gamebsname,
			String gamebsserver, String dlyzm, String usernameId,
			String f, String i, String ip, String serviceinfo,
			String UYuanbao, String callbackUrl, String guo07) {
		// Same payload again, logged unconditionally, with the reply parsed by parseWPJson. It
		// returns null when no reply arrives.
		ResultCode resultCode = null;
		InputStream in;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("z", type);			//充值方式
			jsonObject.put("b", amount);
			jsonObject.put("c", chongzhiYB);
			jsonObject.put("d", gamebsname);
			jsonObject.put("e", gamebsserver);
			jsonObject.put("f",dlyzm);
			jsonObject.put("x",usernameId);
			jsonObject.put("h",f );
			jsonObject.put("j", i);
			jsonObject.put("k", ip);
			jsonObject.put("l", serviceinfo);
			jsonObject.put("n", guo07);
			Logger.msg("WPjson :" + jsonObject.toString());
			in = doRequest("https://www.sdkserver.example/sdkapixx/Wppay/pay", jsonObject .toString());
			String temp = unzip(in);
			if (temp != null) {
				JSONObject json = new JSONObject(temp);
				resultCode = new ResultCode();
				resultCode.parseWPJson(json);
			}
			return resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;

	}
	
	/**
	 * 进入游戏记录的imei
	 */
	public String searchLoginUserinfoByImel(String username, String ic) {
		// Returns the decoded reply text unparsed, or null when the request or unzip fails.
		// Callers must parse it themselves.
		String result = null;
		try {
			JSONObject json = new JSONObject();
			json.put("z", username);
			json.put("b", ic);
			InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/sdk/searchUserBuImeil.php", json.toString());
			result = unzip(in);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 查询支付记录
	 */
	public String searchOrderByUsername(String username, String cpGameName,String e, int limitpages) {
		// Returns the decoded payment-record text unparsed, or null on failure. limitpages is sent
		// as a JSON number under "d".
		String result = null;
		try {
			JSONObject json = new JSONObject();
			json.put("z", username);
			json.put("c", cpGameName);
			json.put("b", e);
			json.put("d", limitpages);
			InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/pay/payRecords", json.toString());
			result = unzip(in);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 提交角色信息到服务器
	 */
	public JSONObject setRoleDate(String roleId, String roleName, String roleLevel,
			String zoneid, String zonename, final JSONObject roleType) {
		// Reads the user name and id from WancmsSDKAppService, so a logged-in user must exist. It
		// returns the reply parsed as a JSONObject, or null on no reply or on a JSON error.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("z", WancmsSDKAppService.userLogin.username);
			jsonObject.put("b", WancmsSDKAppService.userId);
			jsonObject.put("c", roleId);
			jsonObject.put("d", roleName);
			jsonObject.put("e", roleLevel);
			jsonObject.put("f", zoneid);
			jsonObject.put("x", zonename);
			// roleType is sent only when it is non-null and has at least one key. It is sent as
			// its serialized string, not as a nested object.
			if (roleType != null && roleType.length() > 0) {
				jsonObject.put("h", roleType.toString());
			}
			jsonObject.put("i", WancmsSDKAppService.appId);

			InputStream in = doRequest("https://www.sdkserver.example/sdkapixx/user/setRole", jsonObject.toString());
			String str2 = unzip(in);
			if (str2 != null) {
				return new JSONObject(str2);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 发送编码并压缩后的请求，最多尝试两次，每次失败后等待3秒
	 */
	public InputStream doRequest(String url, String jsondata) {
		// The URL and the plain JSON are logged before encoding, on every call.
		Logger.msg("request url:::" + url);
		Logger.msg("request data:::" + jsondata);
		
		// The client comes from NetworkImpl using the static ctx. If it is null, no attempt is
		// made and the method returns null at once.
		HttpClient httpClient = NetworkImpl.getHttpClient(ctx);
		if (httpClient != null) {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setHeader("content-type", "text/html");

			// A null jsondata sends the POST with no body. Otherwise the text is encoded with
			// DataCodec, turned into bytes with the default charset, and gzipped in memory.
			if (jsondata != null) {
				String des_data = DataCodec.encode(jsondata);
				httpPost.setEntity(new ByteArrayEntity(compress(des_data.getBytes())));
			}
			int i = 0;
			// At most two attempts. Only a 200 status ends the loop early.
			while (i < 2) {
				try {
					HttpResponse response = httpClient.execute(httpPost);
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						// The body stream is returned unread and still holds the connection. The
						// caller must close it; unzip does so in its finally block.
						return response.getEntity().getContent();
					}
					// A non-200 body is consumed so the connection is released before the retry.
					EntityUtils.consume(response.getEntity());
				} catch (ClientProtocolException e) {
					Logger.msg("网络连接异常");
					e.printStackTrace();
				} catch (IOException e) {
					Logger.msg("网络连接异常");
					e.printStackTrace();
				}
				// The 3000 ms wait follows every failed attempt, including the second. Two
				// failures therefore cost two request attempts plus about 6 seconds.
				i++;
				try {
					Thread.sleep(3000L);
				} catch (InterruptedException e) {
					Logger.msg("网络连接异常");
					e.printStackTrace();
				}
			}
		}

		// Reached when there is no client or both attempts failed. unzip turns this null into a
		// null string for the caller.
		return null;
	}

}
