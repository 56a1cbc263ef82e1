package apiserver;

import apiserver.Seed.Company;
import apiserver.Seed.Line;
import apiserver.Seed.Pay;
import apiserver.Seed.Receipt;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static apiserver.ApiServer.map;

/**
 * Part of the API stand-in (see {@link ApiServer}): the sales figures of one company's stores over a date
 * range (both ends included), worked out from its receipts. A refunded receipt is no sale: it shows only in
 * the refund list and as a cancelled approval (negative amount, at the time of the refund) in the payment lists.
 */
final class Sales {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyyMM");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    static final DateTimeFormatter TABLE_STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final List<String> TYPES = List.of("CASH1", "CASH2", "CARD", "GIFT", "CHECK", "POINT", "TAB", "OTHER");
    private static final Comparator<Map<String, Object>> NEWEST_FIRST =
            Comparator.comparing((Map<String, Object> m) -> (String) m.get("MOD_DATE")).reversed();

    private final Company c;
    final Set<String> stores;
    final LocalDate today;
    private final LocalDate from, to;

    Sales(Company c, Set<String> stores, LocalDate today, LocalDate from, LocalDate to) {
        this.c = c;
        this.stores = stores;
        this.today = today;
        this.from = from;
        this.to = to;
    }

    /** The same stores over another range. */
    Sales at(LocalDate from, LocalDate to) {
        return new Sales(c, stores, today, from, to);
    }

    private boolean in(String store, LocalDateTime at) {
        LocalDate d = at.toLocalDate();
        return stores.contains(store) && !d.isBefore(from) && !d.isAfter(to);
    }

    /** The sales: receipts of the stores in the range, refunded ones left out. */
    Stream<Receipt> receipts() {
        return c.receipts.stream().filter(r -> r.refundAt == null && in(r.store, r.at));
    }

    private static double sum(List<Receipt> rs) {
        return Seed.round(rs.stream().mapToDouble(r -> r.tamt).sum());
    }

    /** SalesNow/DD, DW, MM: {CNT, TAMT}. */
    Map<String, Object> now() {
        List<Receipt> rs = receipts().collect(Collectors.toList());
        return map("CNT", rs.size(), "TAMT", ApiServer.num(sum(rs)));
    }

    /** MainSummary of {@code today}: this month's and today's sales, and today's payments by type. */
    Map<String, Object> main() {
        List<Receipt> day = at(today, today).receipts().collect(Collectors.toList());
        List<Receipt> month = at(today.withDayOfMonth(1), today).receipts().collect(Collectors.toList());
        Map<String, Object> m = map("MAMT", ApiServer.num(sum(month)), "MCNT", month.size(), "DAMT", ApiServer.num(sum(day)), "DCNT", day.size());
        List<Pay> pays = day.stream().flatMap(r -> r.pays.stream()).collect(Collectors.toList());
        for (String t : List.of("CASH1", "CASH2", "CARD", "ETC", "")) {
            List<Pay> ps = pays.stream().filter(p -> t.isEmpty() || p.type.equals(t)
                    || t.equals("ETC") && !List.of("CASH1", "CASH2", "CARD").contains(p.type)).collect(Collectors.toList());
            String suffix = t.isEmpty() ? "" : "_" + t;
            m.put("PAY" + suffix, ApiServer.num(ps.stream().mapToDouble(p -> p.amt).sum()));
            m.put("PCNT" + suffix, ps.size());
        }
        return m;
    }

    /** SalesDD (HDATE, yyyyMMdd) and SalesMM (YYYYMM, yyyyMM) rows: one per period with sales. */
    List<Map<String, Object>> byPeriod(String key, DateTimeFormatter format) {
        return group(r -> format.format(r.at)).entrySet().stream().map(e -> {
            List<Receipt> rs = e.getValue();
            Map<String, Object> m = map(key, e.getKey(), "CNT", rs.size(), "CN", rs.stream().mapToInt(r -> r.persons).sum(),
                    "TAMT", ApiServer.num(sum(rs)), "DC", ApiServer.num(lines(rs).mapToDouble(l -> l.dc).sum()));
            for (String t : TYPES) {
                List<Pay> ps = rs.stream().flatMap(r -> r.pays.stream()).filter(p -> p.type.equals(t)).collect(Collectors.toList());
                m.put("CNT_" + t, ps.size());
                m.put("PAY_" + t, ApiServer.num(ps.stream().mapToDouble(p -> p.amt).sum()));
            }
            return m;
        }).collect(Collectors.toList());
    }

    /** SalesDW rows (DW "1" = Sunday .. "7") and SalesHH rows (HNUM "0".."23"). */
    List<Map<String, Object>> byWeekday() {
        double total = sum(receipts().collect(Collectors.toList()));
        return group(r -> String.valueOf(r.at.getDayOfWeek().getValue() % 7 + 1)).entrySet().stream()
                .map(e -> map("DW", e.getKey(), "SDAY", e.getValue().stream().map(r -> r.at.toLocalDate()).distinct().count(),
                        "CNT", e.getValue().size(), "TAMT", ApiServer.num(sum(e.getValue())), "TAMT_PER", percent(sum(e.getValue()), total)))
                .collect(Collectors.toList());
    }

    List<Map<String, Object>> byHour() {
        return group(r -> String.valueOf(r.at.getHour())).entrySet().stream()
                .sorted(Comparator.comparing(e -> Integer.parseInt(e.getKey())))
                .map(e -> map("HNUM", e.getKey(), "CNT", e.getValue().size(), "TAMT", ApiServer.num(sum(e.getValue()))))
                .collect(Collectors.toList());
    }

    private TreeMap<String, List<Receipt>> group(Function<Receipt, String> key) {
        return receipts().collect(Collectors.groupingBy(key, TreeMap::new, Collectors.toList()));
    }

    private static Stream<Line> lines(List<Receipt> rs) {
        return rs.stream().flatMap(r -> r.lines.stream());
    }

    private static Object percent(double part, double total) {
        return total == 0 ? 0 : ApiServer.num(part * 100 / total);
    }

    /** SalesItem rows in menu order; SalesItemRank rows by quantity, most first, with QTY_PER. */
    List<Map<String, Object>> items(boolean rank) {
        List<Line> lines = lines(receipts().collect(Collectors.toList())).collect(Collectors.toList());
        int totalQty = lines.stream().mapToInt(l -> l.qty).sum();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Seed.Item it : c.items) {
            List<Line> ls = lines.stream().filter(l -> l.item.equals(it.code)).collect(Collectors.toList());
            int qty = ls.stream().mapToInt(l -> l.qty).sum();
            if (ls.isEmpty()) continue;
            rows.add(rank ? map("ITEM_CODE", it.code, "ITEM_NAME", it.name, "QTY", qty, "QTY_PER", percent(qty, totalQty))
                    : map("ITEM_CODE", it.code, "ITEM_NAME", it.name, "QTY", qty, "TAMT", ApiServer.num(ls.stream().mapToDouble(l -> l.amt).sum())));
        }
        if (rank) rows.sort(Comparator.comparing((Map<String, Object> m) -> (Integer) m.get("QTY")).reversed());
        return rows;
    }

    /** SalesReceipt: newest first, PAGESIZE rows after the cursor {@code after} ("" = first page). */
    Map<String, Object> receiptPage(String checkLink, String after, int pageSize) {
        Function<Receipt, String> key = r -> DAY.format(r.at) + r.time.replace(":", "") + r.store + r.pos + r.salenum;
        List<Receipt> all = receipts().filter(r -> checkLink.isEmpty() || checkLink.equals(r.checkLink))
                .sorted(Comparator.comparing(key).reversed()).collect(Collectors.toList());
        List<Receipt> page = all.stream().filter(r -> after.isEmpty() || key.apply(r).compareTo(after) < 0)
                .limit(pageSize).collect(Collectors.toList());
        Map<String, Object> reply = ApiServer.ok(page.stream().map(r -> map("STORE_CODE", r.store, "STORE_NAME", c.store(r.store).name,
                "POS_CODE", r.pos, "HDATE", DAY.format(r.at), "SALENUM", r.salenum, "CHECK_LINK", r.checkLink,
                "MOD_DATE", STAMP.format(r.at), "TAMT", ApiServer.num(r.tamt))).collect(Collectors.toList()));
        reply.put("Total", map("TCNT", all.size(), "TAMT", ApiServer.num(sum(all))));
        reply.put("After", page.isEmpty() ? after : key.apply(page.get(page.size() - 1)));
        return reply;
    }

    /** SalesReceiptDetail of one receipt, or null. */
    Map<String, Object> receipt(String store, String hdate, String salenum, String pos) {
        return c.receipts.stream().filter(r -> r.store.equals(store) && DAY.format(r.at).equals(hdate)
                && r.salenum.equals(salenum) && r.pos.equals(pos)).findFirst()
                .map(r -> map("CHECK_LINK", r.checkLink, "MOD_DATE", STAMP.format(r.at), "TAMT", ApiServer.num(r.tamt),
                        "STORE_NAME", c.store(store).name,
                        "ITEM", r.lines.stream().map(l -> map("ITEM_NAME", c.item(l.item).name, "QTY", l.qty, "TAMT", ApiServer.num(l.amt)))
                                .collect(Collectors.toList()),
                        "AC", r.pays.stream().map(p -> map("PAY_TYPE", p.type, "PAYAMT", ApiServer.num(p.amt))).collect(Collectors.toList())))
                .orElse(null);
    }

    /** SalesSummary: one row per store with sales or open tables (by first order) in the range: its sales and its open tables' amount. */
    List<Map<String, Object>> summary() {
        return c.stores.stream().filter(s -> receipts().anyMatch(r -> r.store.equals(s.code)) || c.tables.stream().anyMatch(t -> t.store.equals(s.code) && in(t.store, t.first)))
                .map(s -> map("STORE_CODE", s.code, "STORE_NAME", s.name,
                "SALE_TAMT", ApiServer.num(sum(receipts().filter(r -> r.store.equals(s.code)).collect(Collectors.toList()))),
                "ORDER_TAMT", ApiServer.num(c.tables.stream().filter(t -> t.store.equals(s.code) && in(t.store, t.first)).mapToDouble(t -> t.tamt).sum())))
                .collect(Collectors.toList());
    }

    /** OrderTableStatus: the open tables of the stores (the range is not used). */
    List<Map<String, Object>> tables() {
        return c.tables.stream().filter(t -> stores.contains(t.store)).map(t -> map("TAB_CODE", t.code, "TAB_NAME", t.name,
                "REG_DATE", TABLE_STAMP.format(t.first), "MOD_DATE", TABLE_STAMP.format(t.last), "TAMT", ApiServer.num(t.tamt)))
                .collect(Collectors.toList());
    }

    /** OrderCancel: cancelled order lines, newest first ({@code pos} "" = every POS). */
    List<Map<String, Object>> cancels(String pos) {
        return c.cancels.stream().filter(x -> in(x.store, x.at) && (pos.isEmpty() || pos.equals(x.pos)))
                .map(x -> map("POS_CODE", x.pos, "POS_NAME", c.store(x.store).pos.get(x.pos), "MOD_DATE", STAMP.format(x.at),
                        "ITEM_NAME", c.item(x.item).name, "QTY", x.qty))
                .sorted(NEWEST_FIRST).collect(Collectors.toList());
    }

    /** SalesPayCash2 (CASH2) and SalesPayCard (CARD): the payments, newest first, by POS and APP_TYPE ("" = all). */
    List<Map<String, Object>> payments(String type, String pos, String app) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Receipt r : c.receipts) {
            if (!pos.isEmpty() && !pos.equals(r.pos)) continue;
            for (Pay p : r.pays) {
                if (!p.type.equals(type)) continue;
                if (in(r.store, r.at)) rows.add(payment(r, p, r.at, p.app, p.amt));
                if (r.refundAt != null && in(r.store, r.refundAt)) rows.add(payment(r, p, r.refundAt, "2", -p.amt));
            }
        }
        rows.removeIf(m -> !app.isEmpty() && !app.equals(m.get("APP_TYPE")));
        rows.sort(NEWEST_FIRST);
        return rows;
    }

    private static Map<String, Object> payment(Receipt r, Pay p, LocalDateTime at, String app, double amt) {
        Map<String, Object> m = map("MOD_DATE", STAMP.format(at));
        m.put(p.type.equals("CARD") ? "CARD_NAME" : "CHECK_LINK", p.type.equals("CARD") ? p.card : r.checkLink);
        m.putAll(map("APP_TYPE", app, "PAYAMT", ApiServer.num(amt)));
        return m;
    }

    /** SalesRefund: the lines of the receipts refunded in the range, newest first. */
    List<Map<String, Object>> refunds() {
        return c.receipts.stream().filter(r -> r.refundAt != null && in(r.store, r.refundAt))
                .flatMap(r -> r.lines.stream().map(l -> map("MOD_DATE", STAMP.format(r.refundAt), "ITEM_NAME", c.item(l.item).name, "QTY", l.qty)))
                .sorted(NEWEST_FIRST).collect(Collectors.toList());
    }
}
