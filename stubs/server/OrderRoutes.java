// Part of the shop server's stand-in: the calls of orders and after-sales.
// Tables: number_order, product_order (lines in product_list), sale_return, product_comment.
// A stored order keeps "status" and "cancel_at" (the time an unpaid order expires); the
// status texts, colours, cancel_time (seconds left) and counts are worked out when it is sent.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderRoutes {

    // Number orders: 1 unpaid, 2 paid, 3 shipped, 4 received, 5 refunding, 6 closed.
    static final String[] NUMBER_STATES = {"", "待付款", "待发货", "待收货", "已完成", "退款中", "已取消"};
    // Product orders: 1 unpaid, 2 paid, 3 shipped, 4 received, 5 reviewed, 6 refunding, 7 closed.
    static final String[] PRODUCT_STATES = {"", "待付款", "待发货", "待收货", "待评价", "已评价", "退款中", "已取消"};
    static final String[] COLORS = {"#999999", "#E60B17", "#FF9900", "#1E88E5", "#333333", "#999999", "#999999", "#999999"};

    /** The running server's address, put before the stored paths ("/files/..", "/h5/..") sent out. */
    static String host;

    static void register(final ShopServer server) {
        final Store store = server.store;
        host = server.url();
        server.route("getOrderProductVip", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) throws Exception {
                String type = form.get("status_type");
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : orders(store, "number_order", form)) {
                    if (Store.number(type, 0) == 0 || type.equals(row.get("status"))) {
                        rows.add(view(row, NUMBER_STATES));
                    }
                }
                return list(rows, form);
            }
        });
        server.route("getTOrderPhoneInfo", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) throws Exception {
                Map<String, Object> order = order(store, "number_order", form);
                return order == null ? noOrder() : view(order, NUMBER_STATES);
            }
        });
        server.route("closeOrderPhoneVip", move(store, "number_order", "1", "6", "订单无法取消"));
        server.route("refundOrderPhoneVip", move(store, "number_order", "2", "5", "订单无法退款"));
        server.route("isOrderToSuccess", receive(store, "number_order", NUMBER_STATES));

        server.route("getTProductOrderList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) throws Exception {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : orders(store, "product_order", form)) {
                    rows.add(view(row, PRODUCT_STATES));
                }
                return list(rows, form);
            }
        });
        server.route("getTProductOrderByID", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) throws Exception {
                Map<String, Object> order = order(store, "product_order", form);
                return order == null ? noOrder() : view(order, PRODUCT_STATES);
            }
        });
        server.route("closeOrderProduct", move(store, "product_order", "1", "7", "订单无法取消"));
        server.route("refundOrderProduct", move(store, "product_order", "2", "6", "订单无法退款"));
        server.route("isProOrderToSuccess", receive(store, "product_order", PRODUCT_STATES));

        server.route("upload", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                String base64 = form.get("file_contents");
                if (base64 == null || base64.isEmpty()) {
                    return Store.fail("1", "请选择图片");
                }
                return Store.map("pic_url", store.upload(base64, server.url()));
            }
        });
        server.route("addTComment", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) throws Exception {
                Map<String, Object> user = store.user(form);
                Map<String, Object> order = order(store, "product_order", form.get("app_user_id"), form.get("order_id"));
                int score = Store.number(form.get("score"), 0);
                String contents = form.get("contents");
                if (user == null || order == null || !"4".equals(order.get("status"))) {
                    return Store.fail("1", "该订单不能评价");
                }
                if (score < 1 || score > 5 || contents == null || contents.trim().isEmpty()) {
                    return Store.fail("1", "请填写评分和评价内容");
                }
                Map<String, Object> line = null;
                boolean allDone = true;
                for (Map<String, Object> item : lines(order)) {
                    if (line == null && String.valueOf(form.get("product_id")).equals(item.get("product_id"))
                            && !"1".equals(item.get("is_comment"))) {
                        line = item;
                        item.put("is_comment", "1");
                    }
                    allDone &= "1".equals(item.get("is_comment"));
                }
                if (line == null) {
                    return Store.fail("1", "该商品已评价");
                }
                if (allDone) {
                    order.put("status", "5");
                }
                store.insert("product_comment", Store.map("product_id", line.get("product_id"), "order_id", order.get("id"),
                        "app_user_id", user.get("id"), "type", form.get("type"), "score", String.valueOf(score),
                        "contents", contents, "pic_url", form.get("pic_url") == null ? "" : form.get("pic_url"),
                        "username", user.get("nickname"), "head_portrait", user.get("head_portrait"), "add_time", Store.now()));
                return null;
            }
        });

        server.route("addSaleReturn", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) throws Exception {
                Map<String, Object> order = order(store, "product_order", form.get("app_user_id"), form.get("order_id"));
                String reason = form.get("reason");
                if (order == null || !"4".equals(order.get("status")) && !"5".equals(order.get("status"))) {
                    return Store.fail("1", "该订单不能申请售后");
                }
                if (reason == null || reason.trim().isEmpty()) {
                    return Store.fail("1", "请输入售后原因");
                }
                for (Map<String, Object> line : lines(order)) {
                    if (String.valueOf(form.get("order_detail_id")).equals(line.get("id"))) {
                        if (!"1".equals(line.get("status"))) {
                            return Store.fail("1", "该商品已申请售后");
                        }
                        line.put("status", "2");
                        String count = String.valueOf(line.get("product_count"));
                        String total = Store.money(Store.amount(line.get("product_amount")) * Store.amount(count));
                        store.insert("sale_return", Store.map("user_id", order.get("app_user_id"), "order_id", order.get("id"),
                                "order_no", order.get("order_no"), "order_detail_id", line.get("id"),
                                "sales_return_no", "SH" + System.currentTimeMillis(), "return_reason", reason,
                                "remarks", form.get("contents"), "return_picUrl", "", "return_ogistics_company", "",
                                "return_ogistice_no", "", "status", "1", "status_str", "待审核", "order_detail_status", "2",
                                "order_detail_str", "售后中", "order_detail_status_color", "#E60B17",
                                "product_title", line.get("product_title"), "product_cover", line.get("product_cover"),
                                "size", line.get("attribute"), "product_count", count, "product_amount", line.get("product_amount"),
                                "product_all_amount", total, "product_return_amount", total,
                                "add_time", Store.now(), "update_time", Store.now()));
                        return null;
                    }
                }
                return Store.fail("1", "商品不存在");
            }
        });
        server.route("saleReturnList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(store.where("sale_return", "user_id", form.get("app_user_id")));
                java.util.Collections.reverse(rows);
                return list(rows, form);
            }
        });
        server.route("saleReturnOrderDetailID", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                for (Map<String, Object> row : store.where("sale_return", "sales_return_no", form.get("sales_return_no"))) {
                    if (row.get("user_id").equals(form.get("app_user_id")) && row.get("order_id").equals(form.get("order_id"))
                            && row.get("order_detail_id").equals(form.get("order_detail_id"))) {
                        Map<String, Object> view = new LinkedHashMap<String, Object>(row);
                        view.put("return_picUrl", String.valueOf(row.get("return_picUrl")).replaceAll("(^|;)/", "$1" + host + "/"));
                        return view;
                    }
                }
                return Store.fail("1", "售后记录不存在");
            }
        });
    }

    /** Closes every unpaid order whose cancel_at has passed (number orders to 6, product orders to 7). */
    static void expire(Store store) {
        String now = Store.now();
        for (String table : new String[]{"number_order", "product_order"}) {
            for (Map<String, Object> row : store.table(table)) {
                Object at = row.get("cancel_at");
                if ("1".equals(row.get("status")) && at != null && now.compareTo(String.valueOf(at)) >= 0) {
                    row.put("status", table.equals("number_order") ? "6" : "7");
                }
            }
        }
    }

    /** The user's orders of the table, newest first, after expiring the overdue ones. */
    static List<Map<String, Object>> orders(Store store, String table, Map<String, String> form) {
        expire(store);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(store.where(table, "app_user_id", form.get("app_user_id")));
        java.util.Collections.reverse(rows);
        return rows;
    }

    static Map<String, Object> order(Store store, String table, Map<String, String> form) {
        return order(store, table, form.get("app_user_id"), form.get("id"));
    }

    /** The user's order by id (null if it is not theirs), after expiring the overdue ones. */
    static Map<String, Object> order(Store store, String table, String user, String id) {
        expire(store);
        Map<String, Object> order = store.row(table, id);
        return order != null && String.valueOf(order.get("app_user_id")).equals(user) ? order : null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("product_list");
    }

    /** The order as the app reads it: status text and colour, seconds left to pay, item counts. */
    static Map<String, Object> view(Map<String, Object> order, String[] states) throws Exception {
        Map<String, Object> view = new LinkedHashMap<String, Object>(order);
        for (Map.Entry<String, Object> entry : view.entrySet()) {
            if (entry.getValue() instanceof String && ((String) entry.getValue()).startsWith("/")) {
                entry.setValue(host + entry.getValue());
            }
        }
        int status = Store.number(String.valueOf(order.get("status")), 0);
        view.put("status_str", status < states.length ? states[status] : "");
        view.put("status_color", COLORS[status < COLORS.length ? status : 0]);
        long left = 0;
        if (status == 1 && order.get("cancel_at") != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            left = Math.max(0, (format.parse(String.valueOf(order.get("cancel_at"))).getTime()
                    - format.parse(Store.now()).getTime()) / 1000);
        }
        view.put("cancel_time", left);
        if (order.get("product_list") != null) {
            int count = 0;
            for (Map<String, Object> line : lines(order)) {
                count += Store.number(String.valueOf(line.get("product_count")), 0);
            }
            view.put("product_num", String.valueOf(count));
            view.put("order_num", String.valueOf(count));
        }
        return view;
    }

    /** A page of rows, or errCode "2" (no data) when there are none at all. */
    static Object list(List<Map<String, Object>> rows, Map<String, String> form) {
        return rows.isEmpty() ? Store.fail("2", "暂无数据") : Store.page(rows, form);
    }

    static Object noOrder() {
        return Store.fail("1", "订单不存在");
    }

    /** Moves the user's order from one status to the next (close, refund); data null on success. */
    static ShopServer.Route move(final Store store, final String table, final String from, final String to, final String refusal) {
        return new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> order = order(store, table, form);
                if (order == null) {
                    return noOrder();
                }
                if (!from.equals(order.get("status"))) {
                    return Store.fail("1", refusal);
                }
                order.put("status", to);
                return null;
            }
        };
    }

    /** Confirms receipt of a shipped order after checking the pay password (MD5); replies the order. */
    static ShopServer.Route receive(final Store store, final String table, final String[] states) {
        return new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) throws Exception {
                Map<String, Object> order = order(store, table, form);
                Map<String, Object> user = store.user(form);
                if (order == null || user == null) {
                    return noOrder();
                }
                if (!"3".equals(order.get("status"))) {
                    return Store.fail("1", "订单未发货");
                }
                if (!String.valueOf(user.get("pay_password")).equals(form.get("pay_password"))) {
                    return Store.fail("1", "支付密码错误");
                }
                order.put("status", "4");
                return view(order, states);
            }
        };
    }
}
