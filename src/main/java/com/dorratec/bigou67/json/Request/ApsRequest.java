/*
 * Carries a device imei and a client id, both set once by the constructor.
 */
package com.dorratec.bigou67.json.Request;

public class ApsRequest extends BaseRequest{
	
	public String imei;
	public String client_id;
	
	public ApsRequest(String imei, String client_id) {
		super();
		this.imei = imei;
		this.client_id = client_id;
	}	

}
