// Stand-in server (see StubServer): the settings area: cancelling a driver account.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Account cancellation. The check says whether the account may go: not while the driver's device
 * is online (it reported deviceState 1); the cancellation checks again and then removes the
 * account and ends its logins.
 */
public final class Settings {

    private final Accounts accounts;

    Settings(StubServer server) {
        this.accounts = server.area(Accounts.class);
        server.route("POST", "/drv/sys/drv-user-info/check/canceled", r -> Reply.api(check(accounts.driver(r))));
        server.route("POST", "/drv/sys/drv-user-info/canceled", this::cancel);
    }

    // ---- endpoints ----

    private Reply cancel(Request request) {
        Accounts.Driver driver = accounts.driver(request);
        Map<String, Object> answer = check(driver);
        if (Boolean.TRUE.equals(answer.get("result"))) {
            accounts.remove(driver);
        }
        return Reply.api(answer);
    }

    /** The UnregisterBean of the app: result (may cancel) and the reason when not. */
    private static Map<String, Object> check(Accounts.Driver driver) {
        Map<String, Object> bean = new LinkedHashMap<>();
        boolean online = driver.deviceState != 0;
        bean.put("result", !online);
        bean.put("reason", online ? "您当前处于在线状态，请先下线后再注销账号" : null);
        return bean;
    }
}
