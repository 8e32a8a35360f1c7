// Replacement for the shop's backend, which can't be had: the request handlers over the in-memory data
// (seeded from seed.json). Every answer is built from the data, and requests change it.
package mallserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Answers the app's requests by code: handle finds the caller through the token map, refuses codes
 * listed in NEED_USER when there is none, and runs the matching case against tables of rows seeded
 * from the JSON in the constructor and changed in place. Replies are maps with code 1000 and a
 * result, or 1001 or another code for a refusal; list answers that come out empty become refusals
 * through okList. handle is synchronized, so requests change the tables one at a time.
 */
final class Api {
  /** A row: string-valued fields, nested lists/maps as parsed by Gson. */
  static final class M extends LinkedHashMap<String, Object> {
    String s(String k) { return str(get(k)); }
    String n(String k) { String v = s(k); return v.isEmpty() ? "0" : v; }
    double d(String k) { try { return Double.parseDouble(s(k)); } catch (Exception e) { return 0; } }
    int i(String k) { return (int) d(k); }
    boolean is(String k, String v) { return s(k).equals(v); }
    M with(Object... kv) { for (int j = 0; j < kv.length; j += 2) put((String) kv[j], kv[j + 1]); return this; }
    M pick(String... ks) { M m = new M(); for (String k : ks) m.put(k, s(k)); return m; }
  }

  static M m(Object... kv) { return new M().with(kv); }
  static String str(Object o) {
    if (o == null) return "";
    // Gson reads every JSON number as a Double; whole values print without a fraction, so 3.0
    // gives "3" while 2.5 stays "2.5".
    if (o instanceof Double d) return d == Math.rint(d) && !d.isInfinite() ? v(d.longValue()) : d.toString();
    return o.toString();
  }
  static String v(Object o) { return String.valueOf(o); }
  static String money(double v) { return String.format(Locale.US, "%.2f", v); }
  static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }
  static M ok(Object result) { return m("code", 1000, "result", result); }
  static M code(int c) { return m("code", c); }
  static M fail() { return code(1001); }
  static M okList(List<?> l) { return l.isEmpty() ? fail() : ok(l); }
  @SuppressWarnings("unchecked")
  static List<M> ml(Object o) {
    List<M> r = new ArrayList<>();
    if (o instanceof List<?> l) for (Object x : l) if (x instanceof Map<?, ?> mp) { M y = new M(); y.putAll((Map<String, Object>) mp); r.add(y); }
    return r;
  }
  static List<String> sl(Object o) {
    List<String> r = new ArrayList<>();
    if (o instanceof List<?> l) for (Object x : l) r.add(str(x));
    return r;
  }

  static final int PAGE = 6;
  static final Set<String> NEED_USER = Set.of("UPHEAD", "CHANGEPWD", "SHOPPINGCAR", "ADDCAR", "NUMEDIT", "CARCUT", "UAD",
      "ADDRESSLIST", "ADDRESSINFO", "ADDRESSSAVE", "ORDERCHECK", "AOD", "ALIPAY", "OLIST", "ORDERSTATUS",
      "OINFO", "CANCELLORDER", "SRECEIPT", "DELORD", "AFAV", "FAVDEL", "FAVLIST", "HINT", "CHECHORDER", "ADDORDER", "PAYBYM",
      "ORDERLIST", "CHECKADDRESS", "ADDADDRESS", "ADDSUN", "MONEY", "ADDREC", "RECALIPAY", "MONEYLOG", "UASK");

  final Map<String, List<M>> db = new HashMap<>();
  final Map<String, String> tokens = new HashMap<>();
  final Random rnd = new Random();
  /**
   * Timed sales count down from when this object was built: lefttime gives t0 plus the goods'
   * hdsecs minus now, so a sale with hdsecs 3600 ends an hour after the server starts, whatever
   * time the seed data holds.
   */
  final long t0 = System.currentTimeMillis() / 1000;
  M mall;
  int seq = 1000;

  Api(String seedJson) {
    Gson g = new Gson();
    JsonObject root = g.fromJson(seedJson, JsonObject.class);
    for (Map.Entry<String, JsonElement> e : root.entrySet()) {
      if (e.getKey().equals("mall")) mall = g.fromJson(e.getValue(), M.class);
      else if (e.getValue().isJsonArray()) db.put(e.getKey(), g.fromJson(e.getValue(), new TypeToken<List<M>>() {}.getType()));
    }
    for (M o : t("orders")) o.put("lines", ml(o.get("lines")).stream().map(l -> line(goods(l.s("gid")), spec(l.s("gid"), l.s("pid")), l.i("count"))).toList());
  }

  List<M> t(String n) { return db.computeIfAbsent(n, k -> new ArrayList<>()); }
  M find(String tb, String k, String v) { for (M r : t(tb)) if (r.is(k, v)) return r; return null; }
  List<M> all(String tb, Predicate<M> f) { return t(tb).stream().filter(f).collect(Collectors.toCollection(ArrayList::new)); }
  List<M> where(String tb, String k, String v) { return all(tb, r -> r.is(k, v)); }
  String id() { return v(++seq); }
  M user(String token) { String c = tokens.get(token); return c == null ? null : find("users", "cid", c); }
  M store(String uid) { return find("stores", "uid", uid); }
  M goods(String gid) { return find("goods", "id", gid); }
  M spec(String gid, String pid) { M s = find("specs", "id", pid); return s != null && s.is("gid", gid) ? s : null; }
  String pic0(M g) { List<String> l = sl(g.get("pics")); return l.isEmpty() ? "" : l.get(0); }
  double unit(M g, M sp) { return g.d("dprice") > 0 ? g.d("dprice") : sp != null && sp.d("price") > 0 ? sp.d("price") : g.d("price"); }
  @SuppressWarnings("unchecked")
  List<Object> raw(M r, String k) { Object o = r.get(k); if (!(o instanceof List)) { o = new ArrayList<>(); r.put(k, o); } return (List<Object>) o; }

  /**
   * With PAGE 6, action DOWN and last "12", where the row with key 12 sits at index 5, the answer
   * is rows 6 to 11. Any other action, or last empty or "0", starts at the top, and a last that is
   * not found gives an empty list.
   */
  static List<M> page(List<M> l, String key, String last, String action, int n) {
    int from = 0;
    if ("DOWN".equals(action) && !last.isEmpty() && !last.equals("0")) {
      from = l.size();
      for (int j = 0; j < l.size(); j++) if (l.get(j).is(key, last)) { from = j + 1; break; }
    }
    return new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + n, l.size())));
  }

  static List<M> pg(List<M> l, String key, String last, M p) { return page(l, key, last, p.s("action"), PAGE); }
  M item(M g) {
    M st = store(g.s("uid"));
    return g.pick("id", "uid", "name", "length").with("price", g.n("price"), "dprice", g.n("dprice"), "samount", g.n("samount"),
        "picture", pic0(g), "appname", st == null ? "" : st.s("app_name"));
  }
  M line(M g, M sp, int count) {
    String price = sp != null && sp.d("price") > 0 && g.d("dprice") <= 0 ? sp.s("price") : g.n("price");
    return m("id", g.s("id"), "gid", g.s("id"), "pid", sp == null ? "" : sp.s("id"), "uid", g.s("uid"), "name", g.s("name"),
        "value", sp == null ? "" : sp.s("value"), "picture", pic0(g), "count", v(count), "price", price,
        "dprice", g.n("dprice"), "qmjifen", g.n("qmjifen"), "njifen", g.n("njifen"), "description", g.s("description"));
  }
  M shop(M st) {
    List<M> gs = where("goods", "uid", st.s("uid"));
    M r = st.pick("uid", "app_name", "pic", "picture", "info").with("discount", gs.stream().anyMatch(g -> g.d("dprice") > 0) ? "1" : "0",
        "threegood", gs.stream().limit(3).map(g -> m("id", g.s("id"), "gid", g.s("id"), "picture", pic0(g))).toList());
    if (!gs.isEmpty()) r.put("good", m("pic", pic0(gs.get(0)), "name", gs.get(0).s("name")));
    return r;
  }
  static List<M> picks(List<M> l, String... ks) { return l.stream().map(x -> x.pick(ks)).toList(); }
  List<M> items(List<M> gs) { return gs.stream().map(this::item).toList(); }
  List<M> eventGoods(M e) { List<M> r = new ArrayList<>(); for (String id : sl(e.get("goods"))) { M g = goods(id); if (g != null) r.add(item(g)); } return r; }
  long lefttime(M g) { return g.is("hd", "Y") ? Math.max(0, t0 + (long) g.d("hdsecs") - System.currentTimeMillis() / 1000) : 0; }
  /**
   * Passwords are stored as sent and compared as plain strings.
   */
  static boolean pwOk(M u, String pw) {
    return u.is("pwd", pw);
  }
  static String md5(String s) {
    try {
      StringBuilder b = new StringBuilder();
      for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) b.append(String.format("%02x", x));
      return b.toString();
    } catch (Exception e) { return ""; }
  }
  /**
   * An 11-digit number "12345678901" becomes "123****8901"; a shorter one is padded with stars to
   * 11 characters, so "123" becomes "123********".
   */
  static String mask(String ph) { return ph.length() >= 11 ? ph.substring(0, 3) + "****" + ph.substring(ph.length() - 4) : (ph + "***********").substring(0, 11); }
  M defAddr(M u) {
    List<M> l = where("addresses", "cid", u.s("cid"));
    M a = l.stream().filter(x -> x.is("isdefault", "1")).findFirst().orElse(l.isEmpty() ? null : l.get(0));
    return a == null ? null : a.pick("receiver", "phone", "address").with("aid", a.s("id"), "id", a.s("id"));
  }
  List<M> goodsParam(M p) {
    Object o = p.get("goods");
    if (o instanceof String s && !s.isEmpty()) o = new Gson().fromJson(s, List.class);
    return ml(o);
  }
  /**
   * Shipping is free once the subtotal reaches the mall's "freekd"; below that the mall's "kd" is
   * charged.
   */
  double freight(double sub) { return sub >= mall.d("freekd") ? 0 : mall.d("kd"); }
  M order(M u, String code) {
    for (M o : t("orders")) if (o.is("order_code", code) && o.is("cid", u.s("cid")) && !o.is("del", "1")) return o;
    return null;
  }
  void stock(M o, int sign) {
    for (M l : ml(o.get("lines"))) {
      M g = goods(l.s("gid")); int c = l.i("count");
      if (g != null) { g.put("amount", v(g.i("amount") - sign * c)); g.put("samount", v(g.i("samount") + sign * c)); }
      M sp = spec(l.s("gid"), l.s("pid"));
      if (sp != null && !sp.s("inventory").isEmpty()) sp.put("inventory", v(sp.i("inventory") - sign * c));
    }
  }
  M period(String bid) { return find("periods", "bid", bid); }
  int surplus(M pd) { return pd.i("price") - pd.i("paytotal"); }
  M record(String cid, String bid) { for (M r : t("records")) if (r.is("cid", cid) && r.is("bid", bid)) return r; return null; }
  M winRecord(M pd) { M w = null; for (M r : t("records")) if (r.is("bid", pd.s("bid")) && Arrays.asList(r.s("number").split(",")).contains(pd.s("bnumber"))) w = r; return w; }
  void log(M u, String type, double amount) { t("moneylog").add(0, m("id", id(), "cid", u.s("cid"), "type", type, "count", money(amount), "addtime", now())); }

  /** Sells the shares of a paid panic-buy order; draws the lucky number when the period is sold out. */
  boolean allocate(M o) {
    M pd = period(o.s("bid"));
    int c = o.i("count");
    if (o.is("paid", "1")) return true;
    if (pd == null || !pd.is("status", "1") || c > surplus(pd)) return false;
    M r = record(o.s("cid"), o.s("bid"));
    if (r == null) t("records").add(0, r = m("id", id(), "cid", o.s("cid"), "bid", o.s("bid"), "number", "", "suntype", "0"));
    StringBuilder nums = new StringBuilder(r.s("number"));
    for (int j = 0; j < c; j++) nums.append(nums.length() > 0 ? "," : "").append(10000001 + pd.i("paytotal") + j);
    r.put("number", nums.toString());
    pd.put("paytotal", v(pd.i("paytotal") + c));
    o.put("paid", "1");
    if (surplus(pd) == 0) {
      pd.with("status", "2", "endtime", now(), "bnumber", v(10000001 + rnd.nextInt(pd.i("price"))));
      M w = winRecord(pd);
      pd.put("wcid", w == null ? "" : w.s("cid"));
      t("periods").add(pd.pick("gid", "name", "picture", "type", "price", "shareurl").with("bid", id(), "issue", v(pd.i("issue") + 1),
          "paytotal", "0", "status", "1", "starttime", now()));
    }
    return true;
  }
  M rec(M r) {
    M pd = period(r.s("bid"));
    boolean done = pd.is("status", "2");
    M w = done ? winRecord(pd) : null;
    M wu = w == null ? null : find("users", "cid", w.s("cid"));
    Object ad = r.get("address");
    return m("id", r.s("id"), "bid", r.s("bid"), "name", pd.s("name"), "picture", pd.s("picture"), "issue", pd.s("issue"), "type", pd.s("type"),
        "price", pd.s("price"), "surplus", v(surplus(pd)), "starttime", pd.s("starttime"), "status", pd.s("status"),
        "bcidphone", wu == null ? "" : mask(wu.s("phone")), "bcidnumber", w == null ? "" : w.s("number"), "bnumber", pd.n("bnumber"),
        "endtime", pd.s("endtime"), "number", r.s("number"), "suntype", r.s("suntype"), "pid", r.s("pid"), "shareurl", pd.s("shareurl"),
        "address", ad instanceof Map ? ad : m("receiver", "", "phone", "", "address", ""), "cid", r.s("cid"));
  }
  /**
   * No pay service is called: prepay_id is made from "wx", the order id and the current
   * milliseconds, and the other fields are read from the mall row.
   */
  M prepay(String oid) {
    return ok(m("appid", mall.s("wxappid"), "mch_id", mall.s("wxmch"), "prepay_id", "wx" + oid + System.currentTimeMillis(), "key", mall.s("wxkey")));
  }
  List<M> storeGoods(M p, Predicate<M> f) { return all("goods", g -> g.is("uid", p.s("uid")) && f.test(g)); }
  boolean underCat(M g, String cat) {
    for (String c = g.s("cat"); !c.isEmpty() && !c.equals("0"); ) { if (c.equals(cat)) return true; M x = find("cats", "id", c); c = x == null ? "" : x.s("pid"); }
    return false;
  }
  static String first(M p, String... ks) { for (String k : ks) if (!p.s(k).isEmpty()) return p.s(k); return ""; }

  /**
   * Every code reaches this one switch whatever the path; path is read only by ALIPAY, to tell
   * panic-buy payments from mall orders. Codes not listed fall to the default refusal.
   */
  synchronized Object handle(String code, String path, M p) {
    M u = user(p.s("token"));
    if (NEED_USER.contains(code) && u == null) return fail();
    String cid = u == null ? "" : u.s("cid");
    switch (code) {
      // ---- user
      case "ULOGIN": {
        M x = find("users", "phone", p.s("phone"));
        if (x == null || p.s("pwd").isEmpty() || !pwOk(x, p.s("pwd"))) return fail();
        String tk = UUID.randomUUID().toString().replace("-", "");
        tokens.put(tk, x.s("cid"));
        return ok(m("token", tk, "cid", x.s("cid"), "logo", x.s("logo"), "phone", x.s("phone")));
      }
      case "REGISTER": {
        String ph = p.s("phone"), pw = p.s("pwd");
        if (ph.length() < 11 || pw.isEmpty()) return fail();
        if (find("users", "phone", ph) != null) return code(1002);
        t("users").add(m("cid", id(), "phone", ph, "pwd", pw, "logo", "@grey", "qmjifen", "0", "money", "0.00"));
        return code(1000);
      }
      case "CHANGEPWD": {
        if (p.s("newpwd").isEmpty() || p.s("oldpwd").isEmpty() || !pwOk(u, p.s("oldpwd"))) return fail();
        u.put("pwd", p.s("newpwd"));
        return code(1000);
      }
      case "QMJF": { M x = find("users", "cid", p.s("cid")); return x == null ? fail() : ok(m("qmjifen", x.n("qmjifen"))); }
      case "UPHEAD": if (p.s("logo").isEmpty()) return fail(); u.put("logo", p.s("logo")); return ok(m("logo", p.s("logo")));
      // ---- startup, home, config
      case "UPDATE": return ok(m("url", mall.s("apk"), "version", mall.s("version"), "info", mall.s("info")));
      case "USELOG": t("uselog").add(p.pick("imei", "uid", "version", "ip", "phone", "GPS").with("time", now())); return code(1000);
      case "AD": return okList(picks(t("ads"), "picture", "link"));
      case "GAC": return ok(m("name", t("stores").stream().map(s -> s.s("app_name")).toList()));
      case "MALLSERVICE": return ok(mall.pick("phone", "address", "news", "movie"));
      case "LOGO": return ok(m("pic", mall.s("pic")));
      case "WX": return m("code", mall.is("wx", "1") ? 1000 : 1001, "result", mall.pick("wechatshareid", "wechatsharesecret", "jpush"));
      case "LOCATION": {
        String c = p.s("string");
        if (!c.isEmpty() && !c.contains(mall.s("city")) && !mall.s("city").contains(c)) return fail();
        return m("code", 1000, "result", List.of(mall.pick("name", "mid")), "uid", mall.s("mid"), "name", mall.s("name"));
      }
      case "ABOUT": return okList(sl(mall.get("about")));
      case "TOPAD": return okList(picks(all("events", e -> e.is("uid", "") && e.is("top", "1")), "id", "pic"));
      case "ACTIVITY": return okList(where("events", "uid", "").stream()
          .map(e -> e.pick("id", "title", "addtime", "pic").with("good", eventGoods(e))).toList());
      case "ACTINFO": case "GETACT": {
        M e = find("events", "id", p.s("id"));
        return e == null ? fail() : ok(e.pick("id", "title", "addtime", "pic", "info").with("picture", e.s("pic"), "good", eventGoods(e)));
      }
      case "SACT": {
        M e = find("events", "uid", p.s("uid"));
        return e == null || p.s("uid").isEmpty() ? fail() : ok(m("id", e.s("id"), "picture", e.s("pic"), "title", e.s("title")));
      }
      case "NEWSHOPIC": { M s = t("stores").get(t("stores").size() - 1); return ok(m("pic", s.s("brand"), "uid", s.s("uid"), "app_name", s.s("app_name"))); }
      case "BUYEARLY": {
        List<M> l = all("goods", g -> lefttime(g) > 0).stream().limit(Math.max(1, p.i("limit") == 0 ? 10 : p.i("limit")))
            .map(g -> item(g).with("time", lefttime(g) + ".0")).toList();
        return okList(l);
      }
      // ---- categories, goods, search
      case "GOODSORT": { int pg = Math.max(1, p.i("p")); List<M> l = t("goods"); return okList(items(l.subList(Math.min(l.size(), (pg - 1) * PAGE), Math.min(l.size(), pg * PAGE)))); }
      case "MALLTYPE": return okList(picks(where("cats", "pid", "0"), "id", "name", "des", "img"));
      case "TYPETWO": {
        M c = find("cats", "id", p.s("id"));
        if (c == null) return fail();
        List<M> son = where("cats", "pid", c.s("id")).stream().map(x -> x.pick("id", "name", "img").with("three",
            picks(where("cats", "pid", x.s("id")), "id", "name", "img"))).toList();
        return ok(m("son", son, "ad_img", c.s("ad_img"), "ad_gid", c.n("ad_gid")));
      }
      case "GINFO": {
        M g = goods(p.s("gid"));
        if (g == null) return fail();
        List<M> specs = where("specs", "gid", g.s("id"));
        M sp = spec(g.s("id"), p.s("pid"));
        if (sp == null && !specs.isEmpty()) sp = specs.get(0);
        M st = store(g.s("uid")), ln = line(g, sp, 1);
        long lt = lefttime(g);
        return ok(m("id", g.s("id"), "uid", g.s("uid"), "name", g.s("name"), "price", ln.s("price"), "dprice", g.n("dprice"), "picture", sl(g.get("pics")),
            "qmjifen", g.n("qmjifen"), "njifen", g.n("njifen"), "samount", g.n("samount"), "amount", sp != null && !sp.s("inventory").isEmpty() ? v(Math.min(sp.i("inventory"), g.i("amount"))) : g.n("amount"),
            "shop_picture", st.s("pic"), "shop_name", st.s("app_name"), "shop_phone", st.s("phone"), "address", st.s("address"),
            "hd", lt > 0 ? "Y" : "N", "lefttime", lt + ".0", "warrant", g.n("warrant"), "description", g.s("description"),
            "pro", picks(specs, "id", "value", "price", "inventory", "img"),
            "proM", sp == null ? m("id", "", "value", "") : sp.pick("id", "value")));
      }
      case "BUSINESS": {
        M st = store(p.s("uid"));
        if (st == null) return fail();
        List<M> h = ml(st.get("hours"));
        int t = LocalTime.now().getHour() * 60 + LocalTime.now().getMinute();
        boolean open = h.isEmpty() || h.stream().anyMatch(x -> x.i("start") <= t && t < x.i("end"));
        return m("code", open ? 1000 : 1001, "result", picks(h, "start", "end"));
      }
      case "SHOPINMALL": { M st = store(p.s("sid")); return st != null && st.is("inmall", "1") ? code(1000) : fail(); }
      case "SEARCH": {
        String k = p.s("keyword");
        if (p.is("type", "2"))
          return okList(page(all("stores", s -> s.s("app_name").contains(k)), "uid", p.s("id"), p.s("action"), PAGE).stream().map(this::shop).toList());
        return okList(items(pg(all("goods", g -> g.s("name").contains(k) || g.s("description").contains(k)), "id", p.s("id"), p)));
      }
      case "TYPEGOODS": {
        String tid = first(p, "tid", "typeid");
        boolean storeCat = !p.s("uid").isEmpty() && find("storecats", "id", tid) != null;
        return okList(items(pg(all("goods", g -> storeCat ? g.is("scat", tid) : underCat(g, tid)), "id", p.s("id"), p)));
      }
      // ---- stores
      case "SHOPLIST": return okList(page(t("stores"), "uid", p.s("uid"), p.s("action"), 10).stream().map(this::shop).toList());
      case "STOREINFO": {
        M st = store(p.s("uid"));
        if (st == null) return fail();
        List<M> gs = storeGoods(p, g -> true), fans = all("favs", f -> f.is("type", "2") && f.is("oid", st.s("uid")));
        return ok(st.pick("uid", "brand", "pic", "app_name", "info", "address", "phone").with("fans", v(st.i("fans") + fans.size()),
            "goods", v(gs.size()), "newIn", v(gs.stream().filter(g -> g.is("isnew", "1")).count()),
            "discount", v(gs.stream().filter(g -> g.d("dprice") > 0).count()),
            "news", v(where("storenews", "uid", st.s("uid")).size()),
            "collect", u != null && fans.stream().anyMatch(f -> f.is("cid", cid)) ? "Y" : "N"));
      }
      case "WEEK": return okList(items(storeGoods(p, g -> g.is("week", "1"))));
      case "STORETYPE": return okList(picks(where("storecats", "uid", p.s("uid")), "id", "name", "picture"));
      case "NEWGOOD": { List<M> l = storeGoods(p, g -> true); Collections.reverse(l); return okList(items(pg(l, "id", p.s("id"), p))); }
      case "GLIST": return okList(items(pg(storeGoods(p, g -> true), "id", p.s("id"), p)));
      case "store_GLIST": return okList(items(pg(storeGoods(p, g -> p.is("type", "1") ? g.d("dprice") > 0 : g.is("isnew", "1")), "id", p.s("id"), p)));
      case "STORENEWS": return okList(picks(where("storenews", "uid", p.s("uid")), "id", "content", "addtime"));
      // ---- cart
      case "SHOPPINGCAR": {
        Map<String, M> groups = new LinkedHashMap<>();
        for (M c : where("cart", "cid", cid)) {
          M g = goods(c.s("gid"));
          if (g == null) continue;
          M st = store(g.s("uid"));
          M grp = groups.computeIfAbsent(g.s("uid"), k -> m("uid", k, "app_name", st == null ? "" : st.s("app_name"), "pic", st == null ? "" : st.s("pic"), "cartList", new ArrayList<>()));
          raw(grp, "cartList").add(line(g, spec(g.s("id"), c.s("pid")), c.i("count")));
        }
        return okList(new ArrayList<>(groups.values()));
      }
      case "ADDCAR": {
        M g = goods(p.s("gid"));
        if (g == null || g.i("amount") <= 0) return fail();
        String pid = p.s("pid");
        if (!pid.isEmpty() && spec(g.s("id"), pid) == null) return fail();
        for (M c : t("cart")) if (c.is("cid", cid) && c.is("gid", g.s("id")) && c.is("pid", pid)) { c.put("count", v(c.i("count") + 1)); return code(1000); }
        t("cart").add(m("cid", cid, "gid", g.s("id"), "pid", pid, "uid", g.s("uid"), "count", "1"));
        return code(1000);
      }
      case "NUMEDIT": {
        for (M c : t("cart")) if (c.is("cid", cid) && c.is("gid", p.s("gid")) && (p.s("pid").isEmpty() || c.is("pid", p.s("pid")))) {
          int n = c.i("count") + (p.is("mark", "-") ? -1 : 1);
          M g = goods(c.s("gid"));
          if (n < 1 || g == null || n > g.i("amount")) return fail();
          c.put("count", v(n));
          return code(1000);
        }
        return fail();
      }
      case "CARCUT": return t("cart").removeIf(c -> c.is("cid", cid) && c.is("gid", p.s("gid")) && (p.s("pid").isEmpty() || c.is("pid", p.s("pid")))) ? code(1000) : fail();
      // ---- addresses
      case "ADDRESSLIST": return okList(where("addresses", "cid", cid).stream().map(a -> a.pick("id", "receiver", "phone", "address", "isdefault").with("aid", a.s("id"))).toList());
      case "ADDRESSINFO": {
        M a = find("addresses", "id", p.s("id"));
        return a == null || !a.is("cid", cid) ? fail() : ok(a.pick("id", "receiver", "phone", "address", "isdefault").with("aid", a.s("id")));
      }
      case "ADDRESSSAVE": {
        M a = find("addresses", "id", p.s("id"));
        if (a != null && !a.is("cid", cid)) return fail();
        if (p.s("receiver").isEmpty() || p.s("phone").isEmpty() || p.s("address").isEmpty()) return fail();
        if (a == null) t("addresses").add(a = m("id", id(), "cid", cid, "isdefault", "0"));
        a.with("receiver", p.s("receiver"), "phone", p.s("phone"), "address", p.s("address"));
        M sel = a;
        if (p.is("isdefault", "1") || all("addresses", x -> x.is("cid", cid) && x.is("isdefault", "1")).isEmpty())
          for (M x : where("addresses", "cid", cid)) x.put("isdefault", x == sel ? "1" : "0");
        return ok(m("id", a.s("id"), "aid", a.s("id")));
      }
      case "UAD": {
        M a = find("addresses", "id", p.s("id"));
        if (a == null || !a.is("cid", cid)) return fail();
        t("addresses").remove(a);
        List<M> rest = where("addresses", "cid", cid);
        if (a.is("isdefault", "1") && !rest.isEmpty()) rest.get(0).put("isdefault", "1");
        return code(1000);
      }
      // ---- mall orders
      case "ORDERCHECK": case "AOD": {
        List<M> gl = goodsParam(p);
        if (gl.isEmpty()) return fail();
        double sub = 0, nj = 0;
        List<M> lines = new ArrayList<>();
        for (M x : gl) {
          M g = goods(x.s("gid"));
          if (g == null) return fail();
          M sp = spec(g.s("id"), x.s("pid"));
          int c = Math.max(1, x.i("count"));
          // Only AOD checks stock (code 1005) and, further on, reward points (1006); ORDERCHECK
          // just prices the lines. Each unit costs dprice when it is above zero, else the spec's
          // price when above zero, else the goods' price.
          if (code.equals("AOD") && (g.i("amount") < c || sp != null && !sp.s("inventory").isEmpty() && sp.i("inventory") < c)) return code(1005);
          sub += unit(g, sp) * c; nj += g.d("njifen") * c;
          lines.add(line(g, sp, c));
        }
        double kd = freight(sub);
        if (code.equals("ORDERCHECK")) { M r = m("kd", money(kd), "sum", money(sub + kd)); M a = defAddr(u); if (a != null) r.put("address", a); return ok(r); }
        M a = find("addresses", "id", p.s("aid"));
        if (a == null || !a.is("cid", cid)) return fail();
        if (nj > u.d("qmjifen")) return code(1006);
        u.put("qmjifen", v(u.i("qmjifen") - (int) nj));
        for (M l : lines) t("cart").removeIf(c -> c.is("cid", cid) && c.is("gid", l.s("gid")) && c.is("pid", l.s("pid")));
        // The sequence id appended to the second-resolution time keeps two orders made in the same
        // second distinct.
        String oc = "M" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id(), oid = id(), sum = money(sub + kd);
        M o = m("order_code", oc, "oid", oid, "cid", cid, "uid", lines.get(0).s("uid"), "aid", a.s("id"), "receiver", a.s("receiver"), "phone", a.s("phone"),
            "address", a.s("address"), "lines", lines, "kd", money(kd), "sum", sum, "paytype", p.s("paytype").isEmpty() ? "1" : p.s("paytype"),
            "type", "0", "mstatus", "1", "description", p.s("description"), "addtime", now(), "del", "0");
        // Takes the counts off amount and spec inventory and adds them to samount; CANCELLORDER
        // reverses this with sign -1.
        stock(o, 1);
        t("orders").add(0, o);
        return ok(m("order_code", oc, "oid", oid, "sum", sum, "orderid", oc, "source", oid, "amount", sum, "id", oid, "price", sum));
      }
      case "ALIPAY": {
        // A payment counts as made when the posted data contains the Alipay client's success
        // status "resultStatus={9000}"; nothing else about the payment is checked. For mall orders
        // a paytype of 1 also marks the order paid without it.
        boolean ok9000 = p.s("data").contains("resultStatus={9000}");
        if (path.toLowerCase().contains("monebuy") || !p.s("ordercode").isEmpty()) {
          M o = null;
          for (M x : t("panicorders")) if (x.is("cid", cid) && (x.is("id", p.s("oid")) || x.is("order_code", p.s("ordercode")))) o = x;
          if (o == null) return fail();
          return ok9000 && allocate(o) ? code(1000) : fail();
        }
        M o = order(u, p.s("order_code"));
        if (o == null) return fail();
        if (!p.s("paytype").isEmpty()) o.put("paytype", p.s("paytype"));
        if (ok9000 || p.is("paytype", "1")) o.put("type", "1");
        return code(1000);
      }
      case "WXPAY": return find("orders", "oid", p.s("oid")) == null ? fail() : prepay(p.s("oid"));
      case "ONEPAY": return find("panicorders", "id", p.s("oid")) == null ? fail() : prepay(p.s("oid"));
      case "ONEREC": return find("rechorders", "oid", p.s("oid")) == null ? fail() : prepay(p.s("oid"));
      case "OLIST": {
        List<M> l = all("orders", o -> o.is("cid", cid) && !o.is("del", "1") && (p.s("status").isEmpty() || o.is("mstatus", p.s("status")))
            && (!p.is("pay", "0") || o.is("type", "0") && !o.is("paytype", "1") && !o.is("mstatus", "0")));
        return okList(l.stream().map(o -> {
          M st = store(o.s("uid"));
          return o.pick("order_code", "oid", "mstatus", "type", "paytype", "sum", "kd", "addtime", "uid").with("pic", st.s("pic"), "app_name", st.s("app_name"),
              "goods", picks(ml(o.get("lines")), "name", "picture", "count"));
        }).toList());
      }
      case "ORDERSTATUS": {
        List<M> l = all("orders", o -> o.is("cid", cid) && !o.is("del", "1"));
        return ok(m("unpay", v(l.stream().filter(o -> o.is("type", "0") && !o.is("paytype", "1") && !o.is("mstatus", "0")).count()),
            "wait", v(l.stream().filter(o -> o.is("mstatus", "1")).count()), "road", v(l.stream().filter(o -> o.is("mstatus", "2")).count())));
      }
      case "OINFO": {
        M o = order(u, p.s("order_code"));
        if (o == null) return fail();
        M st = store(o.s("uid"));
        return ok(m("order", o.pick("oid", "receiver", "phone", "address", "order_code", "type", "paytype", "mstatus", "sum", "kd", "addtime", "description", "uid")
            .with("pic", st.s("pic"), "app_name", st.s("app_name")), "goods", ml(o.get("lines")).stream().map(x -> x.pick("gid", "pid", "name", "value", "picture", "description",
            "count", "price", "dprice", "qmjifen", "njifen")).toList()));
      }
      case "CANCELLORDER": {
        M o = order(u, p.s("order_code"));
        if (o == null || !o.is("mstatus", "1") || !o.is("type", "0")) return fail();
        o.put("mstatus", "0");
        stock(o, -1);
        int nj = ml(o.get("lines")).stream().mapToInt(l -> l.i("njifen") * l.i("count")).sum();
        u.put("qmjifen", v(u.i("qmjifen") + nj));
        return code(1000);
      }
      case "SRECEIPT": {
        M o = order(u, p.s("order_code"));
        if (o == null || !(o.is("mstatus", "1") || o.is("mstatus", "2"))) return fail();
        o.with("mstatus", "3", "type", "1");
        u.put("qmjifen", v(u.i("qmjifen") + ml(o.get("lines")).stream().mapToInt(l -> l.i("qmjifen") * l.i("count")).sum()));
        return code(1000);
      }
      case "DELORD": {
        M o = order(u, p.s("order_code"));
        if (o == null || !(o.is("mstatus", "0") || o.is("mstatus", "3"))) return fail();
        o.put("del", "1");
        return code(1000);
      }
      // ---- favourites
      case "AFAV": {
        String type = p.is("type", "2") ? "2" : "1", oid = p.s("oid"), pid = type.equals("1") && spec(oid, p.s("pid")) != null ? p.s("pid") : "";
        if (type.equals("1") ? goods(oid) == null : store(oid) == null) return fail();
        if (all("favs", f -> f.is("cid", cid) && f.is("type", type) && f.is("oid", oid) && f.is("pid", pid)).isEmpty())
          t("favs").add(0, m("cid", cid, "type", type, "oid", oid, "pid", pid));
        return code(1000);
      }
      case "FAVDEL": {
        String type = p.is("type", "2") ? "2" : "1";
        return t("favs").removeIf(f -> f.is("cid", cid) && f.is("type", type) && f.is("oid", p.s("oid")) && (p.s("pid").isEmpty() || f.is("pid", p.s("pid")))) ? code(1000) : fail();
      }
      case "FAVLIST": {
        List<M> r = new ArrayList<>();
        for (M f : all("favs", f -> f.is("cid", cid) && f.is("type", p.is("type", "2") ? "2" : "1"))) {
          if (f.is("type", "2")) { M st = store(f.s("oid")); if (st != null) r.add(shop(st)); }
          else { M g = goods(f.s("oid")); if (g != null) r.add(line(g, spec(g.s("id"), f.s("pid")), 1)); }
        }
        return okList(r);
      }
      // ---- panic buying
      case "ONELIST": return okList(page(all("periods", d -> (p.s("status").isEmpty() || d.is("status", p.s("status"))) && (p.s("type").isEmpty() || d.is("type", p.s("type")))),
          "bid", p.s("bid"), p.s("action"), PAGE).stream().map(d -> d.pick("bid", "status", "name", "picture", "price", "issue", "paytotal", "shareurl", "type", "gid")
          .with("surplus", v(surplus(d)), "cid", "0000")).toList());
      case "TOPNEW": {
        List<String> l = new ArrayList<>();
        for (M d : where("periods", "status", "2")) {
          M w = find("users", "cid", d.s("wcid"));
          if (w != null) l.add("恭喜" + mask(w.s("phone")) + "获得" + d.s("name") + " 第" + d.s("issue") + "期");
        }
        return okList(l);
      }
      case "ADURL": return ok(m("url", mall.s("play"), "ad", sl(mall.get("pbads")).stream().map(x -> m("picture", x)).toList()));
      case "HINT": return all("records", r -> r.is("cid", cid) && r.s("pid").isEmpty() && period(r.s("bid")).is("wcid", cid) && winRecord(period(r.s("bid"))) == r).isEmpty() ? fail() : code(1000);
      case "CHECHORDER": {
        M d = period(p.s("bid"));
        return d == null ? fail() : ok(d.pick("bid", "picture", "name", "price", "type").with("paytype", mall.s("paytype"), "money", money(u.d("money")), "surplus", v(surplus(d))));
      }
      case "ADDORDER": {
        M d = period(p.s("bid"));
        int c = p.i("count");
        if (d == null || c < 1) return fail();
        // Code 1002 means the period is closed or sold out; 1003 means the count exceeds what is
        // left.
        if (!d.is("status", "1") || surplus(d) <= 0) return code(1002);
        if (c > surplus(d)) return code(1003);
        M o = m("id", id(), "order_code", "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id(), "cid", cid, "bid", d.s("bid"),
            "count", v(c), "amount", v(c * d.i("type")), "paytype", p.s("paytype"), "paid", "0");
        t("panicorders").add(o);
        M g = goods(d.s("gid"));
        return ok(m("price", o.s("amount"), "id", o.s("id"), "order_code", o.s("order_code"), "name", d.s("name"), "uid", g == null ? "" : g.s("uid")));
      }
      case "PAYBYM": {
        M o = null;
        for (M x : t("panicorders")) if (x.is("cid", cid) && x.is("order_code", p.s("ordercode")) && !x.is("paid", "1")) o = x;
        if (o == null || u.d("money") < o.d("amount")) return fail();
        M d = period(o.s("bid"));
        if (d == null || !d.is("status", "1") || o.i("count") > surplus(d)) return code(1003);
        u.put("money", money(u.d("money") - o.d("amount")));
        log(u, "抢购支付", o.d("amount"));
        allocate(o);
        return code(1000);
      }
      case "ORDERLIST": return okList(page(all("records", r -> r.is("cid", cid) && (p.s("status").isEmpty() || period(r.s("bid")).is("status", p.s("status")))),
          "id", p.s("id"), p.s("action"), PAGE).stream().map(this::rec).toList());
      case "GETALL": {
        List<M> l = where("periods", "status", "2");
        Collections.reverse(l);
        return okList(pg(l, "bid", p.s("id"), p).stream().map(d -> {
          M w = winRecord(d), wu = w == null ? null : find("users", "cid", w.s("cid"));
          return d.pick("bid", "name", "issue", "type", "price", "starttime", "endtime", "picture").with("id", d.s("bid"), "number", d.n("bnumber"),
              "bcidphone", wu == null ? "" : mask(wu.s("phone")), "bcidnumber", w == null ? "" : w.s("number"));
        }).toList());
      }
      case "CHECKADDRESS": {
        M d = period(p.s("bid")), r = record(cid, p.s("bid"));
        if (d == null || r == null || !d.is("wcid", cid)) return fail();
        M res = d.pick("picture", "name", "shareurl", "bid").with("time", v(r.s("number").split(",").length), "id", r.s("id"));
        M a = defAddr(u);
        if (a != null) res.put("address", a);
        return ok(res);
      }
      case "ADDADDRESS": {
        M d = period(p.s("bid")), r = record(cid, p.s("bid")), a = find("addresses", "id", p.s("aid"));
        if (d == null || r == null || !d.is("wcid", cid) || a == null || !a.is("cid", cid)) return fail();
        r.with("address", a.pick("receiver", "phone", "address"), "pid", id(), "suntype", "2", "description", p.s("description"));
        return code(1000);
      }
      // A fixed endpoint and "local" keys: no storage service stands behind them.
      case "OSS": return ok(m("endpoint", "{B}", "accessKeyId", "local", "accessKeySecret", "local", "bucket", "mall"));
      case "ADDSUN": {
        if (p.s("content").isEmpty() && p.s("video").isEmpty() && p.s("videopic").isEmpty() && sl(p.get("picture")).isEmpty()) return fail();
        t("suns").add(0, m("id", id(), "cid", cid, "bid", p.s("bid"), "content", p.s("content"), "video", p.s("video"), "videopic", p.s("videopic"), "picture", sl(p.get("picture")), "addtime", now()));
        M r = record(cid, p.s("bid"));
        if (r != null) r.put("suntype", "3");
        return code(1000);
      }
      case "SUNLIST": return okList(pg(all("suns", s -> p.s("bid").isEmpty() || s.is("bid", p.s("bid"))), "id", p.s("id"), p).stream().map(s -> {
        M w = find("users", "cid", s.s("cid")), d = period(s.s("bid"));
        return s.pick("id", "bid", "cid", "content", "video", "videopic", "addtime").with("phone", w == null ? "" : mask(w.s("phone")),
            "name", d == null ? "" : d.s("name"), "issue", d == null ? "" : d.s("issue"), "picture", sl(s.get("picture")));
      }).toList());
      // ---- balance and recharge
      case "MONEY": return ok(m("paytype", mall.s("paytype"), "total", money(u.d("money"))));
      case "FREE": return okList(picks(t("recharge"), "recharge", "free"));
      case "ADDREC": {
        int c = p.i("count");
        if (c <= 0) return fail();
        M r = m("oid", id(), "cid", cid, "count", v(c), "free", v(Math.max(0, p.i("free"))), "paytype", p.s("paytype"), "paid", "0");
        t("rechorders").add(r);
        return ok(m("count", r.s("count"), "oid", r.s("oid"), "uid", cid));
      }
      case "RECALIPAY": {
        M r = find("rechorders", "oid", p.s("id"));
        if (r == null || !r.is("cid", cid) || r.is("paid", "1") || !p.s("data").contains("resultStatus={9000}")) return fail();
        r.put("paid", "1");
        // The balance grows by count plus the bonus "free", so a recharge of 100 with free 10 adds
        // 110.00.
        double amt = r.d("count") + r.d("free");
        u.put("money", money(u.d("money") + amt));
        log(u, "充值", amt);
        return code(1000);
      }
      case "MONEYLOG": return okList(picks(page(where("moneylog", "cid", cid), "id", p.s("id"), p.s("action"), 10), "id", "type", "count", "addtime"));
      // ---- messages
      case "MLIST": {
        List<M> pub = picks(where("messages", "cid", ""), "id", "content", "addtime");
        M r = m("code", 1000, "all", pub);
        if (u != null) {
          List<M> my = new ArrayList<>();
          for (M x : where("messages", "cid", cid)) {
            List<M> th = ml(x.get("thread"));
            M last = th.isEmpty() ? x : th.get(th.size() - 1);
            my.add(m("id", x.s("id"), "content", last.s("content"), "addtime", last.s("addtime"), "an_content", last.s("an_content"), "an_time", last.s("an_time"), "cid", cid));
          }
          r.with("mine", my.isEmpty() ? 1001 : 1000, "my", my);
          // The code stays 1000 when the caller has messages of their own even though there are no
          // public ones; it becomes 1001 only when the public list is empty and this early return
          // was not taken.
          if (pub.isEmpty() && !my.isEmpty()) return r;
        }
        if (pub.isEmpty()) r.put("code", 1001);
        return r;
      }
      case "UASK": {
        if (p.s("ask").isEmpty()) return fail();
        M e = m("content", p.s("ask"), "addtime", now(), "an_content", "", "an_time", "");
        M x = p.s("fid").isEmpty() ? null : find("messages", "id", p.s("fid"));
        if (!p.s("fid").isEmpty() && x == null) return fail();
        if (x != null && !x.s("cid").isEmpty()) {
          if (!x.is("cid", cid)) return fail();
          raw(x, "thread").add(e);
        } else t("messages").add(m("id", id(), "cid", cid, "content", p.s("ask"), "addtime", now(), "an_content", "", "an_time", "", "thread", new ArrayList<>(List.of(e))));
        return code(1000);
      }
      case "MESS": {
        M x = find("messages", "id", p.s("id"));
        if (x == null) return fail();
        List<M> th = ml(x.get("thread"));
        if (th.isEmpty()) th.add(x);
        Collections.reverse(th);
        return ok(picks(th, "content", "addtime", "an_content", "an_time"));
      }
      default: return fail();
    }
  }
}
