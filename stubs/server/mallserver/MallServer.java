// Replacement for the shop's backend, which can't be had: a small HTTP server on 127.0.0.1 that answers the
// app's {"request": CODE, "param": {...}} posts (see Api), serves images and the html pages the app opens,
// and accepts uploads (OSS-style PUT).
package mallserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MallServer {
  private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
  private static final Pattern DETAIL = Pattern.compile("(?i).*/mallgoodsdetail/(?:index/uid/[^/]*/id|share/gid)/([^/?]+).*");
  private final HttpServer http;
  private final Api api;
  private final Map<String, byte[]> files = new ConcurrentHashMap<>();
  private final Map<String, String> types = new ConcurrentHashMap<>();

  private MallServer(int port) throws IOException {
    api = new Api(new String(resource("seed.json"), StandardCharsets.UTF_8));
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    http.createContext("/", this::serve);
    http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "mallserver"); t.setDaemon(true); return t; }));
    http.start();
  }

  /** Starts a server on 127.0.0.1:port (0 = a free port) with freshly seeded data. */
  public static MallServer start(int port) throws IOException { return new MallServer(port); }
  public int port() { return http.getAddress().getPort(); }
  public String baseUrl() { return "http://127.0.0.1:" + port(); }
  public void stop() { http.stop(0); }

  public static void main(String[] args) throws IOException {
    MallServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    System.out.println(s.baseUrl());
    try { Thread.currentThread().join(); } catch (InterruptedException e) { s.stop(); }
  }

  /** A file of this package, from the class path or from the source folder next to this file. */
  static byte[] resource(String name) throws IOException {
    try (InputStream in = MallServer.class.getResourceAsStream(name)) {
      if (in != null) return in.readAllBytes();
    }
    for (String d : new String[]{"stubs/server/mallserver/", "mallserver/", ""}) {
      Path p = Paths.get(d + name);
      if (Files.isRegularFile(p)) return Files.readAllBytes(p);
    }
    return null;
  }

  private String expand(String s) {
    return s.replace("{B}", baseUrl()).replaceAll("\"@(\\w+)\"", "\"" + baseUrl() + "/static/img/$1.png\"");
  }
  private String img(String v) { return v.startsWith("@") ? baseUrl() + "/static/img/" + v.substring(1) + ".png" : v; }

  private void serve(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
      byte[] body = ex.getRequestBody().readAllBytes();
      if (method.equals("PUT")) {
        String key = key(path);
        files.put(key, body);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        // For .png, .jpg, .jpeg and .mp4 keys the type always comes from the extension, even when
        // a Content-Type header is sent. OSS keeps the sent header and falls back to the extension
        // only when none is given.
        types.put(key, !guess(key).startsWith("application") || ct == null ? guess(key) : ct);
        ex.getResponseHeaders().set("ETag", "\"" + Api.md5(new String(body, StandardCharsets.ISO_8859_1)).toUpperCase() + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
        send(ex, 200, "text/plain", new byte[0]);
        return;
      }
      if (method.equals("POST")) { post(ex, path, new String(body, StandardCharsets.UTF_8)); return; }
      get(ex, path);
    } catch (Exception e) {
      e.printStackTrace();
      send(ex, 200, "application/json; charset=utf-8", "{\"code\":1001}".getBytes(StandardCharsets.UTF_8));
    }
  }

  /** Upload key without the bucket ("mall") prefix. */
  private static String key(String path) {
    return path.startsWith("/mall/") ? path.substring(5) : path;
  }
  private static String guess(String k) {
    return k.endsWith(".png") ? "image/png" : k.endsWith(".jpg") || k.endsWith(".jpeg") ? "image/jpeg" : k.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
  }

  private void post(HttpExchange ex, String path, String body) throws IOException {
    Api.M req = null;
    try { req = GSON.fromJson(body.trim(), Api.M.class); } catch (Exception ignored) { }
    String low = path.toLowerCase();
    if (req == null || req.s("request").isEmpty()) {
      // payment-gateway notify URLs (aliPayUrl, recAliPayUrl, mallOrderListUrl) and anything else without a request code
      boolean notify = low.endsWith("/monebuy/alipay") || low.endsWith("/monebuy/recalipay") || low.endsWith("/mallder/mall");
      send(ex, 200, notify ? "text/plain" : "application/json; charset=utf-8", (notify ? "success" : "{\"code\":1001}").getBytes(StandardCharsets.UTF_8));
      return;
    }
    Api.M param = new Api.M();
    Object p = req.get("param");
    if (p instanceof Map<?, ?> mp) for (Map.Entry<?, ?> e : mp.entrySet()) param.put(String.valueOf(e.getKey()), e.getValue());
    String out = expand(GSON.toJson(api.handle(req.s("request"), path, param)));
    send(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
  }

  private void get(HttpExchange ex, String path) throws IOException {
    if (path.startsWith("/static/img/") && path.endsWith(".png")) {
      byte[] b = resource("img/" + path.substring(12).replaceAll("[^\\w.]", ""));
      if (b != null) { send(ex, 200, "image/png", b); return; }
    }
    byte[] up = files.get(key(path));
    if (up != null) { send(ex, 200, types.get(key(path)), up); return; }
    // A key that was never uploaded does not get the 404 that OSS returns. It falls through to the
    // apk and html handling below.
    byte[] apk = path.endsWith(".apk") ? resource(path.replaceAll(".*/", "")) : null;
    if (apk != null) { send(ex, 200, "application/vnd.android.package-archive", apk); return; }
    if (path.endsWith(".apk")) { send(ex, 404, "text/plain", "no update".getBytes(StandardCharsets.UTF_8)); return; }
    StringBuilder h = new StringBuilder();
    Matcher m = DETAIL.matcher(path);
    synchronized (api) {
      Api.M g = m.matches() ? api.goods(m.group(1)) : null;
      if (g != null) {
        h.append("<h2>").append(esc(g.s("name"))).append("</h2><p>").append(esc(g.s("description"))).append("</p><p>￥")
            .append(esc(g.d("dprice") > 0 ? g.s("dprice") : g.s("price"))).append("</p>");
        for (String pic : Api.sl(g.get("pics"))) h.append("<img src=\"").append(img(pic)).append("\" width=\"100%\">");
      } else {
        String name = path.replaceAll(".*/", "");
        h.append("<h2>").append(esc(api.mall.s("name"))).append("</h2><p>").append(esc(name.isEmpty() ? "首页" : name)).append("</p>");
        if (name.equals("news")) for (Api.M n : api.t("storenews")) h.append("<p>").append(esc(n.s("content"))).append("</p>");
        else if (name.equals("movie")) for (Api.M f : api.t("films")) h.append("<p>").append(esc(f.s("name") + " " + f.s("info"))).append("</p>");
        else if (name.equals("play")) h.append("<p>每期商品分成若干份，每份获得一个号码，售罄后随机抽出幸运号码。</p>");
        else for (String a : Api.sl(api.mall.get("about"))) h.append("<p>").append(esc(a)).append("</p>");
        h.append("<img src=\"").append(img(api.mall.s("pic"))).append("\" width=\"64\">");
      }
    }
    String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(api.mall.s("name")) + "</title></head><body>" + h + "</body></html>";
    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
  }

  private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

  private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    boolean head = ex.getRequestMethod().equals("HEAD");
    ex.sendResponseHeaders(status, head || b.length == 0 ? -1 : b.length);
    if (!head && b.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    ex.close();
  }
}
