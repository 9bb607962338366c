/*
 * Stand-in of the app's HTTP back end (test code, not part of the app). A small server on 127.0.0.1
 * (JDK com.sun.net.httpserver + Gson) that keeps users, sorts, goods, boxes, news, orders and bills in
 * memory, seeded from seed.json beside this file, and answers the endpoints of shared/ENDPOINTS.md under
 * /trashsort/ from the request and that state. Every JSON answer carries status and ret (0 ok, 1 refused)
 * and a Chinese msg; a request it cannot serve (unknown path, bad JSON, a missing key) answers 1 too.
 * It also serves GET webapp/*.php (tiny HTML pages; news.php?id=N&uid=U marks news N read by user U),
 * img/* (a tiny PNG) and voice/* (a short silent WAV). Server-relative URLs in the seed ("/trashsort/...")
 * are answered as absolute URLs of this server.
 *
 * Choices the endpoint list leaves open:
 * - getdigest: life = unread news of type 2 (绿色生活), notify = type 3 (通知提醒), business = type 5
 *   (商家资讯), the types whose entries carry a badge in PersonalCenter; "unread" = needread "1" and not read
 *   by the user (the same rule NewsListActivity badges). detail (the badge on 收支明细) = the user's orders
 *   waiting for the user's answer to a bargain (status 3). businfo = title of the newest type 5 news.
 * - getorder: totalbonus = sum of checkedprice (points, fen) of the finished (status 6) orders of the tab and
 *   date range (all pages); totalmoney = the same sum in yuan ("0.00"). A stored appointment's visittime is
 *   the sent date plus 09:00:00 (timezone 1, 上午) or 14:00:00 (timezone 2, 下午); a delivery's visittime is
 *   its createtime. Prices sent as decimals ("1000.0") are stored as whole fen.
 * - Date ranges not sent are echoed as the earliest listed date (today when none) to today.
 */
package trashsort;

import com.bralenor.environmentalprotection.utils.Constant;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    public static class User {
        public String id, loginname, password, paypassword, type, havepay, cardno, name, phone, province, city,
                area, district, building, unit, number, orgname, orgaddress, boxid, pushtoken;
        public int points;
    }

    public static class Sort {
        public String id, title, sketch;
        public boolean book;
    }

    public static class Goods {
        public String id, pid, title, sketch, price, piece, remark, discuss;
    }

    public static class Box {
        public String id, boxname, boxseq, address, code, province, city, area, district;
    }

    public static class News {
        public String nid, type, nname, nurl, pubtime, needread, content;
        public List<String> readers = new ArrayList<>();
    }

    /** type 1 appointment, 2 delivery; goods rows: columnid1, columnid2, count, piece, sumprice, realcolumnid1/2, realcount. */
    public static class Order {
        public String oid, uid, type, status, createtime, visittime, timezone, totalprice, askedprice, replyprice,
                checkedprice, checkedtime, wname, phone, visittimes, donate, vnote, longti, lati, boxcode,
                eval1, eval2, eval3;
        public List<Map<String, String>> goods = new ArrayList<>();
        public List<Map<String, String>> feedback = new ArrayList<>();
        public List<Map<String, String>> complain = new ArrayList<>();
        public List<Upload> files = new ArrayList<>();
    }

    /** A file of a multipart upload: its form field (img1.., tvedio), file name and bytes. */
    public static class Upload {
        public String field, filename;
        public byte[] data;
    }

    /** A merchant's bill in points (fen); paytime null while unpaid. */
    public static class Bill {
        public String bid, buyerid, sellerid, goodsname, goodscnt, usebonus, addtime, paytime;
    }

    static class Seed {
        List<User> users;
        List<Sort> sorts;
        List<Goods> goods;
        List<Box> boxes;
        List<News> news;
        List<Order> orders;
        List<Bill> bills;
    }

    /** A refusal: answered as status/ret 1 with this msg. */
    static class Refuse extends RuntimeException {
        Refuse(String msg) {
            super(msg);
        }
    }

    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mPwWR9AEmIY1TCqYfhqAAD0tksQZnkWnQAAAABJRU5ErkJggg==");
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<String> requests = new ArrayList<>();
    private Seed s;
    private HttpServer http;

    public static StandInServer start() {
        try {
            StandInServer srv = new StandInServer();
            File f = new File("stubs/server/trashsort/seed.json");
            if (!f.exists() && System.getProperty("standin.seed") != null) {
                f = new File(System.getProperty("standin.seed"));
            }
            srv.s = srv.gson.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Seed.class);
            srv.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            srv.http.createContext("/trashsort/", srv::handle);
            srv.http.start();
            return srv;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/trashsort/";
    }

    /** Points the app's Constant URLs at this server. */
    public void pointApp() {
        Constant.Url = url();
        Constant.BaseUrl = url() + "sort/";
        Constant.MemberUrl = url() + "member/";
        Constant.ServiceUrl = url() + "webapp/custphone.php";
        Constant.CommutingUrl = url() + "webapp/air.php";
        Constant.MerchantJoinUrl = url() + "webapp/custphone.php";
        Constant.AgreeMentUrl = url() + "webapp/news.php?id=1";
    }

    public void stop() {
        http.stop(0);
    }

    // Read access for tests: copies of the lists, holding the live objects.
    public synchronized List<User> users() { return new ArrayList<>(s.users); }
    public synchronized List<Order> orders() { return new ArrayList<>(s.orders); }
    public synchronized List<Bill> bills() { return new ArrayList<>(s.bills); }
    public synchronized List<News> news() { return new ArrayList<>(s.news); }
    /** The paths asked so far, e.g. "order/submitorder.php", in order of arrival. */
    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/trashsort/".length());
        byte[] body = readAll(ex.getRequestBody());
        String type = "application/json; charset=utf-8";
        int code = 200;
        byte[] out;
        synchronized (this) {
            requests.add(path);
            if ("GET".equals(ex.getRequestMethod())) {
                if (path.startsWith("img/")) {
                    type = "image/png";
                    out = PNG;
                } else if (path.startsWith("voice/")) {
                    type = "audio/wav";
                    out = wav();
                } else {
                    type = "text/html; charset=utf-8";
                    String page = page(path, query(ex.getRequestURI().getRawQuery()));
                    if (page == null) {
                        code = 404;
                        page = html("404", "页面不存在");
                    }
                    out = page.getBytes(StandardCharsets.UTF_8);
                }
            } else {
                Map<String, Object> ans = new LinkedHashMap<>();
                try {
                    ans.put("status", 0);
                    ans.put("ret", 0);
                    ans.put("msg", "成功");
                    List<Upload> files = new ArrayList<>();
                    String ctype = ex.getRequestHeaders().getFirst("Content-Type");
                    JsonObject in;
                    if (ctype != null && ctype.startsWith("multipart/form-data")) {
                        in = multipart(body, ctype, files);
                    } else {
                        String t = new String(body, StandardCharsets.UTF_8).trim();
                        in = t.isEmpty() ? new JsonObject() : JsonParser.parseString(t).getAsJsonObject();
                    }
                    answer(path, in, files, ans);
                } catch (Refuse r) {
                    ans.clear();
                    ans.put("status", 1);
                    ans.put("ret", 1);
                    ans.put("msg", r.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    ans.clear();
                    ans.put("status", 1);
                    ans.put("ret", 1);
                    ans.put("msg", "请求格式错误");
                }
                out = gson.toJson(ans).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private void answer(String path, JsonObject in, List<Upload> files, Map<String, Object> ans) {
        switch (path) {
            case "sort/getfirstsorts.php":
            case "sort/get1subscribe.php": {
                List<Object> list = new ArrayList<>();
                for (Sort t : s.sorts) {
                    if (t.book || path.equals("sort/getfirstsorts.php")) {
                        list.add(row("id", t.id, "title", t.title, "sketch", abs(t.sketch)));
                    }
                }
                ans.put("sorts", list);
                break;
            }
            case "sort/getsecondsorts.php":
            case "sort/get2subscribe.php": {
                Sort sort = sort(str(in, "pid"));
                if (path.equals("sort/get2subscribe.php") && !sort.book) throw new Refuse("该分类不支持预约");
                List<Object> list = new ArrayList<>();
                for (Goods g : s.goods) {
                    if (g.pid.equals(sort.id)) {
                        list.add(row("id", g.id, "title", g.title, "sketch", abs(g.sketch), "price", g.price,
                                "piece", g.piece, "remark", g.remark, "discuss", g.discuss));
                    }
                }
                ans.put("secondSorts", list);
                break;
            }
            case "order/submitsubscribe.php": {
                User u = user(str(in, "uid"));
                String c1 = str(in, "columnid1"), c2 = str(in, "columnid2");
                Goods g = goods(c2);
                if (g == null || !g.pid.equals(c1)) throw new Refuse("分类不存在");
                String date = str(in, "visittime");
                if (date.isEmpty()) throw new Refuse("请选择上门时间");
                Order o = newOrder(u.id, "1");
                o.totalprice = fen(str(in, "totalprice"));
                o.askedprice = fen(blank(opt(in, "askprice")) ? "0" : opt(in, "askprice"));
                o.timezone = opt(in, "timezone");
                o.visittime = date.contains(" ") ? date : norm(date) + ("2".equals(o.timezone) ? " 14:00:00" : " 09:00:00");
                o.vnote = opt(in, "vnote");
                o.donate = opt(in, "donate");
                o.longti = opt(in, "longti");
                o.lati = opt(in, "lati");
                o.goods.add(row("columnid1", c1, "columnid2", c2, "count", str(in, "count"), "piece", opt(in, "piece"),
                        "sumprice", o.totalprice));
                o.files.addAll(files);
                s.orders.add(o);
                ans.put("msg", "预约成功");
                break;
            }
            case "order/submitorder.php": {
                User u = user(str(in, "uid"));
                String code = str(in, "code");
                Box box = null;
                for (Box b : s.boxes) if (b.code.equals(code)) box = b;
                if (box == null) throw new Refuse("回收箱不存在");
                if (in.get("goods") == null || in.getAsJsonArray("goods").size() == 0) throw new Refuse("没有要投递的物品");
                Order o = newOrder(u.id, "2");
                o.boxcode = code;
                o.visittime = o.createtime;
                o.totalprice = fen(str(in, "totalprice"));
                for (JsonElement e : in.getAsJsonArray("goods")) {
                    Map<String, String> r = new LinkedHashMap<>();
                    for (Map.Entry<String, JsonElement> k : e.getAsJsonObject().entrySet()) r.put(k.getKey(), k.getValue().getAsString());
                    o.goods.add(r);
                }
                s.orders.add(o);
                ans.put("msg", "投递成功");
                break;
            }
            case "member/signup.php": {
                String name = str(in, "loginname"), pass = str(in, "password"), type = str(in, "type");
                if (name.isEmpty() || pass.isEmpty()) throw new Refuse("用户名或密码不能为空");
                if (!type.equals("1") && !type.equals("2")) throw new Refuse("账号类型错误");
                if (byName(name) != null) throw new Refuse("用户名已存在");
                User u = new User();
                u.id = nextId(s.users, x -> x.id);
                u.loginname = name;
                u.password = pass;
                u.type = type;
                u.havepay = "0";
                u.cardno = String.format("6600%08d", Integer.parseInt(u.id));
                u.paypassword = u.name = u.phone = u.province = u.city = u.area = u.district = u.building = u.unit =
                        u.number = u.orgname = u.orgaddress = u.boxid = u.pushtoken = "";
                s.users.add(u);
                ans.put("msg", "注册成功");
                break;
            }
            case "member/login.php": {
                User u = byName(str(in, "loginname"));
                if (u == null) throw new Refuse("用户不存在");
                if (!u.password.equals(str(in, "password"))) throw new Refuse("密码错误");
                u.pushtoken = opt(in, "pushtoken");
                Box b = box(u.boxid);
                List<Object> member = new ArrayList<>();
                member.add(row("id", u.id, "loginname", u.loginname, "type", u.type, "province", u.province, "city", u.city,
                        "area", u.area, "district", u.district, "building", u.building, "unit", u.unit, "number", u.number,
                        "orgname", u.orgname, "orgaddress", u.orgaddress, "name", u.name, "phone", u.phone,
                        "cardno", u.cardno, "paypassword", u.paypassword, "boxname", b == null ? null : b.boxname,
                        "boxseq", b == null ? null : b.boxseq));
                ans.put("msg", "登录成功");
                ans.put("member", member);
                break;
            }
            case "member/getdigest.php": {
                User u = user(str(in, "uid"));
                int detail = 0;
                for (Order o : s.orders) if (o.uid.equals(u.id) && "3".equals(o.status)) detail++;
                News last = null;
                for (News n : s.news) if (n.type.equals("5") && (last == null || n.pubtime.compareTo(last.pubtime) > 0)) last = n;
                ans.put("detail", detail);
                ans.put("life", unread(u.id, "2"));
                ans.put("notify", unread(u.id, "3"));
                ans.put("business", unread(u.id, "5"));
                ans.put("businfo", last == null ? "暂无商家资讯" : last.nname);
                ans.put("havepay", u.havepay == null ? "0" : u.havepay);
                ans.put("score", String.valueOf(u.points));
                break;
            }
            case "member/getnews.php": {
                String uid = str(in, "uid"), type = str(in, "type"), key = opt(in, "keyword");
                List<News> all = new ArrayList<>();
                for (News n : s.news) {
                    if (n.type.equals(type) && (blank(key) || n.nname.contains(key))) all.add(n);
                }
                all.sort((a, b) -> b.pubtime.compareTo(a.pubtime));
                List<Object> list = new ArrayList<>();
                for (News n : page(all, in)) {
                    String nurl = n.nurl == null || !n.nurl.startsWith("/") ? n.nurl : abs(n.nurl) + "&uid=" + uid;
                    list.add(row("nid", n.nid, "nname", n.nname, "nurl", nurl, "pubtime", n.pubtime,
                            "userid", n.readers.contains(uid) ? uid : null, "needread", n.needread));
                }
                ans.put("news", list);
                break;
            }
            case "member/modifyusr.php": {
                User u = user(str(in, "usrid"));
                String v1 = str(in, "modval1"), v2 = opt(in, "modval2"), v3 = opt(in, "modval3");
                switch (str(in, "modtype")) {
                    case "1": u.name = v1; break;
                    case "2": u.province = v1; u.city = v2; u.area = v3; break;
                    case "3": u.district = v1; break;
                    case "4": u.building = v1; u.unit = v2; u.number = v3; break;
                    case "5": u.phone = v1; break;
                    case "6": u.orgname = v1; break;
                    case "7": u.orgaddress = v1; break;
                    case "8": {
                        Box b = v1.equals("0") ? null : box(v1);
                        if (b == null && !v1.equals("0")) throw new Refuse("回收箱不存在");
                        u.boxid = b == null ? "" : b.id;
                        List<Object> list = new ArrayList<>();
                        if (b != null) list.add(boxRow(b));
                        ans.put("box", list);
                        break;
                    }
                    default: throw new Refuse("未知的修改类型");
                }
                ans.put("msg", "修改成功");
                break;
            }
            case "member/modifypasswd.php": {
                User u = user(str(in, "usrid"));
                String old = str(in, "oldpasswd"), nw = str(in, "newpasswd");
                if (nw.isEmpty()) throw new Refuse("新密码不能为空");
                if (str(in, "modtype").equals("1")) {
                    if (!u.password.equals(old)) throw new Refuse("原密码错误");
                    u.password = nw;
                } else if (str(in, "modtype").equals("2")) {
                    if (!blank(u.paypassword) && !u.paypassword.equals(old)) throw new Refuse("原支付密码错误");
                    u.paypassword = nw;
                } else {
                    throw new Refuse("未知的修改类型");
                }
                ans.put("msg", "修改成功");
                break;
            }
            case "member/getbox.php": {
                String p = str(in, "province"), c = str(in, "city"), a = str(in, "area"), d = opt(in, "district");
                List<Object> list = new ArrayList<>();
                for (Box b : s.boxes) {
                    if (b.province.equals(p) && b.city.equals(c) && b.area.equals(a) && (blank(d) || b.district.equals(d))) {
                        list.add(boxRow(b));
                    }
                }
                ans.put("box", list);
                break;
            }
            case "shop/createorder.php": {
                User seller = user(str(in, "sellerid"));
                if (blank(seller.havepay) || seller.havepay.equals("0")) throw new Refuse("只有商家才可以收款");
                User buyer = byName(str(in, "buyername"));
                if (buyer == null) throw new Refuse("用户不存在");
                String bonus = fen(str(in, "bonus"));
                if (Long.parseLong(bonus) <= 0) throw new Refuse("积分必须大于0");
                Bill b = new Bill();
                b.bid = nextId(s.bills, x -> x.bid);
                b.buyerid = buyer.id;
                b.sellerid = seller.id;
                b.goodsname = str(in, "goodsname");
                b.goodscnt = str(in, "goodscnt");
                b.usebonus = bonus;
                b.addtime = now();
                s.bills.add(b);
                ans.put("msg", "收款订单已发送");
                break;
            }
            case "shop/getneedpay.php": {
                String uid = str(in, "loginid");
                List<Object> list = new ArrayList<>();
                for (int i = s.bills.size() - 1; i >= 0; i--) {
                    Bill b = s.bills.get(i);
                    if (b.buyerid.equals(uid) && b.paytime == null) {
                        User seller = user(b.sellerid);
                        list.add(row("bid", b.bid, "buyerid", b.buyerid, "orgname", shopName(seller), "usebonus", b.usebonus,
                                "goodsname", b.goodsname, "goodscnt", b.goodscnt, "name", seller.name, "addtime", b.addtime));
                    }
                }
                if (list.isEmpty()) throw new Refuse("暂无待支付订单");
                ans.put("order", list);
                break;
            }
            case "shop/submitpay.php": {
                User buyer = user(str(in, "buyerid"));
                Bill b = null;
                for (Bill x : s.bills) if (x.bid.equals(str(in, "orderid"))) b = x;
                if (b == null || !b.buyerid.equals(buyer.id)) throw new Refuse("订单不存在");
                if (b.paytime != null) throw new Refuse("订单已支付");
                if (!blank(buyer.paypassword) && !buyer.paypassword.equals(str(in, "paypasswd"))) throw new Refuse("支付密码错误");
                int bonus = Integer.parseInt(b.usebonus);
                if (buyer.points < bonus) throw new Refuse("积分不足");
                buyer.points -= bonus;
                user(b.sellerid).points += bonus;
                b.paytime = now();
                ans.put("msg", "支付成功");
                break;
            }
            case "shop/getshopgot.php":
            case "shop/getpayinfo.php": {
                boolean shop = path.equals("shop/getshopgot.php");
                User u = user(str(in, "usrid"));
                String from = date(opt(in, "starttime")), to = date(opt(in, "endtime"));
                List<Bill> all = new ArrayList<>();
                long total = 0;
                for (Bill b : s.bills) {
                    if (b.paytime != null && (shop ? b.sellerid : b.buyerid).equals(u.id) && in(b.paytime, from, to)) {
                        all.add(b);
                        total += Long.parseLong(b.usebonus);
                    }
                }
                all.sort((a, b) -> b.paytime.compareTo(a.paytime));
                List<Object> list = new ArrayList<>();
                for (Bill b : page(all, in)) {
                    list.add(shop ? row("buyercard", user(b.buyerid).cardno, "paytime", b.paytime, "goodsname", b.goodsname, "usebonus", b.usebonus)
                            : row("sellername", shopName(user(b.sellerid)), "goodsname", b.goodsname, "paytime", b.paytime, "usebouns", b.usebonus));
                }
                ans.put("totalbonus", String.valueOf(total));
                if (shop) ans.put("leftbonus", String.valueOf(u.points));
                ans.put("starttime", from != null ? opt(in, "starttime") : all.isEmpty() ? today() : all.get(all.size() - 1).paytime.substring(0, 10));
                ans.put("endtime", to != null ? opt(in, "endtime") : today());
                ans.put("detaillist", list);
                break;
            }
            case "order/getorder.php": {
                User u = user(str(in, "uid"));
                String tab = str(in, "type");
                if (!tab.matches("[1-5]")) throw new Refuse("未知的类型");
                String from = date(opt(in, "startdate")), to = date(opt(in, "enddate"));
                List<Order> all = new ArrayList<>();
                int discuss = 0, wrong = 0;
                long bonus = 0;
                for (Order o : s.orders) {
                    if (!o.uid.equals(u.id) || !in(o.createtime, from, to)) continue;
                    boolean adjusted = o.status.equals("6") && o.checkedprice != null && !o.checkedprice.equals(o.totalprice);
                    if (o.status.equals("3")) discuss++;
                    if (adjusted) wrong++;
                    if (tab.equals("1") || tab.equals("2") && o.type.equals("1") || tab.equals("3") && o.type.equals("2")
                            || tab.equals("4") && o.status.equals("3") || tab.equals("5") && adjusted) {
                        all.add(o);
                        if (o.status.equals("6") && o.checkedprice != null) bonus += Long.parseLong(o.checkedprice);
                    }
                }
                all.sort((a, b) -> b.createtime.compareTo(a.createtime));
                List<Object> list = new ArrayList<>();
                for (Order o : page(all, in)) {
                    list.add(row("oid", o.oid, "type", o.type, "status", o.status, "createtime", o.createtime,
                            "visittime", o.visittime, "totalprice", o.totalprice, "askedprice", o.askedprice,
                            "replyprice", o.replyprice, "checkedprice", o.checkedprice, "eval1", o.eval1,
                            "eval2", o.eval2, "eval3", o.eval3));
                }
                ans.put("totalbonus", String.valueOf(bonus));
                ans.put("totalmoney", String.format("%d.%02d", bonus / 100, bonus % 100));
                ans.put("startdate", from != null ? opt(in, "startdate") : all.isEmpty() ? today() : all.get(all.size() - 1).createtime.substring(0, 10));
                ans.put("endate", to != null ? opt(in, "enddate") : today());
                ans.put("discuss", discuss);
                ans.put("wrong", wrong);
                ans.put("now", now());
                ans.put("order", list);
                break;
            }
            case "order/getorderdetail.php": {
                Order o = order(in);
                List<Object> order = new ArrayList<>(), goods = new ArrayList<>(), feedback = new ArrayList<>();
                order.add(row("status", o.status, "createtime", o.createtime, "checkedtime", o.checkedtime, "wname", o.wname,
                        "phone", o.phone, "visittimes", o.visittimes, "donate", o.donate, "checkedprice", o.checkedprice,
                        "totalprice", o.totalprice, "visittime", o.visittime, "askedprice", o.askedprice, "replyprice", o.replyprice));
                for (Map<String, String> g : o.goods) {
                    goods.add(row("c1name", sortTitle(g.get("columnid1")), "realc1name", sortTitle(g.get("realcolumnid1")),
                            "c2name", goodsTitle(g.get("columnid2")), "realc2name", goodsTitle(g.get("realcolumnid2")),
                            "count", g.get("count"), "realcount", g.get("realcount")));
                }
                for (Map<String, String> f : o.feedback) {
                    feedback.add(row("addtime", f.get("addtime"), "remark", f.get("remark"), "voice", abs(f.get("voice")),
                            "img1", abs(f.get("img1")), "img2", abs(f.get("img2")), "img3", abs(f.get("img3"))));
                }
                ans.put("order", order);
                ans.put("goods", goods);
                ans.put("feedback", feedback);
                ans.put("complain", o.complain);
                break;
            }
            case "order/evalorder.php": {
                Order o = order(in);
                if (!o.status.equals("6")) throw new Refuse("订单未完成，不能评价");
                o.eval1 = str(in, "val1");
                o.eval2 = str(in, "val2");
                o.eval3 = str(in, "val3");
                if (!blank(opt(in, "question"))) o.complain.add(row("question", opt(in, "question"), "reply", null));
                ans.put("msg", "评价成功");
                break;
            }
            case "order/takeprice.php": {
                Order o = order(in);
                if (!o.status.equals("3")) throw new Refuse("订单不在议价中");
                o.status = str(in, "accept").equals("1") ? "4" : "5";
                ans.put("msg", o.status.equals("4") ? "已接受议价" : "已拒绝议价");
                break;
            }
            case "order/cancelorder.php": {
                Order o = order(in);
                if (!o.status.equals("0")) throw new Refuse("订单不能取消");
                o.status = "7";
                ans.put("msg", "订单已取消");
                break;
            }
            case "order/retryorder.php": {
                Order o = order(in);
                if (!o.status.equals("7")) throw new Refuse("订单未取消");
                o.status = "0";
                ans.put("msg", "订单已恢复");
                break;
            }
            default:
                throw new Refuse("接口不存在");
        }
    }

    // ---- web pages ----

    private String page(String path, Map<String, String> q) {
        switch (path) {
            case "webapp/custphone.php":
                return html("客服中心", "客服电话：400-800-0000（每天 8:00-20:00）<br>商家加盟请致电客服或到社区服务站咨询。");
            case "webapp/air.php":
                return html("绿色出行", "步行、骑行和公交出行，减少碳排放，从每周少开一天车开始。");
            case "webapp/news.php":
                for (News n : s.news) {
                    if (n.nid.equals(q.get("id"))) {
                        if (q.get("uid") != null && !n.readers.contains(q.get("uid"))) n.readers.add(q.get("uid"));
                        return html(n.nname, n.pubtime + "<br>" + n.content);
                    }
                }
                return null;
            default:
                return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
    }

    // ---- state helpers ----

    private User user(String id) {
        for (User u : s.users) if (u.id.equals(id)) return u;
        throw new Refuse("用户不存在");
    }

    private User byName(String name) {
        for (User u : s.users) if (u.loginname.equals(name)) return u;
        return null;
    }

    private Sort sort(String id) {
        for (Sort t : s.sorts) if (t.id.equals(id)) return t;
        throw new Refuse("分类不存在");
    }

    private Goods goods(String id) {
        for (Goods g : s.goods) if (g.id.equals(id)) return g;
        return null;
    }

    private Box box(String id) {
        for (Box b : s.boxes) if (b.id.equals(id)) return b;
        return null;
    }

    private String sortTitle(String id) {
        for (Sort t : s.sorts) if (t.id.equals(id)) return t.title;
        return null;
    }

    private String goodsTitle(String id) {
        Goods g = goods(id);
        return g == null ? null : g.title;
    }

    private static String shopName(User u) {
        return !blank(u.orgname) ? u.orgname : !blank(u.name) ? u.name : u.loginname;
    }

    private static Map<String, Object> boxRow(Box b) {
        return row("id", b.id, "boxname", b.boxname, "boxseq", b.boxseq, "address", b.address);
    }

    /** The user's order (uid, oid), else refused. */
    private Order order(JsonObject in) {
        String uid = str(in, "uid"), oid = str(in, "oid");
        for (Order o : s.orders) if (o.oid.equals(oid) && o.uid.equals(uid)) return o;
        throw new Refuse("订单不存在");
    }

    /** A new order of the user, status 0; the caller adds it to the state once it is complete. */
    private Order newOrder(String uid, String type) {
        Order o = new Order();
        o.oid = nextId(s.orders, x -> x.oid);
        o.uid = uid;
        o.type = type;
        o.status = "0";
        o.askedprice = "0";
        o.createtime = now();
        o.eval1 = o.eval2 = o.eval3 = "0";
        return o;
    }

    private int unread(String uid, String type) {
        int n = 0;
        for (News x : s.news) if (x.type.equals(type) && "1".equals(x.needread) && !x.readers.contains(uid)) n++;
        return n;
    }

    private static <T> String nextId(List<T> list, Function<T, String> id) {
        int max = 0;
        for (T t : list) max = Math.max(max, Integer.parseInt(id.apply(t)));
        return String.valueOf(max + 1);
    }

    // ---- request helpers ----

    private static String str(JsonObject in, String key) {
        String v = opt(in, key);
        if (v == null) throw new Refuse("缺少参数" + key);
        return v;
    }

    private static String opt(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean blank(String v) {
        return v == null || v.isEmpty();
    }

    /** A price or points value as whole fen ("1000.0" → "1000"). */
    private static String fen(String v) {
        try {
            return String.valueOf(Math.round(Double.parseDouble(v)));
        } catch (NumberFormatException e) {
            throw new Refuse("金额格式错误");
        }
    }

    /** One page of the list: pageno from 0, pagecnt or 15 per page; the whole list where no pageno is sent. */
    private static <T> List<T> page(List<T> all, JsonObject in) {
        if (blank(opt(in, "pageno"))) return all;
        int no = Integer.parseInt(opt(in, "pageno"));
        int cnt = blank(opt(in, "pagecnt")) ? 15 : Integer.parseInt(opt(in, "pagecnt"));
        int from = Math.min(all.size(), no * cnt);
        return all.subList(from, Math.min(all.size(), from + cnt));
    }

    /** A sent date ("2024-5-3" or "2024-05-03") as yyyy-MM-dd; null when not sent. */
    private static String date(String d) {
        return blank(d) ? null : norm(d);
    }

    private static String norm(String d) {
        String[] p = d.trim().split("-");
        if (p.length != 3) throw new Refuse("日期格式错误");
        return String.format("%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    /** Whether the date of time (yyyy-MM-dd ...) lies in [from, to], either bound optional. */
    private static boolean in(String time, String from, String to) {
        String d = time.substring(0, 10);
        return (from == null || d.compareTo(from) >= 0) && (to == null || d.compareTo(to) <= 0);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return now().substring(0, 10);
    }

    private String abs(String u) {
        return u != null && u.startsWith("/") ? "http://127.0.0.1:" + http.getAddress().getPort() + u : u;
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> row(Object... kv) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], (V) kv[i + 1]);
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return q;
    }

    /** Parses a multipart/form-data body: text fields into the object, files into files. */
    private static JsonObject multipart(byte[] body, String ctype, List<Upload> files) {
        String boundary = ctype.substring(ctype.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        JsonObject in = new JsonObject();
        // ISO-8859-1 maps bytes 1:1 to chars, so parts can be cut as text and turned back into bytes.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name == null) continue;
            if (filename != null) {
                Upload u = new Upload();
                u.field = name;
                u.filename = new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                u.data = data.getBytes(StandardCharsets.ISO_8859_1);
                files.add(u);
                in.addProperty(name, u.filename);
            } else {
                in.addProperty(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return in;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** A tenth of a second of silence as 8 kHz 16-bit mono WAV. */
    private static byte[] wav() {
        int n = 1600;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        return b.array();
    }
}
