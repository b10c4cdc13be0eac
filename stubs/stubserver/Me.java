// Stand-in server (see StubServer): the "me" tab: wallet and withdrawals, the withdrawal password,
// bank card and Alipay bindings, credit score, evaluation, completion rate, the Alipay face
// registration and the change of phone number.
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * One account per driver. Money: an order's income comes in as "to be credited" (pending) and is
 * moved to the withdrawable balance a day after the order finished; a withdrawal takes money from
 * the withdrawable balance at once and waits for review (a rejected one gives it back). Every
 * movement is a ledger entry, so the entries of a bucket add up to its balance.
 * The withdrawal password (six digits, not too simple) may be set freely the first time; to change
 * it the old password or an SMS code must have been checked in the last ten minutes. Five wrong
 * passwords lock it for the day. A withdrawal needs the password checked in the last ten minutes.
 * Orders, cancellations and ratings reach this area from the order side through
 * {@link #orderReceived}, {@link #orderFinished}, {@link #orderCancelled} and {@link #evaluated}.
 */
public final class Me {
    static final long SETTLE_AFTER_MS = 24 * 60 * 60 * 1000L;
    static final long AUTH_VALID_MS = 10 * 60 * 1000L;
    static final int PASSWORD_TRIES = 5;
    static final BigDecimal MIN_WITHDRAWAL = new BigDecimal("0.10");
    static final int START_CREDIT = 100;
    static final int DEFAULT_PAGE_SIZE = 20;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final BigDecimal ZERO = BigDecimal.ZERO.setScale(2);

    /** Bank of a card by the first six digits (a small part of the card-BIN catalogue). */
    private static final Map<String, String> BANKS = Map.ofEntries(
            Map.entry("622202", "中国工商银行"), Map.entry("621226", "中国工商银行"),
            Map.entry("622848", "中国农业银行"), Map.entry("621700", "中国建设银行"),
            Map.entry("622700", "中国建设银行"), Map.entry("621661", "中国银行"),
            Map.entry("601382", "中国银行"), Map.entry("622588", "招商银行"),
            Map.entry("621483", "招商银行"), Map.entry("622262", "交通银行"),
            Map.entry("621799", "中国邮政储蓄银行"));

    /** A movement of money in one bucket ("withdrawable" or "pending"). */
    public static final class Entry {
        final String type;
        final String name;
        final String sign;
        final String bucket;
        final BigDecimal amount;
        final BigDecimal balance;
        final LocalDateTime time;
        final String remark;
        long settleAt;
        boolean settled;

        Entry(String type, String name, String sign, String bucket, BigDecimal amount, BigDecimal balance,
              LocalDateTime time, String remark) {
            this.type = type;
            this.name = name;
            this.sign = sign;
            this.bucket = bucket;
            this.amount = amount;
            this.balance = balance;
            this.time = time;
            this.remark = remark;
        }
    }

    /** A withdrawal request. Status INITIATE (under review), PAID or REJECT. */
    public static final class Withdrawal {
        public final String id;
        public final BigDecimal amount;
        public final String account;
        final LocalDateTime time;
        public String status = "INITIATE";
        public String rejectReason = "";

        Withdrawal(String id, BigDecimal amount, String account, LocalDateTime time) {
            this.id = id;
            this.amount = amount;
            this.account = account;
            this.time = time;
        }
    }

    private static final class CreditRecord {
        final String id;
        final String orderId;
        final int fraction;
        final int operateType;
        final String reason;
        final LocalDateTime time;

        CreditRecord(String id, String orderId, int fraction, int operateType, String reason, LocalDateTime time) {
            this.id = id;
            this.orderId = orderId;
            this.fraction = fraction;
            this.operateType = operateType;
            this.reason = reason;
            this.time = time;
        }
    }

    private static final class DayStats {
        int received;
        int finished;
    }

    private static final class Consult {
        final String verifyId;
        final String logonId;
        final String userName;
        final String certNo;
        final boolean force;

        Consult(String verifyId, String logonId, String userName, String certNo, boolean force) {
            this.verifyId = verifyId;
            this.logonId = logonId;
            this.userName = userName;
            this.certNo = certNo;
            this.force = force;
        }
    }

    /** What the server keeps for one driver. */
    public static final class Account {
        public BigDecimal withdrawable = ZERO;
        public BigDecimal pending = ZERO;
        public BigDecimal income = ZERO;
        public BigDecimal withdrawn = ZERO;
        final List<Entry> ledger = new ArrayList<>();
        public final List<Withdrawal> withdrawals = new ArrayList<>();
        String passwordSalt;
        String passwordHash;
        int wrongPasswords;
        LocalDate lockedOn;
        long passwordChangeAllowedUntil;
        long withdrawAllowedUntil;
        public String bankCardNumber = "";
        public String belongingBank = "";
        public String alipayLogonId = "";
        public String alipayUserName = "";
        public String alipayCertNo = "";
        Consult consult;
        public int creditScore = START_CREDIT;
        final List<CreditRecord> credits = new ArrayList<>();
        final List<Integer> ratings = new ArrayList<>();
        int cancelled;
        final TreeMap<LocalDate, DayStats> days = new TreeMap<>();
        String resetCode;
        long resetCodeUntil;
        String faceRegisterNo;

        DayStats day(LocalDate date) {
            return days.computeIfAbsent(date, d -> new DayStats());
        }
    }

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private int nextId = 1;

    Me(StubServer server) {
        this.server = server;
        server.area(Accounts.class).addCurrentPart(this::currentPart);
        server.route("GET", "/drv/biz/drv-wallet-info/getDrvWalletInfo", r -> Reply.api(walletInfo(r)));
        server.route("GET", "/drv/log/drv-wallet/page", r -> ledgerPage(r, r.param("type")));
        server.route("GET", "/drv/log/drv-wallet/page/accounts/withdrawal", r -> ledgerPage(r, "1"));
        server.route("GET", "/drv/log/drv-wallet/page/accounts/payable", r -> ledgerPage(r, "2"));
        server.route("GET", "/drv/biz/drv-withdraw-request/getWithdrawList", this::withdrawalPage);
        server.route("POST", "/drv/biz/drv-wallet-info/amountWithdrawal", this::withdraw);
        server.route("GET", "/drv/biz/drv-wallet-info/verify/code", this::verifyCode);
        server.route("POST", "/drv/sys/drv-user-info/set/withdrawPassword", this::setPassword);
        server.route("POST", "/drv/sys/drv-user-info/verify/withdrawPassword", this::verifyPassword);
        server.route("GET", "/drv/biz/drv-wallet-info/card/bank/convert", this::bankOfCard);
        server.route("POST", "/drv/biz/drv-wallet-info/save/card/bank", this::bindBank);
        server.route("POST", "/driver/driver/profile/unbindBank", this::unbindBank);
        server.route("POST", "/drv/biz/drv-wallet-info/aliPay/certify/preConsult", this::preConsult);
        server.route("POST", "/drv/biz/drv-wallet-info/aliPay/auth/consult", this::bindAlipay);
        server.route("POST", "/drv/sys/drv-user-info/unbindAliPay", this::unbindAlipay);
        server.route("GET", "/drv/log/drv-credit-score/page", this::creditPage);
        server.route("GET", "/drv/sys/drv-user-info/me/comprehensive/evaluation", r -> Reply.api(evaluation(r)));
        server.route("GET", "/drv/biz/drv-order/getDrvCompletionRate", r -> Reply.api(completionRate(r)));
        server.route("POST", "/drv/sys/drv-user-info/alipay/face/scan/info", this::faceRegister);
        server.route("POST", "/driver/driver/profile/checkOldMobile", this::checkOldMobile);
        server.route("POST", "/driver/driver/profile/resetMobile", this::resetMobile);
    }

    // ---- for the order side, the tests and the start command ----

    /** The account of the driver with the given id (made on first use). */
    public synchronized Account account(String drvUserInfoId) {
        return accounts.computeIfAbsent(drvUserInfoId, id -> new Account());
    }

    /** The driver took an order at the given time (epoch ms). */
    public synchronized void orderReceived(String drvUserInfoId, long at) {
        account(drvUserInfoId).day(date(at)).received++;
    }

    /**
     * The driver finished an order at the given time (epoch ms): the income is to be credited and
     * becomes withdrawable a day later.
     */
    public synchronized void orderFinished(String drvUserInfoId, String orderId, BigDecimal income, long at) {
        Account account = account(drvUserInfoId);
        BigDecimal amount = income.setScale(2, RoundingMode.HALF_UP);
        account.day(date(at)).finished++;
        account.income = account.income.add(amount);
        account.pending = account.pending.add(amount);
        Entry entry = new Entry("DO_ORDER", "做单", "+", "pending", amount, account.pending, time(at), "订单 " + orderId);
        entry.settleAt = at + SETTLE_AFTER_MS;
        account.ledger.add(entry);
    }

    /** The driver cancelled an order taken earlier: it counts against the completion rate and the credit. */
    public synchronized void orderCancelled(String drvUserInfoId, String orderId, long at) {
        Account account = account(drvUserInfoId);
        account.cancelled++;
        credit(account, orderId, -5, "司机取消订单", time(at));
    }

    /** A passenger rated the driver's order with one to five stars. */
    public synchronized void evaluated(String drvUserInfoId, String orderId, int stars, long at) {
        if (stars < 1 || stars > 5) {
            throw new IllegalArgumentException("stars: " + stars);
        }
        Account account = account(drvUserInfoId);
        account.ratings.add(stars);
        if (stars <= 2) {
            credit(account, orderId, -2, "乘客差评", time(at));
        } else if (stars == 5 && account.creditScore < START_CREDIT) {
            credit(account, orderId, 1, "乘客好评", time(at));
        }
    }

    /** Customer service rejects a withdrawal under review: the money goes back to the balance. */
    public synchronized void rejectWithdrawal(String drvUserInfoId, String withdrawalId, String reason) {
        Account account = account(drvUserInfoId);
        Withdrawal w = underReview(account, withdrawalId);
        w.status = "REJECT";
        w.rejectReason = reason;
        account.withdrawn = account.withdrawn.subtract(w.amount);
        account.withdrawable = account.withdrawable.add(w.amount);
        account.ledger.add(new Entry("WITHDRAWAL_REJECT", "提现驳回", "+", "withdrawable", w.amount,
                account.withdrawable, LocalDateTime.now(), reason));
    }

    /** The money of a withdrawal under review was paid out. */
    public synchronized void payWithdrawal(String drvUserInfoId, String withdrawalId) {
        underReview(account(drvUserInfoId), withdrawalId).status = "PAID";
    }

    // ---- the driver's profile fields kept here ----

    private synchronized Map<String, Object> currentPart(Accounts.Driver driver) {
        Account account = account(driver.drvUserInfoId);
        Map<String, Object> part = new LinkedHashMap<>();
        part.put("driverId", driver.drvUserInfoId);
        // Only whether a password is set leaves the server.
        part.put("withdrawPassword", account.passwordHash == null ? "" : "******");
        part.put("avatarUrl", "");
        part.put("creditScore", String.valueOf(account.creditScore));
        part.put("bankCardNumber", account.bankCardNumber);
        part.put("belongingBank", account.belongingBank);
        part.put("alipayLogonId", account.alipayLogonId);
        part.put("alipayUserName", account.alipayUserName);
        part.put("alipayCertNo", account.alipayCertNo);
        part.put("integral", "0");
        return part;
    }

    // ---- wallet ----

    private Accounts.Driver driver(Request request) {
        return server.area(Accounts.class).driver(request);
    }

    /** The driver's account, with the income that is due moved to the withdrawable balance. */
    private synchronized Account settled(Request request) {
        Account account = account(driver(request).drvUserInfoId);
        long now = System.currentTimeMillis();
        for (Entry entry : new ArrayList<>(account.ledger)) {
            if (entry.type.equals("DO_ORDER") && !entry.settled && entry.settleAt <= now) {
                entry.settled = true;
                account.pending = account.pending.subtract(entry.amount);
                account.ledger.add(new Entry("TRANSFER_IN_CASH_OUT", "转出待入账", "-", "pending", entry.amount,
                        account.pending, LocalDateTime.now(), entry.remark));
                account.withdrawable = account.withdrawable.add(entry.amount);
                account.ledger.add(new Entry("TRANSFER_IN_CASH_IN", "转入可提现", "+", "withdrawable", entry.amount,
                        account.withdrawable, LocalDateTime.now(), entry.remark));
            }
        }
        return account;
    }

    private synchronized Map<String, Object> walletInfo(Request request) {
        Account account = settled(request);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("withdrawnAmount", account.withdrawable);
        info.put("totalMoney", account.income);
        info.put("bankCardNumber", account.bankCardNumber);
        info.put("belongingBank", account.belongingBank);
        info.put("belongingSubBank", "");
        info.put("bankName", account.belongingBank);
        return info;
    }

    /** The ledger, newest first: type 1 the withdrawable balance, 2 the pending one, else both. */
    private synchronized Reply ledgerPage(Request request, String type) {
        Account account = settled(request);
        Predicate<Entry> of = "1".equals(type) ? e -> e.bucket.equals("withdrawable")
                : "2".equals(type) ? e -> e.bucket.equals("pending") : e -> true;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = account.ledger.size() - 1; i >= 0; i--) {
            Entry e = account.ledger.get(i);
            if (of.test(e)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("actualFee", e.amount.movePointRight(2).intValueExact());
                row.put("balance", e.balance.toPlainString());
                row.put("operationType", e.type);
                row.put("money", e.amount);
                row.put("amount", e.amount);
                row.put("createDateTime", TIME.format(e.time));
                row.put("reslut", "");
                row.put("operationTypeName", e.name);
                row.put("operationTypeSign", e.sign);
                row.put("transferStatusName", "");
                row.put("rejectReason", "");
                row.put("enterRemark", e.remark);
                rows.add(row);
            }
        }
        return Reply.api(page(request, rows));
    }

    private synchronized Reply withdrawalPage(Request request) {
        Account account = settled(request);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = account.withdrawals.size() - 1; i >= 0; i--) {
            Withdrawal w = account.withdrawals.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("actualFee", w.amount.movePointRight(2).intValueExact());
            row.put("balance", "");
            row.put("operationType", "WITHDRAWAL");
            row.put("money", w.amount);
            row.put("amount", w.amount);
            row.put("createDateTime", TIME.format(w.time));
            row.put("reslut", w.status);
            row.put("operationTypeName", "提现");
            row.put("operationTypeSign", "-");
            row.put("transferStatusName", statusName(w.status));
            row.put("rejectReason", w.rejectReason);
            row.put("enterRemark", w.account);
            rows.add(row);
        }
        return Reply.api(page(request, rows));
    }

    private synchronized Reply withdraw(Request request) {
        Account account = settled(request);
        String text = request.field("currentWithdrawalAmount");
        String channel = request.field("withdrawalChannel");
        BigDecimal amount;
        try {
            amount = new BigDecimal(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return Reply.apiFail("请输入正确金额");
        }
        if (amount.stripTrailingZeros().scale() > 2) {
            return Reply.apiFail("提现金额最多两位小数");
        }
        if (amount.compareTo(MIN_WITHDRAWAL) < 0) {
            return Reply.apiFail("单次提现金额必须大于0.1元");
        }
        if (amount.compareTo(account.withdrawable) > 0) {
            return Reply.apiFail("超出可提现金额");
        }
        if (System.currentTimeMillis() > account.withdrawAllowedUntil) {
            return Reply.apiFail("请先验证提现密码");
        }
        String to;
        if ("1".equals(number(channel))) {
            if (account.bankCardNumber.isEmpty()) {
                return Reply.apiFail("请先绑定银行卡");
            }
            String card = new String(Base64.getDecoder().decode(account.bankCardNumber), StandardCharsets.UTF_8);
            to = "提现到" + account.belongingBank + "(" + card.substring(card.length() - 4) + ")";
        } else if ("2".equals(number(channel))) {
            if (account.alipayLogonId.isEmpty()) {
                return Reply.apiFail("请先绑定支付宝");
            }
            to = "提现到支付宝(" + account.alipayLogonId + ")";
        } else {
            return Reply.apiFail("请选择提现账户");
        }
        amount = amount.setScale(2, RoundingMode.UNNECESSARY);
        account.withdrawable = account.withdrawable.subtract(amount);
        account.withdrawn = account.withdrawn.add(amount);
        Withdrawal w = new Withdrawal("W" + nextId++, amount, to, LocalDateTime.now());
        account.withdrawals.add(w);
        account.ledger.add(new Entry("WITHDRAWAL", "提现", "-", "withdrawable", amount, account.withdrawable,
                w.time, to));
        return Reply.api(w.id);
    }

    private static Withdrawal underReview(Account account, String withdrawalId) {
        for (Withdrawal w : account.withdrawals) {
            if (w.id.equals(withdrawalId) && w.status.equals("INITIATE")) {
                return w;
            }
        }
        throw new IllegalArgumentException("no withdrawal under review: " + withdrawalId);
    }

    private static String statusName(String status) {
        switch (status) {
            case "PAID":
                return "完成";
            case "REJECT":
                return "驳回";
            default:
                return "审核中";
        }
    }

    // ---- withdrawal password ----

    private synchronized Reply verifyCode(Request request) {
        Accounts.Driver driver = driver(request);
        String mobile = request.param("mobile");
        if (mobile == null || !mobile.equals(driver.mobile)) {
            return Reply.apiFail("手机号与当前账号不一致");
        }
        String refusal = server.area(Accounts.class).takeCode(mobile, request.param("verifyCode"));
        if (refusal != null) {
            return Reply.apiFail(refusal);
        }
        account(driver.drvUserInfoId).passwordChangeAllowedUntil = System.currentTimeMillis() + AUTH_VALID_MS;
        return Reply.api(true);
    }

    private synchronized Reply setPassword(Request request) {
        Account account = account(driver(request).drvUserInfoId);
        String password = request.field("withdrawPassword");
        String again = request.field("confirmWithdrawPassword");
        String refusal = passwordRefusal(password, again);
        if (refusal != null) {
            return Reply.apiFail(refusal);
        }
        if (account.passwordHash != null) {
            if (System.currentTimeMillis() > account.passwordChangeAllowedUntil) {
                return Reply.apiFail("请先验证原提现密码或短信验证码");
            }
            if (hash(account.passwordSalt, password).equals(account.passwordHash)) {
                return Reply.apiFail("新密码不能与原密码相同");
            }
        }
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        account.passwordSalt = HexFormat.of().formatHex(salt);
        account.passwordHash = hash(account.passwordSalt, password);
        account.passwordChangeAllowedUntil = 0;
        account.wrongPasswords = 0;
        account.lockedOn = null;
        return Reply.api(true);
    }

    /** Why a new password is refused, or null: six digits, the same twice, not one digit or a run. */
    static String passwordRefusal(String password, String again) {
        if (password == null || !password.matches("\\d{6}")) {
            return "提现密码须为6位数字";
        }
        if (!password.equals(again)) {
            return "两次输入的密码不一致";
        }
        boolean same = true;
        boolean up = true;
        boolean down = true;
        for (int i = 1; i < password.length(); i++) {
            int step = password.charAt(i) - password.charAt(i - 1);
            same &= step == 0;
            up &= step == 1;
            down &= step == -1;
        }
        if (same || up || down) {
            return "密码过于简单，请勿使用相同或连续的数字";
        }
        return null;
    }

    private synchronized Reply verifyPassword(Request request) {
        Account account = account(driver(request).drvUserInfoId);
        String old = request.field("oldWithdrawPassword");
        String password = old != null ? old : request.field("withdrawPassword");
        if (account.passwordHash == null) {
            return Reply.apiFail("请先设置提现密码");
        }
        if (LocalDate.now().equals(account.lockedOn)) {
            return Reply.apiFail("提现密码错误次数过多，请明天再试或找回密码");
        }
        if (password == null || !hash(account.passwordSalt, password).equals(account.passwordHash)) {
            account.wrongPasswords++;
            if (account.wrongPasswords >= PASSWORD_TRIES) {
                account.wrongPasswords = 0;
                account.lockedOn = LocalDate.now();
                return Reply.apiFail("提现密码错误次数过多，请明天再试或找回密码");
            }
            return Reply.apiFail("202", "提现密码错误，您还可以输入" + (PASSWORD_TRIES - account.wrongPasswords) + "次");
        }
        account.wrongPasswords = 0;
        long until = System.currentTimeMillis() + AUTH_VALID_MS;
        if (old != null) {
            account.passwordChangeAllowedUntil = until;
        } else {
            account.withdrawAllowedUntil = until;
        }
        return Reply.api(true);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(digest.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- bank card and Alipay ----

    private synchronized Reply bankOfCard(Request request) {
        driver(request);
        String card = request.param("cardId");
        if (card == null || !validCard(card)) {
            return Reply.apiFail("请输入正确的银行卡号");
        }
        return Reply.api(BANKS.getOrDefault(card.substring(0, 6), ""));
    }

    private synchronized Reply bindBank(Request request) {
        Account account = account(driver(request).drvUserInfoId);
        String encoded = request.field("bankCardNumber");
        String bank = request.field("belongingBank");
        String card;
        try {
            card = new String(Base64.getDecoder().decode(encoded == null ? "" : encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return Reply.apiFail("请输入正确的银行卡号");
        }
        if (!validCard(card)) {
            return Reply.apiFail("请输入正确的银行卡号");
        }
        if (bank == null || bank.isBlank()) {
            return Reply.apiFail("请确认开户银行名称");
        }
        account.bankCardNumber = encoded;
        account.belongingBank = bank.trim();
        return Reply.api("绑定成功");
    }

    /** 16 to 19 digits whose Luhn sum is right. */
    static boolean validCard(String card) {
        if (!card.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int d = card.charAt(card.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private synchronized Reply unbindBank(Request request) {
        Account account = account(driver(request).drvUserInfoId);
        if (account.bankCardNumber.isEmpty()) {
            return Reply.apiFail("未绑定银行卡");
        }
        account.bankCardNumber = "";
        account.belongingBank = "";
        return Reply.api("解绑成功");
    }

    private synchronized Reply preConsult(Request request) {
        Accounts.Driver driver = driver(request);
        Account account = account(driver.drvUserInfoId);
        String logonId = trim(request.field("alipayLogonId"));
        String name = trim(request.field("alipayUserName"));
        String certNo = trim(request.field("alipayCertNo")).toUpperCase();
        if (!logonId.matches("1[3-9]\\d{9}") && !logonId.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.apiFail("请输入正确的支付宝账号");
        }
        if (name.isEmpty()) {
            return Reply.apiFail("请输入支付宝实名认证的姓名");
        }
        if (!validIdCard(certNo)) {
            return Reply.apiFail("请输入正确的身份信息");
        }
        boolean force = "true".equals(request.field("forceBind"));
        if (!force && boundElsewhere(driver.drvUserInfoId, logonId) != null) {
            return Reply.apiFail("该支付宝账号已绑定其他司机账号:继续绑定将解除它与其他司机账号的绑定，是否继续？");
        }
        account.consult = new Consult(UUID.randomUUID().toString(), logonId, name, certNo, force);
        return Reply.api(Map.of("verifyId", account.consult.verifyId));
    }

    private synchronized Reply bindAlipay(Request request) {
        Accounts.Driver driver = driver(request);
        Account account = account(driver.drvUserInfoId);
        Consult consult = account.consult;
        String logonId = trim(request.field("alipayLogonId"));
        String name = trim(request.field("alipayUserName"));
        String certNo = trim(request.field("alipayCertNo")).toUpperCase();
        if (consult == null || !consult.logonId.equals(logonId) || !consult.userName.equals(name)
                || !consult.certNo.equals(certNo)) {
            return Reply.apiFail("支付宝认证信息已变更，请重新提交");
        }
        if (trim(request.field("authCode")).isEmpty()) {
            return Reply.apiFail("支付宝授权失败，请重试");
        }
        Account other = boundElsewhere(driver.drvUserInfoId, logonId);
        if (other != null) {
            if (!consult.force) {
                return Reply.apiFail("该支付宝账号已绑定其他司机账号");
            }
            other.alipayLogonId = "";
            other.alipayUserName = "";
            other.alipayCertNo = "";
        }
        account.alipayLogonId = logonId;
        account.alipayUserName = name;
        account.alipayCertNo = certNo;
        account.consult = null;
        return Reply.api("绑定成功");
    }

    private Account boundElsewhere(String drvUserInfoId, String logonId) {
        for (Map.Entry<String, Account> e : accounts.entrySet()) {
            if (!e.getKey().equals(drvUserInfoId) && e.getValue().alipayLogonId.equals(logonId)) {
                return e.getValue();
            }
        }
        return null;
    }

    private synchronized Reply unbindAlipay(Request request) {
        Account account = account(driver(request).drvUserInfoId);
        if (account.alipayLogonId.isEmpty()) {
            return Reply.apiFail("未绑定支付宝");
        }
        account.alipayLogonId = "";
        account.alipayUserName = "";
        account.alipayCertNo = "";
        return Reply.api("解绑成功");
    }

    /** An 18-character resident identity card number with a real birth date and the right check character. */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.isAfter(LocalDate.now())) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    // ---- credit, evaluation, completion rate ----

    private void credit(Account account, String orderId, int change, String reason, LocalDateTime time) {
        int before = account.creditScore;
        account.creditScore = Math.max(0, Math.min(START_CREDIT, before + change));
        int fraction = Math.abs(account.creditScore - before);
        if (fraction > 0) {
            account.credits.add(new CreditRecord(String.valueOf(nextId++), orderId, fraction, change < 0 ? 1 : 0,
                    reason, time));
        }
    }

    private synchronized Reply creditPage(Request request) {
        Accounts.Driver driver = driver(request);
        if (!driver.drvUserInfoId.equals(request.param("drvUserId"))) {
            return Reply.apiFail("无权查看其他司机的信用分");
        }
        Account account = account(driver.drvUserInfoId);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = account.credits.size() - 1; i >= 0; i--) {
            CreditRecord c = account.credits.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("createDateTime", TIME.format(c.time));
            row.put("createUserId", "system");
            row.put("drvOrderId", c.orderId);
            row.put("drvUserId", driver.drvUserInfoId);
            row.put("fraction", c.fraction);
            row.put("logDrvCreditScoreId", c.id);
            row.put("modifyDateTime", TIME.format(c.time));
            row.put("modifyUserId", "system");
            row.put("operateType", c.operateType);
            row.put("paxOrderIds", c.orderId);
            row.put("reason", c.reason);
            row.put("recordState", "1");
            rows.add(row);
        }
        return Reply.api(page(request, rows));
    }

    private synchronized Map<String, Object> evaluation(Request request) {
        Account account = settled(request);
        int finished = 0;
        for (DayStats day : account.days.values()) {
            finished += day.finished;
        }
        // Stars times ten, a whole number (4.5 stars is 45); a driver with no rating has five stars.
        BigDecimal evaluate = new BigDecimal(50);
        if (!account.ratings.isEmpty()) {
            int sum = 0;
            for (int stars : account.ratings) {
                sum += stars;
            }
            evaluate = new BigDecimal(sum * 10).divide(new BigDecimal(account.ratings.size()), 0, RoundingMode.HALF_UP);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("accumulateWithdrawnAmount", account.withdrawn.toPlainString());
        bean.put("cancelNumber", account.cancelled);
        bean.put("evaluate", evaluate);
        bean.put("servicesNumber", finished);
        bean.put("totalMoney", account.income.toPlainString());
        return bean;
    }

    /**
     * Finished orders over taken orders: per day for the seven days up to yesterday, and for
     * yesterday, today and those seven days; "-" where no order was taken. The level (0 to 5)
     * follows the seven-day rate.
     */
    private synchronized Map<String, Object> completionRate(Request request) {
        Account account = account(driver(request).drvUserInfoId);
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> list = new ArrayList<>();
        int received = 0;
        int finished = 0;
        for (int i = 7; i >= 1; i--) {
            LocalDate date = today.minusDays(i);
            DayStats day = account.days.getOrDefault(date, new DayStats());
            received += day.received;
            finished += day.finished;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("date", date.toString());
            row.put("dateFormat", date.format(DateTimeFormatter.ofPattern("MM/dd")));
            row.put("finishCount", day.finished);
            row.put("rate", rate(day.finished, day.received));
            row.put("receiveCount", day.received);
            list.add(row);
        }
        DayStats yesterday = account.days.getOrDefault(today.minusDays(1), new DayStats());
        DayStats now = account.days.getOrDefault(today, new DayStats());
        String week = rate(finished, received);
        int level = week.equals("-") ? 5 : levelOf(Integer.parseInt(week));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("completionRateList", list);
        bean.put("completionRate", week.equals("-") ? "-" : week + "%");
        bean.put("driverHp", level);
        bean.put("driverHpLevel", 5);
        bean.put("driverHpTitle", "完单率等级");
        bean.put("driverHpContent", "按近7日完单率计算：95%及以上5级，90%及以上4级，80%及以上3级，70%及以上2级，60%及以上1级，其余0级；没有接单时为5级。");
        bean.put("drvRates", List.of(
                Map.of("date", today.minusDays(1).toString(), "dateFormat", "昨日", "rate", rate(yesterday.finished, yesterday.received)),
                Map.of("date", today.toString(), "dateFormat", "今日", "rate", rate(now.finished, now.received)),
                Map.of("date", today.minusDays(7).toString(), "dateFormat", "近7日", "rate", week)));
        bean.put("grabbingCount", now.received);
        return bean;
    }

    /** A whole percent ("95"), or "-" when nothing was taken. */
    static String rate(int finished, int received) {
        if (received == 0) {
            return "-";
        }
        return String.valueOf(Math.round(finished * 100.0 / received));
    }

    private static int levelOf(int percent) {
        int[] floors = {60, 70, 80, 90, 95};
        int level = 0;
        for (int floor : floors) {
            if (percent >= floor) {
                level++;
            }
        }
        return level;
    }

    // ---- Alipay face registration, phone number ----

    /** Starts (or resumes) the driver's face registration with Alipay. */
    private synchronized Reply faceRegister(Request request) {
        Accounts.Driver driver = driver(request);
        Account account = account(driver.drvUserInfoId);
        if (account.faceRegisterNo == null) {
            account.faceRegisterNo = "FR" + driver.drvUserInfoId + "-" + nextId++;
        }
        Object city = driver.certification.get("areaCode");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("alipayFaceStatus", 0);
        bean.put("cityCode", city == null ? "" : city.toString());
        bean.put("jobId", "JOB-" + driver.drvUserInfoId);
        bean.put("outRegisterNo", account.faceRegisterNo);
        bean.put("projectId", "driver-register");
        bean.put("registerUrl", "alipays://platformapi/startapp?page=register&jobId=JOB-" + driver.drvUserInfoId);
        return Reply.api(bean);
    }

    /** Checks the code sent to the current number; the answer's reset code allows the change. */
    private synchronized Reply checkOldMobile(Request request) {
        Accounts.Driver driver = driver(request);
        String mobile = request.field("mobile");
        if (mobile == null || !mobile.equals(driver.mobile)) {
            return Reply.loginFail(400, "手机号与当前账号不一致");
        }
        String refusal = server.area(Accounts.class).takeCode(mobile, request.field("sms_code"));
        if (refusal != null) {
            return Reply.loginFail(400, refusal);
        }
        Account account = account(driver.drvUserInfoId);
        account.resetCode = UUID.randomUUID().toString();
        account.resetCodeUntil = System.currentTimeMillis() + AUTH_VALID_MS;
        return Reply.login(Map.of("reset_code", account.resetCode));
    }

    /** Moves the driver to the new number (its code checked) and gives a new token. */
    private synchronized Reply resetMobile(Request request) {
        Accounts.Driver driver = driver(request);
        Account account = account(driver.drvUserInfoId);
        String mobile = request.field("mobile");
        String resetCode = request.field("reset_code");
        if (account.resetCode == null || !account.resetCode.equals(resetCode)
                || System.currentTimeMillis() > account.resetCodeUntil) {
            return Reply.loginFail(400, "请先验证当前手机号");
        }
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
            return Reply.loginFail(400, "手机号格式不正确");
        }
        Accounts accounts = server.area(Accounts.class);
        if (mobile.equals(driver.mobile)) {
            return Reply.loginFail(400, "新手机号不能与当前手机号相同");
        }
        if (accounts.driverByMobile(mobile) != null) {
            return Reply.loginFail(400, "该手机号已注册");
        }
        String refusal = accounts.takeCode(mobile, request.field("sms_code"));
        if (refusal != null) {
            return Reply.loginFail(400, refusal);
        }
        account.resetCode = null;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("jwt", accounts.changeMobile(driver, mobile, request.header("deviceId")));
        bean.put("roleCode", driver.franchiseeRole);
        return Reply.login(bean);
    }

    // ---- helpers ----

    /** One page of rows: pageIndex from 1, pageSize (20 when not sent). */
    private static Map<String, Object> page(Request request, List<Map<String, Object>> rows) {
        int index = Math.max(1, intParam(request.param("pageIndex"), 1));
        int size = Math.max(1, intParam(request.param("pageSize"), DEFAULT_PAGE_SIZE));
        int from = Math.min(rows.size(), (index - 1) * size);
        int to = Math.min(rows.size(), from + size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("current", index);
        page.put("pages", (rows.size() + size - 1) / size);
        page.put("size", size);
        page.put("total", rows.size());
        page.put("records", rows.subList(from, to));
        return page;
    }

    private static int intParam(String value, int otherwise) {
        try {
            return value == null ? otherwise : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String number(String value) {
        return value == null ? null : String.valueOf(intParam(value, -1));
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }

    private static LocalDate date(long at) {
        return time(at).toLocalDate();
    }

    private static LocalDateTime time(long at) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(at), ZoneId.systemDefault());
    }
}
