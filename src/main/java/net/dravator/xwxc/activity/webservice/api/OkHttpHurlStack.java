/*
 * Supplies Volley's HurlStack with connections opened through an OkHttp client, which the
 * constructors set to a 5000 ms connect and 10000 ms read timeout. Each createConnection call
 * first rebuilds the client's TLS socket factory, then wraps the client in an OkUrlFactory.
 */
package net.dravator.xwxc.activity.webservice.api;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import net.dravator.xwxc.activity.util.LogUtil;

public class OkHttpHurlStack extends HurlStack {
	private SSLContext sslContext;
	private OkHttpClient client;

	public OkHttpHurlStack() {
		this(new OkHttpClient());
	}

	public OkHttpHurlStack(OkHttpClient client) {
		if (client == null) {
			throw new NullPointerException("client must not be null");
		}
		this.client = client;
		this.client.setConnectTimeout(5000, TimeUnit.MILLISECONDS);
		this.client.setReadTimeout(10000, TimeUnit.MILLISECONDS);
	}

	@Override
	protected HttpURLConnection createConnection(URL url) throws IOException {
		// Runs on every connection, so a new SSLContext is built each time; a failure is only
		// logged, and the client keeps its previous factory.
		configureSsl(client);
		return new OkUrlFactory(client).open(url);
	}

	public void configureSsl(OkHttpClient client) {

		// Use the platform's default trust managers and hostname verification
		try {
			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, null, new SecureRandom());

			final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
			client.setSslSocketFactory(sslSocketFactory);
		} catch (Exception e) {
			LogUtil.logError("ssl出现异常");
		}
	}

}
