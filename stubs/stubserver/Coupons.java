// Stand-in server (see StubServer): the drivers' coupons (unblock cards and transfer cards), the
// daily reward that grants them, their use and the transfer of transfer cards between drivers.
package stubserver;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Each driver is granted a daily reward once per day (on the day's first coupon request): one
 * unblock card and a batch of transfer cards, valid {@link #VALID_DAYS} days. An unblock card lifts
 * the driver's current ban on taking orders and is then used; a transfer card is used when an
 * order is handed on with its batch (see {@link #useTransferCard}). Transfer cards the platform
 * granted can be given to another driver, who gets them as a batch of their own that cannot be
 * given on. Cards past their expiry time are expired. The lists group the cards into records by
 * type and day: available cards (newest first, or soonest to expire first), used or given cards,
 * and expired cards.
 */
public final class Coupons {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static final String UNBLOCK = "unblock_card";
    static final String TRANSFER = "transfer_card";
    static final int VALID = 1;
    static final int USED = 2;
    static final int EXPIRED = 3;
    static final int VALID_DAYS = 7;
    static final int DAILY_TRANSFER_CARDS = 2;

    /** An unblock card. */
    static final class Card {
        final int id;
        final String number;
        final String owner;
        final LocalDateTime granted;
        final LocalDateTime expires;
        int status = VALID;
        LocalDateTime used;

        Card(int id, String owner, LocalDateTime granted) {
            this.id = id;
            this.number = String.format("UC%08d", id);
            this.owner = owner;
            this.granted = granted;
            this.expires = granted.toLocalDate().plusDays(VALID_DAYS).atTime(23, 59, 59);
        }
    }

    /** A batch of transfer cards: granted by the platform (source 0) or given by a driver (1). */
    static final class Batch {
        final long id;
        final String owner;
        final int source;
        final LocalDateTime granted;
        final LocalDateTime expires;
        final int total;
        int available;
        int used;
        int givenAway;
        int expired;

        Batch(long id, String owner, int source, LocalDateTime granted, LocalDateTime expires, int total) {
            this.id = id;
            this.owner = owner;
            this.source = source;
            this.granted = granted;
            this.expires = expires;
            this.total = total;
            this.available = total;
        }
    }

    /** The server's time; a test may move it. */
    public Clock clock = Clock.systemDefaultZone();

    private final StubServer server;
    private final List<Card> cards = new ArrayList<>();
    private final List<Batch> batches = new ArrayList<>();
    private final Map<String, LocalDate> rewarded = new HashMap<>();
    private final Map<String, LocalDateTime> bans = new HashMap<>();
    private int nextCardId = 1;
    private long nextBatchId = 1;
    private int nextOperation = 1;

    Coupons(StubServer server) {
        this.server = server;
        server.route("POST", "/drv/drv-coupon/grouped/page", this::groupedPage);
        server.route("POST", "/drv/drv-coupon/page", this::page);
        server.route("POST", "/drv/drv-coupon/daily/rewards", this::dailyRewards);
        server.route("POST", "/drv/drv-coupon/usage/check", this::usageCheck);
        server.route("POST", "/drv/drv-coupon/usage", this::usage);
        server.route("POST", "/api/mall/v1/app/transfer-cards/transfers", this::transfer);
    }

    // ---- for the tests and the start command ----

    /** Bars the driver from taking orders until the given time (the platform's penalty). */
    public synchronized void ban(Accounts.Driver driver, LocalDateTime until) {
        bans.put(driver.drvUserInfoId, until);
    }

    /** The end of the driver's ban, or null when the driver is free. */
    public synchronized LocalDateTime banEnd(Accounts.Driver driver) {
        LocalDateTime until = bans.get(driver.drvUserInfoId);
        return until != null && until.isAfter(now()) ? until : null;
    }

    /** How many cards of the type ("unblock_card" or "transfer_card") the driver can use now. */
    public synchronized int available(Accounts.Driver driver, String type) {
        if (UNBLOCK.equals(type)) {
            return (int) mine(cards, c -> c.owner, driver).stream().filter(c -> c.status == VALID).count();
        }
        return mine(batches, b -> b.owner, driver).stream().mapToInt(b -> b.available).sum();
    }

    // ---- for the other areas ----

    /** Uses one transfer card of the driver's batch (an order handed on with it); false if none is left. */
    synchronized boolean useTransferCard(Accounts.Driver driver, long batchId) {
        settle(driver);
        for (Batch b : batches) {
            if (b.id == batchId && b.owner.equals(driver.drvUserInfoId) && b.available > 0) {
                b.available--;
                b.used++;
                return true;
            }
        }
        return false;
    }

    // ---- endpoints ----

    private synchronized Reply groupedPage(Request r) {
        Accounts.Driver driver = driver(r);
        int viewType = number(r.field("viewType"), 1);
        List<Map<String, Object>> records = new ArrayList<>();
        List<Card> mine = mine(cards, c -> c.owner, driver);
        List<Batch> myBatches = mine(batches, b -> b.owner, driver);
        if (viewType == 1 || viewType == 2) {
            records.addAll(cardRecords(mine, c -> c.status == VALID, c -> c.granted.toLocalDate(), VALID));
            records.addAll(batchRecords(myBatches, b -> b.available > 0, b -> b.available, VALID));
            Comparator<Map<String, Object>> order = viewType == 1
                    ? Comparator.comparing((Map<String, Object> m) -> (String) m.get("grantTime")).reversed()
                    : Comparator.comparing((Map<String, Object> m) -> (String) m.get("expireTime"));
            records.sort(order);
        } else if (viewType == 3) {
            records.addAll(cardRecords(mine, c -> c.status == USED, c -> c.used.toLocalDate(), USED));
            records.addAll(batchRecords(myBatches, b -> b.used + b.givenAway > 0, b -> b.used + b.givenAway, USED));
        } else if (viewType == 4) {
            records.addAll(cardRecords(mine, c -> c.status == EXPIRED, c -> c.expires.toLocalDate(), EXPIRED));
            records.addAll(batchRecords(myBatches, b -> b.expired > 0, b -> b.expired, EXPIRED));
        } else {
            return Reply.apiFail("不支持的列表类型");
        }
        return Reply.api(page(records, number(r.field("pageIndex"), 1), number(r.field("pageSize"), 20)));
    }

    private synchronized Reply page(Request r) {
        Accounts.Driver driver = driver(r);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Card c : mine(cards, c -> c.owner, driver)) {
            if (c.status == VALID) {
                items.add(item(c.id, c.number, driver, UNBLOCK, c.granted, c.expires, c.status, 1));
            }
        }
        for (Batch b : mine(batches, b -> b.owner, driver)) {
            if (b.available > 0) {
                items.add(item(0, "", driver, TRANSFER, b.granted, b.expires, VALID, b.available));
            }
        }
        Comparator<Map<String, Object>> order = number(r.field("sortType"), 1) == 2
                ? Comparator.comparing((Map<String, Object> m) -> (String) m.get("expireTime"))
                : Comparator.comparing((Map<String, Object> m) -> (String) m.get("grantTime")).reversed();
        items.sort(order);
        return Reply.api(page(items, number(r.field("pageIndex"), 1), number(r.field("pageSize"), 20)));
    }

    /** What today's daily reward granted the driver. */
    private synchronized Reply dailyRewards(Request r) {
        Accounts.Driver driver = driver(r);
        LocalDate today = now().toLocalDate();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Card c : mine(cards, c -> c.owner, driver)) {
            if (c.granted.toLocalDate().equals(today)) {
                items.add(item(c.id, c.number, driver, UNBLOCK, c.granted, c.expires, c.status, 1));
            }
        }
        for (Batch b : mine(batches, b -> b.owner, driver)) {
            if (b.source == 0 && b.granted.toLocalDate().equals(today)) {
                items.add(item(0, "", driver, TRANSFER, b.granted, b.expires, VALID, b.total));
            }
        }
        return Reply.api(items);
    }

    private synchronized Reply usageCheck(Request r) {
        Accounts.Driver driver = driver(r);
        Card card = card(driver, r.field("couponId"));
        if (card == null) {
            return Reply.apiFail("卡券不存在");
        }
        String refusal = refusal(driver, card);
        Map<String, Object> check = new LinkedHashMap<>();
        check.put("id", card.id);
        check.put("couponNumber", card.number);
        check.put("result", refusal == null);
        check.put("reason", refusal == null ? "" : refusal);
        LocalDateTime until = banEnd(driver);
        check.put("originalBanEndTime", until == null ? "" : until.format(MINUTE));
        // The card lifts the ban at once, so there is no later end.
        check.put("newBanEndTime", "");
        return Reply.api(check);
    }

    private synchronized Reply usage(Request r) {
        Accounts.Driver driver = driver(r);
        Card card = card(driver, r.field("couponId"));
        if (card == null) {
            return Reply.apiFail("卡券不存在");
        }
        String refusal = refusal(driver, card);
        if (refusal != null) {
            return Reply.apiFail(refusal);
        }
        card.status = USED;
        card.used = now();
        bans.remove(driver.drvUserInfoId);
        return Reply.api(Map.of("couponId", card.id));
    }

    /** The mall service answers a refusal with HTTP 400 and the reason. */
    private synchronized Reply transfer(Request r) {
        Accounts.Driver driver = driver(r);
        long batchId = number(r.field("sourceBatchId"), 0);
        int quantity = number(r.field("quantity"), 0);
        String to = r.field("toDriverId");
        Batch source = null;
        for (Batch b : mine(batches, b -> b.owner, driver)) {
            if (b.id == batchId) {
                source = b;
            }
        }
        Accounts.Driver recipient = null;
        for (Accounts.Driver d : accounts().drivers()) {
            if (d.drvUserInfoId.equals(to)) {
                recipient = d;
            }
        }
        if (source == null) {
            return Reply.httpError(400, "转单卡不存在");
        }
        if (source.source != 0 || source.available == 0) {
            return Reply.httpError(400, "该批次卡券不可转赠");
        }
        if (quantity <= 0 || quantity > source.available) {
            return Reply.httpError(400, "转赠数量需在1到" + source.available + "张之间");
        }
        if (recipient == null) {
            return Reply.httpError(400, "接收司机不存在");
        }
        if (recipient == driver) {
            return Reply.httpError(400, "不能转赠给自己");
        }
        source.available -= quantity;
        source.givenAway += quantity;
        Batch target = new Batch(nextBatchId++, recipient.drvUserInfoId, 1, now(), source.expires, quantity);
        batches.add(target);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("operationNo", String.format("TR%06d", nextOperation++));
        result.put("affectedQuantity", quantity);
        result.put("targetBatchId", target.id);
        result.put("couponId", null);
        result.put("idempotentReplay", false);
        return Reply.api(result);
    }

    // ---- state ----

    private Accounts accounts() {
        return server.area(Accounts.class);
    }

    private LocalDateTime now() {
        return LocalDateTime.now(clock).withNano(0);
    }

    /** The signed-in driver, with today's reward granted and overdue cards expired. */
    private Accounts.Driver driver(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        settle(driver);
        return driver;
    }

    private void settle(Accounts.Driver driver) {
        LocalDateTime now = now();
        if (!now.toLocalDate().equals(rewarded.get(driver.drvUserInfoId))) {
            rewarded.put(driver.drvUserInfoId, now.toLocalDate());
            Card card = new Card(nextCardId++, driver.drvUserInfoId, now);
            cards.add(card);
            batches.add(new Batch(nextBatchId++, driver.drvUserInfoId, 0, now, card.expires, DAILY_TRANSFER_CARDS));
        }
        for (Card c : mine(cards, c -> c.owner, driver)) {
            if (c.status == VALID && c.expires.isBefore(now)) {
                c.status = EXPIRED;
            }
        }
        for (Batch b : mine(batches, b -> b.owner, driver)) {
            if (b.available > 0 && b.expires.isBefore(now)) {
                b.expired += b.available;
                b.available = 0;
            }
        }
    }

    private static <T> List<T> mine(List<T> all, Function<T, String> owner, Accounts.Driver driver) {
        return all.stream().filter(t -> owner.apply(t).equals(driver.drvUserInfoId)).collect(Collectors.toList());
    }

    private Card card(Accounts.Driver driver, String id) {
        int cardId = number(id, 0);
        for (Card c : cards) {
            if (c.id == cardId && c.owner.equals(driver.drvUserInfoId)) {
                return c;
            }
        }
        return null;
    }

    /** Why the card cannot be used now, or null. */
    private String refusal(Accounts.Driver driver, Card card) {
        if (card.status == USED) {
            return "该卡券已使用";
        }
        if (card.status == EXPIRED) {
            return "该卡券已过期";
        }
        if (banEnd(driver) == null) {
            return "您当前没有接单限制，无需使用解封卡";
        }
        return null;
    }

    // ---- answers ----

    /** One record per day of the matching unblock cards (count: the cards). */
    private List<Map<String, Object>> cardRecords(List<Card> mine, Predicate<Card> which,
                                                  Function<Card, LocalDate> day, int status) {
        Map<LocalDate, List<Card>> byDay = mine.stream().filter(which)
                .collect(Collectors.groupingBy(day, LinkedHashMap::new, Collectors.toList()));
        List<Map<String, Object>> records = new ArrayList<>();
        byDay.forEach((d, list) -> {
            Card first = list.get(0);
            Map<String, Object> record = record(first.owner, UNBLOCK, status, first.granted, first.expires, list.size());
            List<Map<String, Object>> unblockCards = new ArrayList<>();
            for (Card c : list) {
                Map<String, Object> card = describe(UNBLOCK, c.granted, c.expires);
                card.put("id", c.id);
                card.put("couponNumber", c.number);
                card.put("drvUserId", c.owner);
                card.put("status", c.status);
                card.put("refundedQuantity", 0);
                card.put("refunded", false);
                card.put("batchStatus", "");
                unblockCards.add(card);
            }
            record.put("batchCount", 1);
            record.put("unblockCards", unblockCards);
            record.put("transferCardBatches", List.of());
            records.add(record);
        });
        return records;
    }

    /** One record per day of the matching transfer card batches (count: the cards in question). */
    private List<Map<String, Object>> batchRecords(List<Batch> mine, Predicate<Batch> which,
                                                   Function<Batch, Integer> count, int status) {
        Map<LocalDate, List<Batch>> byDay = mine.stream().filter(which)
                .collect(Collectors.groupingBy(b -> b.granted.toLocalDate(), LinkedHashMap::new, Collectors.toList()));
        List<Map<String, Object>> records = new ArrayList<>();
        byDay.forEach((d, list) -> {
            Batch first = list.get(0);
            int sum = list.stream().mapToInt(count::apply).sum();
            Map<String, Object> record = record(first.owner, TRANSFER, status, first.granted, first.expires, sum);
            List<Map<String, Object>> described = new ArrayList<>();
            for (Batch b : list) {
                Map<String, Object> batch = describe(TRANSFER, b.granted, b.expires);
                batch.put("batchId", b.id);
                batch.put("sourceType", b.source);
                batch.put("batchStatus", b.available > 0 ? "ACTIVE" : b.expired > 0 ? "EXPIRED" : "USED_UP");
                batch.put("totalQuantity", b.total);
                batch.put("availableQuantity", b.available);
                batch.put("usedQuantity", b.used);
                batch.put("transferredOutQuantity", b.givenAway);
                batch.put("usedTotalQuantity", b.used + b.givenAway);
                batch.put("invalidTotalCount", b.expired);
                batch.put("expiredQuantity", b.expired);
                batch.put("deductedQuantity", 0);
                batch.put("refunded", false);
                batch.put("transferable", b.source == 0 && b.available > 0);
                batch.put("usable", b.available > 0);
                described.add(batch);
            }
            record.put("batchCount", list.size());
            record.put("unblockCards", List.of());
            record.put("transferCardBatches", described);
            records.add(record);
        });
        return records;
    }

    private Map<String, Object> record(String owner, String type, int status, LocalDateTime granted,
                                       LocalDateTime expires, long count) {
        Map<String, Object> record = describe(type, granted, expires);
        record.put("drvUserId", owner);
        record.put("status", status);
        record.put("count", count);
        record.put("collapsedByDefault", true);
        return record;
    }

    private Map<String, Object> item(int id, String number, Accounts.Driver driver, String type,
                                     LocalDateTime granted, LocalDateTime expires, int status, int count) {
        Map<String, Object> item = describe(type, granted, expires);
        item.put("id", id);
        item.put("drvUserId", driver.drvUserInfoId);
        item.put("couponNumber", number);
        item.put("status", status);
        item.put("count", count);
        return item;
    }

    /** The texts of a coupon of the type. */
    private static Map<String, Object> describe(String type, LocalDateTime granted, LocalDateTime expires) {
        boolean unblock = UNBLOCK.equals(type);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("couponType", type);
        m.put("couponTypeTitle", unblock ? "解封卡" : "转单卡");
        m.put("couponText", unblock ? "解除接单限制，立即恢复接单" : "免费转出一笔订单");
        m.put("grantTime", granted.format(TIME));
        m.put("expireTime", expires.format(TIME));
        m.put("lifeSpan", "有效期至" + expires.format(DAY));
        m.put("validPeriod", granted.format(DAY) + " 至 " + expires.format(DAY));
        m.put("useRule", unblock
                ? "<p>1. 被平台限制接单时可使用，使用后立即恢复接单。</p><p>2. 每张限用一次，过期作废。</p>"
                : "<p>1. 转出订单时使用，每转出一单使用一张。</p><p>2. 平台发放的转单卡可转赠给其他司机，受赠的卡不可再转赠。</p>");
        return m;
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, int pageIndex, int pageSize) {
        int size = Math.max(pageSize, 1);
        int from = Math.min(Math.max(pageIndex - 1, 0) * size, all.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("current", pageIndex);
        page.put("pages", (all.size() + size - 1) / size);
        page.put("size", size);
        page.put("total", all.size());
        page.put("records", all.subList(from, Math.min(from + size, all.size())));
        return page;
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
