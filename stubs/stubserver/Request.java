// Stand-in server (see StubServer): one request as the handlers read it.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Method, path, query, headers and body of a request; a JSON body and multipart form fields are
 * read on demand.
 */
final class Request {
    final String method;
    final String path;
    final Map<String, String> query = new HashMap<>();
    final Map<String, String> pathParams = new HashMap<>();
    final Map<String, List<String>> headers;
    final byte[] body;
    private JsonObject json;
    private Multipart multipart;

    private Request(String method, String path, Map<String, List<String>> headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
    }

    static Request of(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                exchange.getRequestHeaders(), body);
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                request.query.put(decode(key), decode(value));
            }
        }
        return request;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** The bearer token of the Authorization header, or "" when there is none. */
    String token() {
        String auth = header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return "";
        }
        return auth.substring("Bearer ".length()).trim();
    }

    String path(String name) {
        return pathParams.get(name);
    }

    /** The JSON object of the body (an empty one for an empty body). */
    JsonObject json() {
        if (json == null) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonElement element = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            json = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }
        return json;
    }

    /** A body field as text, or null. */
    String field(String name) {
        JsonElement e = json().get(name);
        return e == null || e.isJsonNull() ? null : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    /** A query parameter, else a body field. */
    String param(String name) {
        String value = query.get(name);
        return value != null ? value : field(name);
    }

    Multipart multipart() {
        if (multipart == null) {
            multipart = Multipart.parse(header("Content-Type"), body);
        }
        return multipart;
    }
}
