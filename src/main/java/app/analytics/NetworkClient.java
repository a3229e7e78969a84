/*
 * Component that reports whether a network is available and opens HTTP connections with fixed
 * settings, plus a static helper that reads a connection's whole response body into a byte array.
 */
package app.analytics;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class NetworkClient extends AppComponent {
    public final boolean isNetworkConnected() {
        checkInitialized();
        NetworkInfo networkInfo = null;
        // getActiveNetworkInfo can throw SecurityException when the app lacks network-state
        // permission; the catch leaves networkInfo null, so the method then reports false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService("connectivity");
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException unused) {
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Every connection gets the same settings: default caching off, a 60 second connect timeout, a
     * 61 second read timeout, no automatic redirects, and input enabled. A URL that does not yield
     * an HttpURLConnection fails with IOException.
     */
    public final HttpURLConnection openConnection(URL url) throws IOException {
        URLConnection openConnection = url.openConnection();
        if (openConnection instanceof HttpURLConnection) {
            HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
            httpURLConnection.setDefaultUseCaches(false);
            httpURLConnection.setConnectTimeout(60000);
            httpURLConnection.setReadTimeout(61000);
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setDoInput(true);
            return httpURLConnection;
        }
        throw new IOException("Failed to obtain HTTP connection");
    }

    public NetworkClient(AppContext appContext) {
        super(appContext);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    /**
     * Copies the input stream in 1024-byte chunks until read returns a non-positive count. The
     * stream is closed even on failure, but the connection is not disconnected; the caller still
     * has to do that.
     */
    public static byte[] readResponseBody(HttpURLConnection httpURLConnection) throws IOException {
        InputStream inputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            inputStream = httpURLConnection.getInputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            return byteArrayOutputStream.toByteArray();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }
}
