package vsum.io.subscriptionv1_2.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import vsum.io.subscriptionv1_2.interfaces.IGetResponseFromConnection;

/**
 * sends a form-encoded request in the background and hands the body, or null on failure, to the
 * listener on the main thread
 */
public class AsyncConnection {

    private final int TIMEOUT = 10000;
    private IGetResponseFromConnection listener;

    public AsyncConnection(Context context, IGetResponseFromConnection listener) {
        this.listener = listener;
    }

    /**
     * @param method "POST" sends the fields as the body, "GET" as the query
     */
    public void doConnect(final String url, final String method, final HashMap<String, String> fields) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String response = request(url, method, fields);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("POST".equals(method)) {
                            listener.getResponsePost(response);
                        } else {
                            listener.getResponseGet(response);
                        }
                    }
                });
            }
        }).start();
    }

    private String request(String url, String method, HashMap<String, String> fields) {
        HttpURLConnection connection = null;
        try {
            // fields without a value are left out
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (field.getValue() == null) continue;
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
            boolean post = "POST".equals(method);
            if (!post && form.length() > 0) {
                url = url + "?" + form;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(method);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            // the body of an HTTP error status is read from the error stream
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) return null;
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line).append('\n');
            }
            reader.close();
            return body.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
