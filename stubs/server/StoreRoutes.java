// Part of the shop server's stand-in: the calls of stores, clock-in, stock, performance and the store map.
// Tables: shop (status 1 in review, 2 passed, 3 refused; sales_id = the applicant's salesman), sign
// (clock-ins), sim_stock (SIM cards handed to a store). A salesman's figures come from the owners of
// his shops: their real-name requests (authentication), product orders and paid top-ups (t_order).
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class StoreRoutes {

    static final String[] SHOP_KEYS = {"shop_name", "phone", "province_id", "city_id", "area_id", "address", "lat", "lng",
            "pic_url", "business_license", "business_license_pic"};
    static final String[] OWNER_KEYS = {"realname", "idcard", "idcard_pic_1", "idcard_pic_2", "idcard_pic_3"};
    static final String[] SIGN_TYPES = {"", "到店", "拜访", "其他"};

    static void register(final ShopServer server) {
        final Store store = server.store;

        // The map's passed stores (is_public "1"), nearest first, else the user's own applications.
        server.route("getTShopList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                final double lat = Store.amount(form.get("lat")), lng = Store.amount(form.get("lng"));
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                if ("1".equals(form.get("is_public"))) {
                    for (Map<String, Object> shop : store.where("shop", "status", "2")) {
                        if ((s(shop.get("shop_name")) + s(shop.get("address"))).contains(s(form.get("keyword")))) {
                            rows.add(shop);
                        }
                    }
                    Collections.sort(rows, new Comparator<Map<String, Object>>() {
                        @Override
                        public int compare(Map<String, Object> a, Map<String, Object> b) {
                            return Double.compare(km(lat, lng, a), km(lat, lng, b));
                        }
                    });
                } else {
                    rows = ForumRoutes.newestFirst(store.where("shop", "app_user_id", s(form.get("app_user_id"))));
                }
                List<Map<String, Object>> views = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> shop : rows) {
                    views.add(view(server, shop));
                }
                return Store.page(views, form);
            }
        });
        server.route("getTShopByID", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> shop = own(store, form);
                return shop == null ? Store.fail("1", "门店不存在") : view(server, shop);
            }
        });
        server.route("addTShop", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> user = store.user(form);
                if (user == null) {
                    return Store.fail("1", "请先登录");
                }
                String error = shopError(store, form);
                if (error == null) {
                    error = ownerError(form);
                }
                if (error != null) {
                    return Store.fail("1", error);
                }
                Map<String, Object> shop = Store.map("app_user_id", user.get("id"), "sales_id", s(user.get("sales_id")), "status", "1",
                        "add_time", Store.now(), "update_time", Store.now());
                put(shop, form, SHOP_KEYS);
                put(shop, form, OWNER_KEYS);
                return Store.map("id", store.insert("shop", shop).get("id"));
            }
        });
        // Step 1 sends the shop's fields, step 2 the owner's; the owner's complete it and send it to review.
        server.route("updateTShop", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> shop = own(store, form);
                if (shop == null) {
                    return Store.fail("1", "门店不存在");
                }
                if (!"3".equals(shop.get("status"))) {
                    return Store.fail("1", "该门店正在审核或已通过，无法修改");
                }
                boolean owner = form.containsKey("idcard");
                String error = owner ? ownerError(form) : shopError(store, form);
                if (error != null) {
                    return Store.fail("1", error);
                }
                put(shop, form, owner ? OWNER_KEYS : SHOP_KEYS);
                if (owner) {
                    shop.put("status", "1");
                }
                shop.put("update_time", Store.now());
                return null;
            }
        });
        // The user's clock-ins of the month ("yyyy-MM"), one entry per day that has some.
        server.route("getMySignList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, List<Object>> days = new LinkedHashMap<String, List<Object>>();
                for (Map<String, Object> sign : store.where("sign", "app_user_id", s(form.get("app_user_id")))) {
                    String time = s(sign.get("add_time"));
                    if (!s(form.get("month")).isEmpty() && time.startsWith(form.get("month") + "-")) {
                        if (!days.containsKey(time.substring(0, 10))) {
                            days.put(time.substring(0, 10), new ArrayList<Object>());
                        }
                        days.get(time.substring(0, 10)).add(HomeRoutes.copy(server, Store.map("add_time", time.substring(11, 16),
                                "type_str", SIGN_TYPES[Store.number(s(sign.get("type")), 3)], "address", s(sign.get("address")),
                                "pic_url", s(sign.get("pic_url")))));
                    }
                }
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map.Entry<String, List<Object>> day : days.entrySet()) {
                    rows.add(Store.map("add_time", day.getKey(), "list", day.getValue()));
                }
                return HomeRoutes.all(rows);
            }
        });
        server.route("addTSign", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                if (store.user(form) == null) {
                    return Store.fail("1", "请先登录");
                }
                if (!s(form.get("type")).matches("[123]") || s(form.get("pic_url")).replace(";", "").isEmpty()) {
                    return Store.fail("1", "请选择打卡类型并上传照片");
                }
                Map<String, Object> sign = Store.map("app_user_id", form.get("app_user_id"), "add_time", Store.now());
                put(sign, form, new String[]{"type", "lat", "lng", "address", "pic_url"});
                return Store.map("id", store.insert("sign", sign).get("id"));
            }
        });
        // The store's SIM cards that have no real-name request yet (those are its sold ones).
        server.route("getMyStoreList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Set<String> sold = new HashSet<String>();
                for (Map<String, Object> card : store.where("authentication", "app_user_id", s(form.get("app_user_id")))) {
                    sold.add(s(card.get("phone")));
                }
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> sim : store.where("sim_stock", "app_user_id", s(form.get("app_user_id")))) {
                    if (!sold.contains(s(sim.get("phone"))) && s(sim.get("phone")).contains(s(form.get("keyword")))) {
                        rows.add(Store.map("id", sim.get("id"), "phone", s(sim.get("phone")), "brand_name", s(sim.get("brand_name")),
                                "add_time", s(sim.get("add_time"))));
                    }
                }
                return Store.page(rows, form);
            }
        });
        server.route("getMyAchievement", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Set<String> owners = owners(store, form);
                int passed = 0, cards = 0, passedCards = 0;
                for (Map<String, Object> shop : shops(store, form)) {
                    passed += "2".equals(shop.get("status")) ? 1 : 0;
                }
                for (Map<String, Object> card : cards(store, owners, "")) {
                    cards++;
                    passedCards += "认证成功".equals(card.get("status_str")) ? 1 : 0;
                }
                int phones = units(goods(store, owners, "1", "")), parts = units(goods(store, owners, "2", ""));
                double recharged = total(recharges(store, owners, ""));
                List<Object> rows = new ArrayList<Object>();
                rows.add(figure("1", "门店", shops(store, form).size() + "家", passed * 50));
                rows.add(figure("2", "开卡", cards + "张", passedCards * 10));
                rows.add(figure("3", "手机", phones + "台", phones * 5));
                rows.add(figure("4", "配件", parts + "个", parts * 2));
                rows.add(figure("5", "充值", Store.money(recharged) + "元", (int) (recharged / 10)));
                return Store.page(rows, form);
            }
        });
        server.route("getMySalesShopList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> shop : ForumRoutes.newestFirst(shops(store, form))) {
                    if (s(shop.get("shop_name")).contains(s(form.get("keyword")))) {
                        Set<String> owner = new HashSet<String>();
                        owner.add(s(shop.get("app_user_id")));
                        String status = s(shop.get("status"));
                        rows.add(HomeRoutes.copy(server, Store.map("shop_id", shop.get("id"), "shop_name", s(shop.get("shop_name")),
                                "cover", s(shop.get("pic_url")).split(";")[0], "address", s(shop.get("address")),
                                "update_time", s(shop.get("update_time")), "status_str", status.equals("1") ? "待审核" : status.equals("2") ? "认证通过" : "未通过",
                                "status_color", status.equals("1") ? "#FF9900" : status.equals("2") ? "#33AA33" : "#FF3333",
                                "card_count", String.valueOf(cards(store, owner, "").size()),
                                "mobile_count", String.valueOf(units(goods(store, owner, "1", ""))),
                                "part_count", String.valueOf(units(goods(store, owner, "2", ""))),
                                "recharge_count", Store.money(total(recharges(store, owner, ""))))));
                    }
                }
                return counted(rows, form, "count", String.valueOf(rows.size()));
            }
        });
        // Phones (sales_type 1) or parts (2) the stores sold, by product.
        server.route("getSalesGroupTOrderList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                List<Map<String, Object>> rows = goods(store, owners(store, form), s(form.get("sales_type")), s(form.get("keyword")));
                return counted(rows, form, "count", String.valueOf(units(rows)));
            }
        });
        server.route("getSalesCardList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                List<Map<String, Object>> rows = recharges(store, owners(store, form), s(form.get("keyword")));
                return counted(rows, form, "totalAmount", Store.money(total(rows)));
            }
        });
    }

    /** getTAuthenticationList with is_sales "1": the cards opened by the salesman's stores. */
    static Object salesCards(Store store, Map<String, String> form) {
        List<Map<String, Object>> rows = cards(store, owners(store, form), s(form.get("keyword")));
        return counted(rows, form, "count", String.valueOf(rows.size()));
    }

    static String s(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static Map<String, Object> counted(List<Map<String, Object>> rows, Map<String, String> form, String key, String value) {
        Map<String, Object> page = Store.page(rows, form);
        page.put(key, value);
        return page;
    }

    static void put(Map<String, Object> row, Map<String, String> form, String[] keys) {
        for (String key : keys) {
            row.put(key, s(form.get(key)));
        }
    }

    static double km(double lat, double lng, Map<String, Object> shop) {
        double dy = Store.amount(shop.get("lat")) - lat;
        double dx = (Store.amount(shop.get("lng")) - lng) * Math.cos(Math.toRadians(lat));
        return 111.32 * Math.sqrt(dx * dx + dy * dy);
    }

    static Map<String, Object> own(Store store, Map<String, String> form) {
        Map<String, Object> shop = store.row("shop", form.get("id"));
        return shop != null && s(shop.get("app_user_id")).equals(s(form.get("app_user_id"))) ? shop : null;
    }

    /** The shop as the app reads it: every key ("" for none), region names, the first photo as cover. */
    static Map<String, Object> view(ShopServer server, Map<String, Object> shop) {
        Map<String, Object> view = Store.map("id", shop.get("id"), "status", s(shop.get("status")),
                "cover", s(shop.get("pic_url")).split(";")[0]);
        for (String key : SHOP_KEYS) {
            view.put(key, s(shop.get(key)));
        }
        for (String key : OWNER_KEYS) {
            view.put(key, s(shop.get(key)));
        }
        for (String level : new String[]{"province", "city", "area"}) {
            Map<String, Object> region = server.store.row("city", shop.get(level + "_id"));
            view.put(level, region == null ? "" : s(region.get("city_name")));
        }
        return HomeRoutes.copy(server, view);
    }

    static String shopError(Store store, Map<String, String> form) {
        Map<String, Object> area = store.row("city", form.get("area_id"));
        Map<String, Object> city = store.row("city", form.get("city_id"));
        for (String key : SHOP_KEYS) {
            if (s(form.get(key)).isEmpty() && !key.endsWith("_id")) {
                return "门店资料不完整";
            }
        }
        return area == null || city == null || !s(city.get("id")).equals(area.get("parent_id"))
                || !s(form.get("province_id")).equals(city.get("parent_id")) ? "请选择门店所在地区" : null;
    }

    static String ownerError(Map<String, String> form) {
        for (String key : OWNER_KEYS) {
            if (s(form.get(key)).isEmpty()) {
                return "请完善店主身份证资料";
            }
        }
        return null;
    }

    /** The salesman's shops (only the form's shop_id, if given). */
    static List<Map<String, Object>> shops(Store store, Map<String, String> form) {
        List<Map<String, Object>> shops = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> shop : store.where("shop", "sales_id", s(form.get("app_user_id")))) {
            if (s(form.get("shop_id")).isEmpty() || s(form.get("shop_id")).equals(s(shop.get("id")))) {
                shops.add(shop);
            }
        }
        return shops;
    }

    /** The users who own those shops: the stores' sales are theirs. */
    static Set<String> owners(Store store, Map<String, String> form) {
        Set<String> owners = new HashSet<String>();
        for (Map<String, Object> shop : shops(store, form)) {
            owners.add(s(shop.get("app_user_id")));
        }
        return owners;
    }

    static List<Map<String, Object>> cards(Store store, Set<String> owners, String keyword) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> card : ForumRoutes.newestFirst(store.table("authentication"))) {
            if (owners.contains(s(card.get("app_user_id"))) && s(card.get("phone")).contains(keyword)) {
                rows.add(Store.map("phone", s(card.get("phone")), "brand_name", s(card.get("brand_name")),
                        "status_str", ForumRoutes.realName(card).get("status_str"), "add_time", s(card.get("add_time"))));
            }
        }
        return rows;
    }

    /** Paid product orders (status 2 to 5) of the owners, the lines of the kind ("1" 手机, "2" 配件) summed by product. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> goods(Store store, Set<String> owners, String salesType, String keyword) {
        Map<String, Map<String, Object>> byProduct = new LinkedHashMap<String, Map<String, Object>>();
        for (Map<String, Object> order : store.table("product_order")) {
            if (!owners.contains(s(order.get("app_user_id"))) || !s(order.get("status")).matches("[2-5]")) {
                continue;
            }
            for (Map<String, Object> line : (List<Map<String, Object>>) order.get("product_list")) {
                Map<String, Object> product = store.row("product", line.get("product_id"));
                Map<String, Object> kind = product == null ? null : store.row("category", product.get("category_id"));
                if (kind == null || !kind.get("category_name").equals("1".equals(salesType) ? "手机" : "配件")
                        || !s(product.get("title")).contains(keyword)) {
                    continue;
                }
                Map<String, Object> row = byProduct.get(s(product.get("id")));
                if (row == null) {
                    row = Store.map("count", "0", "title", product.get("title"), "amount", "0", "add_time", "", "cover", s(product.get("cover")));
                    byProduct.put(s(product.get("id")), row);
                }
                int count = Store.number(s(line.get("product_count")), 0);
                row.put("count", String.valueOf(Store.number(s(row.get("count")), 0) + count));
                row.put("amount", Store.money(Store.amount(row.get("amount")) + count * Store.amount(line.get("product_amount"))));
                if (s(order.get("add_time")).compareTo(s(row.get("add_time"))) > 0) {
                    row.put("add_time", s(order.get("add_time")));
                }
            }
        }
        return new ArrayList<Map<String, Object>>(byProduct.values());
    }

    /** The owners' paid top-ups. */
    static List<Map<String, Object>> recharges(Store store, Set<String> owners, String keyword) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> order : ForumRoutes.newestFirst(store.where("t_order", "status", "1"))) {
            if (owners.contains(s(order.get("app_user_id"))) && s(order.get("phone")).contains(keyword)) {
                rows.add(Store.map("phone", s(order.get("phone")), "amount", s(order.get("amount")), "add_time", s(order.get("add_time"))));
            }
        }
        return rows;
    }

    static int units(List<Map<String, Object>> rows) {
        int units = 0;
        for (Map<String, Object> row : rows) {
            units += Store.number(s(row.get("count")), 0);
        }
        return units;
    }

    static double total(List<Map<String, Object>> rows) {
        double total = 0;
        for (Map<String, Object> row : rows) {
            total += Store.amount(row.get("amount"));
        }
        return total;
    }

    static Map<String, Object> figure(String type, String title, String num, int point) {
        return Store.map("type", type, "icon", "", "title", title, "num", num, "point", String.valueOf(point));
    }
}
