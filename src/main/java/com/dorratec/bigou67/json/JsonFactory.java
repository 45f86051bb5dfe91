/*
 * Sends each request as a UTF-8 form POST and turns the JSON reply into a response object.
 * toParams starts every body with the stored userid and session_token, then appends each public,
 * non-static, non-null field of the request found by reflection. getData chooses the result type
 * from the reply's code and from RESPONSES, keyed by the caller's request code, so a new request
 * code needs an entry there before its reply can be parsed. Every exception, including timeouts
 * and bad JSON, is logged and turned into null.
 */
package com.dorratec.bigou67.json;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorratec.bigou67.json.Request.BaseRequest;
import com.dorratec.bigou67.json.response.BaseResponse;
import com.dorratec.bigou67.json.response.ConvertTaoResponse;
import com.dorratec.bigou67.json.response.HomeResponse;
import com.dorratec.bigou67.json.response.IsUpdateResponse;
import com.dorratec.bigou67.json.response.MallResponse;
import com.dorratec.bigou67.json.response.MyCenterResponse;
import com.dorratec.bigou67.json.response.MyConvertResponse;
import com.dorratec.bigou67.json.response.PunchCardResponse;
import com.dorratec.bigou67.json.response.SubConvertResponse;
import com.dorratec.bigou67.json.response.ThirdLoginResponse;
import com.dorratec.bigou67.json.response.UserInfoResponse;
import com.dorratec.bigou67.util.MyLogger;
import com.dorratec.bigou67.util.UserInfoUtil;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求服务器：POST请求的字段和登录用户的会话，回复按接口编号转为response
 */
public class JsonFactory {
	/**
	 * Request code to response class; codes 20 and 21, 24 and 25, and 31 and 32 share a type.
	 */
	private static final Map<Integer, Class<? extends BaseResponse>> RESPONSES = new HashMap<Integer, Class<? extends BaseResponse>>();
	static {
		RESPONSES.put(3, IsUpdateResponse.class);
		RESPONSES.put(10, MyCenterResponse.class);
		RESPONSES.put(11, ConvertTaoResponse.class);
		RESPONSES.put(20, PunchCardResponse.class);
		RESPONSES.put(21, PunchCardResponse.class);
		RESPONSES.put(24, ThirdLoginResponse.class);
		RESPONSES.put(25, ThirdLoginResponse.class);
		RESPONSES.put(30, MallResponse.class);
		RESPONSES.put(31, HomeResponse.class);
		RESPONSES.put(32, HomeResponse.class);
		RESPONSES.put(45, MyConvertResponse.class);
		RESPONSES.put(46, UserInfoResponse.class);
		RESPONSES.put(47, SubConvertResponse.class);
	}
	private MyLogger logger = MyLogger.getLogger("JsonFactory");
	private Gson gson = new Gson();

	/**
	 * A reply whose code is not 0 becomes a BaseResponse with the server's msg; null when the
	 * server can't be reached.
	 */
	public Object getData(String url, BaseRequest request, int interfaceNo) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// 10 s to connect and 10 s to read; exceeding either throws and ends in null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(toParams(request).getBytes("UTF-8"));
			out.close();
			JsonObject reply = JsonParser.parseReader(new InputStreamReader(conn.getInputStream(), "UTF-8")).getAsJsonObject();
			conn.disconnect();
			// A reply without a code field makes get return null and this line throw, which also
			// ends in null.
			if (reply.get("code").getAsInt() != 0) {
				return gson.fromJson(reply, BaseResponse.class);
			}
			return gson.fromJson(reply, RESPONSES.get(interfaceNo));
		} catch (Exception e) {
			logger.e("---------> " + url + " error: " + e);
			return null;
		}
	}

	private String toParams(BaseRequest request) throws Exception {
		StringBuilder params = new StringBuilder("userid=" + UserInfoUtil.getId() + "&session_token="
				+ URLEncoder.encode(UserInfoUtil.getSessionToken(), "UTF-8"));
		// getFields also returns inherited public fields, so BaseRequest's public fields are sent
		// as well; their order follows reflection and is not fixed.
		for (Field field : request.getClass().getFields()) {
			Object value = field.get(request);
			// Null fields are left out rather than sent empty. Example: keyword "a b" and page 2
			// add keyword=a+b and page=2 after the userid and session_token pairs.
			if (!Modifier.isStatic(field.getModifiers()) && value != null) {
				params.append('&').append(field.getName()).append('=')
						.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
			}
		}
		return params.toString();
	}
}
