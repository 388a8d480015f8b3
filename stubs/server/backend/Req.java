/* Backend replacement (stubs/): one parsed HTTP request. */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public final String method;
    /** path below the server root, without leading slash, e.g. "token/verify" */
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    /** multipart file parts: part name -> bytes */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> headers = new HashMap<>();
    final Store store;

    Req(HttpExchange ex, Store store) throws IOException {
        this.store = store;
        method = ex.getRequestMethod();
        String p = ex.getRequestURI().getRawPath();
        path = p.startsWith("/") ? p.substring(1) : p;
        for (String h : new String[]{"token", "csrf-token", "Content-Type"}) {
            String v = ex.getRequestHeaders().getFirst(h);
            if (v != null) headers.put(h.toLowerCase(), v);
        }
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            if (head.contains("filename=") || head.contains("image/")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** the given page (counted from 1) of a list, size items a page */
    public static <T> List<T> page(List<T> list, int page, int size) {
        int from = (Math.max(1, page) - 1) * size;
        return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
    }

    /** a parameter, or "" when absent */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public int intParam(String name, int dflt) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** a parameter that must be given, else code 40100 with the message */
    public String required(String name, String msg) throws ApiError {
        String v = param(name);
        if (v.isEmpty() || v.equals("null")) throw new ApiError(40100, msg);
        return v;
    }

    /** the logged-in user of the request's token (token codes of common/ErrorCode otherwise) */
    public Store.User user() throws ApiError {
        return store.userOfToken(headers.get("token"));
    }

    /** the user when a valid token is sent, else null */
    public Store.User userOrNull() {
        try {
            return user();
        } catch (ApiError e) {
            return null;
        }
    }
}
