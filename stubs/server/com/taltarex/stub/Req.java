// Part of the stand-in shop server (tests only): one parsed request as the route handlers see it.
package com.taltarex.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class Req {
    public final String method;
    /** The full path after the host, e.g. /diyMall/user/login.do. */
    public final String path;
    public final Map<String, String> query = new HashMap<>();
    /** Fields of an urlencoded body, and the text parts of a multipart body. */
    public final Map<String, String> form = new HashMap<>();
    /** The file parts of a multipart body, by part name, in the order sent. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The {name} placeholders of the matched route. */
    public final Map<String, String> vars = new HashMap<>();

    Req(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        method = ex.getRequestMethod();
        path = uri.getPath();
        urlencoded(uri.getRawQuery(), query);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/form-data") && boundary.find()) {
            multipart(body, ("--" + boundary.group(1)).getBytes(ISO_8859_1));
        } else if (type.contains("x-www-form-urlencoded")) {
            urlencoded(new String(body, UTF_8), form);
        }
    }

    /** The form, query or path value of that name; "" when there is none. */
    public String param(String name) {
        String v = form.containsKey(name) ? form.get(name) : query.containsKey(name) ? query.get(name) : vars.get(name);
        return v == null ? "" : v;
    }

    private static void urlencoded(String s, Map<String, String> into) {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
    }

    private void multipart(byte[] body, byte[] delim) {
        byte[] blank = "\r\n\r\n".getBytes(ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0 && at + delim.length + 2 <= body.length && body[at + delim.length] != '-') {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd + 4 > next - 2) {
                return;
            }
            String head = new String(body, start, headEnd - start, UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            if (attr(head, "filename") != null) {
                files.put(name, content);
            } else {
                form.put(name, new String(content, UTF_8));
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The userId parameter as a number; 0 when there is none. */
    public int userId() {
        return param("userId").isEmpty() ? 0 : Integer.parseInt(param("userId"));
    }
}
