/*
 * Performs one HTTP request for an app: opens a connection through NetworkClient, adds the given
 * headers, and sends the compressed payload if there is one. It then reads the status, headers and
 * body. Every path posts an UploadResult carrying the callback to the client's result sink, so a
 * result is posted even when the request fails.
 */
package app.analytics;

import app.util.SafeParcelUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public final class UploadTask implements Runnable {
    public final NetworkClient client;
    public final URL url;
    public final byte[] payload;
    public final ResponseCallback callback;
    public final String appId;
    public final Map<String, String> headers;

    public UploadTask(NetworkClient client, String appId, URL url, byte[] payload, Map<String, String> headers, ResponseCallback callback) {
        this.client = client;
        SafeParcelUtils.checkNotEmpty(appId);
        this.url = url;
        this.payload = payload;
        this.callback = callback;
        this.appId = appId;
        this.headers = headers;
    }

    @Override
    public final void run() {
        this.client.checkOnWorkerThread();
        OutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        Map<String, List<String>> headerFields = null;
        int responseCode = 0;
        byte[] responseBody;
        try {
            httpURLConnection = this.client.openConnection(this.url);
            Map<String, String> map = this.headers;
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    httpURLConnection.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Without a payload no body is sent, and the request goes straight to reading the
            // response.
            if (this.payload != null) {
                byte[] compressed = this.client.getUtils().compress(this.payload);
                this.client.getLog().verbose.log("Uploading data. size", compressed.length);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.addRequestProperty("Content-Encoding", "gzip");
                // The fixed length is that of the compressed bytes: a payload compressed to 300
                // bytes sets a 300-byte body.
                httpURLConnection.setFixedLengthStreamingMode(compressed.length);
                httpURLConnection.connect();
                OutputStream stream = httpURLConnection.getOutputStream();
                try {
                    stream.write(compressed);
                    // On success the stream is closed here and outputStream stays null, so the
                    // handlers below close only a stream whose write or close threw.
                    stream.close();
                } catch (Throwable th) {
                    // Keep the stream so that it is closed below.
                    outputStream = stream;
                    throw th;
                }
            }
            // responseCode stays 0 if anything fails before this line, and the failure result then
            // carries that 0.
            responseCode = httpURLConnection.getResponseCode();
            headerFields = httpURLConnection.getHeaderFields();
            responseBody = NetworkClient.readResponseBody(httpURLConnection);
        } catch (IOException e) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException closeError) {
                    this.client.getLog().error.log("Error closing HTTP compressed POST connection output stream. appId", LogUtils.wrapAppId(this.appId), closeError);
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            // An IOException is reported as the result's error, with no body; headerFields stays
            // null unless they were read before the failure.
            this.client.getResultSink().post(new UploadResult(this.appId, this.callback, responseCode, e, null, headerFields, null));
            return;
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException closeError) {
                    this.client.getLog().error.log("Error closing HTTP compressed POST connection output stream. appId", LogUtils.wrapAppId(this.appId), closeError);
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            // Any other throwable still posts a result, without an error or body, before it is
            // rethrown.
            this.client.getResultSink().post(new UploadResult(this.appId, this.callback, responseCode, null, null, headerFields, null));
            throw th;
        }
        // The connection is disconnected only after readResponseBody has read the whole body.
        httpURLConnection.disconnect();
        this.client.getResultSink().post(new UploadResult(this.appId, this.callback, responseCode, null, responseBody, headerFields, null));
    }
}
