/*
 * Requests data for a building id, one download at a time, through a lazily created network
 * client. download() reads the stored version and builds the JSON request, then hands encryption,
 * the network call and response handling to a queued task. The volatile downloading flag rejects
 * overlapping calls and is cleared in the task's finally block. Results reach the callback as
 * codes: 0 saved, 1 empty response, 2 no bundle, 3 JSON build or parse failure, 4 already
 * downloading.
 */
package app.location.scan;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

import org.json.JSONObject;

public class RoadDiffDownloader {
    public static volatile RoadDiffDownloader instance;
    public NetworkClient networkClient = null;
    public volatile boolean downloading = false;

    /**
     * Double-checked locking. The volatile field makes the published instance visible to other
     * threads.
     */
    public static RoadDiffDownloader getInstance() {
        if (instance == null) {
            synchronized (RoadDiffDownloader.class) {
                if (instance == null) {
                    instance = new RoadDiffDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Code 4 and the JSON-prepare code 3 are reported on the caller's thread, and download returns
     * false. Every other result is reported from inside the queued task.
     */
    public synchronized boolean download(Context context, String buildingId, DownloadCallback callback) {
        if (downloading) {
            callback.onResult(4, "downloading now", null);
            return false;
        }

        int version = VersionStore.getVersion(context, buildingId);
        String json = buildRequestJson(buildingId, version);
        if (json == null) {
            callback.onResult(3, "json prepare error", null);
            return false;
        }

        // Set before the task is queued, while this method still holds the lock, so a later caller
        // gets code 4 until the task clears the flag.
        downloading = true;
        TaskExecutor.execute(new TimedTask() {
            @Override
            public void runInner() {
                try {
                    byte[] encryBytes = encryptPayload(json);
                    Bundle bundle = requestBundle(context, encryBytes);
                    if (bundle != null) {
                        byte[] recdata = bundle.getByteArray("data_bytes");
                        handleResponse(context, recdata, callback);
                    } else {
                        callback.onResult(2, "net error", null);
                    }
                } finally {
                    // Runs even if encryption, the request or the callback throws, so a failed
                    // task does not block later downloads.
                    downloading = false;
                }
            }
        });
        return true;
    }

    public final byte[] encryptPayload(String json) {
        if (Logger.isEnabled()) {
            Logger.debug("DownloadManager", "request json str: " + json);
        }
        return Crypto.encrypt(json.getBytes(), String.valueOf(keyChars));
    }

    /**
     * Only IOException is caught. It is logged and null is returned, which the task reports as
     * code 2.
     */
    public final Bundle requestBundle(Context context, byte[] payload) {
        Bundle bundle = null;
        try {
            bundle = getNetworkClient(context).request("https://download.example", payload);
        } catch (IOException e) {
            Logger.error("DownloadManager", "net error:", e);
            Logger.warn("DLM", "net,#Err," + e.getMessage());
        }
        return bundle;
    }

    /**
     * A version of -1 omits the version key: ("b1", -1) gives {"building":"b1"}, while ("b1", 3)
     * gives {"building":"b1","version":3}. Any exception is logged and null is returned, which
     * download reports as code 3.
     */
    public final String buildRequestJson(String id, int version) {
        JSONObject json = new JSONObject();
        try {
            json.put("building", id);
            if (version != -1) {
                json.put("version", version);
            }
            return json.toString();
        } catch (Exception ex) {
            Utils.logError("DLM", "json", ex);
        }
        return null;
    }

    /**
     * A null or empty payload is reported as code 1 without being decrypted. Otherwise the
     * decrypted bytes are saved along with the unsigned value of their first byte, so 0xC8 gives
     * 200, and code 0 is reported. A decrypt exception or an empty result becomes code 3.
     */
    public final void handleResponse(Context context, byte[] payload, DownloadCallback callback) {
        try {
            if (payload == null || payload.length == 0) {
                callback.onResult(1, "exist", new DownloadResult() {});
                return;
            }
            byte[] decoded = Crypto.decrypt(payload, String.valueOf(keyChars));
            if (decoded == null || decoded.length == 0) {
                throw new Exception("decryBytes is null");
            }
            VersionStore.save(context, decoded, decoded[0] & 0xff);
            callback.onResult(0, "ok", new DownloadResult() {});
        } catch (Exception ex) {
            Utils.logError("DLM", "parse res", ex);
            callback.onResult(3, "json parse error", null);
        }
    }

    /**
     * Built on first use with the channel id for the app's package, then reused for later
     * requests.
     */
    public final NetworkClient getNetworkClient(Context context) {
        if (networkClient == null) {
            Bundle params = new Bundle();
            params.putString("channelId", ChannelUtils.getChannelId(context.getPackageName()));
            networkClient = NetworkClientFactory.getInstance().create(context, params);
        }
        return networkClient;
    }

    public interface DownloadCallback {
        void onResult(int code, String msg, DownloadResult result);
    }

    public interface DownloadResult {}

    /**
     * Turned into a string for both Crypto.encrypt and Crypto.decrypt, so requests and responses
     * use the same key.
     */
    public static final char[] keyChars = {'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H',
            'O', 'L', 'D', 'E', 'R'};
}
