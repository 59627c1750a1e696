/*
 * Blocking HTTP helpers built on the OkHttpUtils client; every execute() call blocks the calling
 * thread. Each POST variant returns the response body as a string. On IOException it logs through
 * ErrorLogger and returns a JSON error built from the net_error string instead of throwing.
 * postJson and postForm also store a userToken response header in preferences. On HTTP 401 they
 * post a dialog to the main looper for the current SkuBaseActivity.
 */
package com.bellavio.shopkeeper.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.tools.ErrorLogger;
import com.dratetix.util.stacktrace.ExceptionFormatter;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

	static String boundary = UUID.randomUUID().toString();
	static String twoHyphens = "--";
	static String crlf = "\r\n";

	/**
	 * GETs strURL and returns the body, or null when there is no 200 answer.
	 */
	public static byte[] httpGet(String strURL) {
		try {
			// Only IOException is caught, so a malformed URL makes Request.Builder throw
			// IllegalArgumentException to the caller.
			Response res = OkHttpUtils.getOkHttpClient().newCall(new Request.Builder().url(strURL).build()).execute();
			return res.code() == 200 ? res.body().bytes() : null;
		} catch (IOException e) {
			ErrorLogger.appendLog("Fail to establish http connection!" + ExceptionFormatter.formatException(e, "网络连接异常"));
			return null;
		}
	}

	/**
	 * Posts jsonStr as application/json with the given headers. On failure the returned JSON uses
	 * resultCode/resultDesc keys, unlike the code/description keys of the other methods, e.g.
	 * {"resultCode":0,"resultDesc":"<net_error text>"}.
	 */
	public static String postJson(Map<String, String> headerMap, String jsonStr, String strURL) {
		String result = "";

		try {
			Response res = OkHttpUtils
					.postString()
					.url(strURL)
					.headers(headerMap)
					.content(jsonStr)
					.mediaType(MediaType.parse("application/json; charset=utf-8"))
					.build().execute();

            // A 401 shows the logout dialog through the main looper, as postForm does, only if the
            // current activity is a SkuBaseActivity; the body is still read and returned.
            if (res.code() == 401) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        AppInfo appInfo = AppInfo.getInstance();
                        if (appInfo.getCurrentActivity() != null && appInfo.getCurrentActivity() instanceof SkuBaseActivity) {
                            AppInfo.getInstance().showLoginOutDialog(appInfo.getCurrentActivity());
                        }
                    }
                });
            }

			result = res.body().string();

            // A non-empty userToken header replaces the stored sku_token in the GwSKConf
            // preferences.
            String responseToken = res.headers().get("userToken");
            if (!StringUtils.isNullOrEmpty(responseToken)) {
                SharedPrefs.putString(AppInfo.getInstance(), "GwSKConf", "sku_token", responseToken);
            }
		} catch (IOException e) {
			ErrorLogger.appendLog("Fail to establish http connection!" + ExceptionFormatter.formatException(e, "网络连接异常"));
			result = "{\"resultCode\":0,\"resultDesc\":\"" + AppInfo.getInstance().getResources().getString(R.string.net_error) + "\"}";
		}
		return result;
	}

	/**
	 * Posts requestParams as a form and adds headers only when headerMap is non-null. On 401 it
	 * picks a dialog from the body and blanks the description in the returned string. On failure
	 * it returns {"code":0,"description":"<net_error text>"}.
	 */
	public static String postForm(Map<String, String> headerMap, final Map<String, String> requestParams, String strURL) {
		String result = "";
		try {
			Response res;
			if(headerMap == null) {
				res = OkHttpUtils.post().url(strURL).params(requestParams).build().execute();
			} else {
				res = OkHttpUtils.post().url(strURL).headers(headerMap).params(requestParams).build().execute();
			}
			// The body is read before the status check because the 401 logic below needs it, and
			// an OkHttp body can be consumed only once.
			result = res.body().string();

            if (res.code() == 401){
				// Captured before the description is blanked below, so the dialog logic still sees
				// the server's original text.
				final String errorBody = result;
				// This anonymous Handler is bound to the main looper. sendMessage with an empty
				// message makes handleMessage run on the UI thread, where dialogs can be shown.
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						AppInfo appInfo = AppInfo.getInstance();
                   		if (appInfo.getCurrentActivity() != null && appInfo.getCurrentActivity() instanceof SkuBaseActivity) {
							try {
								JSONObject jsonObject = NBSJSONObjectInstrumentation.init(errorBody);
								// A "500" code together with the first marker text in description
								// shows the logout dialog. The second marker text shows the kicked
								// dialog with that description, and anything else shows the logout
								// dialog. A missing code or description key throws JSONException,
								// which is caught, so no dialog appears.
								if (jsonObject != null && jsonObject.getString("code").equals("500") && jsonObject.getString("description").contains("无效")) {
									AppInfo.getInstance().showLoginOutDialog(appInfo.getCurrentActivity());
								} else if (jsonObject.getString("description").contains("停用")) {
									AppInfo.getInstance().showKickedDialog(appInfo.getCurrentActivity(), jsonObject.getString("description"));
								}else {
									AppInfo.getInstance().showLoginOutDialog(appInfo.getCurrentActivity());
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
					  	}

					}
				}.sendMessage(Message.obtain());


				// The .* is greedy and runs to the last quote in the body. So
				// {"description":"x","a":"b"} becomes {"description":""}, and any fields after
				// description are replaced too.
				result = result.replaceFirst("\"(description){1}\":\".*\"", "\"description\":\"\"");
            }

            String responseToken = res.headers().get("userToken");
			// The same token storage as postJson; the log prints *** instead of the token value.
			LogUtils.logInfoWithTag("sku", "header返回的token==" + (StringUtils.isNullOrEmpty(responseToken) ? "" : "***"));
            if (!StringUtils.isNullOrEmpty(responseToken)) {
				SharedPrefs.putString(AppInfo.getInstance(), "GwSKConf", "sku_token", responseToken);
			}

        } catch (IOException e) {
			ErrorLogger.appendLog("Fail to establish http connection!" + ExceptionFormatter.formatException(e, "网络连接异常"));
			result = "{\"code\":0,\"description\":\"" + AppInfo.getInstance().getResources().getString(R.string.net_error) + "\"}";
		}
		return result;
	}

	/**
	 * Flattens the pairs into a map, so a repeated name keeps only its last value: [(a,1),(a,2)]
	 * posts a=2. Null or empty input posts no parameters. No headers, 401 handling or token
	 * storage happen here.
	 */
	public static String postNameValues(List<NameValuePair> requestParams, String strURL) {
		String result = "";
		Map<String, String> params = new HashMap<String, String>();
		if(requestParams != null && requestParams.size() > 0) {
			for(int i = 0; i < requestParams.size(); i++) {
				NameValuePair pair = requestParams.get(i);
				params.put(pair.getName(), pair.getValue());
			}
		}
		try {
			Response res= OkHttpUtils.post().url(strURL).params(params).build().execute();
			result = res.body().string();
		} catch (IOException e) {
			ErrorLogger.appendLog("Fail to establish http connection!" + ExceptionFormatter.formatException(e, "网络连接异常"));
			result = "{\"code\":0,\"description\":\"" + AppInfo.getInstance().getResources().getString(R.string.net_error) + "\"}";
		}
		return result;
	}

	/**
	 * textParams and headerParams go straight to the builder. fileparams is iterated here, so it
	 * must be non-null. Null File entries are skipped, and each file is sent under its map key
	 * with its own file name.
	 */
	public static String postMultipart(String requestURL, Map<String, String> headerParams, Map<String, String> textParams, Map<String, File> fileparams) {
		String result = "";
		try {
			PostFormBuilder builder = OkHttpUtils.post().url(requestURL).params(textParams);
			for(String key : fileparams.keySet()) {
				File file = fileparams.get(key);
				if(file != null) {
					builder.addFile(key, file.getName(), file);
				}
			}
			Response res = builder.headers(headerParams).build().execute();
			result = res.body().string();
		} catch (IOException e) {
			ErrorLogger.appendLog("Fail to establish http connection!" + ExceptionFormatter.formatException(e, "网络连接异常"));
			result = "{\"code\":0,\"description\":\"" + AppInfo.getInstance().getResources().getString(R.string.net_error) + "\"}";
		}
		return result;
	}
}
