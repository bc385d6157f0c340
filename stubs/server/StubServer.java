package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the leasing-car backend (HttpConstant.sHttpPrefix, https://api.carhire.example/) and for the Qiniu
 * upload host and download domain, none of which can be had here. A small in-memory server on 127.0.0.1, seeded from
 * seed.json beside it: verify codes and tokens, cities, categories and tags by increment, day-rental products, calendar
 * prices, orders and intent orders per user, coupons, messages and uploaded files. The pictures that the seed's img
 * keys name are the plain-colour placeholders <key>.png beside it, served by the download domain under their keys.
 * The SMS service is not rebuilt: a verify code is written to the log. The billing services (Alipay, WeChat Pay) and
 * the vendor side (confirm, dispatch, start, finish, refund review, bids) are only the public methods below, which
 * tests call; the server never does them by itself.
 * Run alone (README): mvn -q compile exec:java -Dexec.mainClass=server.StubServer -Dstub.port=8089 (or the port as argument).
 */
public class StubServer {

    private static final Gson GSON = new Gson();
    private static final String SEED = "stubs/server/seed.json";

    private final HttpServer http;
    private final JsonObject seed;
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> intents = new ArrayList<>();
    private final List<JsonObject> coupons = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private long lastTime;
    private long nextId = 1;

    public StubServer(int port) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String table : new String[]{"cities", "categories", "tags"}) {
            for (JsonElement row : seed.getAsJsonArray(table)) {
                touch(row.getAsJsonObject());
            }
        }
        try (DirectoryStream<Path> pictures = Files.newDirectoryStream(Paths.get(SEED).getParent(), "*.png")) {
            for (Path picture : pictures) {
                String name = picture.getFileName().toString();
                files.put(name.substring(0, name.length() - ".png".length()), Files.readAllBytes(picture));
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8089);
        StubServer server = new StubServer(port);
        System.out.println("stub server on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** 递增的毫秒时间，作增量游标 */
    private synchronized long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private synchronized long newId() {
        return nextId++;
    }

    // ------------------------------------------------------------------ HTTP

    private static class Reply extends RuntimeException {
        final int code;

        Reply(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String method = exchange.getRequestMethod();
        byte[] body = readAll(exchange.getRequestBody());
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            // Downloads answer under files/<key>, whereas a Qiniu download domain serves an object
            // at /<key> itself.
            if (path.startsWith("files/")) {
                out = files.get(path.substring(6));
                if (out == null) throw new Reply(404, "no file");
                type = "application/octet-stream";
            } else if (path.isEmpty() && method.equals("POST")) {
                out = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
            } else {
                JsonObject params = params(exchange.getRequestURI().getRawQuery(), body);
                Object data;
                synchronized (this) {
                    Long uid = tokens.get(exchange.getRequestHeaders().getFirst("token"));
                    if (!path.startsWith("noauth/") && !path.equals("user/logout") && uid == null) {
                        throw new Reply(401, "登录已失效，请重新登录");
                    }
                    data = route(method, path, params, uid);
                }
                JsonObject envelope = new JsonObject();
                envelope.addProperty("code", 200);
                envelope.addProperty("msg", "ok");
                envelope.add("data", GSON.toJsonTree(data));
                out = envelope.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Reply reply) {
            if (path.startsWith("files/")) {
                byte[] text = reply.getMessage().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(404, text.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(text);
                }
                return;
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", reply.code);
            envelope.addProperty("msg", reply.getMessage());
            out = envelope.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }

    /** 查询参数、表单与JSON请求体合为一个对象 */
    private static JsonObject params(String query, byte[] body) throws IOException {
        JsonObject params = new JsonObject();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            params = JsonParser.parseString(text).getAsJsonObject();
        } else {
            query = query == null ? text : query + "&" + text;
        }
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) return 0;
        return (long) Double.parseDouble(e.getAsString());
    }

    private static double dec(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : Double.parseDouble(e.getAsString());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long pathId(String path) {
        return Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
    }

    private Object route(String method, String path, JsonObject p, Long uid) {
        String key = method + " " + path.replaceAll("/\\d+$", "/{id}");
        switch (key) {
            case "POST noauth/verifyCode": return verifyCode(p);
            case "POST noauth/login": return login(p);
            case "POST noauth/register": return register(p);
            case "GET noauth/citys": return changedSince(seed.getAsJsonArray("cities"), num(p, "since"));
            case "GET noauth/categorys": return increment(rows("categories"), num(p, "since"));
            case "GET noauth/evaluation_tags": return increment(rows("tags"), num(p, "since"));
            case "GET noauth/charteredVehicles": return dayProducts(num(p, "district_id"));
            case "GET noauth/extraVendors": return extraVendors(num(p, "district_id"));
            case "GET noauth/vendor/specs": return vendorSpecs(num(p, "district_id"), num(p, "vendor_id"));
            case "GET noauth/peakSeason/prices": return monthPrices(num(p, "spec_id"), str(p, "month"));
            case "GET noauth/refundRules": return refundRules();
            case "GET noauth/startupAds": return seed.get("startup_ads");
            case "GET noauth/alertAds": return alertAd(num(p, "district_id"));
            case "GET user": return user(uid);
            case "PUT user": return updateUser(uid, p);
            case "POST user/logout": return logout(uid);
            case "GET order/price": return price(uid, p);
            case "POST order": return addOrder(uid, p);
            case "POST order/intent": return addIntentOrder(uid, p);
            case "GET order/{id}": return order(uid, pathId(path));
            case "PUT order/cancel/{id}": return cancel(uid, pathId(path), num(p, "refund_reason_id"));
            case "DELETE refund/{id}": return withdrawRefund(uid, pathId(path));
            case "GET orders": return orderIncrement(uid, p);
            case "POST evaluation": return evaluate(uid, p);
            case "POST pay/appPay": return appPay(uid, num(p, "order_id"), (int) num(p, "type"));
            case "POST intentOrder": return addIntent(uid, p);
            case "GET intentOrders": return intentList(uid, (int) num(p, "status"));
            case "GET intentOrder/{id}": return intent(uid, pathId(path));
            case "DELETE intentOrder/{id}": return cancelIntent(uid, pathId(path));
            case "PUT intentOrder/bid/{id}": return refuseBid(uid, pathId(path), (int) num(p, "status"));
            case "GET intentOrder/bids/count": return bidCount(uid);
            case "GET intentOrder/price": return intentPrice(uid, p);
            case "GET messages": return messagePage(uid, num(p, "since"), (int) num(p, "size"));
            case "GET message/unread": return unread(uid);
            case "GET coupons": return increment(mine(coupons, uid), num(p, "since"));
            case "POST coupons/push": return pushCoupons(uid);
            case "GET qiniu": return token("qiniu_token", uploadToken(uid));
            default: throw new Reply(404, "没有这个接口: " + method + " " + path);
        }
    }

    private static JsonObject token(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, GSON.toJsonTree(value));
        return o;
    }

    // ------------------------------------------------------------------ login and user

    private Object verifyCode(JsonObject p) {
        String mobile = str(p, "mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Reply(400, "请输入正确的手机号");
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        verifyCodes.put(mobile, code);
        System.out.println("[stub sms] verify code for " + mobile + ": " + code);
        return null;
    }

    /** 测试读取发给手机号的验证码（代替短信） */
    public synchronized String verifyCodeFor(String mobile) {
        return verifyCodes.get(mobile);
    }

    private JsonObject checkedUser(JsonObject p) {
        String mobile = str(p, "mobile");
        String code = verifyCodes.get(mobile);
        if (code == null || !code.equals(str(p, "verify_code"))) throw new Reply(400, "验证码错误");
        verifyCodes.remove(mobile);
        for (JsonObject user : users) {
            if (mobile.equals(str(user, "mobile"))) return user;
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", newId());
        user.addProperty("mobile", mobile);
        user.addProperty("nickname", "用户" + mobile.substring(7));
        user.addProperty("avatar", "");
        users.add(user);
        JsonObject notice = seed.getAsJsonObject("notice").deepCopy();
        addMessage(user.get("id").getAsLong(), 8, notice);
        return user;
    }

    private Object login(JsonObject p) {
        JsonObject user = checkedUser(p).deepCopy();
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("id").getAsLong());
        user.addProperty("token", token);
        return user;
    }

    private Object register(JsonObject p) {
        return token("id", checkedUser(p).get("id").getAsLong());
    }

    private JsonObject user(Long uid) {
        for (JsonObject user : users) {
            if (user.get("id").getAsLong() == uid) return user;
        }
        throw new Reply(404, "用户不存在");
    }

    private Object updateUser(Long uid, JsonObject p) {
        JsonObject user = user(uid);
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("mobile")) user.add(e.getKey(), e.getValue());
        }
        return null;
    }

    /** 退出登录；凭证已失效时也算退出 */
    private Object logout(Long uid) {
        if (uid != null) tokens.values().removeIf(uid::equals);
        return null;
    }

    // ------------------------------------------------------------------ increments

    private List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(table)) rows.add(e.getAsJsonObject());
        return rows;
    }

    private static JsonArray changedSince(JsonArray rows, long since) {
        JsonArray changed = new JsonArray();
        for (JsonElement row : rows) {
            if (num(row.getAsJsonObject(), "update_time") > since) changed.add(row);
        }
        return changed;
    }

    /** insert: 游标之后新建的；update: 之前建、之后改的；delete: 之后删的 */
    private static JsonObject increment(List<JsonObject> rows, long since) {
        JsonArray insert = new JsonArray(), update = new JsonArray(), delete = new JsonArray();
        long cursor = since;
        for (JsonObject row : rows) {
            long time = num(row, "update_time");
            if (time <= since) continue;
            cursor = Math.max(cursor, time);
            if (row.has("deleted")) {
                if (num(row, "create_time_ms") <= since) delete.add(row.get("id"));
            } else if (num(row, "create_time_ms") > since) {
                insert.add(row);
            } else {
                update.add(row);
            }
        }
        JsonObject o = new JsonObject();
        o.add("insert", insert);
        o.add("update", update);
        o.add("delete", delete);
        o.addProperty("since", cursor);
        return o;
    }

    private static List<JsonObject> mine(List<JsonObject> rows, Long uid) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject row : rows) {
            if (num(row, "uid") == uid) mine.add(row);
        }
        return mine;
    }

    private void touch(JsonObject row) {
        long time = now();
        if (!row.has("create_time_ms")) row.addProperty("create_time_ms", time);
        row.addProperty("update_time", time);
    }

    // ------------------------------------------------------------------ products and prices

    private List<JsonObject> vendorsIn(long districtId) {
        List<JsonObject> vendors = new ArrayList<>();
        for (JsonObject vendor : rows("vendors")) {
            if (num(vendor, "district_id") == districtId) vendors.add(vendor);
        }
        return vendors;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    private static long minPrice(JsonObject vehicle, String key) {
        long min = 0;
        for (JsonObject spec : list(vehicle, "specs")) {
            long price = num(spec, key);
            if (price > 0 && (min == 0 || price < min)) min = price;
        }
        return min;
    }

    private Object dayProducts(long districtId) {
        Map<Long, JsonObject> byCategory = new HashMap<>();
        JsonArray products = new JsonArray();
        for (JsonObject vendor : vendorsIn(districtId)) {
            for (JsonObject vehicle : list(vendor, "vehicles")) {
                long category = num(vehicle, "bus_category_id");
                JsonObject product = byCategory.get(category);
                if (product == null) {
                    product = new JsonObject();
                    product.addProperty("bus_category_id", category);
                    product.addProperty("min_price", 0);
                    product.add("vendors", new JsonArray());
                    byCategory.put(category, product);
                    products.add(product);
                }
                JsonObject child = new JsonObject();
                child.addProperty("vendor_id", num(vendor, "id"));
                child.add("company", vendor.get("company"));
                child.add("score", vendor.get("score"));
                child.add("accept_rate", vendor.get("accept_rate"));
                child.addProperty("min_price", minPrice(vehicle, "price"));
                child.addProperty("half_day_min_price", minPrice(vehicle, "half_day_price"));
                product.getAsJsonArray("vendors").add(child);
                long min = num(product, "min_price");
                if (min == 0 || num(child, "min_price") < min) product.addProperty("min_price", num(child, "min_price"));
            }
        }
        return products;
    }

    private Object extraVendors(long districtId) {
        JsonArray vendors = new JsonArray();
        for (JsonObject vendor : rows("extra_vendors")) {
            if (num(vendor, "district_id") == districtId) vendors.add(vendor);
        }
        return vendors;
    }

    private Object vendorSpecs(long districtId, long vendorId) {
        JsonArray result = new JsonArray();
        for (JsonObject vendor : vendorsIn(districtId)) {
            if (num(vendor, "id") != vendorId) continue;
            for (JsonObject vehicle : list(vendor, "vehicles")) {
                JsonObject item = new JsonObject();
                item.add("bus_category_id", vehicle.get("bus_category_id"));
                item.addProperty("min_price", minPrice(vehicle, "price"));
                JsonArray specs = new JsonArray();
                for (JsonObject spec : list(vehicle, "specs")) {
                    JsonObject s = spec.deepCopy();
                    s.add("chartered_vehicle_id", vehicle.get("chartered_vehicle_id"));
                    specs.add(s);
                }
                item.add("specs", specs);
                result.add(item);
            }
        }
        return result;
    }

    /** 规格所在的车辆、商家 */
    private JsonObject[] findSpec(long specId) {
        for (JsonObject vendor : rows("vendors")) {
            for (JsonObject vehicle : list(vendor, "vehicles")) {
                for (JsonObject spec : list(vehicle, "specs")) {
                    if (num(spec, "spec_id") == specId) return new JsonObject[]{vendor, vehicle, spec};
                }
            }
        }
        throw new Reply(404, "规格不存在");
    }

    /** 某天的价格：旺季按倍率加价；今天之前与可订月份之后没有价格 */
    private long dayPrice(JsonObject spec, Calendar day, boolean half) {
        long price = num(spec, half ? "half_day_price" : "price");
        Calendar today = midnight(Calendar.getInstance());
        Calendar last = (Calendar) today.clone();
        last.add(Calendar.MONTH, seed.get("price_months").getAsInt());
        if (price <= 0 || day.before(today) || day.after(last)) return 0;
        String md = new SimpleDateFormat("MM-dd", Locale.US).format(day.getTime());
        for (JsonObject peak : rows("peak_seasons")) {
            if (md.compareTo(str(peak, "from")) >= 0 && md.compareTo(str(peak, "to")) <= 0) {
                return Math.round(price * dec(peak, "rate"));
            }
        }
        return price;
    }

    private static Calendar midnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private Object monthPrices(long specId, String month) {
        JsonObject spec = findSpec(specId)[2];
        Calendar day = Calendar.getInstance();
        try {
            day.setTime(new SimpleDateFormat("yyyy-MM", Locale.US).parse(month));
        } catch (Exception e) {
            throw new Reply(400, "月份格式错误");
        }
        JsonObject full = new JsonObject(), half = new JsonObject();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int m = day.get(Calendar.MONTH); day.get(Calendar.MONTH) == m; day.add(Calendar.DAY_OF_MONTH, 1)) {
            long price = dayPrice(spec, day, false);
            if (price > 0) full.addProperty(format.format(day.getTime()), price);
            price = dayPrice(spec, day, true);
            if (price > 0) half.addProperty(format.format(day.getTime()), price);
        }
        if (full.size() == 0) return null;
        JsonObject o = new JsonObject();
        o.add("full_day", full);
        o.add("half_day", half);
        return o;
    }

    private Object refundRules() {
        JsonObject o = new JsonObject();
        o.add("rules", seed.get("refund_rules"));
        o.add("reasons", seed.get("refund_reasons"));
        return o;
    }

    private Object alertAd(long districtId) {
        for (JsonObject ad : rows("alert_ads")) {
            if (num(ad, "district_id") == districtId) return ad;
        }
        return null;
    }

    // ------------------------------------------------------------------ coupons

    private Object pushCoupons(Long uid) {
        JsonObject user = user(uid);
        JsonArray ids = new JsonArray();
        if (user.has("coupons_pushed")) return ids;
        user.addProperty("coupons_pushed", true);
        for (JsonObject kind : rows("coupon_kinds")) {
            Calendar expired = Calendar.getInstance();
            expired.add(Calendar.DAY_OF_MONTH, kind.get("valid_days").getAsInt());
            ids.add(addCoupon(uid, str(kind, "name"), num(kind, "value"), num(kind, "money"), str(kind, "desc"),
                    new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(expired.getTime())));
        }
        return ids;
    }

    /** 测试给用户一张指定的券（如已过期的） */
    public synchronized long giveCoupon(long uid, String name, long value, long money, String expiredDate) {
        return addCoupon(uid, name, value, money, name, expiredDate);
    }

    private long addCoupon(long uid, String name, long value, long money, String desc, String expiredDate) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", newId());
        coupon.addProperty("uid", uid);
        coupon.addProperty("name", name);
        coupon.addProperty("value", value);
        coupon.addProperty("money", money);
        coupon.addProperty("desc", desc);
        coupon.addProperty("expired_date", expiredDate);
        touch(coupon);
        coupons.add(coupon);
        return coupon.get("id").getAsLong();
    }

    private JsonObject usableCoupon(Long uid, long couponId, long total) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
        for (JsonObject coupon : mine(coupons, uid)) {
            if (num(coupon, "id") == couponId && !coupon.has("deleted") && str(coupon, "expired_date").compareTo(today) >= 0
                    && total >= num(coupon, "money")) return coupon;
        }
        return null;
    }

    /** 价格：总价、可用的券、实付；没有指定券时用面值最大的可用券，指定0为不用券 */
    private JsonObject priceResponse(Long uid, long total, JsonObject p, String specDesc, JsonArray details) {
        JsonObject o = new JsonObject();
        JsonArray usable = new JsonArray();
        JsonObject coupon = null;
        for (JsonObject c : mine(coupons, uid)) {
            if (usableCoupon(uid, num(c, "id"), total) != null) {
                usable.add(c.get("id"));
                if (coupon == null || num(c, "value") > num(coupon, "value")) coupon = c;
            }
        }
        long couponId = p.has("coupon_id") ? num(p, "coupon_id") : coupon == null ? 0 : num(coupon, "id");
        coupon = couponId > 0 ? usableCoupon(uid, couponId, total) : null;
        long couponValue = coupon == null ? 0 : Math.min(num(coupon, "value"), total);
        o.addProperty("vendor_type", 1);
        o.addProperty("spec_desc", specDesc);
        o.addProperty("total_price", total);
        o.addProperty("coupon_value", couponValue);
        o.addProperty("coupon_id", coupon == null ? 0 : couponId);
        o.add("coupon_ids", usable);
        o.addProperty("pay_price", total - couponValue);
        o.add("price_details", details);
        return o;
    }

    private static JsonObject detail(String name, long price) {
        JsonObject o = new JsonObject();
        o.addProperty("class", 0);
        o.addProperty("price", price);
        o.addProperty("price_desc", name);
        o.addProperty("desc", "");
        return o;
    }

    /** 按天包车的价格：出发日起每天的价格（半天按半天价）乘车辆数 */
    private Object price(Long uid, JsonObject p) {
        JsonObject spec = findSpec(num(p, "spec_id"))[2];
        double days = dec(p, "days");
        int busNum = Math.max(1, (int) num(p, "bus_num"));
        Calendar day = midnight(Calendar.getInstance());
        if (num(p, "depart_time") > 0) day.setTimeInMillis(num(p, "depart_time") * 1000);
        midnight(day);
        long total = 0;
        JsonArray details = new JsonArray();
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.US);
        for (double left = days; left > 0; left -= 1, day.add(Calendar.DAY_OF_MONTH, 1)) {
            long price = dayPrice(spec, day, left < 1);
            if (price <= 0) throw new Reply(400, format.format(day.getTime()) + "不可预订");
            total += price * busNum;
            details.add(detail(format.format(day.getTime()) + (left < 1 ? "半天" : "全天") + " ×" + busNum, price * busNum));
        }
        if (total == 0) throw new Reply(400, "请选择包车天数");
        return priceResponse(uid, total, p, str(spec, "name"), details);
    }

    // ------------------------------------------------------------------ orders

    private JsonObject myOrder(Long uid, long id) {
        for (JsonObject order : mine(orders, uid)) {
            if (num(order, "id") == id) return order;
        }
        throw new Reply(404, "订单不存在");
    }

    private JsonObject newOrder(Long uid, JsonObject form, int type, JsonObject price, JsonObject vendor) {
        JsonObject order = new JsonObject();
        for (String key : new String[]{"departure", "arrival", "approach", "line", "contact", "contact_mobile", "extra",
                "is_invoice", "invoice_type", "invoice_title", "invoice_tax_num", "invoice_email", "spec_id", "chartered_vehicle_id"}) {
            if (form.has(key)) order.addProperty(key, str(form, key));
        }
        long id = newId();
        order.addProperty("id", id);
        order.addProperty("uid", uid);
        order.addProperty("type", type);
        order.addProperty("order_sn", "UU" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(Calendar.getInstance().getTime()) + id);
        order.addProperty("bus_num", Math.max(1, num(form, "bus_num")));
        order.addProperty("days", dec(form, "days"));
        order.addProperty("depart_time", num(form, "depart_time"));
        order.addProperty("depart_city_id", num(form, "district_id"));
        order.addProperty("create_time", System.currentTimeMillis() / 1000);
        order.addProperty("price", num(price, "total_price"));
        order.addProperty("total_price", num(price, "total_price"));
        order.addProperty("discount_money", num(price, "coupon_value"));
        order.addProperty("pay_money", num(price, "pay_price"));
        order.addProperty("coupon_id", num(price, "coupon_id"));
        order.addProperty("spec_info", str(price, "spec_desc"));
        order.addProperty("vendor_status", 1);
        order.addProperty("refund_status", 0);
        order.addProperty("is_evaluate", 0);
        order.addProperty("extra", order.has("extra") ? str(order, "extra") : "");
        order.addProperty("company", str(vendor, "company"));
        order.addProperty("vendor_contact_mobile", str(vendor, "phone"));
        order.add("dispatch", new JsonArray());
        for (JsonObject coupon : mine(coupons, uid)) {
            if (num(coupon, "id") == num(price, "coupon_id")) {
                coupon.addProperty("deleted", true);
                touch(coupon);
            }
        }
        touch(order);
        orders.add(order);
        return token("id", id);
    }

    private Object addOrder(Long uid, JsonObject form) {
        JsonObject data = form.has("data") && form.get("data").isJsonObject() ? form.getAsJsonObject("data") : form;
        data.add("coupon_id", form.has("coupon_id") ? form.get("coupon_id") : data.has("coupon_id") ? data.get("coupon_id") : new JsonPrimitive(0));
        JsonObject[] found = findSpec(num(data, "spec_id"));
        JsonObject price = (JsonObject) price(uid, data);
        data.addProperty("bus_category_id", num(found[1], "bus_category_id"));
        JsonObject result = newOrder(uid, data, 1, price, found[0]);
        categoryOf(myOrder(uid, num(result, "id")), num(found[1], "bus_category_id"));
        return result;
    }

    private void categoryOf(JsonObject order, long categoryId) {
        order.addProperty("bus_category_id", categoryId);
        for (JsonObject category : rows("categories")) {
            if (num(category, "id") == categoryId) order.add("bus_category_name", category.get("name"));
        }
    }

    private Object order(Long uid, long id) {
        return myOrder(uid, id);
    }

    private Object orderIncrement(Long uid, JsonObject p) {
        List<JsonObject> mine = mine(orders, uid);
        mine.sort((a, b) -> Long.compare(num(a, "update_time"), num(b, "update_time")));
        int size = Math.max(1, (int) num(p, "size"));
        if (p.has("until")) {
            long until = num(p, "until");
            JsonArray older = new JsonArray();
            long cursor = until;
            for (int i = mine.size() - 1; i >= 0 && older.size() < size; i--) {
                long time = num(mine.get(i), "update_time");
                if (until == 0 || time < until) {
                    older.add(mine.get(i));
                    cursor = time;
                }
            }
            JsonObject o = increment(new ArrayList<JsonObject>(), Long.MAX_VALUE);
            o.add("insert", older);
            o.addProperty("since", num(p, "since"));
            o.addProperty("until", cursor);
            return o;
        }
        JsonObject o = increment(mine.subList(0, Math.min(mine.size(), changedCount(mine, num(p, "since"), size))), num(p, "since"));
        o.addProperty("until", num(p, "since"));
        return o;
    }

    /** 游标之后最早的size条 */
    private static int changedCount(List<JsonObject> sorted, long since, int size) {
        int end = 0, taken = 0;
        for (; end < sorted.size() && taken < size; end++) {
            if (num(sorted.get(end), "update_time") > since) taken++;
        }
        return end;
    }

    /** 按退款规则：出发前剩余小时数对应的扣款比例 */
    private long refundMoney(JsonObject order) {
        long hours = (num(order, "depart_time") - System.currentTimeMillis() / 1000) / 3600;
        for (JsonObject rule : rows("refund_rules")) {
            if (hours >= num(rule, "hours")) return num(order, "pay_money") * (100 - num(rule, "rate")) / 100;
        }
        return 0;
    }

    private Object cancel(Long uid, long id, long reasonId) {
        JsonObject order = myOrder(uid, id);
        int status = (int) num(order, "vendor_status");
        if (status == 1 || (status == 2 && reasonId == 0)) {
            order.addProperty("vendor_status", 9);
            touch(order);
            addOrderMessage(order, 2, status == 1 ? 0 : num(order, "pay_money"));
        } else if (status >= 2 && status <= 5) {
            if (reasonId == 0) throw new Reply(400, "请选择取消原因");
            order.addProperty("previous_status", status);
            order.addProperty("vendor_status", 7);
            order.addProperty("refund_status", 1);
            order.addProperty("refund_id", newId());
            order.addProperty("refund_reason_id", reasonId);
            order.addProperty("refund_money", refundMoney(order));
            order.addProperty("refund_time", System.currentTimeMillis() / 1000);
            touch(order);
        } else {
            throw new Reply(400, "订单当前状态不能取消");
        }
        return null;
    }

    private Object withdrawRefund(Long uid, long refundId) {
        for (JsonObject order : mine(orders, uid)) {
            if (num(order, "refund_id") == refundId && num(order, "refund_status") == 1) {
                order.addProperty("refund_status", 4);
                order.addProperty("vendor_status", num(order, "previous_status"));
                touch(order);
                return null;
            }
        }
        throw new Reply(404, "退款申请不存在");
    }

    private Object evaluate(Long uid, JsonObject p) {
        JsonObject order = myOrder(uid, num(p, "order_id"));
        if (num(order, "vendor_status") != 6) throw new Reply(400, "订单未完成，不能评价");
        if (num(order, "is_evaluate") == 1) throw new Reply(400, "订单已评价");
        order.addProperty("score", dec(p, "score"));
        order.addProperty("tag_ids", str(p, "tag_ids"));
        order.addProperty("is_evaluate", 1);
        touch(order);
        return null;
    }

    /** 支付参数；订单保持待支付，只有测试调用markPaid才算付款 */
    private Object appPay(Long uid, long orderId, int type) {
        JsonObject order = myOrder(uid, orderId);
        if (num(order, "vendor_status") != 1) throw new Reply(400, "订单不是待支付状态");
        JsonObject o = new JsonObject();
        String nonce = UUID.randomUUID().toString().replace("-", "");
        if (type == 2) {
            // The order string has no sign or sign_type field, both of which Alipay's app payment
            // string carries, so the real Alipay client cannot pay with it.
            o.addProperty("order_string", "app_id=stub&out_trade_no=" + str(order, "order_sn") + "&total_amount=" + num(order, "pay_money") + "&nonce=" + nonce);
        } else {
            o.addProperty("appid", "wx-stub");
            o.addProperty("partnerid", "stub-partner");
            o.addProperty("prepayid", "prepay-" + orderId);
            o.addProperty("package", "Sign=WXPay");
            o.addProperty("noncestr", nonce);
            o.addProperty("timestamp", "" + System.currentTimeMillis() / 1000);
            // The sign is only the start of the nonce, not the signature over these fields that
            // WeChat Pay requires, so the WeChat client would reject this request.
            o.addProperty("sign", nonce.substring(0, 16));
        }
        return o;
    }

    // ------------------------------------------------------------------ vendor side and billing: test-only calls

    public synchronized void markPaid(long orderId) {
        moveOrder(orderId, 1, 2);
    }

    public synchronized void vendorConfirm(long orderId) {
        addOrderMessage(moveOrder(orderId, 2, 3), 1, 0);
    }

    public synchronized void vendorDispatch(long orderId) {
        JsonObject order = moveOrder(orderId, 3, 4);
        JsonObject driver = new JsonObject();
        driver.addProperty("driver_id", 1);
        driver.addProperty("bus_id", 1);
        driver.addProperty("driver_name", "王师傅");
        driver.addProperty("driver_mobile", "13800000001");
        driver.addProperty("motorcade_id", 1);
        driver.addProperty("motorcade_name", str(order, "company") + "车队");
        driver.addProperty("car_num", "闽D12345");
        order.getAsJsonArray("dispatch").add(driver);
        addOrderMessage(order, 4, 0);
    }

    public synchronized void vendorStart(long orderId) {
        moveOrder(orderId, 4, 5);
    }

    public synchronized void vendorFinish(long orderId) {
        moveOrder(orderId, 5, 6);
    }

    /** 审核退款：通过则已退款，拒绝则恢复原状态 */
    public synchronized void reviewRefund(long orderId, boolean approve) {
        JsonObject order = orderById(orderId);
        if (num(order, "refund_status") != 1) throw new IllegalStateException("no refund under review");
        order.addProperty("audit_time", System.currentTimeMillis() / 1000);
        if (approve) {
            order.addProperty("refund_status", 2);
            order.addProperty("vendor_status", 8);
        } else {
            order.addProperty("refund_status", 3);
            order.addProperty("refusal_reason", "车辆已出发，不能退款");
            order.addProperty("vendor_status", num(order, "previous_status"));
        }
        touch(order);
        addOrderMessage(order, 3, approve ? num(order, "refund_money") : 0);
    }

    private JsonObject orderById(long orderId) {
        for (JsonObject order : orders) {
            if (num(order, "id") == orderId) return order;
        }
        throw new IllegalArgumentException("no order " + orderId);
    }

    private JsonObject moveOrder(long orderId, int from, int to) {
        JsonObject order = orderById(orderId);
        if (num(order, "vendor_status") != from) {
            throw new IllegalStateException("order " + orderId + " is " + num(order, "vendor_status") + ", not " + from);
        }
        order.addProperty("vendor_status", to);
        touch(order);
        return order;
    }

    // ------------------------------------------------------------------ intent orders (quotes)

    private JsonObject myIntent(Long uid, long id) {
        for (JsonObject intent : mine(intents, uid)) {
            if (num(intent, "id") == id) return intent;
        }
        throw new Reply(404, "报价单不存在");
    }

    private Object addIntent(Long uid, JsonObject form) {
        JsonObject data = form.has("data") && form.get("data").isJsonObject() ? form.getAsJsonObject("data") : form;
        if (num(data, "bus_category_id") == 0 || num(data, "depart_time") == 0) throw new Reply(400, "请填写车型和出发时间");
        JsonObject intent = data.deepCopy();
        intent.addProperty("id", newId());
        intent.addProperty("uid", uid);
        intent.addProperty("status", 1);
        intent.addProperty("num", 0);
        intent.addProperty("bus_num", Math.max(1, num(data, "bus_num")));
        intent.addProperty("create_time", System.currentTimeMillis() / 1000);
        intent.add("bid_vendors", new JsonArray());
        categoryOf(intent, num(data, "bus_category_id"));
        intents.add(intent);
        return token("id", num(intent, "id"));
    }

    private Object intentList(Long uid, int status) {
        JsonArray list = new JsonArray();
        for (JsonObject intent : mine(intents, uid)) {
            if (status == 0 || num(intent, "status") == status) list.add(intent);
        }
        return list;
    }

    private Object intent(Long uid, long id) {
        return myIntent(uid, id);
    }

    private Object cancelIntent(Long uid, long id) {
        JsonObject intent = myIntent(uid, id);
        if (num(intent, "status") != 1) throw new Reply(400, "报价单已结束");
        intent.addProperty("status", 4);
        return null;
    }

    private JsonObject[] findBid(Long uid, long bidId) {
        for (JsonObject intent : mine(intents, uid)) {
            for (JsonObject bid : list(intent, "bid_vendors")) {
                if (num(bid, "id") == bidId) return new JsonObject[]{intent, bid};
            }
        }
        throw new Reply(404, "报价已失效");
    }

    private Object refuseBid(Long uid, long bidId, int status) {
        JsonObject[] found = findBid(uid, bidId);
        if (num(found[0], "status") != 1 || num(found[1], "status") != 1) throw new Reply(400, "报价已处理");
        found[1].addProperty("status", status == 0 ? 3 : status);
        return null;
    }

    private Object bidCount(Long uid) {
        int count = 0;
        for (JsonObject intent : mine(intents, uid)) {
            if (num(intent, "status") != 1) continue;
            for (JsonObject bid : list(intent, "bid_vendors")) {
                if (num(bid, "status") == 1) count++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", count);
        return o;
    }

    /** 出发城市：出发地址里的city_id，没有时用表单的district_id */
    private static long departCity(JsonObject intent) {
        try {
            return num(JsonParser.parseString(str(intent, "departure")).getAsJsonObject(), "city_id");
        } catch (RuntimeException e) {
            return num(intent, "district_id");
        }
    }

    /** 城市里提供该车型的商家各报一价：最低全天价 × 天数 × 车辆数 */
    public synchronized int vendorsBid(long intentId) {
        JsonObject intent = null;
        for (JsonObject i : intents) {
            if (num(i, "id") == intentId) intent = i;
        }
        if (intent == null || num(intent, "status") != 1) throw new IllegalStateException("intent " + intentId + " is not quoting");
        int bids = 0;
        for (JsonObject vendor : vendorsIn(departCity(intent))) {
            for (JsonObject vehicle : list(vendor, "vehicles")) {
                if (num(vehicle, "bus_category_id") != num(intent, "bus_category_id")) continue;
                JsonObject bid = new JsonObject();
                bid.addProperty("id", newId());
                bid.addProperty("vendor_id", num(vendor, "id"));
                bid.add("company", vendor.get("company"));
                bid.addProperty("price", Math.round(minPrice(vehicle, "price") * Math.max(1, dec(intent, "days")) * num(intent, "bus_num")));
                bid.addProperty("create_time", System.currentTimeMillis() / 1000);
                bid.addProperty("status", 1);
                intent.getAsJsonArray("bid_vendors").add(bid);
                bids++;
                JsonObject content = intentContent(intent);
                content.add("vendor_name", vendor.get("company"));
                content.add("price", bid.get("price"));
                addMessage(num(intent, "uid"), 5, content);
            }
        }
        intent.addProperty("num", intent.getAsJsonArray("bid_vendors").size());
        return bids;
    }

    private Object intentPrice(Long uid, JsonObject p) {
        JsonObject[] found = findBid(uid, num(p, "intent_order_bid_id"));
        if (num(found[1], "status") != 1) throw new Reply(400, "报价已失效");
        JsonArray details = new JsonArray();
        details.add(detail(str(found[1], "company") + "报价", num(found[1], "price")));
        return priceResponse(uid, num(found[1], "price"), p, str(found[0], "bus_category_name"), details);
    }

    private Object addIntentOrder(Long uid, JsonObject form) {
        JsonObject data = form.has("data") && form.get("data").isJsonObject() ? form.getAsJsonObject("data") : form;
        data.add("coupon_id", form.has("coupon_id") ? form.get("coupon_id") : data.has("coupon_id") ? data.get("coupon_id") : new JsonPrimitive(0));
        JsonObject[] found = findBid(uid, num(data, "intent_order_bid_id"));
        JsonObject intent = found[0], chosen = found[1];
        if (num(intent, "status") != 1 || num(chosen, "status") != 1) throw new Reply(400, "报价已失效");
        JsonObject price = (JsonObject) intentPrice(uid, data);
        JsonObject order = intent.deepCopy();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) order.add(e.getKey(), e.getValue());
        JsonObject vendor = new JsonObject();
        for (JsonObject v : rows("vendors")) {
            if (num(v, "id") == num(chosen, "vendor_id")) vendor = v;
        }
        JsonObject result = newOrder(uid, order, 3, price, vendor);
        categoryOf(myOrder(uid, num(result, "id")), num(intent, "bus_category_id"));
        intent.addProperty("status", 2);
        for (JsonObject bid : list(intent, "bid_vendors")) {
            bid.addProperty("status", bid == chosen ? 2 : 3);
        }
        return result;
    }

    // ------------------------------------------------------------------ messages

    private void addMessage(long uid, int type, JsonObject content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", newId());
        message.addProperty("uid", uid);
        message.addProperty("content_type", type);
        message.add("content", content);
        message.addProperty("create_time", System.currentTimeMillis() / 1000);
        message.addProperty("read", false);
        messages.add(message);
    }

    private JsonObject intentContent(JsonObject order) {
        JsonObject content = new JsonObject();
        content.add("id", order.get("id"));
        for (String key : new String[]{"order_sn", "bus_category_name", "depart_time", "departure", "arrival", "days", "bus_num", "create_time"}) {
            if (order.has(key)) content.add(key, order.get(key));
        }
        return content;
    }

    /** 订单事件的消息：1确认 2取消 3退款 4出发提醒 */
    private void addOrderMessage(JsonObject order, int type, long money) {
        JsonObject content = intentContent(order);
        content.addProperty("money", money);
        content.addProperty("account", "原路退回");
        content.addProperty("status", num(order, "refund_status") == 3 ? 0 : 1);
        if (order.has("refusal_reason")) content.add("reason", order.get("refusal_reason"));
        content.add("vendor_name", order.get("company"));
        content.add("contact_mobile", order.get("vendor_contact_mobile"));
        JsonArray dispatch = order.getAsJsonArray("dispatch");
        if (dispatch.size() > 0) content.add("car_num", dispatch.get(0).getAsJsonObject().get("car_num"));
        addMessage(num(order, "uid"), type, content);
    }

    /** 分页取消息，since为上一页最旧消息的id（0为最新一页）；取到的消息算已读 */
    private Object messagePage(Long uid, long since, int size) {
        List<JsonObject> mine = mine(messages, uid);
        JsonArray page = new JsonArray();
        long cursor = since;
        for (int i = mine.size() - 1; i >= 0 && page.size() < Math.max(1, size); i--) {
            JsonObject message = mine.get(i);
            if (since == 0 || num(message, "id") < since) {
                message.addProperty("read", true);
                page.add(message);
                cursor = num(message, "id");
            }
        }
        JsonObject o = increment(new ArrayList<JsonObject>(), Long.MAX_VALUE);
        o.add("insert", page);
        o.addProperty("since", cursor);
        return o;
    }

    private Object unread(Long uid) {
        int num = 0;
        for (JsonObject message : mine(messages, uid)) {
            if (!message.get("read").getAsBoolean()) num++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("num", num);
        return o;
    }

    // ------------------------------------------------------------------ files (Qiniu form upload, download domain)

    /** 七牛格式的上传凭证 AK:签名:上传策略（签名不校验） */
    private static String uploadToken(long uid) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "uu-bucket");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        java.util.Base64.Encoder base64 = java.util.Base64.getUrlEncoder();
        // The middle part is a random UUID, not the HMAC-SHA1 of the encoded policy made with a
        // secret key as in Qiniu's tokens, so a real Qiniu host would refuse this token.
        return "stub-ak-" + uid + ":" + base64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8))
                + ":" + base64.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** 七牛表单上传：multipart 的 key 与 file */
    private String upload(String contentType, byte[] body) {
        if (contentType == null || !contentType.contains("boundary=")) throw new Reply(400, "not multipart");
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String sep = new String(boundary, StandardCharsets.ISO_8859_1);
        String key = null;
        byte[] file = null;
        for (String part : text.split(java.util.regex.Pattern.quote(sep))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (headers.contains("name=\"key\"")) key = value;
            if (headers.contains("name=\"file\"")) file = value.getBytes(StandardCharsets.ISO_8859_1);
        }
        if (file == null) throw new Reply(400, "no file");
        // Without a key field the file is stored under a random UUID, whereas Qiniu, given no key,
        // names the object by its content hash.
        if (key == null) key = UUID.randomUUID().toString();
        synchronized (this) {
            // An existing key is silently replaced, whereas Qiniu, with a scope that names only
            // the bucket, refuses to overwrite an existing key with different content.
            files.put(key, file);
        }
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        // The hash is Java's array hashCode in hex, not Qiniu's etag, so it never matches a hash
        // that Qiniu or its SDK computes for the same bytes.
        o.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(file)));
        return o.toString();
    }

    /** 后台改动（测试调用）：改一行的字段 */
    public synchronized void adminUpdate(String table, long id, String field, String value) {
        for (JsonObject row : rows(table)) {
            if (num(row, "id") == id) {
                row.addProperty(field, value);
                touch(row);
            }
        }
    }

    /** 后台删除（测试调用） */
    public synchronized void adminDelete(String table, long id) {
        for (JsonObject row : rows(table)) {
            if (num(row, "id") == id) {
                row.addProperty("deleted", true);
                touch(row);
            }
        }
    }

    /** 测试放一个可下载的文件 */
    public synchronized void putFile(String key, byte[] bytes) {
        files.put(key, bytes);
    }

    /** 已上传文件的内容 */
    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    /** 订单的一项 */
    public synchronized String orderField(long orderId, String name) {
        return str(orderById(orderId), name);
    }

    /** 测试：用户为订单申请退款（同 order/cancel 带原因） */
    public synchronized void refundForTest(long orderId, long reasonId) {
        cancel(num(orderById(orderId), "uid"), orderId, reasonId);
    }

    /** 意向单的一项 */
    public synchronized String intentField(long intentId, String name) {
        for (JsonObject intent : intents) {
            if (num(intent, "id") == intentId) return str(intent, name);
        }
        throw new IllegalArgumentException("no intent " + intentId);
    }

    /** 意向单第index个报价的一项 */
    public synchronized String bidField(long intentId, int index, String name) {
        for (JsonObject intent : intents) {
            if (num(intent, "id") == intentId) return str(list(intent, "bid_vendors").get(index), name);
        }
        throw new IllegalArgumentException("no intent " + intentId);
    }

    public synchronized long bidId(long intentId, int index) {
        return Long.parseLong(bidField(intentId, index, "id"));
    }

    /** 测试：所有登录凭证失效（如在别的设备登录） */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    /** 用户资料的一项 */
    public synchronized String field(long uid, String name) {
        return str(user(uid), name);
    }

    /** 测试按手机号找用户id */
    public synchronized long uidOf(String mobile) {
        for (JsonObject user : users) {
            if (mobile.equals(str(user, "mobile"))) return user.get("id").getAsLong();
        }
        throw new IllegalArgumentException("no user " + mobile);
    }
}
