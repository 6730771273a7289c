/*
 * Stand-in server for the DFT app: a small local replacement of the back ends the app talks to
 * (the real ones can't be had here). One origin serves every host the app names; the app's hosts
 * are rewritten to this server keeping their paths, so requests are routed by path only:
 *   /app/statics/bootstrap.json, /app/statics/style.css   bootstrap feed (DFTFeedApi), article style
 *   /graphql/                                             GraphQL articles (DFTSectionApi, form field "query")
 *   /__dft__/api/markets, /__dft__/api/top                markets and risers/fallers (MarketsTopApi)
 *   /api/v1/user/{session,ticket,favorites}               accounts (SessionApi), in-memory sessions/tickets
 *   /tl/inloggen/, /tl/transfer_session/                  login pages (DFTLoginActivity, MyAccountPresenter)
 *   /app/vwd/index.html                                   quote page for StockWebView (JS subscribeTo)
 *   /tchart/tchartcached.aspx                             stock chart PNG
 *   /vast/2.0/{channel}, /vast/event                      brarevio (SpotX) VAST video ads and beacons
 *   ?alias=|?mpid= (any path), /adevent, /ad*             garvevo banner ads, events and tracking
 *   *.png|*.jpg|*.gif, /img/..., /media/...               pictures and media files made by code
 *   any other GET                                         a plain web page (/dft/ article and section pages)
 * Every answer is computed from the request and the data files in the data directory
 * (feed.json, sections.json, articles.json, markets.json, accounts.json, ads.json).
 * Binds 127.0.0.1 only. Plain stand-in: no real accounts, no persistence.
 */
package dftserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer implements HttpHandler {
    private static final Pattern SIZE_IN_NAME = Pattern.compile("(\\d{1,4})x(\\d{1,4})");
    private static final TimeZone MARKET_ZONE = TimeZone.getTimeZone("Europe/Amsterdam");

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject feed;
    private final JsonObject markets;
    private final JsonObject accounts;
    private final JsonObject ads;
    private final Articles articles;

    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger deliveries = new AtomicInteger();
    /** ticket → user id; a ticket is used once */
    private final Map<String, Integer> tickets = new ConcurrentHashMap<String, Integer>();
    /** session token → user id */
    private final Map<String, Integer> sessions = new ConcurrentHashMap<String, Integer>();
    /** user id → stored favorites ({"stocks":[...]}) */
    private final Map<Integer, JsonObject> favorites = new ConcurrentHashMap<Integer, JsonObject>();

    private StandInServer(int port, File dataDir) throws IOException {
        feed = read(dataDir, "feed.json").getAsJsonObject();
        markets = read(dataDir, "markets.json").getAsJsonObject();
        accounts = read(dataDir, "accounts.json").getAsJsonObject();
        ads = read(dataDir, "ads.json").getAsJsonObject();
        articles = new Articles(read(dataDir, "sections.json").getAsJsonArray(),
                read(dataDir, "articles.json").getAsJsonArray());
        for (JsonElement u : accounts.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (user.has("favorites")) {
                JsonArray stocks = new JsonArray();
                for (JsonElement id : user.getAsJsonArray("favorites")) {
                    JsonObject stock = findMarket(id.getAsInt());
                    if (stock != null) {
                        stocks.add(marketJson(stock, false));
                    }
                }
                JsonObject list = new JsonObject();
                list.add("stocks", stocks);
                favorites.put(user.get("id").getAsInt(), list);
            }
        }
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "dft-stand-in-server");
                t.setDaemon(true);
                return t;
            }
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setExecutor(executor);
        server.createContext("/", this);
        server.start();
    }

    /** Starts the server on the port (0 = any free port) with the data files of dataDir. */
    public static StandInServer start(int port, File dataDir) throws IOException {
        return new StandInServer(port, dataDir);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Arguments: [port (default 8089)] [data dir (default stubs/server/data)] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        StandInServer server = start(port, dataDir);
        System.out.println(server.getBaseUrl());
    }

    private static JsonElement read(File dir, String name) throws IOException {
        Reader reader = new InputStreamReader(new FileInputStream(new File(dir, name)), Req.UTF8);
        try {
            return new JsonParser().parse(reader);
        } finally {
            reader.close();
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Req req = new Req(exchange);
        try {
            route(req);
        } catch (RuntimeException e) {
            req.text(500, "text/plain", "stand-in server error: " + e);
        } finally {
            exchange.close();
        }
    }

    private void route(Req req) throws IOException {
        String path = req.path;
        String lower = path.toLowerCase(Locale.US);
        if (path.equals("/app/statics/bootstrap.json")) {
            bootstrap(req);
        } else if (path.equals("/app/statics/style.css")) {
            req.text(200, "text/css", stylesheet());
        } else if (path.startsWith("/graphql")) {
            graphql(req);
        } else if (path.equals("/__dft__/api/markets")) {
            marketList(req);
        } else if (path.equals("/__dft__/api/top")) {
            movers(req);
        } else if (path.startsWith("/api/v1/user/")) {
            account(req, path.substring("/api/v1/user/".length()));
        } else if (path.startsWith("/tl/inloggen")) {
            loginPage(req);
        } else if (path.startsWith("/tl/transfer_session")) {
            transferSession(req);
        } else if (path.equals("/app/vwd/index.html")) {
            req.text(200, "text/html", quotePage());
        } else if (lower.startsWith("/tchart/")) {
            chart(req);
        } else if (path.startsWith("/vast/")) {
            vast(req);
        } else if (path.startsWith("/adevent") || path.matches("/ad(click|count|link|perf).*")) {
            req.text(200, "text/plain", "ok " + req.param("event"));
        } else if (adParam(req, "alias") != null || adParam(req, "mpid") != null) {
            bannerAd(req);
        } else if (lower.matches(".*\\.(png|jpe?g|gif|webp)$") || path.startsWith("/img/")) {
            picture(req);
        } else if (path.startsWith("/media/")) {
            int seconds = articles.videoSeconds(path);
            // The video is a track-less MP4 from Media.mp4 that holds only a duration. That
            // duration is the article's own length when articles.videoSeconds finds one (zero or
            // more), else the ad video's duration from ads.json, so a player finds no picture or
            // sound to play.
            req.send(200, "video/mp4", Media.mp4(seconds >= 0 ? seconds : ads.getAsJsonObject("video").get("duration").getAsInt()));
        } else if ("GET".equals(req.method) || "HEAD".equals(req.method)) {
            req.text(200, "text/html", articles.page(path, req.base()));
        } else {
            req.text(404, "text/plain", "no such resource: " + req.method + " " + path);
        }
    }

    // ---- bootstrap feed and style -----------------------------------------------------------

    private void bootstrap(Req req) throws IOException {
        String base = req.base();
        JsonObject answer = new JsonObject();
        answer.add("type", feed.get("type"));
        JsonObject sponsor = new JsonObject();
        sponsor.addProperty("imageURL", base + feed.getAsJsonObject("sponsor").get("image").getAsString());
        answer.add("sponsor", sponsor);
        JsonObject settings = new JsonObject();
        settings.add("sdk", feed.get("sdk"));
        JsonObject urls = new JsonObject();
        urls.addProperty("apiBaseUrl", base + "/graphql/");
        settings.add("urls", urls);
        answer.add("settings", settings);
        JsonObject url = new JsonObject();
        url.addProperty("url", base + "/app/statics/style.css");
        JsonObject stylesheet = new JsonObject();
        stylesheet.add("stylesheet", url);
        JsonObject article = new JsonObject();
        article.add("stylesheet", stylesheet);
        answer.add("article", article);
        req.json(200, answer);
    }

    private String stylesheet() {
        JsonObject style = feed.getAsJsonObject("stylesheet");
        return "body{font-family:" + style.get("fontFamily").getAsString() + ";font-size:" + style.get("fontSize").getAsString()
                + ";color:" + style.get("textColor").getAsString() + ";background:" + style.get("background").getAsString()
                + ";margin:0 16px;}\na{color:" + style.get("linkColor").getAsString() + ";}\nimg{max-width:100%;height:auto;}\n"
                + ".summary{font-weight:bold;}\n";
    }

    // ---- GraphQL --------------------------------------------------------------------------------

    private void graphql(Req req) throws IOException {
        String query = "POST".equals(req.method) ? req.field("query") : req.param("query");
        if (query == null && "POST".equals(req.method) && req.body().trim().startsWith("{\"")) {
            JsonElement q = new JsonParser().parse(req.body()).getAsJsonObject().get("query");
            query = q == null ? null : q.getAsString();
        }
        JsonObject answer = query == null ? null : articles.query(query, req.base());
        if (answer == null) {
            JsonObject error = new JsonObject();
            error.addProperty("message", query == null ? "no query given" : "query names no known field");
            JsonArray errors = new JsonArray();
            errors.add(error);
            JsonObject body = new JsonObject();
            body.add("errors", errors);
            req.json(400, body);
        } else {
            req.json(200, answer);
        }
    }

    // ---- markets -----------------------------------------------------------------------------

    private JsonObject findMarket(int id) {
        for (JsonElement g : markets.getAsJsonArray("groups")) {
            JsonObject group = g.getAsJsonObject();
            if (group.get("id").getAsInt() == id) {
                return group;
            }
            for (JsonElement s : group.getAsJsonArray("stocks")) {
                if (s.getAsJsonObject().get("id").getAsInt() == id) {
                    return s.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private List<JsonObject> allStocks() {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement g : markets.getAsJsonArray("groups")) {
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("stocks")) {
                list.add(s.getAsJsonObject());
            }
        }
        return list;
    }

    /** A Market as the app reads it; groups carry their stocks and no isin, leaves "stocks":[]. */
    private static JsonObject marketJson(JsonObject market, boolean withChildren) {
        JsonObject json = new JsonObject();
        json.add("id", market.get("id"));
        json.add("name", market.get("name"));
        if (market.has("isin")) {
            json.add("isin", market.get("isin"));
        }
        json.addProperty("section_id", market.has("section_id") ? market.get("section_id").getAsInt() : 0);
        JsonArray stocks = new JsonArray();
        if (withChildren && market.has("stocks")) {
            for (JsonElement s : market.getAsJsonArray("stocks")) {
                stocks.add(marketJson(s.getAsJsonObject(), false));
            }
        }
        json.add("stocks", stocks);
        return json;
    }

    private void marketList(Req req) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement g : markets.getAsJsonArray("groups")) {
            list.add(marketJson(g.getAsJsonObject(), true));
        }
        JsonObject answer = new JsonObject();
        answer.add("markets", list);
        answer.addProperty("imageBaseUrl", req.base() + "/tchart/tchartcached.aspx?user=x&layout=mobile&format=image/png");
        req.json(200, answer);
    }

    private static double figure(JsonObject market, String name) {
        return market.getAsJsonObject("figures").get(name).getAsDouble();
    }

    /** Change against the previous close, in percent. */
    private static double change(JsonObject market) {
        double previous = figure(market, "previousClose");
        return previous == 0 ? 0 : (figure(market, "last") - previous) / previous * 100;
    }

    private void movers(Req req) throws IOException {
        List<JsonObject> stocks = allStocks();
        Collections.sort(stocks, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(change(b), change(a));
            }
        });
        JsonArray top = new JsonArray();
        JsonArray bottom = new JsonArray();
        for (int i = 0; i < 5 && i < stocks.size(); i++) {
            top.add(marketJson(stocks.get(i), false));
            bottom.add(marketJson(stocks.get(stocks.size() - 1 - i), false));
        }
        JsonObject answer = new JsonObject();
        answer.add("top5", top);
        answer.add("bottom5", bottom);
        req.json(200, answer);
    }

    /** Today at the figure's "HH:mm" (market time), in epoch milliseconds. */
    private static long lastTime(JsonObject market) {
        String[] hm = market.getAsJsonObject("figures").get("time").getAsString().split(":");
        Calendar c = Calendar.getInstance(MARKET_ZONE);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The quote-cast page: subscribeTo(ids) hands each stock's figures to window.AndroidBridge. */
    private String quotePage() {
        JsonObject quotes = new JsonObject();
        List<JsonObject> all = allStocks();
        for (JsonElement g : markets.getAsJsonArray("groups")) {
            all.add(g.getAsJsonObject());
        }
        for (JsonObject market : all) {
            double last = figure(market, "last"), previous = figure(market, "previousClose");
            JsonObject quote = new JsonObject();
            quote.add("FullName", market.get("name"));
            quote.add("AlfaCode", market.get("code"));
            quote.addProperty("LastPrice", last);
            quote.addProperty("OpenPrice", figure(market, "open"));
            quote.addProperty("HighPrice", figure(market, "high"));
            quote.addProperty("LowPrice", figure(market, "low"));
            quote.addProperty("PreviousClosePrice", previous);
            quote.addProperty("AdjustedAbsoluteDifference", Math.round((last - previous) * 100) / 100.0);
            quote.addProperty("AdjustedRelativeDifference", Math.round(change(market) * 100) / 10000.0);
            quote.addProperty("LastTime", lastTime(market));
            quote.addProperty("CumulativeVolume", figure(market, "volume"));
            quotes.add(market.get("id").getAsString(), quote);
        }
        // The figures come from markets.json and never change, and subscribeTo sends each quote
        // field only once, right after the 'subscribed' state. No later updates follow, as they
        // would with live quotes.
        String script = "var QUOTES = " + quotes + ";\n"
                + "var seq = 0;\n"
                + "function subscribeTo(ids) {\n"
                + "  var bridge = window.AndroidBridge;\n"
                + "  if (!bridge) return;\n"
                + "  bridge.onStateUpdate('subscribed', ids.length, 0);\n"
                + "  for (var i = 0; i < ids.length; i++) {\n"
                + "    var id = ids[i], q = QUOTES[id];\n"
                + "    if (!q) continue;\n"
                + "    for (var field in q) {\n"
                + "      if (typeof q[field] === 'string') bridge.onStockNameUpdate(id, field, q[field], ++seq);\n"
                + "      else bridge.onStockValueUpdate(id, field, q[field], ++seq);\n"
                + "    }\n"
                + "  }\n"
                + "}\n";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Quotes</title><script>" + script
                + "</script></head><body></body></html>";
    }

    private void chart(Req req) throws IOException {
        String issue = req.param("issue") == null ? "" : req.param("issue");
        JsonObject market = null;
        try {
            market = findMarket(Integer.parseInt(issue.trim()));
        } catch (NumberFormatException e) {
            // no stock: a plain chart
        }
        double[] points = null;
        if (market != null) {
            // Unlike a real intraday chart, the line has only five points, built from the stored
            // day's figures: previous close, open, then low before high when last is at least open
            // (high before low otherwise), then last. The res parameter only changes the
            // background colour, through the key passed to Media.chart.
            boolean rose = figure(market, "last") >= figure(market, "open");
            points = new double[]{figure(market, "previousClose"), figure(market, "open"),
                    figure(market, rose ? "low" : "high"), figure(market, rose ? "high" : "low"), figure(market, "last")};
        }
        req.send(200, "image/png", Media.chart(req.intParam("width", 640), req.intParam("height", 360),
                "chart:" + issue + ":" + req.param("res"), points));
    }

    // ---- accounts ------------------------------------------------------------------------------

    private String mint() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
    }

    private JsonObject user(Integer id) {
        for (JsonElement u : accounts.getAsJsonArray("users")) {
            if (id != null && u.getAsJsonObject().get("id").getAsInt() == id) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject loginResult(String token, int userId) {
        JsonObject user = user(userId);
        JsonObject profile = new JsonObject();
        profile.add("displayname", user.get("displayname"));
        profile.add("id", user.get("id"));
        profile.add("email", user.get("email"));
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        JsonObject answer = new JsonObject();
        answer.add("session", session);
        answer.add("user", profile);
        return answer;
    }

    private void account(Req req, String what) throws IOException {
        Integer userId = req.header("X-Session") == null ? null : sessions.get(req.header("X-Session"));
        if ("session".equals(what) && "POST".equals(req.method)) {
            String ticket = null;
            try {
                JsonElement t = new JsonParser().parse(req.body()).getAsJsonObject().get("ticket");
                ticket = t == null || t.isJsonNull() ? null : t.getAsString();
            } catch (RuntimeException e) {
                // not a JSON body: no ticket
            }
            Integer owner = ticket == null ? null : tickets.remove(ticket);
            if (owner == null) {
                req.json(401, problem("unknown ticket"));
                return;
            }
            String token = mint();
            sessions.put(token, owner);
            req.json(200, loginResult(token, owner));
        } else if ("session".equals(what) && "GET".equals(req.method)) {
            if (userId == null) {
                req.json(401, problem("unknown session"));
            } else {
                req.json(200, loginResult(req.header("X-Session"), userId));
            }
        } else if ("ticket".equals(what) && "POST".equals(req.method)) {
            String token = req.field("token");
            Integer owner = token == null ? null : sessions.get(token);
            if (owner == null) {
                req.json(401, problem("unknown session"));
                return;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("ticket", mintTicket(owner));
            req.json(200, answer);
        } else if ("favorites".equals(what) && userId == null) {
            req.json(401, problem("unknown session"));
        } else if ("favorites".equals(what) && "GET".equals(req.method)) {
            JsonObject stored = favorites.get(userId);
            if (stored == null || stored.getAsJsonArray("stocks").size() == 0) {
                req.json(404, problem("no favorites stored"));
            } else {
                req.json(200, stored);
            }
        } else if ("favorites".equals(what) && ("PUT".equals(req.method) || "POST".equals(req.method))) {
            String json = req.field("favorites");
            JsonObject list;
            try {
                list = new JsonParser().parse(json).getAsJsonObject();
            } catch (RuntimeException e) {
                list = null;
            }
            if (list == null || !list.has("stocks") || !list.get("stocks").isJsonArray()) {
                req.json(400, problem("field favorites must be {\"stocks\":[...]}"));
                return;
            }
            favorites.put(userId, list);
            req.empty(204);
        } else {
            req.json(404, problem("no such resource: " + req.method + " " + req.path));
        }
    }

    private static JsonObject problem(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private String mintTicket(int userId) {
        String ticket = mint();
        tickets.put(ticket, userId);
        return ticket;
    }

    /** Where the login page leads with a ticket: the app's redirect_url, else this page. */
    private static String withTicket(Req req, String ticket) {
        String target = req.param("redirect_url");
        if (target == null || target.isEmpty()) {
            target = req.base() + "/tl/inloggen/";
        }
        return target + (target.contains("?") ? "&" : "?") + "ticket=" + Req.encode(ticket);
    }

    private void loginPage(Req req) throws IOException {
        String error = "";
        if ("POST".equals(req.method)) {
            String email = req.field("email"), password = req.field("password");
            for (JsonElement u : accounts.getAsJsonArray("users")) {
                JsonObject user = u.getAsJsonObject();
                if (user.get("email").getAsString().equalsIgnoreCase(email == null ? "" : email.trim())
                        && user.get("password").getAsString().equals(password)) {
                    req.redirect(withTicket(req, mintTicket(user.get("id").getAsInt())));
                    return;
                }
            }
            error = "<p class=\"error\">Onbekend e-mailadres of wachtwoord.</p>";
        }
        String action = "/tl/inloggen/" + (req.param("redirect_url") == null ? ""
                : "?redirect_url=" + Req.encode(req.param("redirect_url")));
        StringBuilder html = new StringBuilder("<h1>Inloggen</h1>").append(error)
                .append("<form method=\"post\" action=\"").append(Req.html(action)).append("\">")
                .append("<p><input type=\"email\" name=\"email\" placeholder=\"E-mailadres\"></p>")
                .append("<p><input type=\"password\" name=\"password\" placeholder=\"Wachtwoord\"></p>")
                .append("<p><button type=\"submit\">Inloggen</button></p></form><ul>");
        // Unlike a real sign-in page, this one lists every account from accounts.json with a link
        // that already carries a fresh single-use ticket, so the app can sign in without a
        // password. Each view of the page adds one more ticket per user to the tickets map.
        for (JsonElement u : accounts.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            html.append("<li><a id=\"user-").append(user.get("id").getAsInt()).append("\" href=\"")
                    .append(Req.html(withTicket(req, mintTicket(user.get("id").getAsInt()))))
                    .append("\">Inloggen als ").append(Req.html(user.get("displayname").getAsString())).append("</a></li>");
        }
        req.text(error.isEmpty() ? 200 : 401, "text/html", Articles.wrap("Inloggen", html.append("</ul>"), req.base()));
    }

    private void transferSession(Req req) throws IOException {
        String ticket = req.param("t3ticket");
        Integer owner = ticket == null ? null : tickets.remove(ticket);
        if (owner == null) {
            req.text(401, "text/html", Articles.wrap("Inloggen", "<p>Ongeldige of verlopen sessie.</p>", req.base()));
            return;
        }
        String token = mint();
        sessions.put(token, owner);
        req.exchange.getResponseHeaders().add("Set-Cookie", "t3sid=" + token + "; Path=/");
        String target = req.param("redirect_url");
        req.redirect(target == null || target.isEmpty() ? req.base() + "/" : target);
    }

    // ---- pictures and ads ----------------------------------------------------------------------

    private void picture(Req req) throws IOException {
        int width = 640, height = 360;
        Matcher size = SIZE_IN_NAME.matcher(req.path);
        if (size.find()) {
            width = Integer.parseInt(size.group(1));
            height = Integer.parseInt(size.group(2));
        }
        req.send(200, "image/png", Media.png(req.intParam("width", width), req.intParam("height", height), req.path));
    }

    /** A garvevo request parameter, from the query or a form body. */
    private static String adParam(Req req, String name) throws IOException {
        String value = req.param(name);
        return value != null || !"POST".equals(req.method) ? value : req.field(name);
    }

    /** A garvevo banner: a "simple" ad whose snippet shows a picture sized from the alias (…_320x50). */
    private void bannerAd(Req req) throws IOException {
        JsonObject banner = ads.getAsJsonObject("banner");
        String alias = adParam(req, "alias") != null ? adParam(req, "alias") : "mpid-" + adParam(req, "mpid");
        int width = 320, height = 50;
        Matcher size = SIZE_IN_NAME.matcher(alias);
        if (size.find()) {
            width = Integer.parseInt(size.group(1));
            height = Integer.parseInt(size.group(2));
        }
        String base = req.base();
        String deliveryId = "dft-" + deliveries.incrementAndGet();
        String landing = base + banner.get("landingPath").getAsString() + "?slot=" + Req.encode(alias);
        String picture = base + "/img/ads/" + Req.encode(alias) + ".png?width=" + width + "&height=" + height;
        String text = Req.html(banner.get("text").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("deliveryStatus", "success");
        answer.addProperty("type", "simple");
        answer.add("refreshInterval", banner.get("refreshInterval"));
        answer.addProperty("expirationTimestamp", System.currentTimeMillis() / 1000 + 3600);
        answer.addProperty("cacheable", 0);
        answer.addProperty("offlineEnabled", 0);
        answer.addProperty("deliveryID", deliveryId);
        answer.addProperty("openLandingPageThroughBrowser", 1);
        answer.addProperty("adSnippet", "<a href=\"" + Req.html(landing) + "\"><img src=\"" + Req.html(picture)
                + "\" width=\"" + width + "\" height=\"" + height + "\" alt=\"" + text + "\" title=\"" + text + "\"></a>");
        req.json(200, answer);
    }

    /** brarevio: /vast/2.0/{channel} → a VAST 2.0 inline linear ad; /vast/event → beacon. */
    private void vast(Req req) throws IOException {
        String[] parts = req.path.split("/");
        if (parts.length < 4 || !"2.0".equals(parts[2])) {
            req.text(200, "text/plain", "ok " + req.param("type"));
            return;
        }
        String channel = parts[3];
        JsonObject video = ads.getAsJsonObject("video");
        int seconds = video.get("duration").getAsInt();
        String base = req.base();
        String beacon = Req.html(base + "/vast/event?channel=" + Req.encode(channel) + "&type=");
        StringBuilder tracking = new StringBuilder();
        for (String event : new String[]{"creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
            tracking.append("<Tracking event=\"").append(event).append("\">")
                    .append(beacon).append(event).append("</Tracking>");
        }
        String duration = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        // The ad has only one progressive MP4 media file, and that file is the track-less one
        // served under /media/. Every tracking, impression, error and click beacon goes back to
        // /vast/event on this server, which only answers "ok" with the event type.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<VAST version=\"2.0\"><Ad id=\"dft-" + Req.html(channel) + "\"><InLine>"
                + "<AdSystem>DFT stand-in</AdSystem><AdTitle>" + Req.html(video.get("title").getAsString()) + "</AdTitle>"
                + "<Impression>" + beacon + "impression</Impression>"
                + "<Error>" + beacon + "error&amp;code=[ERRORCODE]</Error>"
                + "<Creatives><Creative sequence=\"1\"><Linear><Duration>" + duration + "</Duration>"
                + "<TrackingEvents>" + tracking + "</TrackingEvents>"
                + "<VideoClicks><ClickThrough>" + Req.html(base + video.get("clickPath").getAsString()) + "</ClickThrough>"
                + "<ClickTracking>" + beacon + "click</ClickTracking></VideoClicks>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"" + req.intParam("player_width", 640)
                + "\" height=\"" + req.intParam("player_height", 360) + "\">" + Req.html(base + "/media/ads/" + Req.encode(channel)
                + ".mp4") + "</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
        req.text(200, "text/xml", xml);
    }
}
