/*
 * Carries one integer status for the notification switch.
 */
package com.dorratec.bigou67.json.Request;

/***
 * 
 * @通知开关
 */
public class NotifySwitchRequest extends BaseRequest {
	public int status;

	public NotifySwitchRequest(int status) {
		super();
		this.status = status;
	}
}
