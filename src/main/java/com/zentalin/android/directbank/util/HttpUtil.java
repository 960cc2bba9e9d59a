/*
 * Sends an HTTP GET and returns the response body as a string. After the network and host checks,
 * it builds the query from the map and encrypts it with RsaUtil unless the URL contains signIn or
 * random. It sets both timeouts on the client, executes the request and checks a 200 body for
 * error codes that force a return to login. It returns null when there is no network or on any
 * exception. It returns an empty string when the host check fails or the status is not 200.
 */
package com.zentalin.android.directbank.util;

import android.content.Intent;

import com.zentalin.android.directbank.LoginActivity;
import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	public HttpUtil() {
		super();
	}

	public static String httpGet(final String url,
			final Map<String, Object> _params, final int timeout) {
		String result = "";
		try {
			/* no network - return right away */
			if (!NetworkUtil.isNetworkAvailable(AppContext.getContext()))
				return null;

			/* verify url */
			if (!Utils.verifyHost(AppContext.getContext(), url))
				return result;

			final List<NameValuePair> qparams = new ArrayList<NameValuePair>();
			Object val;
			if (_params != null) {
				// The appKey entry is kept out of the query. It is appended unencrypted in the RSA
				// branch and is not sent at all for signIn or random URLs. A null value throws in
				// toString, so the method returns null.
				for (final Object key : _params.keySet()) {
					if ("appKey".equals(key.toString()))
						continue;
					val = _params.get(key);
					qparams.add(new BasicNameValuePair(key.toString(), val
							.toString()));
				}
			}

			final String formatParams = URLEncodedUtils.format(qparams, "UTF-8");
			String realUrl = url;
			// A null or empty map formats to an empty string, so no query is added. This also
			// means _params is non-null whenever the else branch reads appKey from it.
			if (null != formatParams && !"".equals(formatParams.trim())) {
				if (url.contains("signIn") || url.contains("random")) {
					realUrl += "?" + formatParams;
				} else {
					realUrl += "?"
							+ RsaUtil.rsaEncrypt(AppContext.getContext(),
									formatParams) + "&appKey="
							+ _params.get("appKey");
				}
			}
			final HttpGet httpGet = new HttpGet(realUrl);
			httpGet.addHeader("user-agent", "android");
			final HttpClient client = HttpClientFactory.getHttpClient();
			client.getParams().setParameter("http.connection.timeout", timeout);
			client.getParams().setParameter("http.socket.timeout", timeout);
			final HttpResponse response = client.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
				if(!realUrl.contains("signOut")){ //除了退出，所有请求都需要验证responsecode
				// Every 200 body except the one for signOut is parsed as JSON with an ec field. A
				// body that is not JSON, or that lacks ec, throws, and the method then returns
				// null instead of the body.
				String ec = new org.json.JSONObject(result).getString("ec");
				// On these two codes the login flag is cleared, LoginActivity is started and every
				// collected activity is finished; the body is still returned to the caller.
				if ("ZXYHEC0001".equals(ec) || "EBOB1001".equals(ec)) {
					AppConfig.hasLoggedIn = false;
					Intent intent = new Intent(AppContext.getContext(), LoginActivity.class);
					intent.putExtra("logFlag", "login");
					AppContext.getContext().startActivity(intent);
					ActivityCollector.getInstance().finishAll();
				}
				}
			}
		} catch (SocketTimeoutException e) {
			result = null;
		} catch (ConnectTimeoutException e) {
			result = null;
		} catch (final Exception e) {
			result = null;
		}
		return result;
	}

}
