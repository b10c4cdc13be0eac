// Stand-in server (see StubServer): the answer shapes the app's services read.
package stubserver;

import com.google.gson.JsonObject;

/**
 * An HTTP status and a JSON body. The driver service answers {code, msgRespCode, msgRespDesc, data}
 * (success: code 200 and msgRespCode "success"); the sign-in service answers {code, message, data}
 * (success: code 200), with the driver service's fields added. A file download carries bytes.
 */
final class Reply {
    final int status;
    final String body;
    final byte[] file;

    private Reply(int status, String body) {
        this.status = status;
        this.body = body;
        this.file = null;
    }

    private Reply(byte[] file) {
        this.status = 200;
        this.body = "";
        this.file = file;
    }

    /** A file download (application/octet-stream). */
    static Reply file(byte[] bytes) {
        return new Reply(bytes);
    }

    /** A successful answer of the driver service. */
    static Reply api(Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", 200);
        json.addProperty("msgRespCode", "success");
        json.addProperty("msgRespDesc", "成功");
        json.add("data", StubServer.GSON.toJsonTree(data));
        return new Reply(200, json.toString());
    }

    /** A refusal of the driver service: HTTP 200, code 200, msgRespCode "failed" and the reason. */
    static Reply apiFail(String message) {
        return apiFail("failed", message);
    }

    static Reply apiFail(String msgRespCode, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("code", 200);
        json.addProperty("msgRespCode", msgRespCode);
        json.addProperty("msgRespDesc", message);
        json.add("data", null);
        return new Reply(200, json.toString());
    }

    /** A refusal of the driver service with a business code of its own (the app's ERROR codes). */
    static Reply apiFail(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msgRespCode", "failed");
        json.addProperty("msgRespDesc", message);
        json.add("data", null);
        return new Reply(200, json.toString());
    }

    /**
     * A successful answer of the sign-in service. It also carries the driver service's success
     * fields, as the app reads some sign-in endpoints (the SMS code) through either service.
     */
    static Reply login(Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", 200);
        json.addProperty("message", "ok");
        json.addProperty("msgRespCode", "success");
        json.addProperty("msgRespDesc", "成功");
        json.add("data", StubServer.GSON.toJsonTree(data));
        return new Reply(200, json.toString());
    }

    /** A refusal of the sign-in service, with its code (and the driver service's fields, see login). */
    static Reply loginFail(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        json.addProperty("msgRespCode", "failed");
        json.addProperty("msgRespDesc", message);
        json.add("data", null);
        return new Reply(200, json.toString());
    }

    /** An HTTP error whose body carries the reason in the fields the app reads. */
    static Reply httpError(int status, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("code", status);
        json.addProperty("msgRespDesc", message);
        json.addProperty("message", message);
        return new Reply(status, json.toString());
    }

    /** Thrown by a handler to answer at once with the given reply (a refused token, say). */
    static final class Failure extends RuntimeException {
        final Reply reply;

        Failure(Reply reply) {
            super(reply.body);
            this.reply = reply;
        }
    }
}
