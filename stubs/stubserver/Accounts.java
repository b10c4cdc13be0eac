// Stand-in server (see StubServer): sign-in, the driver account, the device's state and location,
// the app version and the tab switch.
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/**
 * Drivers by mobile number, the SMS codes sent to them and the tokens of their logins. A driver
 * signs in with the last code sent to the number (valid five minutes, used once); each login gives
 * a new token and marks the driver's earlier tokens as replaced. A replaced or unknown token gets
 * HTTP 401; a replaced one also makes checkRepeatLogin answer true.
 */
public final class Accounts {
    static final long CODE_VALID_MS = 5 * 60 * 1000;

    /** A driver account and what the server knows of its driver. */
    public static final class Driver {
        public final String drvUserInfoId;
        public String mobile;
        public String drvUserName;
        /** 0 not certified, 1 waiting for review, 2 reviewed, 3 to be corrected. */
        public int reviewStatus;
        public String reviewFailed;
        public int franchiseeRole;
        public int deviceState;
        public Double latitude;
        public Double longitude;
        /** What the certification screens submitted, by the names of the bean's fields. */
        public final Map<String, Object> certification = new LinkedHashMap<>();

        Driver(String id, String mobile) {
            this.drvUserInfoId = id;
            this.mobile = mobile;
        }
    }

    private static final class Code {
        final String value;
        final long sentAt;

        Code(String value, long sentAt) {
            this.value = value;
            this.sentAt = sentAt;
        }
    }

    private static final class Token {
        final Driver driver;
        final String deviceId;
        boolean replaced;
        boolean expired;

        Token(Driver driver, String deviceId) {
            this.driver = driver;
            this.deviceId = deviceId;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Driver> drivers = new LinkedHashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final List<Function<Driver, Map<String, Object>>> currentParts = new ArrayList<>();
    private int nextDriverId = 1001;

    /** The version the server offers, and whether installing it is required. */
    public String latestVersion = "1.0.0";
    public String updateContent = "";
    public boolean forceUpdate;
    public String packageUrl = "";
    /** Whether the order-grab assistant tab is on for Android. */
    public boolean assistantTabOn = true;

    Accounts(StubServer server) {
        server.route("POST", "/sms/common/sms/appSend", this::sendCode);
        server.route("POST", "/auth/driver/sms/appLogin", this::login);
        server.route("POST", "/drv/check/checkRepeatLogin", this::checkRepeatLogin);
        server.route("POST", "/drv/sys/drv-user-info/info", r -> Reply.api(bean(driver(r))));
        server.route("GET", "/drv/sys/drv-user-info/current", r -> Reply.api(current(driver(r))));
        server.route("POST", "/drv/sys/drv-user-info/device/state/change", this::stateChange);
        server.route("POST", "/drv/sys/drv-user-info/location/upload", this::locationUpload);
        server.route("POST", "/drv/sys/check/appVersion/check", this::checkVersion);
        server.route("GET", "/drv/sys/param-class/getListByClassCode/app_xmz_tab_on_off", r -> Reply.api(tabConfig()));
    }

    // ---- for the tests and the start command ----

    /** The last code sent to the number, or null. */
    public synchronized String lastCode(String mobile) {
        Code code = codes.get(mobile);
        return code == null ? null : code.value;
    }

    public synchronized Driver driverByMobile(String mobile) {
        return drivers.get(mobile);
    }

    /** Ends every login: the next request with any token is answered 401. */
    public synchronized void expireTokens() {
        for (Token token : tokens.values()) {
            token.expired = true;
        }
    }

    // ---- for the other areas ----

    /** The driver of the request's token, or a 401 answer. */
    synchronized Driver driver(Request request) {
        Token token = tokens.get(request.token());
        if (token == null || token.expired) {
            throw new Reply.Failure(Reply.httpError(401, "登录已过期，请重新登录"));
        }
        if (token.replaced) {
            throw new Reply.Failure(Reply.httpError(401, "账号已在其他设备登录，请重新登录"));
        }
        return token.driver;
    }

    /** Removes the account: its logins end (their tokens become unknown) and the number is free again. */
    synchronized void remove(Driver driver) {
        drivers.remove(driver.mobile);
        tokens.values().removeIf(token -> token.driver == driver);
    }

    synchronized List<Driver> drivers() {
        return List.copyOf(drivers.values());
    }

    /** The driver as the DriverBean of the app reads it. */
    static Map<String, Object> bean(Driver driver) {
        Map<String, Object> bean = new LinkedHashMap<>(driver.certification);
        bean.put("drvUserInfoId", driver.drvUserInfoId);
        bean.put("drvUserName", driver.drvUserName);
        bean.put("mobile", driver.mobile);
        bean.put("reviewStatus", driver.reviewStatus);
        bean.put("content", driver.reviewFailed);
        bean.put("franchiseeRole", driver.franchiseeRole);
        return bean;
    }

    /** Adds fields that another area keeps about the driver to the answer of "current". */
    synchronized void addCurrentPart(Function<Driver, Map<String, Object>> part) {
        currentParts.add(part);
    }

    /**
     * Checks a code sent to the number and uses it up: null when it is right, else the refusal.
     */
    synchronized String takeCode(String mobile, String smsCode) {
        Code code = mobile == null ? null : codes.get(mobile);
        if (code == null || smsCode == null || !code.value.equals(smsCode)) {
            return "验证码错误";
        }
        codes.remove(mobile);
        if (System.currentTimeMillis() - code.sentAt > CODE_VALID_MS) {
            return "验证码已过期，请重新获取";
        }
        return null;
    }

    /**
     * Moves the driver to a new number (free, checked by the caller): the driver's tokens end and
     * a new one is given.
     */
    synchronized String changeMobile(Driver driver, String newMobile, String deviceId) {
        drivers.remove(driver.mobile);
        driver.mobile = newMobile;
        drivers.put(newMobile, driver);
        for (Token token : tokens.values()) {
            if (token.driver == driver) {
                token.expired = true;
            }
        }
        String jwt = UUID.randomUUID().toString();
        tokens.put(jwt, new Token(driver, deviceId));
        return jwt;
    }

    private synchronized Map<String, Object> current(Driver driver) {
        Map<String, Object> bean = bean(driver);
        for (Function<Driver, Map<String, Object>> part : currentParts) {
            bean.putAll(part.apply(driver));
        }
        return bean;
    }

    // ---- endpoints ----

    private synchronized Reply sendCode(Request request) {
        String mobile = request.field("mobile");
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
            return Reply.loginFail(400, "手机号格式不正确");
        }
        // A code for the withdrawal password has four digits (its screen has four boxes).
        String code = "MODIFY_WITHDRAWAL_PASSWORD".equals(request.field("purpose"))
                ? String.format("%04d", random.nextInt(10_000))
                : String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, new Code(code, System.currentTimeMillis()));
        System.out.println("[stub-server] SMS code for " + mobile + ": " + code);
        return Reply.login("验证码已发送");
    }

    private synchronized Reply login(Request request) {
        String mobile = request.field("mobile");
        String smsCode = request.field("sms_code");
        Code code = mobile == null ? null : codes.get(mobile);
        if (code == null || smsCode == null || !code.value.equals(smsCode)) {
            return Reply.loginFail(400, "验证码错误");
        }
        if (System.currentTimeMillis() - code.sentAt > CODE_VALID_MS) {
            codes.remove(mobile);
            return Reply.loginFail(400, "验证码已过期，请重新获取");
        }
        codes.remove(mobile);
        Driver driver = drivers.computeIfAbsent(mobile, m -> new Driver(String.valueOf(nextDriverId++), m));
        for (Token token : tokens.values()) {
            if (token.driver == driver) {
                token.replaced = true;
            }
        }
        String jwt = UUID.randomUUID().toString();
        tokens.put(jwt, new Token(driver, request.header("deviceId")));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("jwt", jwt);
        bean.put("roleCode", driver.franchiseeRole);
        return Reply.login(bean);
    }

    private synchronized Reply checkRepeatLogin(Request request) {
        Token token = tokens.get(request.token());
        if (token == null || token.expired) {
            return Reply.httpError(401, "登录已过期，请重新登录");
        }
        return Reply.api(Map.of("isRepeatLogin", token.replaced));
    }

    private Reply stateChange(Request request) {
        Driver driver = driver(request);
        String state = request.field("deviceState");
        if (state == null) {
            return Reply.apiFail("缺少设备状态");
        }
        driver.deviceState = (int) Double.parseDouble(state);
        return Reply.api("ok");
    }

    private Reply locationUpload(Request request) {
        Driver driver = driver(request);
        String lat = request.field("latitude");
        String lng = request.field("longitude");
        if (lat == null || lng == null) {
            return Reply.apiFail("缺少位置");
        }
        driver.latitude = Double.valueOf(lat);
        driver.longitude = Double.valueOf(lng);
        return Reply.api("ok");
    }

    private Reply checkVersion(Request request) {
        driver(request);
        String current = request.header("x-version");
        boolean needUpdate = current != null && compareVersions(latestVersion, current) > 0;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("needUpdate", needUpdate);
        bean.put("forceUpdate", needUpdate && forceUpdate);
        bean.put("latestVersion", latestVersion);
        bean.put("updateContent", updateContent);
        bean.put("packageUrl", packageUrl);
        bean.put("reLogin", 0);
        return Reply.api(bean);
    }

    private Map<String, Object> tabConfig() {
        Map<String, Object> android = new LinkedHashMap<>();
        android.put("paramCode", "android");
        android.put("paramValue", assistantTabOn ? "1" : "0");
        android.put("enable", 0);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("classCode", "app_xmz_tab_on_off");
        config.put("classValue", "1");
        config.put("paramValueList", List.of(android));
        return config;
    }

    /** Compares dotted version numbers part by part: "1.10.0" is newer than "1.9.2". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
