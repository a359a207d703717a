/*
 * Holds one server reply read from a JSON object: the result code from key a, data from key b and
 * the message from key c. Every public method calls the same private parse, so each reply has the
 * same shape and a caller chooses a method only by request type. Each call overwrites all three
 * fields.
 */
package com.ralnotec.sdk.domain;

import org.json.JSONObject;

/**
 * 服务端返回结果：a为结果码(1成功，0失败)，b为数据，c为提示信息
 */
public class ResultCode {
	public int code;
	public String msg;
	public String data;

	/**
	 * A missing or non-numeric a gives code 0, the failure value. The isNull checks turn a missing
	 * key or a JSON null into Java null rather than the text optString would return; e.g.
	 * {"a":1,"b":"x"} gives code 1, data "x" and msg null.
	 */
	private void parse(JSONObject json) {
		code = json.optInt("a");
		data = json.isNull("b") ? null : json.optString("b");
		msg = json.isNull("c") ? null : json.optString("c");
	}

	/** 注册 */
	public void regJson(JSONObject json) {
		parse(json);
	}

	/** 一键注册，数据为生成的用户名和密码 */
	public void oneregJson(JSONObject json) {
		parse(json);
	}

	/** 登录 */
	public void parseLoginJson(JSONObject json) {
		parse(json);
	}

	/** 退出 */
	public void loginoutJson(JSONObject json) {
		parse(json);
	}

	/** 公告、礼包、活动及用户资料等 */
	public void parseNoticeBoardJson(JSONObject json) {
		parse(json);
	}

	/** 账号管理的图片 */
	public void parseLogoJson(JSONObject json) {
		parse(json);
	}

	/** 游客绑定 */
	public void parseVisitorBindingJson(JSONObject json) {
		parse(json);
	}

	/** 小号 */
	public void parseTrumpetJson(JSONObject json) {
		parse(json);
	}

	/** 折扣 */
	public void parseDiscountJson(JSONObject json) {
		parse(json);
	}

	/** 糖锭充值 */
	public void parseTTBJson(JSONObject json) {
		parse(json);
	}

	/** 糖锭及代金券余额 */
	public void parseTTBTwoJson(JSONObject json) {
		parse(json);
	}

	/** 支付宝等支付 */
	public void parseAlipayJson(JSONObject json) {
		parse(json);
	}

	/** 微信H5支付 */
	public void parseOfficialJson(JSONObject json) {
		parse(json);
	}

	/** 官方微信支付 */
	public void parseGFWXJson(JSONObject json) {
		parse(json);
	}

	/** 盛付通及威富通支付 */
	public void parseWXJson(JSONObject json) {
		parse(json);
	}

	/** 盛付通h5支付 */
	public void parseSFTWXJson(JSONObject json) {
		parse(json);
	}

	/** WP支付 */
	public void parseWPJson(JSONObject json) {
		parse(json);
	}
}
