// Part of the shop server's stand-in: the calls of log-in, register, password, profile, settings.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

class AccountRoutes {

    /** The app's region data, the source of the server's "city" table (same ids). */
    static final File REGIONS = new File("src/main/assets/china_city_data.json");

    static void register(final ShopServer server) {
        final Store store = server.store;
        loadRegions(store);
        server.route("login", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> user = byPhone(store, form.get("phone"));
                if (user == null) {
                    return Store.fail("1", "该手机号未注册");
                }
                return String.valueOf(user.get("password")).equals(form.get("password")) ? view(server, user)
                        : Store.fail("1", "密码错误");
            }
        });
        // A social account (open id of a type: 1 WeChat, 2 QQ, 3 Weibo) bound to a user; errCode 1: not bound.
        server.route("getTUserByOpenID", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> bound = bound(store, form.get("open_id"), form.get("type"));
                return bound == null ? Store.fail("1", "该帐号未注册") : view(server, store.row("user", bound.get("app_user_id")));
            }
        });
        // type 1 register (phone must be new), 2 reset password (phone must exist), 3 verify any phone.
        server.route("getSMS", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                String phone = form.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return Store.fail("1", "请输入正确的手机号");
                }
                boolean known = byPhone(store, phone) != null;
                if ("1".equals(form.get("type")) && known) {
                    return Store.fail("1", "该手机号已注册");
                }
                if ("2".equals(form.get("type")) && !known) {
                    return Store.fail("1", "该手机号未注册");
                }
                store.sendSms(phone);
                return Store.map("phone", phone);
            }
        });
        // Binds the social account to the phone's user (logged in), or asks for a password when the phone is new.
        server.route("getBindUser", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                String phone = form.get("phone");
                if (!store.smsMatches(phone, form.get("code"))) {
                    return Store.fail("1", "验证码错误");
                }
                store.smsCodes.remove(phone);
                Map<String, Object> user = byPhone(store, phone);
                if (user == null) {
                    store.insert("bind_pending", Store.map("phone", phone, "open_id", form.get("open_id"), "type", form.get("type")));
                    return Store.map("is_register", "1", "tips", "该手机号未注册，请设置密码");
                }
                bind(store, user, form);
                return view(server, user);
            }
        });
        // A new user: by SMS code, or (social) by a phone that getBindUser verified for the open id.
        server.route("register", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                String phone = form.get("phone");
                String openId = text(form.get("open_id"));
                boolean verified = store.smsMatches(phone, form.get("code"));
                for (Map<String, Object> row : store.where("bind_pending", "phone", phone)) {
                    verified |= !openId.isEmpty() && openId.equals(row.get("open_id")) && text(form.get("type")).equals(row.get("type"));
                }
                if (!verified) {
                    return Store.fail("1", "验证码错误");
                }
                if (byPhone(store, phone) != null) {
                    return Store.fail("1", "该手机号已注册");
                }
                String inviter = text(form.get("invite_from"));
                if (!inviter.isEmpty() && byPhone(store, inviter) == null) {
                    return Store.fail("1", "邀请人不存在");
                }
                store.smsCodes.remove(phone);
                store.table("bind_pending").removeAll(store.where("bind_pending", "phone", phone));
                String id = store.newId();
                Map<String, Object> user = store.insert("user", Store.map("id", id, "user_id", id, "phone", phone,
                        "password", form.get("password"), "pay_password", "", "nickname", phone, "head_portrait", "",
                        "sex", "", "birthday", "", "job", "", "user_type", "1", "province_id", "", "city_id", "",
                        "area_id", "", "address", "", "invite_phone", inviter, "amount", "0.00", "point", "0",
                        "add_time", Store.now()));
                if (!openId.isEmpty()) {
                    bind(store, user, form);
                }
                return view(server, user);
            }
        });
        server.route("resetPassword", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> user = byPhone(store, form.get("phone"));
                if (user == null || !store.smsMatches(form.get("phone"), form.get("code"))) {
                    return Store.fail("1", "验证码错误");
                }
                store.smsCodes.remove(form.get("phone"));
                user.put("password", form.get("password"));
                return null;
            }
        });
        server.route("getTUserByID", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> user = store.user(form);
                return user == null ? Store.fail("1", "用户不存在") : view(server, user);
            }
        });
        // The profile; the inviter can be set only while empty.
        server.route("updateUserInfo", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> user = store.user(form);
                if (user == null) {
                    return Store.fail("1", "用户不存在");
                }
                String inviter = text(form.get("invite_phone"));
                if (text(user.get("invite_phone")).isEmpty() && !inviter.isEmpty()) {
                    if (byPhone(store, inviter) == null || inviter.equals(user.get("phone"))) {
                        return Store.fail("1", "邀请人不存在");
                    }
                    user.put("invite_phone", inviter);
                }
                for (String key : new String[]{"nickname", "birthday", "sex", "job", "province_id", "city_id", "area_id", "address"}) {
                    user.put(key, text(form.get(key)));
                }
                return null;
            }
        });
        server.route("updatePic", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> user = store.user(form);
                if (user == null || text(form.get("head_portrait")).isEmpty()) {
                    return Store.fail("1", "上传失败");
                }
                user.put("head_portrait", store.upload(form.get("head_portrait"), server.url()));
                return Store.map("head_portrait", user.get("head_portrait"));
            }
        });
        server.route("addTFeedback", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                if (store.user(form) == null || text(form.get("feedback")).trim().isEmpty()) {
                    return Store.fail("1", "请输入反馈内容");
                }
                store.insert("feedback", Store.map("app_user_id", form.get("app_user_id"), "feedback", form.get("feedback"),
                        "add_time", Store.now()));
                return null;
            }
        });
        // Provinces (id "0"), the cities of a province, the districts of a city.
        server.route("getTCityList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                return Store.page(store.where("city", "parent_id", form.get("id")), form);
            }
        });
    }

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static Map<String, Object> byPhone(Store store, String phone) {
        List<Map<String, Object>> users = store.where("user", "phone", phone);
        return users.isEmpty() ? null : users.get(0);
    }

    static Map<String, Object> bound(Store store, String openId, String type) {
        for (Map<String, Object> row : store.where("oauth", "open_id", openId)) {
            if (!text(openId).isEmpty() && text(type).equals(row.get("type"))) {
                return row;
            }
        }
        return null;
    }

    static void bind(Store store, Map<String, Object> user, Map<String, String> form) {
        if (bound(store, form.get("open_id"), form.get("type")) == null) {
            store.insert("oauth", Store.map("app_user_id", user.get("id"), "open_id", form.get("open_id"), "type", form.get("type")));
        }
    }

    /** The user as the app reads it: absolute file addresses, no password, pay_password "1" when set, the invitation share, region names, the service phone. */
    static Map<String, Object> view(ShopServer server, Map<String, Object> user) {
        Store store = server.store;
        Map<String, Object> copy = HomeRoutes.copy(server, user);
        copy.remove("password");
        copy.put("pay_password", text(user.get("pay_password")).isEmpty() ? "" : "1");
        // Every user's invitation share: the invite page with the user's phone.
        copy.put("share_title", "邀请你加入");
        copy.put("share_url", server.url() + "/h5/invite?phone=" + user.get("phone"));
        copy.put("share_content", "注册即送积分");
        copy.put("share_img", server.url() + "/files/share.jpg");
        for (String level : new String[]{"province", "city", "area"}) {
            Map<String, Object> region = store.row("city", user.get(level + "_id"));
            copy.put(level, region == null ? "" : region.get("city_name"));
        }
        Map<String, Object> sales = store.row("user", user.get("sales_id"));
        if (sales != null) { // a store's salesman (MineActivity's popup)
            copy.put("sales_nickname", sales.get("nickname"));
            copy.put("sales_phone", sales.get("phone"));
            copy.put("sales_area", view(server, sales).get("area"));
        }
        List<Map<String, Object>> config = store.table("config");
        if (!config.isEmpty()) {
            copy.put("service_phone", config.get(0).get("service_phone"));
        }
        return copy;
    }

    /** Fills the "city" table ({id, parent_id, city_name}) from the app's region data. */
    static void loadRegions(Store store) {
        if (!REGIONS.exists()) {
            return;
        }
        store.table("city").clear();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(REGIONS), "UTF-8")) {
            for (JsonElement p : JsonParser.parseReader(in).getAsJsonArray()) {
                String pid = addRegion(store, p, "0");
                for (JsonElement c : ((JsonObject) p).getAsJsonArray("cityList")) {
                    String cid = addRegion(store, c, pid);
                    for (JsonElement d : ((JsonObject) c).getAsJsonArray("districtList")) {
                        addRegion(store, d, cid);
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String addRegion(Store store, JsonElement region, String parent) {
        String id = ((JsonObject) region).get("id").getAsString();
        store.insert("city", Store.map("id", id, "parent_id", parent, "city_name", ((JsonObject) region).get("name").getAsString()));
        return id;
    }
}
