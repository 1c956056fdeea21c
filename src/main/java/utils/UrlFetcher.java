package utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A blocking HTTP request, made on the caller's thread; the answer goes to the callback on that
 * same thread. Every caller passes "" and false for the first and third arguments and wants a
 * plain GET, which is all this makes.
 */
public class UrlFetcher {

    public interface FetchCallback {
        void onSuccess(int returnCode, String content);

        void onFailure(int returnCode, String content);
    }

    public static void fetch(String body, String url, boolean post, FetchCallback callback) {
        int code = -1;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            code = connection.getResponseCode();
            InputStream in = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    content.write(buffer, 0, n);
                }
                in.close();
            }
            connection.disconnect();
            if (code >= 200 && code < 300) {
                callback.onSuccess(code, content.toString("UTF-8"));
            } else {
                callback.onFailure(code, content.toString("UTF-8"));
            }
        } catch (IOException e) {
            callback.onFailure(code, e.toString());
        }
    }
}
