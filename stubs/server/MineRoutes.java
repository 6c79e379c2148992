// Part of the shop server's stand-in: the calls of the Mine tab.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MineRoutes {

    static void register(final ShopServer server) {
        final Store store = server.store;
        // The user's addresses, the default first.
        server.route("getTAddressList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : store.where("address", "app_user_id", form.get("app_user_id"))) {
                    rows.add("1".equals(row.get("is_default")) ? 0 : rows.size(), row);
                }
                return Store.page(rows, form);
            }
        });
        server.route("getTAddressByID", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> row = CartRoutes.own(store, "address", form.get("id"), form);
                return row == null ? Store.fail("1", "地址不存在") : row;
            }
        });
        server.route("addTAddress", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                return store.user(form) == null ? Store.fail("1", "请先登录") : saveAddress(store, null, form);
            }
        });
        server.route("updateTAddress", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> row = CartRoutes.own(store, "address", form.get("id"), form);
                return row == null ? Store.fail("1", "地址不存在") : saveAddress(store, row, form);
            }
        });
        server.route("delTAddress", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> row = CartRoutes.own(store, "address", form.get("id"), form);
                return row == null || !store.table("address").remove(row) ? Store.fail("1", "地址不存在") : null;
            }
        });
        // Point records, newest first, with the user's total.
        server.route("getMyPointList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                return withTotal(store, "point", form, "point", text(store.user(form), "point"));
            }
        });
        // Wallet records of a type ("1" income, "2" spending), with the balance.
        server.route("getTradeDetailsList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                return withTotal(store, "trade", form, "amount", text(store.user(form), "amount"));
            }
        });
        // Monthly commissions, with their sum.
        server.route("getMyCommissionList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                double total = 0;
                for (Map<String, Object> row : store.where("commission", "app_user_id", form.get("app_user_id"))) {
                    total += Store.amount(row.get("amount"));
                }
                return withTotal(store, "commission", form, "totalAmount", Store.money(total));
            }
        });
        // Users who registered with my phone (type 1), or with the phone of one of those (type 2).
        server.route("getInviteList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                List<Map<String, Object>> rows = invitees(store, store.user(form));
                if ("2".equals(form.get("invite_type"))) {
                    List<Map<String, Object>> second = new ArrayList<Map<String, Object>>();
                    for (Map<String, Object> first : rows) {
                        second.addAll(invitees(store, first));
                    }
                    rows = second;
                }
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> user : rows) {
                    Map<String, Object> inviter = AccountRoutes.byPhone(store, text(user, "invite_phone"));
                    list.add(HomeRoutes.copy(server, Store.map("head_portrait", text(user, "head_portrait"), "nickname", user.get("nickname"),
                            "add_time", text(user, "add_time"), "invite_name", inviter.get("nickname"),
                            "invite_head_portrait", text(inviter, "head_portrait"))));
                }
                return Store.page(list, form);
            }
        });
        // One row per kind of message: the newest one, with the count of unread ones.
        server.route("getMyMessageList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<Object, Map<String, Object>> kinds = new LinkedHashMap<Object, Map<String, Object>>();
                for (Map<String, Object> row : HomeRoutes.newestFirst(store.where("message", "app_user_id", form.get("app_user_id")))) {
                    Map<String, Object> kind = kinds.get(row.get("type"));
                    if (kind == null) {
                        kind = HomeRoutes.copy(server, row);
                        kind.put("unread_num", 0);
                        kinds.put(row.get("type"), kind);
                    }
                    if (!"1".equals(row.get("is_read"))) {
                        kind.put("unread_num", (Integer) kind.get("unread_num") + 1);
                    }
                }
                for (Map<String, Object> kind : kinds.values()) {
                    kind.put("unread_num", String.valueOf(kind.get("unread_num")));
                }
                return Store.page(new ArrayList<Object>(kinds.values()), form);
            }
        });
        // Stores applied for by the users I invited.
        server.route("getMyInviteShopList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> user : invitees(store, store.user(form))) {
                    for (Map<String, Object> shop : store.where("shop", "app_user_id", user.get("id"))) {
                        String status = text(shop, "status");
                        rows.add(HomeRoutes.copy(server, Store.map("shop_id", shop.get("id"), "shop_name", shop.get("shop_name"),
                                "cover", text(shop, "pic_url").split(";")[0], "address", shop.get("address"),
                                "update_time", text(shop, shop.containsKey("update_time") ? "update_time" : "add_time"),
                                "status_str", status.equals("1") ? "待审核" : status.equals("2") ? "认证通过" : "未通过",
                                "status_color", status.equals("1") ? "#FF9900" : status.equals("2") ? "#33AA33" : "#FF3333")));
                    }
                }
                Map<String, Object> page = Store.page(rows, form);
                page.put("count", String.valueOf(rows.size()));
                return page;
            }
        });
    }

    static String text(Map<String, Object> row, String key) {
        return row == null || row.get(key) == null ? "" : String.valueOf(row.get(key));
    }

    /** The user's rows of the table (of the form's type, if any), newest first, paged, plus a total. */
    static Map<String, Object> withTotal(Store store, String table, Map<String, String> form, String key, Object total) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : store.where(table, "app_user_id", form.get("app_user_id"))) {
            if (form.get("type") == null || form.get("type").equals(row.get("type"))) {
                rows.add(0, row);
            }
        }
        Map<String, Object> page = Store.page(rows, form);
        page.put(key, total);
        return page;
    }

    static List<Map<String, Object>> invitees(Store store, Map<String, Object> user) {
        return user == null ? new ArrayList<Map<String, Object>>() : store.where("user", "invite_phone", user.get("phone"));
    }

    /** Writes the form's fields into the address, or a new one (region names from the ids); one default per user. */
    static Object saveAddress(Store store, Map<String, Object> row, Map<String, String> form) {
        Map<String, Object> area = store.row("city", form.get("area_id"));
        Map<String, Object> city = store.row("city", form.get("city_id"));
        Map<String, Object> province = store.row("city", form.get("province_id"));
        String error = text(form.get("realname")).isEmpty() ? "请输入姓名" : !text(form.get("phone")).matches("1\\d{10}") ? "请输入正确的手机号"
                : area == null || city == null || province == null || !city.get("id").equals(area.get("parent_id"))
                || !province.get("id").equals(city.get("parent_id")) ? "请选择地区" : text(form.get("address")).isEmpty() ? "请输入详细地址" : null;
        if (error != null) {
            return Store.fail("1", error);
        }
        if (row == null) {
            row = store.insert("address", Store.map("app_user_id", form.get("app_user_id")));
        }
        for (String key : new String[]{"realname", "phone", "province_id", "city_id", "area_id", "address"}) {
            row.put(key, form.get(key));
        }
        row.put("province", province.get("city_name"));
        row.put("city", city.get("city_name"));
        row.put("area", area.get("city_name"));
        boolean first = store.where("address", "app_user_id", row.get("app_user_id")).size() == 1;
        row.put("is_default", first || "1".equals(form.get("is_default")) ? "1" : "0");
        if ("1".equals(row.get("is_default"))) {
            for (Map<String, Object> other : store.where("address", "app_user_id", row.get("app_user_id"))) {
                if (other != row) {
                    other.put("is_default", "0");
                }
            }
        }
        return null;
    }

    static String text(String value) {
        return value == null ? "" : value;
    }
}
