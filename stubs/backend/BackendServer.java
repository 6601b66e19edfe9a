/*
 * Replacement for the app's backend server, which cannot be had: a small HTTP server on this
 * machine. Its state lives in memory, seeded from backend/seed.json in stubs/, and every answer is
 * computed from that state and the request. POST /api/<api> takes the data JSON as its body and
 * the token in the "token" header, and answers {error, message, data}; GET /attachs/<path> serves
 * uploaded faces, and backend/face.png, a plain placeholder, for the seeded ones.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class BackendServer {

    static class Member {
        String uid, mobile, passwd, nickname, face, money, jifen, wx_openid, wx_nickname, wx_face;
        String hongbao_count, msg_new_count, coupon_count, rongcloud, invited_by;
    }

    static class Order {
        String order_id, uid, from, shop, amount, dateline, order_status, comment_status;
    }

    static class Trade {
        String trade_no, uid, order_id, kind, amount, code;
        boolean paid;
    }

    static class Seed {
        Map<String, String> invite;
        int page_size;
        List<Member> members;
        List<Order> orders;
        List<Trade> trades;
    }

    /** A refusal: its message goes back with error "1". */
    static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private static final Map<String, String> STATUS_LABELS = new HashMap<>();

    static {
        STATUS_LABELS.put("-1", "已取消");
        STATUS_LABELS.put("0", "待付款");
        STATUS_LABELS.put("1", "已接单");
        STATUS_LABELS.put("2", "配送中");
        STATUS_LABELS.put("8", "已完成");
    }

    private final Gson gson = new Gson();
    private final Seed state;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer server;
    private int tradeCount;

    private BackendServer(int port) throws Exception {
        InputStream seed = BackendServer.class.getResourceAsStream("/backend/seed.json");
        state = gson.fromJson(new InputStreamReader(seed, StandardCharsets.UTF_8), Seed.class);
        byte[] placeholder = read(BackendServer.class.getResourceAsStream("/backend/face.png"));
        for (Member m : state.members) {
            for (String face : new String[]{m.face, m.wx_face}) {
                if (face != null && !face.isEmpty()) {
                    files.put(face, placeholder);
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/", this::api);
        server.createContext("/attachs/", this::file);
        server.start();
    }

    /** Starts a server with fresh seeded state; port 0 takes a free one. */
    public static BackendServer start(int port) throws Exception {
        return new BackendServer(port);
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void api(HttpExchange exchange) throws java.io.IOException {
        String api = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            JsonObject in = gson.fromJson(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            Map<String, Object> data = new LinkedHashMap<>();
            String message;
            synchronized (this) {
                message = answer(api, in == null ? new JsonObject() : in, exchange.getRequestHeaders().getFirst("token"), data);
            }
            reply.put("error", "0");
            reply.put("message", message);
            reply.put("data", data);
        } catch (Refused e) {
            reply.put("error", "1");
            reply.put("message", e.getMessage());
        }
        send(exchange, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws java.io.IOException {
        byte[] body = files.get(exchange.getRequestURI().getPath().substring("/attachs/".length()));
        send(exchange, body == null ? 404 : 200, body == null ? new byte[0] : body);
    }

    private String answer(String api, JsonObject in, String token, Map<String, Object> out) throws Refused {
        switch (api) {
            case "magic/sendsms": {
                String mobile = text(in, "mobile");
                if (!mobile.matches("1\\d{10}")) throw new Refused("手机号格式不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                out.put("code", code);
                return "验证码已发送";
            }
            case "passport/login": {
                Member m = byMobile(text(in, "mobile"));
                if (in.has("sms_code")) {
                    checkCode(text(in, "mobile"), text(in, "sms_code"));
                    if (m == null) throw new Refused("手机号未注册");
                } else if (m == null || !m.passwd.equals(text(in, "passwd"))) {
                    throw new Refused("账户或密码错误");
                }
                String newToken = UUID.randomUUID().toString();
                tokens.put(newToken, m.uid);
                out.put("token", newToken);
                return "登录成功";
            }
            default:
                return memberApi(api, in, member(token), out);
        }
    }

    private String memberApi(String api, JsonObject in, Member m, Map<String, Object> out) throws Refused {
        switch (api) {
            case "member/info":
                out.put("nickname", m.nickname);
                out.put("face", m.face);
                out.put("mobile", m.mobile);
                out.put("money", m.money);
                out.put("jifen", m.jifen);
                out.put("wx_openid", m.wx_openid);
                out.put("hongbao_count", m.hongbao_count);
                out.put("msg_new_count", m.msg_new_count);
                out.put("coupon_count", m.coupon_count);
                out.put("order_comment_count", String.valueOf(ordersOf(m, "2", "waimai", "0").size()));
                out.put("rongcloud", m.rongcloud);
                return "";
            case "member/passwd":
                checkCode(m.mobile, text(in, "sms_code"));
                m.passwd = newPassword(in);
                return "密码已修改";
            case "member/passwd2":
                if (!m.passwd.equals(text(in, "passwd"))) throw new Refused("原密码错误");
                m.passwd = newPassword(in);
                return "密码已修改";
            case "member/updatemobile": {
                if (!m.mobile.equals(text(in, "old_mobile"))) throw new Refused("原手机号不正确");
                String mobile = text(in, "new_mobile");
                if (byMobile(mobile) != null) throw new Refused("该手机号已被使用");
                checkCode(m.mobile, text(in, "sms_code"), mobile, text(in, "new_sms_code"));
                m.mobile = mobile;
                out.put("code", text(in, "new_sms_code"));
                return "手机号已更换";
            }
            case "member/bindweixin":
                m.wx_openid = text(in, "wx_openid");
                m.wx_nickname = text(in, "wx_nickname");
                m.wx_face = text(in, "wx_face");
                return "绑定成功";
            case "member/unbindweixin":
                m.wx_openid = m.wx_nickname = m.wx_face = "";
                return "解绑成功";
            case "member/uploadface": {
                byte[] face;
                try {
                    face = Base64.getDecoder().decode(text(in, "face"));
                } catch (IllegalArgumentException e) {
                    throw new Refused("图片格式不正确");
                }
                if (face.length == 0) throw new Refused("请选择图片");
                m.face = "face/" + m.uid + "_" + files.size() + ".png";
                files.put(m.face, face);
                return "头像已更新";
            }
            case "member/invite":
                return invite(m, out);
            case "order/items":
                return items(in, m, out);
            case "order/cancel":
            case "order/confirm":
            case "order/cuidan":
            case "order/delete":
                return changeOrder(api.substring("order/".length()), order(m, text(in, "order_id")), text(in, "reason"));
            case "payment/order": {
                Order o = order(m, text(in, "order_id"));
                if (!o.order_status.equals("0")) throw new Refused("订单不需要支付");
                Trade t = new Trade();
                t.trade_no = "T" + (++tradeCount) + o.order_id;
                t.uid = m.uid;
                t.order_id = o.order_id;
                t.kind = "order";
                t.amount = o.amount;
                t.code = text(in, "code");
                state.trades.add(t);
                out.put("trade_no", t.trade_no);
                return "";
            }
            case "payment/paymoney":
                return payMoney(m, trade(m, text(in, "trade_no"), "order"), text(in, "passwd"));
            case "payment/reward_paymoney":
                return payMoney(m, trade(m, text(in, "trade_no"), "reward"), text(in, "passwd"));
            default:
                throw new Refused("接口不存在");
        }
    }

    private String invite(Member m, Map<String, Object> out) {
        BigDecimal reg = new BigDecimal(state.invite.get("reg_reward"));
        BigDecimal perOrder = new BigDecimal(state.invite.get("order_reward"));
        int people = 0, orders = 0;
        for (Member friend : state.members) {
            if (m.uid.equals(friend.invited_by)) {
                people++;
                orders += ordersOf(friend, "8", "waimai", null).size();
            }
        }
        out.put("invite_count", String.valueOf(people));
        out.put("invite_money", reg.multiply(BigDecimal.valueOf(people)).add(perOrder.multiply(BigDecimal.valueOf(orders))).toPlainString());
        out.put("hongbao_amount", new BigDecimal(state.invite.get("hongbao")).multiply(BigDecimal.valueOf(people)).toPlainString());
        out.put("invite_reg_money", reg.toPlainString());
        out.put("invite_order_money", perOrder.toPlainString());
        out.put("share_photo", state.invite.get("share_photo"));
        out.put("share_title", state.invite.get("share_title"));
        out.put("share_url", state.invite.get("share_url") + "?uid=" + m.uid);
        return "";
    }

    private String items(JsonObject in, Member m, Map<String, Object> out) {
        List<Order> found = ordersOf(m, text(in, "status"), text(in, "from"), text(in, "comment_status"));
        int page = Math.max(1, in.has("page") ? in.get("page").getAsInt() : 1);
        int from = Math.min(found.size(), (page - 1) * state.page_size);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Order o : found.subList(from, Math.min(found.size(), from + state.page_size))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("order_id", o.order_id);
            item.put("amount", o.amount);
            item.put("dateline", o.dateline);
            item.put("order_status", o.order_status);
            item.put("order_status_label", STATUS_LABELS.get(o.order_status));
            Map<String, String> shop = new HashMap<>();
            shop.put("title", o.shop);
            item.put("shop", shop);
            items.add(item);
        }
        out.put("items", items);
        return "";
    }

    /** The order actions: cancel (with a reason) and confirm change the order's state, delete removes it. */
    private String changeOrder(String action, Order o, String reason) throws Refused {
        switch (action) {
            case "cancel":
                if (reason.isEmpty()) throw new Refused("请选择取消原因");
                o.order_status = "-1";
                return "订单已取消";
            case "confirm":
                o.order_status = "8";
                return "已确认收货";
            case "cuidan":
                return "已催单，商家会尽快送达";
            default:
                state.orders.remove(o);
                return "订单已删除";
        }
    }

    private String payMoney(Member m, Trade t, String passwd) throws Refused {
        if (t.paid) throw new Refused("订单已支付");
        if (!m.passwd.equals(passwd)) throw new Refused("支付密码错误");
        BigDecimal balance = new BigDecimal(m.money);
        BigDecimal amount = new BigDecimal(t.amount);
        if (balance.compareTo(amount) < 0) throw new Refused("余额不足");
        m.money = balance.subtract(amount).setScale(2).toPlainString();
        t.paid = true;
        for (Order o : state.orders) {
            if (o.order_id.equals(t.order_id)) {
                o.order_status = "1";
            }
        }
        return "支付成功";
    }

    private List<Order> ordersOf(Member m, String status, String from, String commentStatus) {
        List<Order> found = new ArrayList<>();
        for (Order o : state.orders) {
            if (o.uid.equals(m.uid) && o.order_status.equals(status) && o.from.equals(from)
                    && (commentStatus == null || o.comment_status.equals(commentStatus))) {
                found.add(o);
            }
        }
        return found;
    }

    private Member member(String token) throws Refused {
        String uid = token == null ? null : tokens.get(token);
        for (Member m : state.members) {
            if (m.uid.equals(uid)) return m;
        }
        throw new Refused("请先登录");
    }

    private Member byMobile(String mobile) {
        for (Member m : state.members) {
            if (m.mobile.equals(mobile)) return m;
        }
        return null;
    }

    private Order order(Member m, String id) throws Refused {
        for (Order o : state.orders) {
            if (o.order_id.equals(id) && o.uid.equals(m.uid)) return o;
        }
        throw new Refused("订单不存在");
    }

    private Trade trade(Member m, String tradeNo, String kind) throws Refused {
        for (Trade t : state.trades) {
            if (t.trade_no.equals(tradeNo) && t.uid.equals(m.uid) && t.kind.equals(kind)) return t;
        }
        throw new Refused("交易不存在");
    }

    /**
     * Takes mobiles each followed by its code. A code is used once: each must be the last one sent
     * to its mobile, and none is used up unless all match.
     */
    private void checkCode(String... mobilesAndCodes) throws Refused {
        for (int i = 0; i < mobilesAndCodes.length; i += 2) {
            String code = mobilesAndCodes[i + 1];
            if (code.isEmpty() || !code.equals(codes.get(mobilesAndCodes[i]))) throw new Refused("验证码错误");
        }
        for (int i = 0; i < mobilesAndCodes.length; i += 2) {
            codes.remove(mobilesAndCodes[i]);
        }
    }

    private static String newPassword(JsonObject in) throws Refused {
        String passwd = text(in, "new_passwd");
        if (passwd.isEmpty()) throw new Refused("新密码不能为空");
        return passwd;
    }

    private static String text(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : "";
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws java.io.IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
