/*
 * Plain holder for one payment channel, filled through the constructor; its fields stay public and
 * can be changed afterwards.
 */
package com.ralnotec.sdk.domain;

/** 支付渠道 */
public class ChannelMessage {
	public int id;
	public String name;
	public String code;
	public String remark;

	public ChannelMessage(int id, String name, String code, String remark) {
		this.id = id;
		this.name = name;
		this.code = code;
		this.remark = remark;
	}
}
