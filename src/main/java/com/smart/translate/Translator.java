/*
 * Runs text translations against an HTTP endpoint off the main thread and delivers the results on
 * the main thread. translate builds a request URL from baseUrl, the two language codes and the
 * URL-encoded text, then fetchResponse downloads the body on a new thread and the JSON is reduced
 * to one string. Outcomes are posted through a Handler bound to the main looper, so callbacks run
 * on the UI thread. A single instance is created when the class loads and is shared through
 * getInstance.
 */
package com.smart.translate;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class Translator {

    /**
     * Prefix of every request URL; it is set once, in the constructor.
     */
    private String baseUrl;

    private Translator() {
        baseUrl = StringDecoder.decode("");
        mainHandler = new Handler(Looper.getMainLooper());

    }

    static {
        StringDecoder.decode("");
    }

    /**
     * Created eagerly during class initialization, after the static block above; this is the only
     * assignment, so getInstance returns this same object on every call.
     */
    private static Translator instance = new Translator();

    /**
     * Receives either a result string or an error, and both are posted to the main thread.
     */
    public interface TranslateCallback {
        void onResult(String result);

        void onError();
    }

    private final Handler mainHandler;

    public static Translator getInstance() {
        return instance;
    }

    /**
     * Makes a blocking request with 5000 ms connect and read timeouts and returns the whole body,
     * so it must run off the main thread. A null or empty URL throws NullPointerException before
     * any connection is opened.
     */
    private String fetchResponse(String requestUrl) throws Exception {
        String result = null;
        if (TextUtils.isEmpty(requestUrl)) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        BufferedReader reader = null;
        try {
            URL url = new URL(requestUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(5000);// 设置超时时间
            conn.setConnectTimeout(5000);
            conn.setRequestMethod(StringDecoder.decode(""));// 设置请求方式
            conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            //取得inputStream，并进行读取
            InputStream in = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(in, StringDecoder.decode("")));
            String line = null;
            StringBuffer response = new StringBuffer();
            // readLine drops line terminators, so a body of several lines comes back joined as one
            // line.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            result = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The reader is closed on both success and failure, and an error while closing is also
            // rethrown.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

        }
        return result;
    }

    /**
     * Returns an empty string for null or empty text and for any encoding failure, so that case
     * sends a request with no text instead of throwing. getBytes uses the platform default charset
     * before the bytes are decoded again.
     */
    public static String encodeText(String text) {
        if (text == null || text.equals("")) return "";

        try {
            return URLEncoder.encode(new String(text.getBytes(), StringDecoder.decode("")), StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void translate(final String sourceLang, final String targetLang, final String text, final TranslateCallback callback) {
        // Each call starts its own thread, and calls are neither queued nor cancelled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = baseUrl + StringDecoder.decode("") + sourceLang
                            + StringDecoder.decode("") + targetLang + StringDecoder.decode("") + encodeText(text);
                    String response = fetchResponse(url);
                    // If the inner object is missing, optJSONObject returns null and the chained
                    // call throws, which reaches the catch block and reports onError.
                    JSONArray array = new JSONObject(response).optJSONObject(StringDecoder.decode("")).optJSONArray(StringDecoder.decode(""));
                    String result = "";
                    // An empty array gives an empty result string, which is still reported through
                    // onResult.
                    if (array.length() > 0) {
                        result = array.getJSONObject(0).optString(StringDecoder.decode(""));
                    }

                    if (callback != null) {
                        // result is reassigned above, so this final copy is what the anonymous
                        // Runnable can capture.
                        final String resultCopy = result;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(resultCopy);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // With a null callback the call is fire-and-forget, and errors are only
                    // logged.
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError();
                            }
                        });
                    }
                }
            }
        }).start();

    }
}
