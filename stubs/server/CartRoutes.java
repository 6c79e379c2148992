// Part of the shop server's stand-in: the calls of cart, checkout and payment.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class CartRoutes {

    /** The server's own secret for the Alipay pay_sign (the app holds only a placeholder). */
    static final String SIGN_TOKEN = "shop-server-sign-token";

    static void register(final ShopServer server) {
        final Store store = server.store;
        // The user's cart lines (title, cover, price and options as they were put in the cart).
        server.route("getTShoppingcartList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> cart : store.where("cart", "app_user_id", form.get("app_user_id"))) {
                    lines.add(HomeRoutes.copy(server, cart));
                }
                return OrderRoutes.list(lines, form);
            }
        });
        server.route("addShoppingcartCount", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                return changeCount(server, form, 1);
            }
        });
        server.route("delShoppingcartCount", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                return changeCount(server, form, -1);
            }
        });
        // Checkout info of the chosen cart lines: default address, usable coupon, totals, balance.
        server.route("getProPayInfo", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                List<Map<String, Object>> carts = carts(store, form);
                Map<String, Object> user = store.user(form);
                if (carts == null || user == null) {
                    return Store.fail("1", "商品不存在");
                }
                List<Object> lines = new ArrayList<Object>();
                int num = 0;
                for (Map<String, Object> cart : carts) {
                    lines.add(Store.map("product_title", cart.get("title"), "product_cover", HomeRoutes.copy(server, cart).get("cover"),
                            "attribute", text(cart.get("attribute")), "amount", cart.get("amount"), "count", text(cart.get("count"))));
                    num += Store.number(text(cart.get("count")), 0);
                }
                Map<String, Object> address = null;
                for (Map<String, Object> row : store.where("address", "app_user_id", form.get("app_user_id"))) {
                    if (address == null || "1".equals(row.get("is_default"))) {
                        address = row;
                    }
                }
                double total = total(carts);
                List<Map<String, Object>> usable = coupons(store, form, total);
                Object coupon = usable.isEmpty() ? "0" : usable.get(0).get("id");
                return Store.map("address", address == null ? null : Store.map("id", address.get("id"),
                                "realname", address.get("realname"), "phone", address.get("phone"), "address",
                                text(address.get("province")) + text(address.get("city")) + text(address.get("area")) + text(address.get("address"))),
                        "coupon_id", coupon, "total_amount", Store.money(total), "total_num", String.valueOf(num), "freight", "0.00",
                        "user_amount", user.get("amount"), "pay_password", passSet(user), "tips", "", "datalist", lines);
            }
        });
        // The user's coupons by status ("0" unused); with an amount, only those whose minimum spend it meets.
        server.route("getCouponList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                String amount = form.get("amount");
                return OrderRoutes.list(coupons(store, form, amount == null || amount.isEmpty() ? Double.MAX_VALUE : Store.amount(amount)), form);
            }
        });
        // Places an order from the cart lines (which leave the cart), then pays it as asked.
        server.route("addTOrder", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) throws Exception {
                Map<String, Object> user = store.user(form);
                List<Map<String, Object>> carts = carts(store, form);
                Map<String, Object> address = own(store, "address", form.get("address_id"), form);
                if (user == null || carts == null) {
                    return Store.fail("1", "商品不存在");
                }
                if (address == null) {
                    return Store.fail("1", "请选择收货地址");
                }
                double total = total(carts);
                Map<String, Object> coupon = own(store, "coupon", form.get("coupon_id"), form);
                if (coupon != null && !coupons(store, form, total).contains(coupon)) {
                    coupon = null;
                }
                total = coupon == null ? total : Math.max(0, total - Store.amount(coupon.get("amount")));
                Object refused = refused(user, form, total);
                if (refused != null) {
                    return refused;
                }
                if (coupon != null) {
                    coupon.put("status", "1");
                }
                List<Object> products = new ArrayList<Object>();
                for (Map<String, Object> cart : carts) {
                    products.add(Store.map("id", store.newId(), "product_id", cart.get("product_id"), "product_title", cart.get("title"),
                            "product_cover", cart.get("cover"), "attribute", text(cart.get("attribute")), "product_amount", cart.get("amount"),
                            "product_count", text(cart.get("count")), "status", "1", "is_comment", "0"));
                }
                store.table("cart").removeAll(carts);
                String id = store.newId();
                Map<String, Object> order = store.insert("product_order", Store.map("id", id, "order_no", "PO" + Store.now().replaceAll("\\D", "") + id,
                        "app_user_id", form.get("app_user_id"), "status", "1", "cancel_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                .format(new Date(System.currentTimeMillis() + 30 * 60000)), "order_amount", Store.money(total),
                        "pay_amount", "0.00", "paid_amount", "0.00", "logistics_company", "", "logistics_no", "", "logistics_remarks", "",
                        "logistics_url", "", "video_url", "", "video_pic_url", "", "add_time", Store.now(), "product_list", products,
                        "realname", address.get("realname"), "phone", address.get("phone"), "province", address.get("province"),
                        "city", address.get("city"), "area", address.get("area"), "address", address.get("address"),
                        "coupon_id", coupon == null ? "" : coupon.get("id"), "is_invoice", form.get("is_invoice"),
                        "invoice_type", form.get("invoice_type"), "title", form.get("title"),
                        "invoice_company_type", form.get("invoice_company_type"), "unified_credit_code", form.get("unified_credit_code"),
                        "invoice_address", form.get("invoice_address"), "invoice_tel", form.get("invoice_tel"),
                        "invoice_bank", form.get("invoice_bank"), "invoice_account", form.get("invoice_account")));
                return pay(server, user, order, form);
            }
        });
        server.route("getOrderPayInfo", payInfo(store, "number_order"));
        server.route("getProOrderPayInfo", payInfo(store, "product_order"));
        server.route("payOrderInfo", payOrder(server, "number_order"));
        server.route("payProOrderInfo", payOrder(server, "product_order"));
        // Sets the pay password (MD5 from the app) once the SMS code sent to the user's phone matches.
        server.route("updatePayPassword", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> user = store.user(form);
                String phone = form.get("phone");
                if (user == null || !text(user.get("phone")).equals(phone) || !store.smsMatches(phone, form.get("code"))) {
                    return Store.fail("1", "验证码错误");
                }
                store.smsCodes.remove(phone);
                user.put("pay_password", form.get("pay_password"));
                return null;
            }
        });
    }

    /** "1" if the user has a pay password, else "" (the hash is not sent). */
    static String passSet(Map<String, Object> user) {
        return text(user.get("pay_password")).isEmpty() ? "" : "1";
    }

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** The row of the table with the id, if it is the form's user's. */
    static Map<String, Object> own(Store store, String table, String id, Map<String, String> form) {
        Map<String, Object> row = store.row(table, id);
        return row != null && text(row.get("app_user_id")).equals(form.get("app_user_id")) ? row : null;
    }

    /** Moves a cart line's count by the form's count within the stock; a line at 0 leaves the cart. */
    static Object changeCount(ShopServer server, Map<String, String> form, int sign) {
        Map<String, Object> cart = own(server.store, "cart", form.get("cart_id"), form);
        if (cart == null) {
            return Store.fail("1", "购物车中没有该商品");
        }
        int count = Store.number(text(cart.get("count")), 0) + sign * Store.number(form.get("count"), 1);
        Map<String, Object> product = server.store.row("product", cart.get("product_id"));
        if (sign > 0 && count > HomeRoutes.stock(server.store, product, HomeRoutes.options(text(cart.get("chose_attr_value"))))) {
            return Store.fail("1", "库存不足");
        }
        if (count <= 0) {
            server.store.table("cart").remove(cart);
            return null;
        }
        cart.put("count", String.valueOf(count));
        return HomeRoutes.copy(server, cart);
    }

    /** The user's cart lines named by the form's cart_ids, or null if one is missing. */
    static List<Map<String, Object>> carts(Store store, Map<String, String> form) {
        List<Map<String, Object>> carts = new ArrayList<Map<String, Object>>();
        for (String id : text(form.get("cart_ids")).split(",")) {
            Map<String, Object> cart = own(store, "cart", id, form);
            if (cart == null) {
                return null;
            }
            carts.add(cart);
        }
        return carts;
    }

    static double total(List<Map<String, Object>> carts) {
        double total = 0;
        for (Map<String, Object> cart : carts) {
            total += Store.amount(cart.get("amount")) * Store.amount(cart.get("count"));
        }
        return total;
    }

    /** The user's coupons of the form's status ("0" if none) whose minimum spend the amount meets. */
    static List<Map<String, Object>> coupons(Store store, Map<String, String> form, double amount) {
        String status = form.get("status") == null ? "0" : form.get("status");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> coupon : store.where("coupon", "app_user_id", form.get("app_user_id"))) {
            if (status.equals(coupon.get("status")) && Store.amount(coupon.get("value")) <= amount) {
                rows.add(coupon);
            }
        }
        return rows;
    }

    /** Why a payment of the amount cannot go ahead (wrong pay password, no way to pay the rest), or null. */
    static Object refused(Map<String, Object> user, Map<String, String> form, double amount) throws Exception {
        boolean balance = "1".equals(form.get("is_balance"));
        if (balance && (text(user.get("pay_password")).isEmpty() || !text(user.get("pay_password")).equals(form.get("pay_password")))) {
            return Store.fail("1", "支付密码错误");
        }
        if (text(form.get("payment_type")).isEmpty() && (!balance || Store.amount(user.get("amount")) < amount)) {
            return Store.fail("1", balance ? "余额不足，请选择支付方式" : "请选择支付方式");
        }
        return null;
    }

    /**
     * Pays the unpaid order: the balance first if asked, and for the rest the parameters of the
     * chosen way (1 Alipay, 2 WeChat, 10 UnionPay), which leave the order unpaid until that
     * payment is made. The reply's amount is what is left to pay.
     */
    static Object pay(ShopServer server, Map<String, Object> user, Map<String, Object> order, Map<String, String> form) throws Exception {
        double due = due(order);
        if ("1".equals(form.get("is_balance"))) {
            double used = Math.min(due, Store.amount(user.get("amount")));
            user.put("amount", Store.money(Store.amount(user.get("amount")) - used));
            order.put("paid_amount", Store.money(Store.amount(order.get("paid_amount")) + used));
            due -= used;
            spent(server.store, user, order, used);
        }
        String no = text(order.get("order_no"));
        String amount = Store.money(due);
        String type = text(form.get("payment_type"));
        order.put("payment_type", type);
        if (due <= 0) {
            order.put("status", "2");
            return Store.map("amount", amount, "orderNo", no);
        }
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        if (type.equals("1")) {
            String app = "2021000000000001";
            String biz = "{\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"订单" + no + "\"}";
            // The app_id is a fixed value, privateKey is empty and both signs are MD5 digests
            // salted with SIGN_TOKEN. Alipay's open platform signs the order string with RSA or
            // RSA2 using the merchant's private key, so these parameters only look like an Alipay
            // request.
            return Store.map("amount", amount, "orderNo", no, "app_id", app, "biz_content", biz, "timestamp", time,
                    "notifyurl", server.url() + "/api/alipayNotify", "privateKey", "",
                    "pay_sign", Store.md5("app_id=" + app + "&order_no=" + no + "&amount=" + amount + "&token=" + SIGN_TOKEN),
                    "ali_sign", "app_id=" + app + "&biz_content=" + biz + "&timestamp=" + time + "&sign=" + Store.md5(biz + SIGN_TOKEN));
        }
        if (type.equals("2")) {
            String app = "wx0000000000000001";
            String nonce = Store.md5(no + time).substring(0, 16);
            // The prepay_id is made here from the order number, and app_id and partner are fixed
            // values. The sign is an MD5 over a plain concatenation. In WeChat Pay the prepay_id
            // comes from WeChat's unified-order call. The app's sign is computed over the sorted
            // key=value parameters with the merchant key.
            return Store.map("amount", amount, "orderNo", no, "app_id", app, "partner", "1900000001", "prepay_id", "wx" + no,
                    "nonce_str", nonce, "timestamp", time, "sign", Store.md5(app + no + nonce + time + SIGN_TOKEN).toUpperCase());
        }
        // The tn is built locally from the order number and the time. UnionPay issues the tn from
        // its own order request, so nothing here is registered with UnionPay.
        return Store.map("amount", amount, "orderNo", no, "tn", "tn" + no + time);
    }

    /** What is left to pay of an order: its amount (product orders: order_amount) less what is paid. */
    static double due(Map<String, Object> order) {
        Object amount = order.containsKey("order_amount") ? order.get("order_amount") : order.get("amount");
        return Store.amount(amount) - Store.amount(order.get("paid_amount"));
    }

    /** The wallet's spending row (type "2") for what the balance paid of the order, titled by what was bought. */
    static void spent(Store store, Map<String, Object> user, Map<String, Object> order, double used) {
        if (used > 0) {
            Object title = order.containsKey("product_list") ? "购买" + ((Map<?, ?>) ((List<?>) order.get("product_list")).get(0)).get("product_title")
                    : order.containsKey("phone_vip") ? "购买号码" + order.get("phone_vip") : order.get("title");
            store.insert("trade", Store.map("app_user_id", user.get("id"), "type", "2", "title", title, "amount", Store.money(used),
                    "nickname", user.get("nickname"), "head_portrait", text(user.get("head_portrait")), "add_time", Store.now()));
        }
    }

    /** What an unpaid order of the table still costs, with the user's balance. */
    static ShopServer.Route payInfo(final Store store, final String table) {
        return new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> user = store.user(form);
                Map<String, Object> order = OrderRoutes.order(store, table, form);
                if (user == null || order == null || !"1".equals(order.get("status"))) {
                    return Store.fail("1", "订单不存在或已支付");
                }
                return Store.map("user_amount", user.get("amount"), "pay_password", passSet(user),
                        "amount", Store.money(due(order)), "tips", "");
            }
        };
    }

    static ShopServer.Route payOrder(final ShopServer server, final String table) {
        return new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) throws Exception {
                Map<String, Object> user = server.store.user(form);
                Map<String, Object> order = OrderRoutes.order(server.store, table, form);
                if (user == null || order == null || !"1".equals(order.get("status"))) {
                    return Store.fail("1", "订单不存在或已支付");
                }
                Object refused = refused(user, form, due(order));
                return refused != null ? refused : pay(server, user, order, form);
            }
        };
    }
}
