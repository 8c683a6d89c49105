/*
 * Sends a templated SMS verification code over an HTTP API. sendVerificationCode takes one
 * timestamp and uses it twice: in an MD5 signature added to the URL and in a Base64 Authorization
 * header. It then builds a JSON body and posts it asynchronously with OkHttp. The reply is only
 * logged, and the method returns before the request completes. Each call writes the shared auth
 * field before building the request.
 */
package com.dw.sms;

import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSMSClient {

	private String auth;		//鉴权头Authorization
	public static String version = "2014-06-30";				//接口版本号

	private static String dateToStr() {

		// A new formatter is made per call because SimpleDateFormat is not thread-safe; it formats
		// in the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		return formatter.format(new Date());
	}

	public String sendVerificationCode(String appid,String ACCOUNT_SID, String AUTH_TOKEN, String code,
									   String toPhone, String templateId) {

		Log.i("验证码", "----> in ");

		EncryptUtil encryptUtil = new EncryptUtil();	// 加密工具类
		// Signature and header must share this one timestamp; reading the clock twice could give
		// values a second apart.
		String timestamp = dateToStr();
		String signature = null;
		try {
			// If signing throws, signature stays null and the URL is built with the text "null" as
			// sig.
			signature = getSignature(ACCOUNT_SID, AUTH_TOKEN, timestamp, encryptUtil);		// 生成手机验证码短信的:签名signature
			Log.i("signature",signature);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// 拼接字符串
		String url = getStringBuffer().append("/").append(version).append("/Accounts/")
				.append(ACCOUNT_SID).append("/Messages/templateSMS")
				.append("?sig=").append(signature).toString();


		Log.i("url:**", url);
		OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
				.addInterceptor(new LogInterceptor())
				.build();

		/**
		 * 参数封装处理
		 */
		//把应用ID、短信模板ID 及 短信参数封装为JSON类型
		JSONObject object = new JSONObject();

		JSONObject json = new JSONObject();
		try {
			json.put("appId", appid);
			json.put("templateId", templateId);			// 短信模板ID
			json.put("to",toPhone);						// 被叫号码
			json.put("param", code);					// 验证码
			object.put("templateSMS", json);

			//Authorization为Base64(${accountSid}:${timestamp})
			//${accountSid}:账号accountsid
			//${timestamp}:请求时间时间戳，格式为yyyyMMddHHmmss
			String src = ACCOUNT_SID + ":" + timestamp;
			// For account "abc" the header is Base64 of "abc:" followed by the timestamp.
			auth = encryptUtil.base64Encoder(src);


		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}


		// The body is the JSON object {"templateSMS": {appId, templateId, to, param}}.
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());

		final Request request = new Request.Builder()
				.url(url)
				.addHeader("Host", "api.ucpaas.com")
				.addHeader("Accept", "application/json")
				.addHeader("Content-Type", "application/json;charset=utf-8")
				.addHeader("Authorization", auth)
				.post(requestBody)
				.build();

		Log.i("验证码", "start");

		//异步调用
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.i("验证码返回结果","onFailure");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				Log.i("验证码返回结果",response.body().string());
			}
		});

		Log.i("验证码", "stop");

		// "1" is returned whatever the send outcome.
		return "1";
	}

	// 生成签名sig
	public String getSignature(String ACCOUNT_SID, String AUTH_TOKEN, String nowdate, EncryptUtil encryptUtil)
			throws Exception {

		// Signature input is sid, token and timestamp joined with no separators.
		String sig =ACCOUNT_SID + AUTH_TOKEN +nowdate;
		String signature = encryptUtil.md5Digest(sig);
		return signature;
	}

	// 接口基础地址
	public StringBuffer getStringBuffer() {

		StringBuffer sb = new StringBuffer("");
		// Base address only; the caller appends version, account and resource path.
		sb.append("https://api.ucpaas.com");
		return sb;
	}
}
