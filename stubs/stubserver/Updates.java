// Stand-in server (see StubServer): the app's install packages (push and update, issue 14).
package stubserver;

import java.util.HashMap;
import java.util.Map;

/**
 * The install packages of released versions, downloadable without a token at
 * /app/package/{fileName}. Releasing a version stores its package and makes the version check
 * (see Accounts) offer it.
 */
public final class Updates {
    private final StubServer server;
    private final Map<String, byte[]> packages = new HashMap<>();

    Updates(StubServer server) {
        this.server = server;
        server.route("GET", "/app/package/{fileName}", this::download);
    }

    /** Releases the version with its package and returns the package's address. */
    public synchronized String release(String version, byte[] apk, boolean force, String content) {
        String fileName = "driver-" + version + ".apk";
        packages.put(fileName, apk.clone());
        Accounts accounts = server.area(Accounts.class);
        accounts.latestVersion = version;
        accounts.forceUpdate = force;
        accounts.updateContent = content;
        accounts.packageUrl = server.baseUrl() + "app/package/" + fileName;
        return accounts.packageUrl;
    }

    /** Withdraws a released package: its address answers 404 from now on. */
    public synchronized void withdraw(String version) {
        packages.remove("driver-" + version + ".apk");
    }

    private synchronized Reply download(Request request) {
        byte[] apk = packages.get(request.path("fileName"));
        if (apk == null) {
            return Reply.httpError(404, "没有这个安装包");
        }
        return Reply.file(apk);
    }
}
