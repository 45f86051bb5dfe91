/*
 * Base class of every request class here; subclasses call super(), so requestType starts at 0,
 * which equals REQUEST_JSON, until setRequestType changes it.
 */
package com.dorratec.bigou67.json.Request;

public class BaseRequest {

	/** json请求 */
	public static final int REQUEST_JSON = 0;

	/** xml请求 */
	public static final int REQUEST_XML = 1;
	
	public static final String REQUEST_TYPE_KEY="request_data_type";
	
	/**
	 * Not checked against the two constants, so any int is stored as given.
	 */
	private int requestType;

	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	@Override
	public String toString() {
		StringBuffer text = new StringBuffer();
		text.append("BaseRequest [ version=");
		text.append(", requestType=");
		text.append(requestType);
		text.append("]");
		return text.toString();
	}
}
