// Stand-in server (see StubServer): trip recordings. The object storage (COS) that the app uploads
// to with a pre-signed URL is stood in for by this same server.
package stubserver;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The recordings of each driver order. A segment comes in one of two ways: the app asks for an
 * upload URL (valid {@link #URL_VALID_MS}), PUTs the file to it (stored as an object under the
 * returned filePath) and then reports the upload, which records the segment against the order; or
 * it posts the file as multipart, which stores and records it at once. Segments are kept in the
 * order they arrive.
 */
public final class Recordings {
    static final long URL_VALID_MS = 15 * 60 * 1000;

    /** One recorded segment of an order. */
    public static final class Recording {
        public final String drvOrderId;
        public final String drvUserInfoId;
        public final int seqNo;
        public final long startTime;
        public final long endTime;
        public final long duration;
        public final String filePath;
        public final String fileName;
        /** "cos" (upload URL and report) or "upload" (multipart). */
        public final String via;

        Recording(String drvOrderId, String drvUserInfoId, int seqNo, long startTime, long endTime, long duration,
                  String filePath, String fileName, String via) {
            this.drvOrderId = drvOrderId;
            this.drvUserInfoId = drvUserInfoId;
            this.seqNo = seqNo;
            this.startTime = startTime;
            this.endTime = endTime;
            this.duration = duration;
            this.filePath = filePath;
            this.fileName = fileName;
            this.via = via;
        }
    }

    /** A stored file. */
    public static final class StoredObject {
        public final byte[] data;
        /** As the uploader declared it, or null. */
        public final String contentType;

        StoredObject(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    private static final class UploadUrl {
        final String filePath;
        final long expiresAt;

        UploadUrl(String filePath, long expiresAt) {
            this.filePath = filePath;
            this.expiresAt = expiresAt;
        }
    }

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, UploadUrl> uploadUrls = new HashMap<>();
    private final Map<String, StoredObject> objects = new LinkedHashMap<>();
    private final Map<String, List<Recording>> recordings = new LinkedHashMap<>();

    Recordings(StubServer server) {
        this.server = server;
        server.route("POST", "/drv/base/cos/upload/url", this::uploadUrl);
        server.route("PUT", "/cos/recordings/{drvOrderId}/{fileName}", this::put);
        server.route("POST", "/drv/biz/pax-order/audio/upload/complete", this::uploadComplete);
        server.route("POST", "/drv/biz/pax-order/audio/upload", this::upload);
    }

    // ---- for the tests and the start command ----

    /** The segments recorded for the order, in the order they arrived. */
    public synchronized List<Recording> recordings(String drvOrderId) {
        return List.copyOf(recordings.getOrDefault(drvOrderId, List.of()));
    }

    /** The file stored under the path, or null. */
    public synchronized StoredObject object(String filePath) {
        return objects.get(filePath);
    }

    // ---- endpoints ----

    private Reply uploadUrl(Request request) {
        server.area(Accounts.class).driver(request);
        Map<String, String> form = form(request);
        String drvOrderId = form.get("drvOrderId");
        String fileName = form.get("fileName");
        if (drvOrderId == null || drvOrderId.isEmpty() || fileName == null || fileName.isEmpty()) {
            return Reply.apiFail("缺少运单或文件名");
        }
        String filePath = "recordings/" + drvOrderId + "/" + fileName;
        String sign = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        long expiresAt = System.currentTimeMillis() + URL_VALID_MS;
        synchronized (this) {
            uploadUrls.put(sign, new UploadUrl(filePath, expiresAt));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("expirationTime", expiresAt);
        data.put("filePath", filePath);
        data.put("uploadUrl", server.baseUrl() + "cos/recordings/" + encode(drvOrderId) + "/" + encode(fileName)
                + "?sign=" + sign);
        return Reply.api(data);
    }

    /** The PUT to a pre-signed URL: no login, the signature stands for it. */
    private synchronized Reply put(Request request) {
        String filePath = "recordings/" + decode(request.path("drvOrderId")) + "/" + decode(request.path("fileName"));
        UploadUrl url = uploadUrls.get(request.query.getOrDefault("sign", ""));
        if (url == null || !url.filePath.equals(filePath)) {
            return Reply.httpError(403, "签名不匹配");
        }
        if (System.currentTimeMillis() > url.expiresAt) {
            return Reply.httpError(403, "上传地址已过期");
        }
        if (request.body.length == 0) {
            return Reply.httpError(400, "文件为空");
        }
        objects.put(filePath, new StoredObject(request.body, request.header("Content-Type")));
        return Reply.api(true);
    }

    private Reply uploadComplete(Request request) {
        Accounts.Driver driver = server.area(Accounts.class).driver(request);
        String drvOrderId = request.field("drvOrderId");
        String filePath = request.field("filePath");
        String seqNo = request.field("seqNo");
        if (drvOrderId == null || filePath == null || seqNo == null) {
            return Reply.apiFail("缺少运单、序号或文件路径");
        }
        synchronized (this) {
            if (!filePath.startsWith("recordings/" + drvOrderId + "/") || !objects.containsKey(filePath)) {
                return Reply.apiFail("文件未上传");
            }
            add(new Recording(drvOrderId, driver.drvUserInfoId, (int) number(seqNo), number(request.field("startTime")),
                    number(request.field("endTime")), number(request.field("duration")), filePath,
                    request.field("fileName"), "cos"));
        }
        return Reply.api(true);
    }

    private Reply upload(Request request) {
        Accounts.Driver driver = server.area(Accounts.class).driver(request);
        Multipart multipart = request.multipart();
        String drvOrderId = multipart.fields.get("drvOrderId");
        String seqNo = multipart.fields.get("seqNo");
        Multipart.Part file = multipart.files.get("file");
        if (drvOrderId == null || seqNo == null || file == null || file.data.length == 0) {
            return Reply.apiFail("缺少运单、序号或文件");
        }
        long startTime = number(multipart.fields.get("startTime"));
        long endTime = number(multipart.fields.get("endTime"));
        String filePath = "recordings/" + drvOrderId + "/" + drvOrderId + "_" + seqNo + "_" + file.fileName;
        synchronized (this) {
            objects.put(filePath, new StoredObject(file.data, null));
            add(new Recording(drvOrderId, driver.drvUserInfoId, (int) number(seqNo), startTime, endTime,
                    endTime > startTime ? endTime - startTime : 0, filePath, file.fileName, "upload"));
        }
        return Reply.api(true);
    }

    private void add(Recording recording) {
        recordings.computeIfAbsent(recording.drvOrderId, k -> new ArrayList<>()).add(recording);
    }

    /** The fields of a form-urlencoded body. */
    private static Map<String, String> form(Request request) {
        Map<String, String> form = new HashMap<>();
        String body = new String(request.body, StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.put(key, value);
        }
        return form;
    }

    private static long number(String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        return new BigDecimal(text.trim()).longValue();
    }

    private static String encode(String segment) {
        return URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String decode(String segment) {
        return URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8);
    }
}
