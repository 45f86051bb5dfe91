package com.dorratec.bigou67.json.Request;

/***
 * 
 * @我的信息
 */
public class MyCenterRequest extends BaseRequest{

}
