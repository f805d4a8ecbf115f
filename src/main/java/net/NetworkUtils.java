/*
 * Sends form-encoded POST requests and parses their JSON replies. doRequest adds the stored user
 * id, builds the body and posts it on a background pool. It then switches to the main thread to
 * call the request's callback with either the parsed response or an error. post is also called
 * directly to send raw bytes and get back the reply text.
 */
package net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zhongsou.priritor.utils.UserManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class NetworkUtils {
    private static final NetworkUtils instance = new NetworkUtils();
    /**
     * Cached pool: each request gets an idle or new thread, so replies can come back in any order.
     */
    private final Executor executor = Executors.newCachedThreadPool();

    public static NetworkUtils getInstance() {
        return instance;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String post(String url, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Enabling output makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(body);
        out.close();
        int code = connection.getResponseCode();
        // Non-200 replies are read from the error stream, so their body becomes the error message.
        InputStream in = code == 200 ? connection.getInputStream() : connection.getErrorStream();
        // \A matches only at the start of input, so the first token is the whole body.
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        // An empty body gives no token and becomes the empty string.
        String answer = scanner.hasNext() ? scanner.next() : "";
        if (code != 200) {
            throw new HttpError(answer);
        }
        return answer;
    }

    public void doRequest(final HttpRequest request) {
        String userId = UserManager.getInstance().getUserId();
        // Added after the caller's fields, so uid goes last, e.g. id=d1&uid=d2, unless the caller
        // had already put uid.
        if (userId != null) {
            request.put("uid", userId);
        }
        // Bound to the main looper, so callbacks run on the UI thread whichever thread called
        // doRequest.
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> param : request.params.entrySet()) {
                        // Keys go out as given; values are URL-encoded as UTF-8, and null is sent
                        // as an empty value.
                        form.append(form.length() == 0 ? "" : "&").append(param.getKey()).append('=')
                                .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
                    }
                    request.response = new Gson().fromJson(post(request.url, form.toString().getBytes("UTF-8")),
                            request.responseType);
                } catch (IOException e) {
                    // Other IOExceptions, such as a refused connection, are wrapped so the
                    // callback always reads an HttpError.
                    request.error = e instanceof HttpError ? (HttpError) e : new HttpError(e.toString());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only error decides the branch. An empty reply parses to null and still
                        // reaches onHttpResponse.
                        if (request.error == null) {
                            request.callback.onHttpResponse(request);
                        } else {
                            request.callback.onHttpError(request);
                        }
                    }
                });
            }
        });
    }
}
