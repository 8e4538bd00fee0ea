/*
 * Posts a JSON body to a URL and returns the reply as a UTF-8 string. Success and error replies
 * alike come back as text for the caller to parse. Connection and I/O failures surface as
 * IOException.
 */
package helpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Posts JSON to the backend and returns the reply's body. When the system property kds.server
 * names a server (scheme://host:port), every request goes there, keeping the URL's path.
 */
public class HttpHelper {
    public static final String SERVER_PROPERTY = "kds.server";
    public static final String VERIFY_TOKEN_URL = "https://api.example/verify-token.php";

    public String post(String url, String json) throws IOException {
        URL target = new URL(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            // getFile keeps the path and query and drops the scheme and host, so a URL ending in
            // /a/b?c=1 becomes the configured server followed by /a/b?c=1.
            target = new URL(server + target.getFile());
        }
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        try {
            // With 10-second connect and read timeouts, a stalled server ends in a
            // SocketTimeoutException instead of blocking the calling thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // For a status of 400 or more the error stream is read, so the server's error body
            // still reaches the caller instead of getInputStream throwing.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getErrorStream returns null when the server sent no body; the method then returns an
            // empty string.
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                }
            }
            return body.toString("UTF-8");
        } finally {
            // In finally, so the connection is released on a normal return and when writing or
            // reading throws.
            connection.disconnect();
        }
    }

    /**
     * Asks the backend to check an ID token: {"uid":…} when it is valid, {"error":…} otherwise.
     */
    public static String verifyToken(String idToken) throws IOException {
        // quote escapes the token, so any character in it stays inside one JSON string.
        return new HttpHelper().post(VERIFY_TOKEN_URL, "{\"idToken\":" + JSONObject.quote(idToken) + "}");
    }
}
