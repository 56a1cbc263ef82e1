/*
 * Stand-in for the app's API server (http://api.store-service.example/api/Mobile/...), which can't be had.
 * A small HTTP server on a loopback port (JDK com.sun.net.httpserver + Jackson) that does the server's work
 * from its own data: seed.json (stubs/api-server/data, read from the class path as /seed.json), with dates
 * relative to the day it starts, kept in memory (uploads, password changes, tokens and pushed notifications
 * last until it stops). The app reaches it through the JVM proxy properties http.proxyHost=127.0.0.1 and
 * http.proxyPort=<port>; it routes on the path alone, whatever the Host.
 *
 * Run it alone (prints its port and the seed accounts, then keeps running; port 8080):
 *   mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=apiserver.ApiServer
 * On another port, once test-compile has run (in one mvn call with a lifecycle phase, -Dexec.args would also
 * reach the pom's exec:exec build step):
 *   mvn -B -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=apiserver.ApiServer -Dexec.args=9090
 * From code: ApiServer.start(0) (a free port), port(), stop().
 *
 * Seed accounts (company id = the CompanyID header / login "store id", user id, password -> stores):
 *   1001  kim  1234  -> S001 강남점 (one store, currency digits 0)
 *   2002  lee  5678  -> B01 Downtown, B02 Harbor, B03 Airport (three stores, currency digits 2)
 *
 * Replies: {"Code":0,"Message":"","Data":...}; a refused request has a non-zero Code and a Message (Login: -8 wrong
 * user id or password, -1 unknown company). Keys are those the app's screens read; SalesDD rows also carry DC
 * and SalesMM rows CN (the same totals code). Keys that only new adapters read:
 *   AdapterPrinter: TITLE, MESSAGE, REG_DATE. AdapterItemList: ITEM_NAME, PRICE, FULL_PICTURE, PICTURE.
 *   AdapterIv: ITEM_NAME, BARCODE, QTY. AdapterTableState: the fragment's own keys number, name, startTime,
 *   finishTime, amount. AdapterSaleItem: ITEM_NAME, QTY, TAMT. AdapterSaleItemRank: ITEM_NAME, QTY, QTY_PER
 *   (rank = position + 1). AdapterSaleReceiptDetailItem: ITEM_NAME, QTY, TAMT. AdapterSaleReceiptDetailPay:
 *   PAY_TYPE (shown with the app's payment strings), PAYAMT. AdapterOrderCancel: POS_NAME, MOD_DATE, QTY, ITEM_NAME.
 *   AdapterSalesCash: MOD_DATE, CHECK_LINK, APP_TYPE (shown as approval / cancelApproval), PAYAMT.
 *   AdapterSalesCard: MOD_DATE, CARD_NAME, APP_TYPE (creditApproval / cancelApproval / signApproval), PAYAMT.
 *   AdapterSaleRefund: MOD_DATE, ITEM_NAME, QTY.
 *   Items: SaleDayItem HDATE, CNT, CN, TAMT. SaleWeekItem DW, SDAY, CNT, TAMT, TAMT_PER. SaleMonthItem YYYYMM,
 *   CNT, TAMT, DC. SaleTimeItem HNUM, CNT, TAMT. SaleReceiptItem CHECK_LINK, MOD_DATE, TAMT.
 */
package apiserver;

import apiserver.Seed.Company;
import apiserver.Seed.Item;
import apiserver.Seed.Note;
import apiserver.Seed.Store;
import apiserver.Seed.User;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class ApiServer {
    static final String BASE_URL = "http://api.store-service.example";
    private static final String API = "/api/Mobile/", IMAGES = "/images/";

    private final HttpServer server;
    private final ObjectMapper json = new ObjectMapper();
    private final Map<String, Company> companies = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();  // "company/file" -> picture bytes
    private final List<String> requests = new CopyOnWriteArrayList<>();  // "Path {field=value, ...}", in order
    private int uploads;

    private ApiServer(int port) throws IOException {
        for (Company c : Seed.load(LocalDateTime.now()).companies) {
            companies.put(c.id, c);
            for (Item it : c.items) {
                if (it.pic == null) continue;
                it.picture = it.code + ".png";
                images.put(c.id + "/" + it.picture, png(Color.decode(it.pic)));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1:{@code port} (0 = a free port). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The API requests received so far, each as its path after /api/Mobile/ and its fields. */
    public List<String> requests() {
        return requests;
    }

    public static void main(String[] args) throws Exception {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in on 127.0.0.1:" + api.port() + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + api.port() + ")");
        for (Company c : api.companies.values()) {
            for (User u : c.users) {
                System.out.println("  company " + c.id + "  user " + u.id + "  password " + u.pw + "  stores "
                        + u.stores.stream().map(s -> s + " " + c.store(s).name).collect(Collectors.joining(", ")));
            }
        }
        Thread.currentThread().join();
    }

    /** One request: the CompanyID header, the form / query / multipart fields, and an uploaded file. */
    private static final class Req {
        final String company;
        final Map<String, String> fields = new HashMap<>();
        String fileName;
        byte[] file;

        Req(HttpExchange ex, byte[] body) {
            company = ex.getRequestHeaders().getFirst("CompanyID");
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            form(ex.getRequestURI().getRawQuery());
            if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, UTF_8));
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.startsWith("multipart/form-data") && boundary.find()) multipart(new String(body, ISO_8859_1), "--" + boundary.group(1));
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }

        /** multipart/form-data, with the body read as ISO-8859-1 so that each char is one byte. */
        private void multipart(String body, String delimiter) {
            for (String part : body.split(Pattern.quote(delimiter))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String header = part.substring(0, head), content = part.substring(head + 4);
                content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
                String name = attribute(header, "name"), file = attribute(header, "filename");
                if (file != null) {
                    fileName = new String(file.getBytes(ISO_8859_1), UTF_8);
                    this.file = content.getBytes(ISO_8859_1);
                } else if (name != null) {
                    fields.put(name, new String(content.getBytes(ISO_8859_1), UTF_8));
                }
            }
        }

        private static String attribute(String header, String key) {
            Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(header);
            return m.find() ? m.group(1) : null;
        }

        String get(String name) {
            return fields.getOrDefault(name, "");
        }

        /** The store code, under whichever name the endpoint uses ("" = all stores). */
        String store() {
            for (String k : List.of("storeCode", "store_Code", "STORE_CODE", "storecode")) {
                if (fields.containsKey(k)) return fields.get(k);
            }
            return "";
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith(IMAGES) && images.containsKey(path.substring(IMAGES.length()))) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", images.get(path.substring(IMAGES.length())));
                return;
            }
            Req req = new Req(ex, body);
            if (path.startsWith(API)) requests.add(path.substring(API.length()) + " " + new TreeMap<>(req.fields));
            Map<String, Object> reply = path.startsWith(API) ? route(path.substring(API.length()), req) : null;
            if (reply == null) {
                send(ex, 404, "text/plain", ("Not found: " + path).getBytes(UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", json.writeValueAsBytes(reply));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** An endpoint: its reply from the company, the request and the sales of the stores and dates it names. */
    private interface Route {
        Map<String, Object> reply(Company c, Req q, Sales s);
    }

    /** Every /api/Mobile/... path that the app calls. */
    private final Map<String, Route> routes = Map.ofEntries(
            Map.entry("Login", (c, q, s) -> login(c, q)),
            Map.entry("SaveToken", (c, q, s) -> saveToken(c, q)),
            Map.entry("MainSummary", (c, q, s) -> ok(s.main())),
            Map.entry("SalesNow/DD", (c, q, s) -> ok(s.at(s.today, s.today).now())),
            Map.entry("SalesNow/DW", (c, q, s) -> ok(s.at(s.today.minusDays(s.today.getDayOfWeek().getValue() % 7), s.today).now())),
            Map.entry("SalesNow/MM", (c, q, s) -> ok(s.at(s.today.withDayOfMonth(1), s.today).now())),
            Map.entry("SalesDD", (c, q, s) -> ok(s.byPeriod("HDATE", Sales.DAY))),
            Map.entry("SalesMM", (c, q, s) -> !q.get("FR_HDATE").matches("\\d{6}") || !q.get("TO_HDATE").matches("\\d{6}") ? fail(-1, "FR_HDATE and TO_HDATE are yyyyMM")
                    : ok(s.at(month(q.get("FR_HDATE"), s.today), month(q.get("TO_HDATE"), s.today).plusMonths(1).minusDays(1))
                    .byPeriod("YYYYMM", Sales.MONTH))),
            Map.entry("SalesDW", (c, q, s) -> ok(s.byWeekday())),
            Map.entry("SalesHH", (c, q, s) -> ok(s.byHour())),
            Map.entry("SalesItem", (c, q, s) -> ok(s.items(false))),
            Map.entry("SalesItemRank", (c, q, s) -> ok(s.items(true))),
            Map.entry("SalesReceipt", (c, q, s) -> s.receiptPage(q.get("CHECK_LINK"), q.get("AFTER"),
                    q.get("PAGESIZE").isEmpty() ? 10 : Integer.parseInt(q.get("PAGESIZE")))),
            Map.entry("SalesReceiptDetail", (c, q, s) -> {
                Map<String, Object> r = s.receipt(q.store(), q.get("HDATE"), q.get("salenum"), q.get("pos_code"));
                return r == null ? fail(-1, "No such receipt") : ok(r);
            }),
            Map.entry("SalesSummary", (c, q, s) -> ok(s.summary())),
            Map.entry("OrderCancel", (c, q, s) -> ok(s.cancels(q.get("POS_CODE")))),
            Map.entry("OrderTableStatus", (c, q, s) -> ok(s.tables())),
            Map.entry("SalesPayCash2", (c, q, s) -> ok(s.payments("CASH2", q.get("POS_CODE"), q.get("APP_TYPE")))),
            Map.entry("SalesPayCard", (c, q, s) -> ok(s.payments("CARD", q.get("POS_CODE"), q.get("APP_TYPE")))),
            Map.entry("SalesRefund", (c, q, s) -> ok(s.refunds())),
            Map.entry("SelectPos", (c, q, s) -> {
                Map<String, String> pos = new LinkedHashMap<>();
                c.stores.stream().filter(x -> s.stores.contains(x.code)).forEach(x -> x.pos.forEach(pos::putIfAbsent));
                return ok(pos.entrySet().stream().map(e -> map("POS_CODE", e.getKey(), "POS_NAME", e.getValue())).collect(Collectors.toList()));
            }),
            Map.entry("SelectCategory", (c, q, s) -> ok(c.categories.stream()
                    .map(k -> map("CATEGORY_CODE", k.code, "CATEGORY_NAME", k.name)).collect(Collectors.toList()))),
            Map.entry("IV", (c, q, s) -> ok(stock(c, s.stores, q))),
            Map.entry("MenuGroup", (c, q, s) -> ok(c.groups.stream().map(g -> map("GROUP_CODE", g.code, "GROUP_NAME", g.name)).collect(Collectors.toList()))),
            Map.entry("MenuItem", (c, q, s) -> ok(c.items.stream().filter(it -> it.group.equals(q.get("groupCode"))).map(it -> {
                Map<String, Object> m = map("GROUP_CODE", it.group, "GROUP_NAME", c.group(it.group).name, "ITEM_CODE", it.code,
                        "ITEM_NAME", it.name, "PRICE", num(it.price), "STORE_CODE", q.store());
                m.putAll(picture(c, it));
                return m;
            }).collect(Collectors.toList()))),
            Map.entry("ItemImageUpload", (c, q, s) -> upload(c, q)),
            Map.entry("KioskPw", (c, q, s) -> kiosk(c, q, false)),
            Map.entry("KioskPwUpdate", (c, q, s) -> kiosk(c, q, true)),
            Map.entry("PushNotification", (c, q, s) -> {
                Note n = new Note();
                n.section = q.get("section");
                n.store = q.store();
                n.title = q.get("title");
                n.message = q.get("message");
                n.at = LocalDateTime.now();
                c.notifications.add(n);
                return ok(note(n));
            }),
            Map.entry("NotificationList", (c, q, s) -> ok(c.notifications.stream()
                    .filter(n -> (q.get("section").isEmpty() || q.get("section").equals(n.section)) && s.stores.contains(n.store))
                    .sorted((a, b) -> b.at.compareTo(a.at)).map(ApiServer::note).collect(Collectors.toList()))));

    /** The reply to /api/Mobile/{@code name}, or null for an unknown path. */
    private Map<String, Object> route(String name, Req q) {
        Route route = routes.get(name);
        Company c = companies.get(q.company);
        if (route == null) return null;
        if (c == null) return fail(-1, "Unknown company: " + q.company);
        LocalDate today = LocalDate.now();
        Set<String> stores = stores(c, q.store(), q.get("MNG_EMP_CODE"));
        return route.reply(c, q, new Sales(c, stores, today, date(q.get("FR_HDATE"), today), date(q.get("TO_HDATE"), today)));
    }

    private static Map<String, Object> login(Company c, Req q) {
        User u = c.user(q.get("id"));
        if (u == null || !u.pw.equals(q.get("pw"))) return fail(-8, "Wrong user id or password");
        return ok(map("EMP_CODE", u.emp, "EMP_NAME", u.name, "STORE", u.stores.stream().map(c::store)
                .map(s -> map("STORE_CODE", s.code, "STORE_NAME", s.name, "CURRENCY_DIGITS", s.digits)).collect(Collectors.toList())));
    }

    private static Map<String, Object> saveToken(Company c, Req q) {
        User u = c.user(q.get("id"));
        if (u == null) return fail(-1, "Unknown user: " + q.get("id"));
        u.token = q.get("token").isEmpty() ? null : q.get("token");
        return ok("");
    }

    /** The stores that a store code names: that store, or for "" the manager's (MNG_EMP_CODE) or else all the company's. */
    private static Set<String> stores(Company c, String code, String empCode) {
        if (!code.isEmpty()) return c.store(code) == null ? Set.of() : Set.of(code);
        User u = c.users.stream().filter(x -> x.emp.equals(empCode)).findFirst().orElse(null);
        return u != null ? new LinkedHashSet<>(u.stores) : c.stores.stream().map(s -> s.code).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /** IV: stock of the stores by category ("" = all) and search text (in the name or barcode); "1" also lists items with none. */
    private static List<Map<String, Object>> stock(Company c, Set<String> stores, Req q) {
        String category = q.get("CATEGORY_CODE"), search = q.get("ITEM_SEARCH").toLowerCase();
        return c.items.stream().filter(it -> (category.isEmpty() || category.equals(it.category))
                        && (it.name.toLowerCase().contains(search) || it.barcode.contains(search)))
                .map(it -> map("ITEM_CODE", it.code, "ITEM_NAME", it.name, "BARCODE", it.barcode,
                        "QTY", stores.stream().mapToInt(s -> it.stock.getOrDefault(s, 0)).sum()))
                .filter(m -> (Integer) m.get("QTY") > 0 || q.get("INCLUDE_NONE").equals("1")).collect(Collectors.toList());
    }

    /** ItemImageUpload: stores the file part and serves it at the FULL_PICTURE URL; the file name "null" removes it. */
    private Map<String, Object> upload(Company c, Req q) {
        Store s = c.store(q.get("storeCode"));
        Item it = c.item(q.get("itemCode"));
        if (s == null || it == null) return fail(-1, "Unknown store or item");
        if (q.file == null || "null".equals(q.fileName)) {
            it.picture = null;
        } else {
            String ext = q.fileName.contains(".") ? q.fileName.substring(q.fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
            it.picture = it.code + "_" + (++uploads) + ext;  // a new name per upload, so no cache shows the old one
            images.put(c.id + "/" + it.picture, q.file);
        }
        return ok(picture(c, it));
    }

    private static Map<String, Object> picture(Company c, Item it) {
        String url = it.picture == null ? "" : BASE_URL + IMAGES + c.id + "/" + it.picture;
        String name = it.picture == null ? "null" : it.picture;
        return map("PICTURE", name, "PICTUREBIG", name, "FULL_PICTURE", url, "FULL_PICTUREBIG", url);
    }

    /** KioskPw: the store's password of a mode ("10" admin, "11" refund); KioskPwUpdate: pw1 current, pw2 new. */
    private static Map<String, Object> kiosk(Company c, Req q, boolean update) {
        Store s = c.store(q.store());
        String mode = q.get("mode"), pw = s == null ? null : s.kiosk.get(mode);
        if (pw == null) return fail(-1, "Unknown store or mode");
        if (!update) return ok(pw);
        if (!pw.equals(q.get("pw1"))) return fail(-2, "The current password is wrong");
        s.kiosk.put(mode, q.get("pw2"));
        return ok("");
    }

    private static Map<String, Object> note(Note n) {
        return map("SECTION", n.section, "STORE_CODE", n.store, "TITLE", n.title, "MESSAGE", n.message, "REG_DATE", Sales.STAMP.format(n.at));
    }

    private static LocalDate date(String yyyyMMdd, LocalDate otherwise) {
        return yyyyMMdd.length() < 8 ? otherwise : LocalDate.parse(yyyyMMdd.substring(0, 8), Sales.DAY);
    }

    /** The first day of a month given as yyyyMM. */
    private static LocalDate month(String yyyyMM, LocalDate otherwise) {
        return yyyyMM.length() < 6 ? otherwise.withDayOfMonth(1) : LocalDate.parse(yyyyMM.substring(0, 6) + "01", Sales.DAY);
    }

    /** A solid picture that Android decodes (PNG). */
    private static byte[] png(Color colour) throws IOException {
        BufferedImage img = new BufferedImage(100, 60, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[100 * 60];
        Arrays.fill(pixels, colour.getRGB());
        img.setRGB(0, 0, 100, 60, pixels, 0, 100);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static Map<String, Object> ok(Object data) {
        return map("Code", 0, "Message", "", "Data", data);
    }

    static Map<String, Object> fail(int code, String message) {
        return map("Code", code, "Message", message, "Data", null);
    }

    /** An ordered map of key, value, key, value... */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** An amount rounded to cents, whole amounts as integers. */
    static Object num(double v) {
        double r = Seed.round(v);
        return r == Math.rint(r) && Math.abs(r) < 1e15 ? (Object) (long) r : (Object) r;
    }
}
