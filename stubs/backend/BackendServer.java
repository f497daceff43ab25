// Stand-in for the app's backend server (not available): a small in-memory HTTP server on a loopback port
// that serves the paths the app calls (/public/index.php/v17/..., matched case-insensitively, whatever the
// host) and answers {status, info, data} as the screens read it. What no endpoint creates comes from
// stubs/backend/seed.json. No endpoint grants VIP, agent, verification, QQ-group or payment flags: only a
// test's own call into the methods below "仅供测试" may set them.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer implements HttpHandler {
    private static final String V17 = "/public/index.php/v17/";
    private static final String[] EDU = {"", "高中及以下", "大专", "本科", "双学士", "硕士博士", "博士后"};
    private static final String[] INC = {"", "2000元以下", "2000-5000元", "5000-10000元", "10000-20000元", "20000-50000元", "50000元以上"};
    /** 资料保存时可改的字段 */
    private static final String[] EDITABLE = {"nickname", "birthday", "height", "weight", "education", "income", "region", "hometown",
            "profession_id", "married", "iskid", "ishouse", "iscar", "description", "qq", "wx"};
    /** 只在服务端保存、不下发的字段 */
    private static final Set<String> PRIVATE = new HashSet<>(Arrays.asList("password", "x", "y", "clientid", "regtime", "lastcash", "wallet", "shows"));
    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");

    private HttpServer http;
    private ExecutorService executor;
    private JsonObject seed;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> bindings = new HashMap<>();      // "qq:platformid" -> uid
    private final Map<String, String> names = new HashMap<>();         // "r"+地区码 / "p"+职业id -> 名称
    private final Map<String, String> parents = new HashMap<>();       // 城市码 -> 省份码
    private final Map<String, String> codes = new HashMap<>();         // 手机号 -> 验证码
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<String> favors = new LinkedHashSet<>();          // "uid>favoruid"
    private final List<JsonObject> visits = new ArrayList<>();         // {id, viewer, target, time}
    private final List<JsonObject> messages = new ArrayList<>();       // {id, senduid, reuid, content, addtime, readed}; senduid "0" = 系统消息
    private final List<JsonObject> records = new ArrayList<>();        // 钱包记录 {id, uid, type, amount, action, remark, addtime, payuid}
    private final List<JsonObject> pushes = new ArrayList<>();         // {from, to, recomdes, delivered}
    private final Map<String, JsonObject> orders = new LinkedHashMap<>(); // 订单号 -> {uid, productid, money, type, objectuid, custom, paid}
    private final JsonArray templates = new JsonArray();               // 单身秀模板 {tempid, thumb}
    private int uidSeq = 10000, seq;

    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.load();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        s.executor = Executors.newCachedThreadPool();
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s);
        s.http.start();
        return s;
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- 仅供测试

    /** 授予权限，如 "uc_message"、"uc_track"，endtime 为 unix 秒 */
    public synchronized void grantAuth(String uid, String authCode, long endtimeSeconds) {
        JsonArray auths = grades(need(uid)).getAsJsonArray("userAuth");
        for (JsonElement e : auths) {
            if (authCode.equals(str(e.getAsJsonObject(), "auth_code"))) {
                e.getAsJsonObject().addProperty("endtime", endtimeSeconds);
                return;
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("auth_code", authCode);
        a.addProperty("endtime", endtimeSeconds);
        auths.add(a);
    }

    /** 会员等级 0 无、1 白银、2 黄金、3 钻石、4 永久；overtime 为到期时间 (unix 秒) */
    public synchronized void setGrade(String uid, int grade, long overtimeSeconds) {
        JsonObject g = grades(need(uid));
        g.addProperty("grade", grade);
        g.addProperty("overtime", overtimeSeconds);
    }

    public synchronized void setAgent(String uid, boolean agent) {
        grades(need(uid)).addProperty("isagent", agent ? 1 : 0);
    }

    public synchronized void setRealCheck(String uid, boolean checked) {
        need(uid).addProperty("isrealcheck", checked ? 1 : 0);
    }

    public synchronized void setPu(String uid, boolean pu) {
        need(uid).addProperty("ispu", pu ? 1 : 0);
    }

    public synchronized void setShared(String uid, boolean shared) {
        need(uid).addProperty("isshared", shared ? 1 : 0);
    }

    /** 钱包入账 (推广奖励/提成)，fromUid 为带来这笔收入的用户，可为 null */
    public synchronized void credit(String uid, double amount, String fromUid) {
        JsonObject w = need(uid).getAsJsonObject("wallet");
        w.addProperty("total", w.get("total").getAsDouble() + amount);
        w.addProperty("grandtotal", w.get("grandtotal").getAsDouble() + amount);
        record(uid, "+", amount, "已到账", fromUid == null ? "推广奖励" : "推广奖励：" + str(need(fromUid), "nickname"), fromUid);
    }

    /** 付费的"推荐我给TA"：把 fromUid 的资料推给 toUid */
    public synchronized void addPush(String fromUid, String toUid, String recomdes) {
        need(fromUid);
        need(toUid);
        JsonObject p = new JsonObject();
        p.addProperty("from", fromUid);
        p.addProperty("to", toUid);
        p.addProperty("recomdes", recomdes);
        p.addProperty("delivered", false);
        pushes.add(p);
    }

    /** 该用户最近一次下的订单号，没有则为 null */
    public synchronized String lastOrder(String uid) {
        String last = null;
        for (Map.Entry<String, JsonObject> e : orders.entrySet()) if (uid.equals(str(e.getValue(), "uid"))) last = e.getKey();
        return last;
    }

    /**
     * 支付服务的到账通知：订单记为已付款并生效。1/2/3 白银/黄金/钻石会员一月/一季度/一年，16 永久会员，
     * 6/7/8 支付认证，21 谁看过我，23 无障碍聊天，9/19 把买家推荐给 objectuid；其他商品只记为已付款
     */
    public synchronized void payOrder(String orderId) {
        JsonObject o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        if (o.get("paid").getAsBoolean()) return;
        o.addProperty("paid", true);
        String uid = str(o, "uid");
        long day = 24 * 3600, overtime = Math.max(now(), grades(need(uid)).get("overtime").getAsLong());
        switch (toInt(str(o, "productid"), 0)) {
            case 1: setGrade(uid, 1, overtime + 30 * day); break;
            case 2: setGrade(uid, 2, overtime + 90 * day); break;
            case 3: setGrade(uid, 3, overtime + 365 * day); break;
            case 16: setGrade(uid, 4, now() + 50 * 365 * day); break;
            case 6: case 7: case 8: setRealCheck(uid, true); break;
            case 21: grantAuth(uid, "uc_track", now() + 30 * day); break;
            case 23: grantAuth(uid, "uc_message", now() + 30 * day); break;
            case 9: case 19: addPush(uid, str(o, "objectuid"), str(o.getAsJsonObject("custom"), "recomdes")); break;
        }
    }

    /** 最近一次发给该手机号的验证码 */
    public synchronized String verifyCode(String mobile) {
        return codes.get(mobile);
    }

    public synchronized String uidOf(String mobile) {
        JsonObject u = byPhone(mobile);
        return u == null ? null : str(u, "uid");
    }

    /** 服务端保存的用户数据 (副本)，含 password、wallet、x/y 等 */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> user(String uid) {
        JsonObject u = users.get(uid);
        return u == null ? null : new Gson().fromJson(u, Map.class);
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), q);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseMultipart(body, type, q, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), q);
            }
            String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT).replaceAll("/+$", "");
            Object res;
            synchronized (this) {
                res = route(path, q, files);
            }
            byte[] out;
            int code = 200;
            if (res instanceof JsonObject) {
                out = res.toString().getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else if (res instanceof String) {
                out = ((String) res).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (res instanceof byte[]) {
                out = (byte[]) res;
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
            } else {
                out = "{\"status\":0,\"info\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
                code = 404;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, out.length);
            ex.getResponseBody().write(out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Object route(String p, Map<String, String> q, Map<String, byte[]> f) {
        if (p.startsWith("/uploads/")) return uploads.get(p.substring(9));
        if (p.equals("/public/index.php/index/index/rule")) return seed.get("rule").getAsString();
        if (!p.startsWith(V17)) return null;
        switch (p.substring(V17.length())) {
            case "user/dologin": return doLogin(q);
            case "user/doregist": return doRegist(q);
            case "user/sendverifycode": return sendVerifyCode(q);
            case "user/changepwd": return changePwd(q);
            case "config/getsystemconfig": return reply(1, "", seed.get("system"));
            case "user/getuserinfo": return getUserInfo(q);
            case "user/modifyuserinfo": return modifyUserinfo(q, f);
            case "user/uploadphoto": return uploadPhoto(q, f);
            case "user/delphoto": return delPhoto(q);
            case "user/shieldmyself": return shieldMyself(q);
            case "user/getuserlist": return getUserList(q);
            case "user/searchbyid": return searchById(q);
            case "user/getdetail": return getDetail(q);
            case "user/getsubuserlist":
                q.put("pid", q.get("uid"));
                return getUserList(q);
            case "nearby/shareposition": return sharePosition(q);
            case "nearby/getnearby": return getNearby(q);
            case "crowds/getcrowds": return reply(1, "", seed.get("crowds"));
            case "qqgroupshow/search": return qqSearch(q);
            case "notice/getnotices": return reply(1, "", seed.get("notices"));
            case "user/dofavor": return doFavor(q);
            case "user/bindingaccount": return bindingAccount(q);
            case "user/gettrackuser": return getTrackUser(q);
            case "messages/getmessagelists": return getMessageLists(q);
            case "messages/getmessage": return getMessage(q);
            case "messages/sendmessages": return sendMessages(q);
            case "user/getpushuser": return getPushUser(q);
            case "push/bindclient": return bindClient(q);
            case "user/makeqrcode": return makeQRcode(q);
            case "user/getsubusercount": return getSubUserCount(q);
            case "config/getsaleconfig": return reply(1, "", seed.get("sale"));
            case "user/cashoutrank": return rank(q, "-", 1);
            case "user/paybackrank": return rank(q, "+", 2);
            case "user/sharerank": return shareRank(q);
            case "agent/doregist": return agentRegist(q, f);
            case "user/getallshow": return getAllShow(q);
            case "user/getshowtemplate": return reply(1, "", templates);
            case "user/makeshow": return makeShow(q);
            case "pay/getwallet": return getWallet(q);
            case "pay/getwalletrecord": return getWalletRecord(q);
            case "pay/getwalletrecorddetail": return getWalletRecordDetail(q);
            case "pay/docashout": return cashout(q.get("uid"), q.get("amount"), q.get("cash_account"), q.get("cash_name"));
            case "pay/putforward": return cashout(q.get("uid"), q.get("money"), q.get("payaccount"), q.get("payname"));
            case "pay/getteam": return getTeam(q);
            case "pay/createorder": return createOrder(q);
            case "dsx/agent": return agentPage(q);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- 账号

    private JsonObject doLogin(Map<String, String> q) {
        String platform = q.get("loginUserInfo[platform]");
        JsonObject u;
        if (platform != null) {
            if (!platformToken(q)) return reply(0, "第三方授权验证失败", null);
            u = users.get(bindings.get(platform + ":" + q.get("loginUserInfo[platformid]")));
            if (u == null) return reply(-1, "您尚未注册", null);
        } else if (q.get("mobile") == null && (q.containsKey("secAppToken") || q.containsKey("secOpToken"))) {
            // 一键登录：令牌经 seed 的 secverify 对应到手机号
            JsonObject sec = seed.getAsJsonObject("secverify");
            String phone = str(sec, String.valueOf(q.get("secAppToken")));
            if (phone == null) phone = str(sec, String.valueOf(q.get("secOpToken")));
            if (phone == null) return reply(0, "一键登录验证失败，请使用密码登录", null);
            u = byPhone(phone);
            if (u == null) return reply(-1, "您尚未注册", obj("mobile", phone));
        } else {
            String mobile = q.get("mobile");
            if (empty(mobile) || empty(q.get("password"))) return reply(-1, "请输入手机号和密码", null);
            u = byPhone(mobile);
            if (u == null) return reply(-1, "您尚未注册", obj("mobile", mobile));
            if (!str(u, "password").equals(q.get("password"))) return reply(-1, "密码错误", null);
        }
        return reply(1, "登录成功", ownProfile(u));
    }

    private JsonObject doRegist(Map<String, String> q) {
        String mobile = q.get("mobile"), platform = q.get("loginUserInfo[platform]");
        if (!isPhone(mobile) || empty(q.get("password"))) return reply(0, "请填写正确的手机号和密码", null);
        if (byPhone(mobile) != null) return reply(0, "该手机号已注册", null);
        String key = platform == null ? null : platform + ":" + q.get("loginUserInfo[platformid]");
        if (key != null && !platformToken(q)) return reply(0, "第三方授权验证失败", null);
        if (key != null && bindings.containsKey(key)) return reply(0, "该账号已绑定其他手机号", null);
        JsonObject u = newUser(mobile, q.get("password"), empty(q.get("nickname")) ? mobile : q.get("nickname"));
        if (key != null) bindings.put(key, str(u, "uid"));
        return reply(1, "注册成功", ownProfile(u));
    }

    /** 第三方授权 token 是否为登录服务发给该 platformid 的 (按 cn.sharesdk 替身的发放规则核对) */
    private static boolean platformToken(Map<String, String> q) {
        String token = q.get("loginUserInfo[token]");
        return token != null && token.equals(System.getProperty("sharesdk.token", "token-" + q.get("loginUserInfo[platformid]")));
    }

    private JsonObject sendVerifyCode(Map<String, String> q) {
        String mobile = q.get("mobile");
        if (!isPhone(mobile)) return reply(0, "请输入正确的手机号", null);
        codes.put(mobile, String.format(Locale.ROOT, "%06d", new Random().nextInt(1000000)));
        return reply(1, "验证码已发送", null);
    }

    private JsonObject changePwd(Map<String, String> q) {
        String mobile = q.get("mobile");
        JsonObject u = byPhone(mobile);
        if (u == null) return reply(0, "该手机号尚未注册", null);
        if (empty(q.get("yzcode")) || !q.get("yzcode").equals(codes.get(mobile))) return reply(0, "验证码错误", null);
        if (empty(q.get("password")) || q.get("password").length() < 6) return reply(0, "密码至少6位", null);
        u.addProperty("password", q.get("password"));
        codes.remove(mobile);
        return reply(1, "修改成功", null);
    }

    // ---------------------------------------------------------------- 个人资料

    private JsonObject getUserInfo(Map<String, String> q) {
        JsonObject u = users.get(q.get("uid"));
        return u == null ? reply(0, "用户不存在", null) : reply(1, "", ownProfile(u));
    }

    private JsonObject modifyUserinfo(Map<String, String> q, Map<String, byte[]> f) {
        JsonObject u = users.get(q.get("uid"));
        if (u == null) return reply(0, "用户不存在", null);
        String err = applyProfile(u, q, f);
        return err != null ? reply(0, err, null) : reply(1, "修改成功", ownProfile(u));
    }

    /** 写入资料字段和头像，返回错误信息或 null */
    private String applyProfile(JsonObject u, Map<String, String> q, Map<String, byte[]> f) {
        String birthday = q.get("birthday");
        if (!empty(birthday) && age(birthday.trim()) < 0) return "生日格式错误";
        for (String k : EDITABLE) {
            String v = q.get(k);
            if (v != null && !(k.equals("nickname") && v.trim().isEmpty())) u.addProperty(k, v.trim());
        }
        if ("0".equals(q.get("sex")) || "1".equals(q.get("sex"))) u.addProperty("sex", q.get("sex"));
        if (f.get("photo") != null) u.addProperty("photo", save(f.get("photo")));
        if ("0".equals(str(u, "iscomplete")) && ("0".equals(str(u, "sex")) || "1".equals(str(u, "sex")))
                && !empty(str(u, "birthday")) && !empty(str(u, "height")) && !empty(str(u, "weight"))
                && !empty(str(u, "region")) && !empty(str(u, "photo"))) {
            u.addProperty("iscomplete", "1");
        }
        return null;
    }

    private JsonObject uploadPhoto(Map<String, String> q, Map<String, byte[]> f) {
        JsonObject u = users.get(q.get("uid"));
        if (u == null) return reply(0, "用户不存在", null);
        JsonArray album = u.getAsJsonArray("album");
        int n = 0;
        for (int i = 0; f.get("photo[" + i + "]") != null; i++, n++) album.add(picture(save(f.get("photo[" + i + "]"))));
        return n == 0 ? reply(0, "请选择要上传的照片", null) : reply(1, "上传成功", album);
    }

    private JsonObject delPhoto(Map<String, String> q) {
        JsonObject u = users.get(q.get("uid"));
        JsonArray album = u == null ? new JsonArray() : u.getAsJsonArray("album");
        for (int i = 0; i < album.size(); i++) {
            if (str(album.get(i).getAsJsonObject(), "id").equals(q.get("id"))) {
                album.remove(i);
                return reply(1, "删除成功", null);
            }
        }
        return reply(0, "照片不存在", null);
    }

    private JsonObject shieldMyself(Map<String, String> q) {
        JsonObject u = users.get(q.get("uid"));
        int status = toInt(q.get("status"), -1);
        if (u == null || (status != 0 && status != 1)) return reply(0, "设置失败", null);
        u.addProperty("status", status);
        return reply(1, "设置成功", new JsonPrimitive(status));
    }

    private JsonObject sharePosition(Map<String, String> q) {
        JsonObject u = users.get(q.get("uid"));
        double y = toDouble(q.get("y")), x = toDouble(q.get("x"));
        if (u == null || Double.isNaN(x) || Double.isNaN(y)) return reply(0, "参数错误", null);
        u.addProperty("x", x);
        u.addProperty("y", y);
        return reply(1, "", null);
    }

    private JsonObject bindClient(Map<String, String> q) {
        JsonObject u = users.get(q.get("uid"));
        if (u == null || empty(q.get("clientid"))) return reply(0, "参数错误", null);
        u.addProperty("clientid", q.get("clientid"));
        return reply(1, "绑定成功", null);
    }

    // ---------------------------------------------------------------- 发现

    private JsonObject getUserList(Map<String, String> q) {
        String viewer = q.get("uid"), pid = q.get("pid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (pid != null ? pid.equals(str(u, "pid")) : visible(u) && !str(u, "uid").equals(viewer) && matches(u, q, viewer)) list.add(u);
        }
        final String order = pid == null ? String.valueOf(q.get("listorder")) : "2";
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = 0;
                if (order.equals("3")) c = Integer.compare(heat(b), heat(a));
                else if (order.equals("1")) c = Boolean.compare(verified(b), verified(a));
                return c != 0 ? c : Integer.compare(toInt(str(b, "uid"), 0), toInt(str(a, "uid"), 0));
            }
        });
        JsonArray data = new JsonArray();
        for (JsonObject u : page(list, toInt(q.get("p"), 1), toInt(q.get("pageSize"), 20))) data.add(card(u, viewer));
        return reply(1, "", data);
    }

    private boolean matches(JsonObject u, Map<String, String> q, String viewer) {
        String sex = q.get("sex");
        if (("0".equals(sex) || "1".equals(sex)) && !sex.equals(str(u, "sex"))) return false;
        if ("1".equals(q.get("verrify")) && !verified(u)) return false;
        String region = q.get("region");
        if (restricts(region) && !region.equals(str(u, "region")) && !region.equals(parents.get(str(u, "region")))) return false;
        String hometown = q.get("hometown");
        if (restricts(hometown) && !hometown.equals(str(u, "hometown")) && !hometown.equals(parents.get(str(u, "hometown")))) return false;
        if (restricts(q.get("profession_id")) && !q.get("profession_id").equals(str(u, "profession_id"))) return false;
        String married = q.get("married");
        if (("0".equals(married) || "1".equals(married) || "2".equals(married)) && !married.equals(str(u, "married"))) return false;
        int age = age(str(u, "birthday"));
        if (toInt(q.get("agemin"), 0) > age || age > toInt(q.get("agemax"), 200)) return false;
        return !restricts(q.get("favor")) || favors.contains(viewer + ">" + str(u, "uid"));
    }

    private JsonObject searchById(Map<String, String> q) {
        JsonObject u = users.get(q.get("uid"));
        JsonArray data = new JsonArray();
        if (u != null && visible(u)) data.add(card(u, null));
        return reply(1, "", data);
    }

    private JsonObject getDetail(Map<String, String> q) {
        String viewer = q.get("id");
        JsonObject u = users.get(q.get("uid"));
        if (u == null) return reply(0, "用户不存在", null);
        if (users.containsKey(viewer) && !viewer.equals(str(u, "uid"))) {
            // 记录访客，同一访客只保留最近一次
            for (int i = visits.size() - 1; i >= 0; i--) {
                if (viewer.equals(str(visits.get(i), "viewer")) && str(u, "uid").equals(str(visits.get(i), "target"))) visits.remove(i);
            }
            JsonObject v = obj("viewer", viewer);
            v.addProperty("id", ++seq);
            v.addProperty("target", str(u, "uid"));
            v.addProperty("time", now());
            visits.add(v);
        }
        return reply(1, "", card(u, viewer));
    }

    private JsonObject getNearby(Map<String, String> q) {
        final double y = toDouble(q.get("y")), x = toDouble(q.get("x"));
        String viewer = q.get("uid"), sex = q.get("sex");
        JsonArray data = new JsonArray();
        if (Double.isNaN(x) || Double.isNaN(y)) return reply(1, "", data);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (u.has("x") && visible(u) && !str(u, "uid").equals(viewer)
                    && !(("0".equals(sex) || "1".equals(sex)) && !sex.equals(str(u, "sex")))) list.add(u);
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(distance(y, x, a), distance(y, x, b));
            }
        });
        // 游标 id 为上一页最后一行在排序结果中的名次
        int from = toInt(q.get("id"), 0), size = toInt(q.get("pagesize"), 20);
        for (int i = Math.max(from, 0); i < list.size() && i < from + size; i++) {
            JsonObject n = row(list.get(i), viewer);
            n.addProperty("id", String.valueOf(i + 1));
            n.addProperty("distance", Math.round(distance(y, x, list.get(i)) * 100) / 100.0);
            data.add(n);
        }
        return reply(1, "", data);
    }

    private JsonObject qqSearch(Map<String, String> q) {
        JsonObject u = users.get(String.valueOf(q.get("keyword")).trim());
        if (u == null || !visible(u)) return reply(1, "", new JsonObject());
        JsonArray shows = u.getAsJsonArray("shows");
        String file = shows.size() > 0 ? str(shows.get(0).getAsJsonObject(), "thumb") : str(u, "photo");
        return reply(1, "", empty(file) ? new JsonObject() : obj("file", file));
    }

    private JsonObject getAllShow(Map<String, String> q) {
        JsonObject u = users.get(q.get("uid"));
        if (u == null) return reply(0, "用户不存在", null);
        JsonArray data = new JsonArray();
        for (JsonElement s : u.getAsJsonArray("shows")) {
            data.add(obj("url", url() + V17 + "dsx/agent?uid=" + str(u, "uid") + "&temp=" + str(s.getAsJsonObject(), "tempid")));
        }
        return data.size() == 0 ? reply(0, "您还没有单身秀", null) : reply(1, "", data);
    }

    private JsonObject makeShow(Map<String, String> q) {
        JsonObject u = users.get(q.get("uid")), t = null;
        for (JsonElement e : templates) if (str(e.getAsJsonObject(), "tempid").equals(q.get("tempid"))) t = e.getAsJsonObject();
        if (u == null || t == null) return reply(0, "生成失败", null);
        // 单身秀图片：模板底图中间放上用户头像；同一模板重做时替换旧的
        BufferedImage img = image(str(t, "thumb")), photo = image(str(u, "photo"));
        if (photo != null) img.getGraphics().drawImage(photo, 40, 40, 160, 160, null);
        String url = save(png(img));
        JsonArray shows = u.getAsJsonArray("shows");
        for (int i = shows.size() - 1; i >= 0; i--) if (str(shows.get(i).getAsJsonObject(), "tempid").equals(str(t, "tempid"))) shows.remove(i);
        JsonObject s = t.deepCopy();
        s.addProperty("thumb", url);
        shows.add(s);
        return reply(1, "生成成功", new JsonPrimitive(url));
    }

    // ---------------------------------------------------------------- 社交

    private JsonObject doFavor(Map<String, String> q) {
        String uid = q.get("uid"), target = q.get("favoruid");
        if (!users.containsKey(uid) || !users.containsKey(target) || uid.equals(target)) return reply(0, "关注失败", null);
        String key = uid + ">" + target;
        boolean on = favors.add(key);
        if (!on) favors.remove(key);
        else addMessage("0", target, str(users.get(uid), "nickname") + " 关注了你");
        return reply(1, on ? "关注成功" : "已取消关注", obj("isfavor", on ? "1" : "0"));
    }

    private JsonObject bindingAccount(Map<String, String> q) {
        JsonObject me = users.get(q.get("uid")), target = users.get(q.get("objectuid"));
        if (me == null || target == null) return reply(0, "用户不存在", null);
        JsonObject g = grades(me);
        int grade = g.get("grade").getAsInt();
        if (me != target && !(grade >= 1 && grade <= 4 && g.get("overtime").getAsLong() > now())) {
            return reply(-99, "开通会员后才能查看联系方式", null);
        }
        JsonObject d = obj("qq", nz(str(target, "qq")));
        d.addProperty("wx", nz(str(target, "wx")));
        return reply(1, "", d);
    }

    private JsonObject getTrackUser(Map<String, String> q) {
        String uid = q.get("uid");
        List<JsonObject> list = new ArrayList<>();
        for (int i = visits.size() - 1; i >= 0; i--) {
            if (visits.get(i).get("target").getAsString().equals(uid)) list.add(visits.get(i));
        }
        int size = toInt(q.get("pagSize"), toInt(q.get("pageSize"), 20));
        JsonArray data = new JsonArray();
        for (JsonObject v : page(list, toInt(q.get("p"), 1), size)) {
            JsonObject m = row(users.get(str(v, "viewer")), uid);
            m.addProperty("id", str(v, "id"));
            m.addProperty("addtime", str(v, "time"));
            m.addProperty("readed", "1");
            m.addProperty("total", "0");
            m.addProperty("content", "");
            data.add(m);
        }
        return reply(1, "", data);
    }

    private JsonObject getMessageLists(Map<String, String> q) {
        String uid = q.get("uid");
        if (!users.containsKey(uid)) return reply(0, "用户不存在", null);
        boolean system = "0".equals(q.get("senduid"));
        int cursor = toInt(q.get("id"), Integer.MAX_VALUE), size = toInt(q.get("pagesize"), 20);
        Map<String, JsonObject> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        for (JsonObject m : messages) {
            String s = str(m, "senduid"), to = str(m, "reuid");
            if (system) {
                if (s.equals("0") && to.equals(uid)) last.put(str(m, "id"), m);
                continue;
            }
            if (s.equals("0") || !(s.equals(uid) || to.equals(uid))) continue;
            String other = s.equals(uid) ? to : s;
            last.remove(other);
            last.put(other, m);
            if (to.equals(uid) && "0".equals(str(m, "readed"))) unread.put(other, unread.containsKey(other) ? unread.get(other) + 1 : 1);
        }
        List<String> keys = new ArrayList<>(last.keySet());
        Collections.reverse(keys);
        JsonArray data = new JsonArray();
        for (String k : keys) {
            JsonObject m = last.get(k);
            if (m.get("id").getAsInt() >= cursor || data.size() >= size) continue;
            JsonObject row;
            int n;
            if (system) {
                row = row(null, uid);
                n = "0".equals(str(m, "readed")) ? 1 : 0;
            } else {
                if (!users.containsKey(k)) continue;
                row = row(users.get(k), uid);
                n = unread.containsKey(k) ? unread.get(k) : 0;
            }
            row.addProperty("id", str(m, "id"));
            row.addProperty("content", str(m, "content"));
            row.addProperty("addtime", str(m, "addtime"));
            row.addProperty("readed", n > 0 ? "0" : "1");
            row.addProperty("total", String.valueOf(n));
            data.add(row);
        }
        return reply(1, "", data);
    }

    private JsonObject getMessage(Map<String, String> q) {
        String other = String.valueOf(q.get("senduid")), me = String.valueOf(q.get("reuid"));
        int cursor = toInt(q.get("id"), Integer.MAX_VALUE), size = toInt(q.get("pagesize"), 20);
        JsonArray data = new JsonArray();
        for (int i = messages.size() - 1; i >= 0; i--) {
            JsonObject m = messages.get(i);
            String s = str(m, "senduid"), to = str(m, "reuid");
            if (!(s.equals(other) && to.equals(me) || s.equals(me) && to.equals(other))) continue;
            if (s.equals(other)) m.addProperty("readed", "1");
            if (m.get("id").getAsInt() >= cursor || data.size() >= size) continue;
            JsonObject c = obj("id", str(m, "id"));
            c.addProperty("senduid", s);
            c.addProperty("reuid", to);
            c.addProperty("content", str(m, "content"));
            c.addProperty("photo", users.containsKey(s) ? str(users.get(s), "photo") : "");
            c.addProperty("addtime", str(m, "addtime"));
            data.add(c);
        }
        return reply(1, "", data);
    }

    private JsonObject sendMessages(Map<String, String> q) {
        String from = q.get("senduid"), to = q.get("reuid"), content = q.get("content");
        JsonObject me = users.get(from);
        if (me == null || !users.containsKey(to) || from.equals(to) || empty(content)) return reply(0, "发送失败", null);
        if (!authorized(me, "uc_message")) return reply(0, "您还没有开通聊天权限", null);
        return reply(1, "发送成功", new JsonPrimitive(addMessage(from, to, content)));
    }

    private JsonObject getPushUser(Map<String, String> q) {
        String uid = q.get("uid");
        if (!users.containsKey(uid)) return reply(0, "用户不存在", null);
        JsonArray data = new JsonArray();
        for (JsonObject p : pushes) {
            if (!uid.equals(str(p, "to")) || p.get("delivered").getAsBoolean() || !users.containsKey(str(p, "from"))) continue;
            p.addProperty("delivered", true);
            JsonObject u = users.get(str(p, "from"));
            JsonObject m = obj("id", str(u, "uid"));
            for (String k : new String[]{"nickname", "photo", "height", "weight", "wx", "qq"}) m.addProperty(k, nz(str(u, k)));
            m.addProperty("age", Math.max(age(str(u, "birthday")), 0));
            m.addProperty("cityName", name("r", str(u, "region")));
            m.addProperty("education", pick(EDU, str(u, "education")));
            m.addProperty("income", pick(INC, str(u, "income")));
            for (String k : new String[]{"sex", "married", "iskid", "ishouse", "iscar"}) m.addProperty(k, toInt(str(u, k), 0));
            m.addProperty("recomdes", str(p, "recomdes"));
            data.add(m);
        }
        return reply(1, "", data);
    }

    // ---------------------------------------------------------------- 推广

    private JsonObject makeQRcode(Map<String, String> q) {
        JsonObject u = users.get(q.get("uid"));
        if (u == null) return reply(0, "生成失败", null);
        // 二维码内容：该用户的名片页，推荐人为其本人
        BitMatrix m;
        try {
            // 宽高 0：每个模块 1 像素，含 4 模块的白边
            m = new QRCodeWriter().encode(url() + V17 + "dsx/agent?uid=" + str(u, "uid") + "&puid=" + str(u, "uid"), BarcodeFormat.QR_CODE, 0, 0);
        } catch (WriterException e) {
            return reply(0, "生成失败", null);
        }
        int scale = 8, size = m.getWidth() * scale;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int py = 0; py < size; py++) {
            for (int px = 0; px < size; px++) {
                img.setRGB(px, py, m.get(px / scale, py / scale) ? 0x000000 : 0xffffff);
            }
        }
        String name = "qr" + str(u, "uid") + ".png";
        uploads.put(name, png(img));
        u.addProperty("qrcode", url() + "/uploads/" + name);
        return reply(1, "生成成功", u.get("qrcode"));
    }

    private JsonObject getSubUserCount(Map<String, String> q) {
        if (!users.containsKey(q.get("uid"))) return reply(0, "用户不存在", null);
        int all = 0, valid = 0;
        for (JsonObject s : subUsers(q.get("uid"))) {
            all++;
            if (!"0".equals(str(s, "iscomplete"))) valid++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("subUser", all);
        d.addProperty("subUser_valid", valid);
        d.addProperty("subUser_invalid", all - valid);
        return reply(1, "", d);
    }

    private JsonObject rank(Map<String, String> q, String type, int itemType) {
        JsonArray data = new JsonArray();
        int limit = toInt(q.get("limit"), 5);
        for (int i = records.size() - 1; i >= 0 && data.size() < limit; i--) {
            JsonObject rec = records.get(i);
            if (!type.equals(str(rec, "type"))) continue;
            JsonObject u = users.get(str(rec, "uid"));
            JsonObject o = obj("nickname", str(u, "nickname"));
            o.addProperty("photo", str(u, "photo"));
            o.addProperty("amount", str(rec, "amount"));
            o.addProperty("addtime", rec.get("addtime").getAsLong());
            o.addProperty("itemType", itemType);
            data.add(o);
        }
        return reply(1, "", data);
    }

    private JsonObject shareRank(Map<String, String> q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : users.values()) if (!subUsers(str(u, "uid")).isEmpty()) list.add(u);
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(subUsers(str(b, "uid")).size(), subUsers(str(a, "uid")).size());
            }
        });
        JsonArray data = new JsonArray();
        for (JsonObject u : page(list, 1, toInt(q.get("limit"), 5))) {
            JsonObject o = obj("nickname", str(u, "nickname"));
            o.addProperty("photo", str(u, "photo"));
            o.addProperty("sharecount", subUsers(str(u, "uid")).size());
            o.addProperty("itemType", 3);
            data.add(o);
        }
        return reply(1, "", data);
    }

    private JsonObject agentRegist(Map<String, String> q, Map<String, byte[]> f) {
        JsonObject agent = users.get(q.get("puid"));
        if (agent == null || grades(agent).get("isagent").getAsInt() != 1) return reply(0, "您还不是红娘，无法制作名片", null);
        String mobile = q.get("mobile");
        if (!isPhone(mobile) || empty(q.get("password"))) return reply(0, "请填写正确的手机号和密码", null);
        if (byPhone(mobile) != null) return reply(0, "该手机号已注册", null);
        if (!empty(q.get("birthday")) && age(q.get("birthday").trim()) < 0) return reply(0, "生日格式错误", null);
        JsonObject u = newUser(mobile, q.get("password"), empty(q.get("nickname")) ? mobile : q.get("nickname"));
        u.addProperty("pid", str(agent, "uid"));
        applyProfile(u, q, f);
        return reply(1, "制作成功", u.get("uid"));
    }

    private String agentPage(Map<String, String> q) {
        JsonObject u = users.get(q.get("uid"));
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>名片</title></head><body>");
        if (u == null) return b.append("<p>用户不存在</p></body></html>").toString();
        if (!empty(str(u, "photo"))) b.append("<img src=\"").append(esc(str(u, "photo"))).append("\" width=\"160\"/>");
        b.append("<h3>").append(esc(str(u, "nickname"))).append("</h3><p>编号：").append(esc(str(u, "uid"))).append("</p><p>")
                .append("0".equals(str(u, "sex")) ? "女" : "1".equals(str(u, "sex")) ? "男" : "").append(" ")
                .append(age(str(u, "birthday")) >= 0 ? age(str(u, "birthday")) + "岁 " : "")
                .append(esc(name("r", str(u, "region")))).append(" ").append(empty(str(u, "height")) ? "" : esc(str(u, "height")) + "cm ")
                .append(esc(pick(EDU, str(u, "education")))).append(" ").append(esc(pick(INC, str(u, "income")))).append("</p><p>")
                .append(esc(nz(str(u, "description")))).append("</p>");
        JsonObject agent = users.get(q.get("puid"));
        if (agent != null) b.append("<p>红娘：").append(esc(str(agent, "nickname"))).append("</p>");
        return b.append("</body></html>").toString();
    }

    // ---------------------------------------------------------------- 钱包

    private JsonObject getWallet(Map<String, String> q) {
        JsonObject u = users.get(q.get("uid"));
        if (u == null) return reply(0, "用户不存在", null);
        JsonObject w = u.getAsJsonObject("wallet");
        double team = 0;
        for (JsonObject s : subUsers(str(u, "uid"))) team += s.getAsJsonObject("wallet").get("grandtotal").getAsDouble();
        JsonObject d = obj("id", str(u, "uid"));
        d.addProperty("uid", str(u, "uid"));
        d.addProperty("total", money(w.get("total").getAsDouble()));
        d.addProperty("grandtotal", money(w.get("grandtotal").getAsDouble()));
        d.addProperty("team_grandtotal", money(team));
        d.addProperty("cashout_rand", w.get("cashout_rand").getAsInt());
        JsonArray detailed = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject rec = records.get(i);
            if (!str(u, "uid").equals(str(rec, "uid"))) continue;
            JsonObject payer = users.get(str(rec, "payuid"));
            // 入账行的 id 是带来收入的用户 (点开看其资料)
            JsonObject o = obj("id", payer != null ? str(payer, "uid") : str(rec, "id"));
            for (String k : new String[]{"type", "amount", "remark", "action"}) o.addProperty(k, str(rec, k));
            o.addProperty("addtime", rec.get("addtime").getAsLong());
            o.addProperty("account", payer != null ? str(payer, "account") : "");
            o.addProperty("iscomplete", payer != null && !"0".equals(str(payer, "iscomplete")) ? 1 : 0);
            detailed.add(o);
        }
        d.add("detailed", detailed);
        return reply(1, "", d);
    }

    /** 钱包记录；type 为 "-" 时只取提现 */
    private JsonObject getWalletRecord(Map<String, String> q) {
        String uid = q.get("uid");
        if (!users.containsKey(uid)) return reply(0, "用户不存在", null);
        int lastid = toInt(q.get("lastid"), Integer.MAX_VALUE), size = toInt(q.get("pageSize"), 20);
        JsonArray data = new JsonArray();
        for (int i = records.size() - 1; i >= 0 && data.size() < size; i--) {
            JsonObject rec = records.get(i);
            if (!uid.equals(str(rec, "uid")) || rec.get("id").getAsInt() >= lastid) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", rec.get("id").getAsInt());
            for (String k : new String[]{"type", "amount", "action", "remark"}) o.addProperty(k, str(rec, k));
            o.addProperty("addtime", rec.get("addtime").getAsLong());
            data.add(o);
        }
        return reply(1, "", data);
    }

    private JsonObject getWalletRecordDetail(Map<String, String> q) {
        for (JsonObject rec : records) {
            if (!str(rec, "id").equals(q.get("id"))) continue;
            JsonObject owner = users.get(str(rec, "uid")), payer = users.get(str(rec, "payuid"));
            JsonObject d = new JsonObject();
            for (String k : new String[]{"type", "amount", "remark"}) d.addProperty(k, str(rec, k));
            d.addProperty("addtime", rec.get("addtime").getAsLong());
            d.add("parentUserInfo", brief(owner));
            d.add("payUserInfo", brief(payer != null ? payer : owner));
            return reply(1, "", d);
        }
        return reply(0, "记录不存在", null);
    }

    /** 提现：-1 参数错误，-2 钱包数据异常，-3 余额不足，-4 提现间隔过短 */
    private JsonObject cashout(String uid, String amountText, String account, String name) {
        JsonObject u = users.get(uid);
        int amount = toInt(amountText == null ? null : amountText.trim(), 0);
        if (u == null || amount <= 0 || empty(account) || empty(name)) return reply(-1, "参数错误", null);
        JsonObject w = u.getAsJsonObject("wallet");
        if (w == null || !w.has("total")) return reply(-2, "钱包数据异常", null);
        if (toInt(str(u, "isshared"), 0) != 1) return reply(0, "成功邀请好友后才能提现", null);
        double total = w.get("total").getAsDouble();
        if (amount > total) return reply(-3, "余额不足", null);
        if (u.has("lastcash") && now() - u.get("lastcash").getAsLong() < seed.get("cashoutInterval").getAsLong()) return reply(-4, "提现间隔过短", null);
        if (amount < 10) {
            // 随机提现 (1-9 元) 有次数限制
            if (w.get("cashout_rand").getAsInt() <= 0) return reply(-1, "随机提现次数不足", null);
            w.addProperty("cashout_rand", w.get("cashout_rand").getAsInt() - 1);
        }
        w.addProperty("total", total - amount);
        u.addProperty("lastcash", now());
        record(uid, "-", amount, "审核中", "提现至支付宝 " + account.trim() + " (" + name.trim() + ")", null);
        addMessage("0", uid, "您的" + amount + "元提现申请已提交，请等待审核");
        return reply(1, "提现申请已提交，请等待审核", null);
    }

    /** 下单：订单只记为未付款，到账通知 (payOrder) 来了才生效 */
    private JsonObject createOrder(Map<String, String> q) {
        if (!users.containsKey(q.get("uid"))) return reply(0, "用户不存在", null);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"uid", "productid", "money", "type", "objectuid"}) o.addProperty(k, q.get(k));
        JsonObject custom = new JsonObject();
        for (Map.Entry<String, String> e : q.entrySet()) {
            String k = e.getKey();
            if (k.startsWith("custom[") && k.endsWith("]")) custom.addProperty(k.substring(7, k.length() - 1), e.getValue());
        }
        o.add("custom", custom);
        o.addProperty("paid", false);
        String id = String.valueOf(++seq);
        orders.put(id, o);
        return reply(1, "下单成功", new JsonPrimitive(id));
    }

    private JsonObject getTeam(Map<String, String> q) {
        if (!users.containsKey(q.get("uid"))) return reply(0, "用户不存在", null);
        JsonArray data = new JsonArray();
        for (JsonObject s : page(subUsers(q.get("uid")), toInt(q.get("p"), 1), toInt(q.get("pageSize"), 20))) {
            JsonObject o = obj("uid", str(s, "uid"));
            for (String k : new String[]{"nickname", "photo", "account"}) o.addProperty(k, str(s, k));
            double team = 0;
            List<JsonObject> subs = subUsers(str(s, "uid"));
            for (JsonObject t : subs) team += t.getAsJsonObject("wallet").get("grandtotal").getAsDouble();
            o.addProperty("grandtotal", money(s.getAsJsonObject("wallet").get("grandtotal").getAsDouble()));
            o.addProperty("team_grandtotal", money(team));
            o.addProperty("teamCount", subs.size());
            data.add(o);
        }
        return reply(1, "", data);
    }

    // ---------------------------------------------------------------- 数据与输出

    private JsonObject newUser(String mobile, String password, String nickname) {
        JsonObject u = new JsonObject();
        String uid = String.valueOf(++uidSeq);
        u.addProperty("uid", uid);
        u.addProperty("pid", "");
        u.addProperty("account", mobile);
        u.addProperty("password", password);
        u.addProperty("nickname", nickname);
        for (String k : new String[]{"photo", "description", "qq", "wx", "qrcode", "msg"}) u.addProperty(k, "");
        u.addProperty("sex", "2");
        for (String k : new String[]{"married", "iskid", "ishouse", "iscar", "iscomplete"}) u.addProperty(k, "0");
        u.addProperty("status", 1);
        for (String k : new String[]{"isrealcheck", "ispu", "isshared"}) u.addProperty(k, 0);
        u.add("album", new JsonArray());
        u.add("shows", new JsonArray());
        JsonObject g = new JsonObject();
        g.addProperty("id", Integer.parseInt(uid));
        g.addProperty("grade", 0);
        g.addProperty("isagent", 0);
        g.addProperty("overtime", 0);
        g.add("userAuth", new JsonArray());
        u.add("grades", g);
        JsonObject w = new JsonObject();
        w.addProperty("total", 0.0);
        w.addProperty("grandtotal", 0.0);
        w.addProperty("cashout_rand", seed.get("cashoutRand").getAsInt());
        u.add("wallet", w);
        u.addProperty("regtime", now());
        users.put(uid, u);
        return u;
    }

    /** 本人完整资料 (登录、注册、getUserInfo、modifyUserinfo) */
    private JsonObject ownProfile(JsonObject u) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : u.entrySet()) {
            if (!PRIVATE.contains(e.getKey())) o.add(e.getKey(), e.getValue().deepCopy());
        }
        String uid = str(u, "uid");
        names(u, o);
        o.addProperty("educationname", pick(EDU, str(u, "education")));
        o.addProperty("incomename", pick(INC, str(u, "income")));
        if (age(str(u, "birthday")) >= 0) o.addProperty("age", age(str(u, "birthday")));
        JsonObject g = gradesOut(u);
        o.add("grades", g);
        o.addProperty("grade", g.get("grade").getAsInt());
        for (String k : new String[]{"isMessage", "isLookOther", "isLookAtMe", "isIndexShow", "isConsultation", "isJoinQQ", "remarks"}) o.add(k, g.get(k));
        o.addProperty("isphoto", u.getAsJsonArray("album").size() > 0 ? 1 : 0);
        o.addProperty("isdescription", empty(str(u, "description")) ? 0 : 1);
        o.addProperty("isShow", u.getAsJsonArray("shows").size() > 0 ? "1" : "0");
        o.add("interest", new JsonArray());
        int unread = 0, tracks = 0, favored = 0;
        for (JsonObject m : messages) if (uid.equals(str(m, "reuid")) && "0".equals(str(m, "readed"))) unread++;
        for (JsonObject v : visits) if (uid.equals(str(v, "target"))) tracks++;
        for (String f : favors) if (f.startsWith(uid + ">")) favored++;
        o.addProperty("messageCount", unread);
        o.addProperty("tracknum", String.valueOf(tracks));
        o.addProperty("favornum", String.valueOf(favored));
        o.addProperty("balance", money(u.getAsJsonObject("wallet").get("total").getAsDouble()));
        String key = "", num = "";
        for (JsonElement c : seed.getAsJsonArray("crowds")) {
            if (name("r", str(u, "region")).equals(str(c.getAsJsonObject(), "city"))) {
                key = str(c.getAsJsonObject(), "key_android");
                num = str(c.getAsJsonObject(), "number");
            }
        }
        o.addProperty("key_android", key);
        o.addProperty("crowdnum", num);
        return o;
    }

    /** 列表行的公共字段；u 为 null 时为系统消息行 */
    private JsonObject row(JsonObject u, String viewer) {
        JsonObject o = new JsonObject();
        if (u == null) {
            o.addProperty("uid", "0");
            o.addProperty("nickname", "系统消息");
            o.addProperty("sex", "2");
            o.addProperty("photo", "");
            o.add("grades", gradesOut(null));
            o.addProperty("isfavor", "0");
            return o;
        }
        for (String k : new String[]{"uid", "nickname", "sex", "photo", "height", "region"}) o.addProperty(k, nz(str(u, k)));
        if (!empty(str(u, "birthday"))) o.addProperty("birthday", str(u, "birthday"));
        if (age(str(u, "birthday")) >= 0) o.addProperty("age", age(str(u, "birthday")));
        o.addProperty("cityName", name("r", str(u, "region")));
        o.addProperty("income", pick(INC, str(u, "income")));
        o.add("grades", gradesOut(u));
        o.addProperty("ispu", toInt(str(u, "ispu"), 0));
        o.addProperty("isrealcheck", toInt(str(u, "isrealcheck"), 0));
        o.addProperty("isshow", u.getAsJsonArray("shows").size() > 0 ? "1" : "0");
        o.addProperty("isfavor", favors.contains(viewer + ">" + str(u, "uid")) ? "1" : "0");
        o.addProperty("status", u.get("status").getAsInt());
        return o;
    }

    /** 资料卡 (getUserList、searchByID、getDetail) */
    private JsonObject card(JsonObject u, String viewer) {
        JsonObject o = row(u, viewer);
        if (!o.has("birthday")) o.addProperty("birthday", "");
        for (String k : new String[]{"weight", "description", "married", "iskid", "ishouse", "iscar", "hometown", "profession_id"}) {
            o.addProperty(k, String.valueOf(empty(str(u, k)) ? (k.startsWith("is") || k.equals("married") ? "0" : "") : str(u, k)));
        }
        names(u, o);
        o.addProperty("education", pick(EDU, str(u, "education")));
        o.add("album", u.get("album").deepCopy());
        o.add("shows", u.get("shows").deepCopy());
        return o;
    }

    private void names(JsonObject u, JsonObject o) {
        o.addProperty("cityName", name("r", str(u, "region")));
        o.addProperty("hometown_name", name("r", str(u, "hometown")));
        o.addProperty("profession_name", name("p", str(u, "profession_id")));
    }

    /** 等级对象，标志位取自 seed 的 gradeFlags；等级到期 (overtime 已过) 后答 0 级及其标志位，存储的数据不变 */
    private JsonObject gradesOut(JsonObject u) {
        JsonObject g = u == null ? new JsonObject() : grades(u).deepCopy();
        if (u == null) g.add("userAuth", new JsonArray());
        String grade = g.has("overtime") && g.get("overtime").getAsLong() > now() ? g.get("grade").getAsString() : "0";
        g.addProperty("grade", Integer.parseInt(grade));
        JsonObject flags = seed.getAsJsonObject("gradeFlags").getAsJsonObject(grade);
        if (flags == null) flags = seed.getAsJsonObject("gradeFlags").getAsJsonObject("0");
        for (Map.Entry<String, JsonElement> e : flags.entrySet()) g.add(e.getKey(), e.getValue());
        return g;
    }

    private JsonObject grades(JsonObject u) {
        return u.getAsJsonObject("grades");
    }

    private boolean authorized(JsonObject u, String code) {
        for (JsonElement e : grades(u).getAsJsonArray("userAuth")) {
            JsonObject a = e.getAsJsonObject();
            if (code.equals(str(a, "auth_code"))) return a.get("endtime").getAsLong() > now();
        }
        return false;
    }

    private boolean visible(JsonObject u) {
        return u.get("status").getAsInt() == 1 && !"0".equals(str(u, "iscomplete"));
    }

    private boolean verified(JsonObject u) {
        int grade = gradesOut(u).get("grade").getAsInt();
        return grade >= 1 && grade <= 4 || toInt(str(u, "isrealcheck"), 0) == 1;
    }

    private int heat(JsonObject u) {
        int n = 0;
        for (String f : favors) if (f.endsWith(">" + str(u, "uid"))) n++;
        for (JsonObject v : visits) if (str(u, "uid").equals(str(v, "target"))) n++;
        return n;
    }

    private List<JsonObject> subUsers(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : users.values()) if (uid != null && uid.equals(str(u, "pid"))) list.add(u);
        return list;
    }

    private JsonObject byPhone(String mobile) {
        for (JsonObject u : users.values()) if (str(u, "account").equals(mobile)) return u;
        return null;
    }

    private JsonObject need(String uid) {
        JsonObject u = users.get(uid);
        if (u == null) throw new IllegalArgumentException("no user " + uid);
        return u;
    }

    private int addMessage(String from, String to, String content) {
        JsonObject m = obj("senduid", from);
        m.addProperty("id", ++seq);
        m.addProperty("reuid", to);
        m.addProperty("content", content);
        m.addProperty("addtime", String.valueOf(now()));
        m.addProperty("readed", "0");
        messages.add(m);
        return m.get("id").getAsInt();
    }

    private void record(String uid, String type, double amount, String action, String remark, String payuid) {
        JsonObject rec = obj("uid", uid);
        rec.addProperty("id", ++seq);
        rec.addProperty("type", type);
        rec.addProperty("amount", money(amount));
        rec.addProperty("action", action);
        rec.addProperty("remark", remark);
        rec.addProperty("addtime", now());
        if (payuid != null) rec.addProperty("payuid", payuid);
        records.add(rec);
    }

    private JsonObject brief(JsonObject u) {
        JsonObject o = obj("nickname", str(u, "nickname"));
        o.addProperty("account", str(u, "account"));
        return o;
    }

    private JsonObject picture(String url) {
        JsonObject p = obj("id", String.valueOf(++seq));
        p.addProperty("pic", url);
        p.addProperty("thumb", url);
        return p;
    }

    /** 保存上传的图片，返回其 URL */
    private String save(byte[] data) {
        boolean png = data.length > 4 && (data[0] & 0xff) == 0x89 && data[1] == 'P';
        String name = "f" + (++seq) + (png ? ".png" : ".jpg");
        uploads.put(name, data);
        return url() + "/uploads/" + name;
    }

    /** 纯色图片 (种子数据的头像、相册、单身秀) */
    private String solid(String color) {
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(color.substring(1), 16);
        for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++) img.setRGB(x, y, rgb);
        return save(png(img));
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    /** 本服务保存的图片 */
    private BufferedImage image(String url) {
        byte[] b = url == null ? null : uploads.get(url.substring(url.lastIndexOf('/') + 1));
        try {
            return b == null ? null : ImageIO.read(new ByteArrayInputStream(b));
        } catch (IOException e) {
            return null;
        }
    }

    private String name(String kind, String code) {
        String n = code == null ? null : names.get(kind + code);
        return n == null ? "" : n;
    }

    private double distance(double lat, double lng, JsonObject u) {
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(u.get("y").getAsDouble());
        double dLat = la2 - la1, dLng = Math.toRadians(u.get("x").getAsDouble() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- 种子数据

    private void load() throws IOException {
        String path = System.getProperty("backend.seed");
        seed = readJson(new File(path != null ? path : "stubs/backend/seed.json")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("regions").entrySet()) names.put("r" + e.getKey(), e.getValue().getAsString());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("regionParents").entrySet()) parents.put(e.getKey(), e.getValue().getAsString());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("professions").entrySet()) names.put("p" + e.getKey(), e.getValue().getAsString());
        // 有 app 的地区、职业资源文件时以其为准
        File regions = new File("src/main/assets/w_region.json"), professions = new File("src/main/assets/w_profession.json");
        if (regions.isFile()) {
            for (JsonElement e : readJson(regions).getAsJsonObject().getAsJsonArray("RECORDS")) {
                JsonObject o = e.getAsJsonObject();
                names.put("r" + str(o, "codeid"), str(o, "cityName"));
                if (!"0".equals(str(o, "parentid"))) parents.put(str(o, "codeid"), str(o, "parentid"));
            }
        }
        if (professions.isFile()) {
            for (JsonElement e : readJson(professions).getAsJsonObject().getAsJsonArray("RECORDS")) {
                names.put("p" + str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "profession_name"));
            }
        }
        for (JsonElement c : seed.getAsJsonArray("showTemplates")) {
            JsonObject t = new JsonObject();
            t.addProperty("tempid", templates.size() + 1);
            t.addProperty("thumb", solid(c.getAsString()));
            templates.add(t);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            uidSeq = Integer.parseInt(s.get("uid").getAsString()) - 1;
            JsonObject u = newUser(str(s, "account"), str(s, "password"), str(s, "nickname"));
            for (Map.Entry<String, JsonElement> f : s.entrySet()) {
                if (!Arrays.asList("avatar", "album", "shows", "bind").contains(f.getKey())) u.add(f.getKey(), f.getValue().deepCopy());
            }
            if (s.has("avatar")) u.addProperty("photo", solid(str(s, "avatar")));
            if (s.has("album")) for (JsonElement c : s.getAsJsonArray("album")) u.getAsJsonArray("album").add(picture(solid(c.getAsString())));
            if (s.has("shows")) {
                for (JsonElement c : s.getAsJsonArray("shows")) {
                    JsonObject show = new JsonObject();
                    show.addProperty("tempid", u.getAsJsonArray("shows").size() + 1);
                    show.addProperty("thumb", solid(c.getAsString()));
                    u.getAsJsonArray("shows").add(show);
                }
            }
            if (s.has("bind")) {
                for (Map.Entry<String, JsonElement> b : s.getAsJsonObject("bind").entrySet()) bindings.put(b.getKey() + ":" + b.getValue().getAsString(), str(u, "uid"));
            }
            applyProfile(u, new HashMap<String, String>(), new HashMap<String, byte[]>());
        }
        for (JsonObject u : users.values()) uidSeq = Math.max(uidSeq, Integer.parseInt(str(u, "uid")));
    }

    private static JsonElement readJson(File f) throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in);
        }
    }

    // ---------------------------------------------------------------- 工具

    private static JsonObject reply(int status, String info, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("info", info);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** 筛选参数是否有效 (""、"-1" 与 "0" 表示不限) */
    private static boolean restricts(String s) {
        return !empty(s) && !s.equals("-1") && !s.equals("0");
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static int toInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static String pick(String[] names, String code) {
        int i = toInt(code, 0);
        return i > 0 && i < names.length ? names[i] : "";
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** 周岁；非 yyyy-MM-dd 时为 -1 */
    private static int age(String birthday) {
        try {
            return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static <T> List<T> page(List<T> list, int p, int size) {
        int from = Math.max(p - 1, 0) * Math.max(size, 1);
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(from + Math.max(size, 1), list.size()));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> q) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            q.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** multipart/form-data：按字节 (ISO-8859-1) 切分，文本字段再按 UTF-8 解码 */
    private static void parseMultipart(byte[] body, String type, Map<String, String> q, Map<String, byte[]> files) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (int pos = s.indexOf(boundary); pos >= 0 && !s.startsWith("--", pos + boundary.length()); ) {
            int next = s.indexOf("\r\n" + boundary, pos + boundary.length());
            if (next < 0) break;
            String part = s.substring(pos + boundary.length() + 2, next);
            int sep = part.indexOf("\r\n\r\n");
            if (sep >= 0) {
                String head = part.substring(0, sep);
                byte[] content = part.substring(sep + 4).getBytes(StandardCharsets.ISO_8859_1);
                Matcher m = PART_NAME.matcher(head);
                if (m.find()) {
                    String name = new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    if (head.contains("filename=")) files.put(name, content);
                    else q.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }
}
