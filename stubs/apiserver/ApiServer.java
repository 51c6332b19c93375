// Stand-in for the app's web API server, which can't be had here. It answers every endpoint that
// RetrofitManager calls, computed from api-data.json beside this file and from the request.
// Start: mvn -q exec:java -Dexec.mainClass=apiserver.ApiServer (port 8090, see api_base_url).
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public final class ApiServer {
    /** Venues and activities come this many a page. */
    public static final int PAGE_SIZE = 3;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private final JsonObject data;

    private ApiServer(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/apiserver/api-data.json"));
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/");
    }

    /** Serves the data file on the loopback address. */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        ApiServer api = new ApiServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", api::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonElement body = answer(exchange.getRequestURI().getPath(), query);
        byte[] bytes = body == null ? new byte[0] : new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    JsonElement answer(String path, Map<String, String> query) {
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        switch (path) {
            case "/days":
                JsonArray days = new JsonArray();
                for (int i = 0; i < 7; i++) {
                    days.add(LocalDate.now().plusDays(i).format(DAY));
                }
                return days;
            case "/actives":
                return page(actives(LocalDate.parse(query.get("day"), DAY)), page, PAGE_SIZE);
            case "/playgrounds":
                String category = query.get("category");
                String region = query.getOrDefault("region", "");
                return page(venues(v -> v.get("category_id").getAsString().equals(category)
                        && (region.isEmpty() || region.equals(v.get("regionName").getAsString()))), page, PAGE_SIZE);
            case "/playgrounds/search":
                String keyword = query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
                return page(venues(v -> v.get("name").getAsString().toLowerCase(Locale.ROOT).contains(keyword)
                        || v.get("address").getAsString().toLowerCase(Locale.ROOT).contains(keyword)), page, PAGE_SIZE);
            case "/playground/detail":
                return detail(query.get("businessId"));
            case "/news":
                return data.get("news");
            case "/products":
                JsonArray products = new JsonArray();
                String title = query.getOrDefault("keyword", "");
                boolean couponOnly = "1".equals(query.get("hasCoupon"));
                for (JsonElement element : data.getAsJsonArray("products")) {
                    JsonObject p = element.getAsJsonObject();
                    if (p.get("title").getAsString().contains(title)
                            && !(couponOnly && p.get("coupon_id").getAsString().isEmpty())) {
                        products.add(p);
                    }
                }
                return page(products, page, Integer.parseInt(query.getOrDefault("pageSize", "10")));
            default:
                return null;
        }
    }

    /** The activities held on that day: each template whose weekdays hold the day's weekday. */
    private JsonArray actives(LocalDate day) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("actives")) {
            JsonObject t = element.getAsJsonObject();
            if (!t.getAsJsonArray("weekdays").contains(new JsonPrimitive(day.getDayOfWeek().getValue()))) {
                continue;
            }
            String start = t.get("start").getAsString();
            String end = t.get("end").getAsString();
            JsonObject a = new JsonObject();
            a.addProperty("huodong_id", t.get("id").getAsString() + day.format(DateTimeFormatter.BASIC_ISO_DATE));
            a.addProperty("start_time", day.format(DAY) + " " + start);
            a.addProperty("start_time_short", day.format(DateTimeFormatter.ofPattern("MM-dd")) + " " + start);
            a.addProperty("start_time_zh", day.format(DateTimeFormatter.ofPattern("M月d日")) + " " + start);
            a.addProperty("time_slot", start + "-" + end);
            a.addProperty("end_time", day.format(DAY) + " " + end);
            for (String key : new String[] {"cat_id", "cat_name", "address", "club_id", "club_name", "user_name",
                    "phone", "count_person", "content"}) {
                a.add(key, t.get(key));
            }
            for (String key : new String[] {"ext_club_url", "icon_url", "avatar", "longitude", "latitude"}) {
                a.addProperty(key, "");
            }
            a.addProperty("status", "报名中");
            a.addProperty("status_code", 100);
            a.addProperty("is_can_enroll", 1);
            a.addProperty("enroll_status", "0");
            a.addProperty("enroll_status_name", "未报名");
            a.add("tags", t.get("tags"));
            list.add(a);
        }
        return list;
    }

    /** The venues that pass the filter, as list items. */
    private JsonArray venues(Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("venues")) {
            JsonObject v = element.getAsJsonObject();
            if (filter.test(v)) {
                JsonObject item = new JsonObject();
                for (String key : new String[] {"address", "name", "businessId", "cityName", "regionName", "commentAvg",
                        "categoryName", "ground_Id", "ext_Image"}) {
                    item.add(key, v.get(key)); // a key that the venue lacks is left out of the answer
                }
                item.addProperty("price", (int) Double.parseDouble(v.get("price").getAsString()));
                list.add(item);
            }
        }
        return list;
    }

    private JsonObject detail(String businessId) {
        for (JsonElement element : data.getAsJsonArray("venues")) {
            JsonObject v = element.getAsJsonObject();
            if (!v.get("businessId").getAsString().equals(businessId)) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.add("category_name", v.get("categoryName"));
            info.addProperty("category_id", v.get("category_id").getAsString());
            info.add("business_id", v.get("businessId"));
            info.add("address", v.get("address"));
            info.add("name", v.get("name"));
            info.add("price", v.get("price"));
            info.addProperty("comment_avg", v.get("commentAvg").getAsString());
            JsonArray infos = new JsonArray();
            infos.add(info);
            JsonObject detailed = v.getAsJsonObject("detailed").deepCopy();
            detailed.add("ground_id", v.get("ground_Id"));
            if (!detailed.has("imgs")) {
                detailed.add("imgs", new JsonArray());
            }
            JsonObject detail = new JsonObject();
            detail.add("ground_id", v.get("ground_Id"));
            detail.add("city_name", v.get("cityName"));
            detail.add("region_name", v.get("regionName"));
            detail.add("category_name", v.get("categoryName"));
            detail.add("cat_id", v.get("category_id"));
            detail.add("data", infos);
            detail.add("detailed", detailed);
            return detail;
        }
        return null;
    }

    private static JsonArray page(JsonArray all, int page, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }
}
