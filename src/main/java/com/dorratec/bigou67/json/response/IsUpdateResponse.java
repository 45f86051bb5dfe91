/*
 * Upgrade-check reply that adds only a download string to code and msg.
 */
package com.dorratec.bigou67.json.response;

/**
 * 版本更新；有新版时download是下载地址
 */
public class IsUpdateResponse extends BaseResponse {
	public String download;
}
