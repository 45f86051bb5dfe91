/*
 * Carries the version string sent with an update check.
 */
package com.dorratec.bigou67.json.Request;

/**
 * 更新请求
 */
public class IsUpdateRequest extends BaseRequest{
	public String version;

	public IsUpdateRequest(String version) {
		super();
		this.version = version;
	}

}
