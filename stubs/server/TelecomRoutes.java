// Part of the shop server's stand-in: the calls of top-ups, bill query and numbers.
// Tables: recharge, flow_product, t_order (top-up orders), phone_card and phone_fee (bills),
// operators as category rows under "45" (prefix, website, service); number orders go to number_order.
package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TelecomRoutes {

    static void register(final ShopServer server) {
        final Store store = server.store;
        // Phone credit choices (id, num = face value, amount = price) and the user's balance.
        server.route("getTRechargeList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> user = store.user(form);
                if (user == null) {
                    return Store.fail("1", "请先登录");
                }
                return Store.map("user_amount", user.get("amount"), "pay_password", passSet(user),
                        "datalist", store.table("recharge"));
            }
        });
        // The data packs of the number's operator.
        server.route("getChargeFlowList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> user = store.user(form);
                Map<String, Object> operator = operator(store, form.get("phone"));
                if (user == null || operator == null) {
                    return Store.fail("1", user == null ? "请先登录" : "暂不支持该号码");
                }
                return Store.map("user_amount", user.get("amount"), "pay_password", passSet(user),
                        "datalist", store.where("flow_product", "phoneType", operator.get("category_name")));
            }
        });
        // A top-up (type 1 credit by recharge id, 2 data by productId); a paid credit top-up adds
        // its face value to the card's balance.
        server.route("addPhoneTOrder", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) throws Exception {
                Map<String, Object> user = store.user(form);
                String phone = text(form.get("phone"));
                boolean credit = "1".equals(form.get("type"));
                List<Map<String, Object>> items = credit ? store.where("recharge", "id", form.get("id"))
                        : store.where("flow_product", "productId", form.get("id"));
                if (user == null || items.isEmpty() || !phone.matches("1\\d{10}")) {
                    return Store.fail("1", user == null ? "请先登录" : items.isEmpty() ? "请选择充值金额" : "请输入正确的手机号");
                }
                Map<String, Object> item = items.get(0);
                String num = String.valueOf(item.get(credit ? "num" : "productFormat"));
                Map<String, Object> operator = operator(store, phone);
                Map<String, Object> order = Store.map("app_user_id", user.get("id"), "type", credit ? "1" : "2",
                        "order_no", orderNo(store), "phone", phone, "operator", operator == null ? "" : operator.get("category_name"),
                        "title", credit ? "话费充值" + num + "元" : "流量充值" + num + "M", "num", num,
                        "amount", item.get(credit ? "amount" : "productPrice"), "add_time", Store.now());
                Object reply = pay(store, form, user, order);
                if (reply instanceof Store.Failure) {
                    return reply;
                }
                boolean paid = paid(reply);
                order.put("status", paid ? "1" : "0");
                order.put("status_str", paid ? "充值成功" : "待支付");
                order.put("status_color", paid ? "#1AAD19" : "#E60B17");
                List<Map<String, Object>> cards = store.where("phone_card", "phone", phone);
                if (paid && credit && !cards.isEmpty()) {
                    cards.get(0).put("balance", Store.money(Store.amount(cards.get(0).get("balance")) + Store.amount(num)));
                }
                store.insert("t_order", order);
                return reply;
            }
        });
        // The user's top-ups of the type, newest first.
        server.route("getTOrderList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : store.where("t_order", "app_user_id", form.get("app_user_id"))) {
                    if (String.valueOf(row.get("type")).equals(form.get("type"))) {
                        rows.add(0, row);
                    }
                }
                return Store.page(rows, form);
            }
        });
        // One of the user's top-ups (both detail screens send type "2": the id alone finds it).
        server.route("getTOrderByID", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> row = store.row("t_order", form.get("id"));
                if (row == null || !String.valueOf(row.get("app_user_id")).equals(form.get("app_user_id"))) {
                    return Store.fail("1", "订单不存在");
                }
                return row;
            }
        });
        // Number check: the SIM card and its operator's website and service line.
        server.route("queryPhoneSumary", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                List<Map<String, Object>> cards = store.where("phone_card", "phone", form.get("phone"));
                Map<String, Object> operator = operator(store, form.get("phone"));
                if (cards.isEmpty() || operator == null) {
                    return Store.fail("1", "未查询到该号码");
                }
                Map<String, Object> reply = new LinkedHashMap<String, Object>(cards.get(0));
                reply.put("brand_name", operator.get("category_name"));
                reply.put("website", operator.get("website"));
                reply.put("service", operator.get("service"));
                return reply;
            }
        });
        // A month's bill ("" = this month) once the code sent to the phone matches (an empty code
        // once it has matched): the card's monthly fees and the credit topped up that month.
        final Set<String> checked = new HashSet<String>();
        server.route("queryPhoneTrade", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                String phone = form.get("phone");
                if (store.smsMatches(phone, form.get("code"))) {
                    checked.add(phone);
                } else if (!text(form.get("code")).isEmpty() || !checked.contains(phone)) {
                    return Store.fail("1", "验证码错误");
                }
                List<Map<String, Object>> cards = store.where("phone_card", "phone", phone);
                if (cards.isEmpty()) {
                    return Store.fail("1", "未查询到该号码");
                }
                Calendar now = Calendar.getInstance();
                int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1;
                Matcher m = Pattern.compile("(\\d+)年(\\d+)月").matcher(text(form.get("month")));
                if (m.matches()) {
                    year = Integer.parseInt(m.group(1));
                    month = Integer.parseInt(m.group(2));
                }
                double topUp = 0, fees = 0;
                for (Map<String, Object> order : store.where("t_order", "phone", phone)) {
                    if ("1".equals(order.get("type")) && "1".equals(order.get("status"))
                            && String.valueOf(order.get("add_time")).startsWith(String.format("%d-%02d", year, month))) {
                        topUp += Store.amount(order.get("num"));
                    }
                }
                List<Map<String, Object>> bill = store.where("phone_fee", "phone", phone);
                for (Map<String, Object> fee : bill) {
                    fees += Store.amount(fee.get("fee"));
                }
                Map<String, Object> reply = new LinkedHashMap<String, Object>(cards.get(0));
                reply.put("month", year + "年" + month + "月");
                reply.put("amount", Store.money(topUp));
                reply.put("info", "本月消费合计：¥" + Store.money(fees));
                reply.put("bill_list", bill);
                return reply;
            }
        });
        // A number with the user's collect flag and the countdown of their own unpaid order.
        server.route("getTVipNumberInfo", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) throws Exception {
                Map<String, Object> row = store.row("vip_number", form.get("id"));
                if (row == null) {
                    return null;
                }
                Map<String, Object> reply = HomeRoutes.copy(server, row);
                reply.put("follow", HomeRoutes.collected(store, form, "2", row.get("id")) ? "1" : "0");
                long left = 0;
                for (Map<String, Object> order : orders(store, row)) {
                    if (String.valueOf(order.get("app_user_id")).equals(form.get("app_user_id"))) {
                        left = Math.max(left, (Long) OrderRoutes.view(order, OrderRoutes.NUMBER_STATES).get("cancel_time"));
                    }
                }
                reply.put("is_order", left > 0 ? "1" : "0");
                reply.put("cancel_time", left);
                return reply;
            }
        });
        server.route("getPayInfo", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> user = store.user(form);
                Map<String, Object> row = store.row("vip_number", form.get("id"));
                if (user == null || row == null || !orders(store, row).isEmpty()) {
                    return Store.fail("1", user == null ? "请先登录" : "该号码已被预订");
                }
                return Store.map("phone", row.get("phone"), "amount", row.get("amount"),
                        "user_amount", user.get("amount"), "pay_password", passSet(user));
            }
        });
        // Orders a number to one of the user's addresses; unpaid, it is held for 30 minutes.
        server.route("addPhoneOrder", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) throws Exception {
                Map<String, Object> user = store.user(form);
                Map<String, Object> row = store.row("vip_number", form.get("id"));
                Map<String, Object> address = store.row("address", form.get("address_id"));
                if (user == null || row == null || !orders(store, row).isEmpty()) {
                    return Store.fail("1", user == null ? "请先登录" : "该号码已被预订");
                }
                if (address == null || !String.valueOf(address.get("app_user_id")).equals(user.get("id"))) {
                    return Store.fail("1", "请选择收货地址");
                }
                Map<String, Object> order = Store.map("app_user_id", user.get("id"), "number_id", row.get("id"),
                        "order_no", orderNo(store), "is_authentication", "0", "phone_vip", row.get("phone"),
                        "phone_city", row.get("city"), "pay_amount", "0.00", "add_time", Store.now());
                for (String key : new String[]{"realname", "phone", "province", "city", "area", "address"}) {
                    order.put(key, address.get(key));
                }
                for (String key : new String[]{"cover", "phone_rule_num", "brand_name", "amount", "real_amount", "set_meal"}) {
                    order.put(key, row.get(key));
                }
                for (String key : new String[]{"logistics_company", "logistics_no", "logistics_remarks", "logistics_url"}) {
                    order.put(key, "");
                }
                Object reply = pay(store, form, user, order);
                if (reply instanceof Store.Failure) {
                    return reply;
                }
                Calendar cancel = Calendar.getInstance();
                cancel.add(Calendar.MINUTE, 30);
                order.put("status", paid(reply) ? "2" : "1");
                order.put("cancel_at", paid(reply) ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cancel.getTime()));
                store.insert("number_order", order);
                return reply;
            }
        });
    }

    /**
     * Pays the order's "amount": first from the balance when is_balance is "1" (the MD5 pay
     * password must match), the rest by payment_type (1 Alipay, 2 WeChat, 10 UnionPay), whose SDK
     * gets the reply's fields. Returns the PayEntity reply ("amount" left to pay) or a failure.
     */
    static Object pay(Store store, Map<String, String> form, Map<String, Object> user, Map<String, Object> order)
            throws Exception {
        double balance = Store.amount(user.get("amount")), price = Store.amount(order.get("amount")), used = 0;
        if ("1".equals(form.get("is_balance"))) {
            if (passSet(user).isEmpty() || !String.valueOf(user.get("pay_password")).equals(form.get("pay_password"))) {
                return Store.fail("1", passSet(user).isEmpty() ? "请先设置支付密码" : "支付密码错误");
            }
            used = Math.min(balance, price);
        }
        double due = Math.round((price - used) * 100) / 100.0;
        int method = java.util.Arrays.asList("1", "2", "10").indexOf(text(form.get("payment_type")));
        if (due > 0 && method < 0) {
            return Store.fail("1", "请选择支付方式");
        }
        user.put("amount", Store.money(balance - used));
        order.put("paid_amount", Store.money(used));
        CartRoutes.spent(store, user, order, used);
        order.put("pay_type_str", due == 0 ? "余额支付" : (used > 0 ? "余额+" : "") + new String[]{"支付宝", "微信", "云闪付"}[method]);
        String no = String.valueOf(order.get("order_no"));
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The SDK fields are signed with the server's own key (the app's check holds a placeholder).
        return Store.map("amount", Store.money(due), "user_amount", user.get("amount"), "orderNo", no,
                "app_id", "shop", "timestamp", stamp, "biz_content", "{\"out_trade_no\":\"" + no + "\"}",
                "pay_sign", Store.md5("order_no=" + no + "&amount=" + Store.money(due) + "&key=shop-server"),
                "ali_sign", "out_trade_no=" + no, "partner", "shop", "prepay_id", "wx" + no, "nonce_str", store.newId(),
                "sign", Store.md5(no + stamp + "shop-server"), "tn", no, "notifyurl", "", "privateKey", "", "tips", "");
    }

    static boolean paid(Object reply) {
        return Store.amount(((Map<?, ?>) reply).get("amount")) == 0;
    }

    /** The number's orders that hold it: unpaid and not expired, paid, shipped, received or refunding. */
    static List<Map<String, Object>> orders(Store store, Map<String, Object> number) {
        OrderRoutes.expire(store);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> order : store.where("number_order", "number_id", number.get("id"))) {
            if (String.valueOf(order.get("status")).matches("[1-5]")) {
                rows.add(order);
            }
        }
        return rows;
    }

    /** The operator (a category row under 45) whose "prefix" list holds the number's first three digits. */
    static Map<String, Object> operator(Store store, String phone) {
        for (Map<String, Object> row : store.where("category", "parent_id", "45")) {
            if (phone != null && phone.length() == 11 && (" " + row.get("prefix") + " ").contains(" " + phone.substring(0, 3) + " ")) {
                return row;
            }
        }
        return null;
    }

    static String passSet(Map<String, Object> user) {
        return text((String) user.get("pay_password")).isEmpty() ? "" : "1";
    }

    static String orderNo(Store store) {
        return Store.now().replaceAll("\\D", "") + store.newId();
    }

    static String text(String text) {
        return text == null ? "" : text;
    }
}
