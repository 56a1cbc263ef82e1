package apiserver;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.fasterxml.jackson.annotation.JsonFormat.Shape.ARRAY;

/**
 * Part of the API stand-in (see {@link ApiServer}): its data, read by Jackson from {@code seed.json}
 * (public fields), plus the values worked out from it at start (package-private fields): dates from the
 * days/minutes/hours ago that the seed gives, line and receipt amounts from the menu prices, receipt numbers.
 * Rows that the seed writes as compact arrays are bound in the order of their {@code @JsonPropertyOrder}.
 */
final class Seed {
    public List<Company> companies;

    static final class Company {
        public String id, name;
        public List<Store> stores;
        public List<User> users;
        public List<Code> groups, categories;
        public List<Item> items;
        public List<Receipt> receipts;
        public List<Cancel> cancels;
        public List<Table> tables;
        public List<Note> notifications;

        Store store(String code) {
            return stores.stream().filter(s -> s.code.equals(code)).findFirst().orElse(null);
        }

        Item item(String code) {
            return items.stream().filter(i -> i.code.equals(code)).findFirst().orElse(null);
        }

        Code group(String code) {
            return groups.stream().filter(g -> g.code.equals(code)).findFirst().orElse(null);
        }

        User user(String id) {
            return users.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null);
        }
    }

    static final class Store {
        public String code, name;
        public int digits;
        public Map<String, String> pos;    // POS code -> name
        public Map<String, String> kiosk;  // mode ("10" admin, "11" refund) -> password
    }

    static final class User {
        public String id, pw, emp, name, token;
        public List<String> stores;
    }

    static final class Code {
        public String code, name;
    }

    static final class Item {
        public String code, name, group, category, barcode, pic;  // pic: colour of a generated picture
        public double price;
        public Map<String, Integer> stock = Map.of();             // store -> quantity
        String picture;                                           // current picture file name, null = none
    }

    @JsonFormat(shape = ARRAY)
    @JsonPropertyOrder({"daysAgo", "time", "store", "pos", "persons", "lines", "pays", "refund"})
    static final class Receipt {
        public int daysAgo, persons;
        public String time, store, pos, refund;                   // refund: time of day, null = not refunded
        public List<Line> lines;
        public List<Pay> pays;
        LocalDateTime at, refundAt;
        String salenum, checkLink;
        double tamt;
    }

    @JsonFormat(shape = ARRAY)
    @JsonPropertyOrder({"item", "qty", "dc"})
    static final class Line {
        public String item;
        public int qty;
        public double dc;                                         // discount
        double amt;                                               // price * qty - dc
    }

    @JsonFormat(shape = ARRAY)
    @JsonPropertyOrder({"type", "amt", "card", "app"})
    static final class Pay {
        public String type, card = "", app = "";                  // app: APP_TYPE of a card or cash receipt
        public double amt;                                        // 0 in the seed = the rest of the receipt
    }

    @JsonFormat(shape = ARRAY)
    @JsonPropertyOrder({"daysAgo", "time", "store", "pos", "item", "qty"})
    static final class Cancel {
        public int daysAgo, qty;
        public String time, store, pos, item;
        LocalDateTime at;
    }

    @JsonFormat(shape = ARRAY)
    @JsonPropertyOrder({"store", "code", "name", "firstAgo", "lastAgo", "lines"})
    static final class Table {
        public String store, code, name;
        public int firstAgo, lastAgo;                             // minutes ago of the first and last order
        public List<Line> lines;
        LocalDateTime first, last;
        double tamt;
    }

    @JsonFormat(shape = ARRAY)
    @JsonPropertyOrder({"hoursAgo", "section", "store", "title", "message"})
    static final class Note {
        public int hoursAgo;
        public String section, store, title, message;
        LocalDateTime at;
    }

    /** Reads /seed.json from the class path, else stubs/api-server/data/seed.json, and dates it from {@code now}. */
    static Seed load(LocalDateTime now) throws IOException {
        ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        Seed seed;
        try (InputStream in = Seed.class.getResourceAsStream("/seed.json")) {
            seed = in != null ? mapper.readValue(in, Seed.class)
                    : mapper.readValue(Files.readAllBytes(Path.of("stubs/api-server/data/seed.json")), Seed.class);
        }
        LocalDate today = now.toLocalDate();
        for (Company c : seed.companies) {
            for (Receipt r : c.receipts) {
                r.at = today.minusDays(r.daysAgo).atTime(LocalTime.parse(r.time));
                r.refundAt = r.refund == null ? null : r.at.toLocalDate().atTime(LocalTime.parse(r.refund));
                r.tamt = amount(c, r.lines);
                double paid = r.pays.stream().mapToDouble(p -> p.amt).sum();
                r.pays.stream().filter(p -> p.amt == 0).forEach(p -> p.amt = round(r.tamt - paid));
            }
            // SALENUM: a sequence per store, POS and day, in time order; CHECK_LINK: day, store number, POS, SALENUM
            Map<String, Integer> seq = new HashMap<>();
            c.receipts.stream().sorted(Comparator.comparing((Receipt r) -> r.at)).forEach(r -> {
                String day = Sales.DAY.format(r.at);
                r.salenum = String.format("%04d", seq.merge(r.store + r.pos + day, 1, Integer::sum));
                r.checkLink = day + String.format("%02d", c.stores.indexOf(c.store(r.store)) + 1) + r.pos + r.salenum;
            });
            c.cancels.forEach(x -> x.at = today.minusDays(x.daysAgo).atTime(LocalTime.parse(x.time)));
            for (Table t : c.tables) {
                t.first = now.minusMinutes(t.firstAgo);
                t.last = now.minusMinutes(t.lastAgo);
                t.tamt = amount(c, t.lines);
            }
            c.notifications = new ArrayList<>(c.notifications);
            c.notifications.forEach(n -> n.at = now.minusHours(n.hoursAgo));
        }
        return seed;
    }

    /** Sets each line's amount from the menu price and returns their sum. */
    private static double amount(Company c, List<Line> lines) {
        lines.forEach(l -> l.amt = round(c.item(l.item).price * l.qty - l.dc));
        return round(lines.stream().mapToDouble(l -> l.amt).sum());
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
