package app.net;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * The instance itself is only a factory: createClient returns a separate client rather than
 * configuring this one.
 */
public class TimeoutHttpClient extends DefaultHttpClient {

	public TimeoutHttpClient() {
		
	}
	
	/**
	 * Timeouts are in milliseconds, and 0 means wait forever. The caller owns the returned client
	 * and must shut down its connection manager.
	 */
	public DefaultHttpClient createClient(int connectTimeout, int soTimeout) {
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
		HttpConnectionParams.setSoTimeout(httpParams, soTimeout);
		DefaultHttpClient client = new DefaultHttpClient(httpParams);
		return client;
	}
}
