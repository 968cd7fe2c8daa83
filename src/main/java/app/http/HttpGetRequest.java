/*
 * Sends an HTTPS GET. execute appends the params map to the URL as a query, logs the URL, opens
 * the connection with 10 second timeouts, sends the headers added by addHeader and returns the
 * status code with the body. Headers must be added before execute; the stream and connection are
 * closed in finally, even when reading fails.
 */
package app.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import u5.f_2;

public class HttpGetRequest {

    private final String url;
    private final Map params;
    private final Map headers;

    public HttpGetRequest(String url, Map params) {
        this.url = url;
        this.params = params;
        headers = new HashMap();
    }

    /**
     * Joins the entries as key=value with "&" in the map's iteration order and writes an empty
     * value for null, with no URL encoding: {a=1, b=null} gives "a=1&b=".
     */
    private String buildQuery(Map params) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = params.entrySet().iterator();
        if (!iterator.hasNext()) {
            return "";
        }
        Map.Entry entry = (Map.Entry) iterator.next();
        sb.append(((String) entry.getKey()) + "=" + (entry.getValue() != null ? (String) entry.getValue() : ""));
        while (iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            sb.append("&" + ((String) entry.getKey()) + "=" + (entry.getValue() != null ? (String) entry.getValue() : ""));
        }
        return sb.toString();
    }

    /**
     * "x" becomes "x?a=1", and "x?q=1" becomes "x?q=1&a=1"; a URL that already ends with "&" gets
     * no second one, and empty params leave the URL unchanged.
     */
    private String appendQuery(String url, Map params) {
        String query = buildQuery(params);
        if (query.isEmpty()) return url;

        StringBuilder sb = new StringBuilder(url);
        if (url.contains("?")) {
            if (!url.endsWith("&")) sb.append("&");
            sb.append(query);
        } else {
            sb.append("?").append(query);
        }
        return sb.toString();
    }

    /**
     * Decodes the whole body as UTF-8, whatever charset the response declares, reading in
     * 8192-char chunks.
     */
    private String readStream(InputStream stream) throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        char[] buffer = new char[8192];
        StringBuilder sb = new StringBuilder();
        int read;
        while ((read = reader.read(buffer)) != -1) {
            sb.append(buffer, 0, read);
        }
        String data = sb.toString();
        return data;
    }

    public HttpResponse execute() throws IOException {
        HttpsURLConnection con = null;
        InputStream in = null;
        String data = null;
        int response = 0;
        String url2 = appendQuery(url, params);
        f_2.f().i( "GET Request URL: "+url2);
        try {
            con = (HttpsURLConnection) new URL(url2).openConnection();
            con.setReadTimeout(10000);
            con.setConnectTimeout(10000);
            con.setRequestMethod("GET");
            for (Iterator iterator = headers.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry) iterator.next();
                con.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            con.connect();
            // For a status of 400 or higher, getInputStream throws IOException, so execute throws
            // instead of returning that code.
            response = con.getResponseCode();
            in = con.getInputStream();
            if (in != null) {
                data = readStream(in);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (con != null) {
                con.disconnect();
            }
        }
        return new HttpResponse(response, data);
    }

    public HttpGetRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }
}
