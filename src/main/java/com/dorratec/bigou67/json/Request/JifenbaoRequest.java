/*
 * Carries a single jifenbao integer, stored as given by the constructor.
 */
package com.dorratec.bigou67.json.Request;

/***
 * 
 * @最高单个积分
 */
public class JifenbaoRequest extends BaseRequest{
	
	public int jifenbao;

	public JifenbaoRequest(int jifenbao) {
		super();
		this.jifenbao = jifenbao;
	}

	

}
