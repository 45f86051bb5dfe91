package com.dorratec.bigou67.impl;

/**
 * 访问服务器的回调，由LoadDataTask驱动
 */
public interface AccessServerInterface {

	/** 开始请求 */
	void accessServer(int interfaceNo);

	/** 后台线程中请求数据，null表示服务器无法访问 */
	Object getResponse(int interfaceNo);

	/** 主线程中收到数据 */
	void onReceiveData(Object obj);

	/** 服务器无法访问 */
	void overTime();
}
