// Part of the shop server's stand-in: the calls of real-name requests and the forum.
// Tables: authentication (status 1 to do, 2 in review, 3 passed, 4 refused), phone_info (numbers
// the carrier knows), topic_category (boards), category_follow, topic_comment; the posts (topic,
// topic_like, getTopicList, addTopicLike) are HomeRoutes'.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ForumRoutes {

    static final String[] REAL_NAME_KEYS = {"phone", "is_vip", "amount", "brand_name", "remarks", "city", "iccid", "realname",
            "birthday", "idcard_address", "address", "link_tel", "idcard", "idcard_pic_1", "idcard_pic_2", "idcard_pic_3",
            "idcard_pic_4", "idcard_pic_5"};

    static void register(final ShopServer server) {
        final Store store = server.store;

        server.route("getTAuthenticationList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                if ("1".equals(form.get("is_sales"))) { // a salesman's cards: StoreRoutes
                    return StoreRoutes.salesCards(store, form);
                }
                String keyword = s(form.get("keyword"));
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : newestFirst(store.where("authentication", "app_user_id", s(form.get("app_user_id"))))) {
                    if (s(row.get("phone")).contains(keyword) || s(row.get("realname")).contains(keyword)) {
                        rows.add(realName(row));
                    }
                }
                return Store.page(rows, form);
            }
        });
        server.route("getTAuthenticationByID", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> row = ownRealName(store, form);
                return row == null ? Store.fail("1", "实名记录不存在") : realName(row);
            }
        });
        server.route("cancelStatus", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> row = ownRealName(store, form);
                if (row == null || !"2".equals(row.get("status"))) {
                    return Store.fail("1", "该实名无法撤销");
                }
                row.put("status", "1");
                return null;
            }
        });
        server.route("updateTAuthentication", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> row = ownRealName(store, form);
                if (row == null) {
                    return Store.fail("1", "实名记录不存在");
                }
                if ("2".equals(row.get("status")) || "3".equals(row.get("status"))) {
                    return Store.fail("1", "该实名正在审核或已通过，无法修改");
                }
                if (form.containsKey("idcard_pic_1") && missingPicture(form)) {
                    return Store.fail("1", "请上传全部身份证资料");
                }
                for (String key : REAL_NAME_KEYS) {
                    if (form.containsKey(key)) {
                        row.put(key, form.get(key));
                    }
                }
                if (form.containsKey("idcard_pic_1")) {
                    // the photos complete the request: it goes to review
                    row.put("status", "2");
                    row.put("perssion_remarks", "");
                }
                row.put("update_time", Store.now());
                return null;
            }
        });
        server.route("addTAuthentication", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                String phone = s(form.get("phone"));
                if (store.user(form) == null) {
                    return Store.fail("1", "请先登录");
                }
                if (!phone.matches("\\d{11}") || s(form.get("brand_name")).isEmpty() || missingPicture(form)) {
                    return Store.fail("1", "实名资料不完整");
                }
                for (Map<String, Object> other : store.where("authentication", "phone", phone)) {
                    if ("2".equals(other.get("status")) || "3".equals(other.get("status"))) {
                        return Store.fail("1", "该号码已提交实名");
                    }
                }
                Map<String, Object> row = Store.map("app_user_id", form.get("app_user_id"), "status", "2", "add_time", Store.now());
                for (String key : REAL_NAME_KEYS) {
                    row.put(key, s(form.get(key)));
                }
                return Store.map("id", store.insert("authentication", row).get("id"));
            }
        });
        server.route("getPhoneInfo", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                List<Map<String, Object>> rows = store.where("phone_info", "phone", s(form.get("phone")));
                if (rows.isEmpty()) {
                    // a number sold in the shop (no card yet)
                    rows = store.where("vip_number", "phone", s(form.get("phone")));
                }
                if (rows.isEmpty()) {
                    return Store.fail("1", "未查询到该号码信息");
                }
                Map<String, Object> info = rows.get(0);
                return Store.map("phone", info.get("phone"), "amount", s(info.get("amount")), "brand_name", s(info.get("brand_name")),
                        "city", s(info.get("city")), "iccid", s(info.get("iccid")));
            }
        });

        server.route("getFollowCategoryList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> follow : store.where("category_follow", "app_user_id", s(form.get("app_user_id")))) {
                    Map<String, Object> plate = store.row("topic_category", follow.get("category_id"));
                    if (plate != null) {
                        rows.add(plate(store, plate, form));
                    }
                }
                return HomeRoutes.all(rows);
            }
        });
        server.route("getTopicCategoryList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> plate : store.table("topic_category")) {
                    if (s(plate.get("category_name")).contains(s(form.get("keyword")))) {
                        rows.add(plate(store, plate, form));
                    }
                }
                return Store.page(rows, form);
            }
        });
        server.route("addCategoryFollow", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> plate = store.row("topic_category", form.get("category_id"));
                if (store.user(form) == null || plate == null) {
                    return Store.fail("1", store.user(form) == null ? "请先登录" : "板块不存在");
                }
                HomeRoutes.toggle(store, "category_follow", "category_id", plate.get("id"), form);
                return plate(store, plate, form);
            }
        });

        server.route("getTopicById", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> topic = store.row("topic", form.get("id"));
                if (topic == null) {
                    return Store.fail("1", "帖子不存在");
                }
                topic.put("views", String.valueOf(Store.number(s(topic.get("views")), 0) + 1));
                return HomeRoutes.topic(server, store, form, topic);
            }
        });
        server.route("getTopicCommentsList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> comment : newestFirst(store.where("topic_comment", "topic_id", s(form.get("topic_id"))))) {
                    rows.add(comment(store, comment));
                }
                return Store.page(rows, form);
            }
        });
        server.route("addTopicComments", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> topic = store.row("topic", form.get("topic_id"));
                String replyId = s(form.get("reply_id"));
                Map<String, Object> reply = store.row("topic_comment", replyId);
                if (store.user(form) == null || topic == null) {
                    return Store.fail("1", store.user(form) == null ? "请先登录" : "帖子不存在");
                }
                if (s(form.get("comments")).trim().isEmpty() || !replyId.isEmpty() && (reply == null || !s(reply.get("topic_id")).equals(topic.get("id")))) {
                    return Store.fail("1", "回复内容无效");
                }
                topic.put("reply_time", Store.now());
                return comment(store, store.insert("topic_comment", Store.map("id", store.newId(), "topic_id", topic.get("id"),
                        "app_user_id", form.get("app_user_id"), "reply_id", replyId, "comments", form.get("comments"), "add_time", Store.now())));
            }
        });
        server.route("addTopic", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> plate = store.row("topic_category", form.get("category_id"));
                if (store.user(form) == null || plate == null) {
                    return Store.fail("1", store.user(form) == null ? "请先登录" : "请选择发帖板块");
                }
                if (s(form.get("title")).isEmpty() || s(form.get("contents")).isEmpty()) {
                    return Store.fail("1", "请输入标题和内容");
                }
                String id = store.newId();
                store.insert("topic", Store.map("id", id, "category_id", plate.get("id"), "category_name", plate.get("category_name"),
                        "app_user_id", form.get("app_user_id"), "title", form.get("title"), "contents", form.get("contents"),
                        "pic_url", s(form.get("pic_url")), "add_time", Store.now(), "views", "0", "is_essence", "0", "is_top", "0",
                        "share_title", form.get("title"), "share_url", "/h5/topic?id=" + id, "share_content", form.get("contents"),
                        "share_img", s(form.get("pic_url")).split(";")[0]));
                return null;
            }
        });
        server.route("deleteTopic", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> topic = store.row("topic", form.get("id"));
                if (topic == null || !s(topic.get("app_user_id")).equals(s(form.get("app_user_id")))) {
                    return Store.fail("1", "只能删除自己的帖子");
                }
                store.table("topic").remove(topic);
                store.table("topic_comment").removeAll(store.where("topic_comment", "topic_id", topic.get("id")));
                store.table("topic_like").removeAll(store.where("topic_like", "topic_id", topic.get("id")));
                return null;
            }
        });
        server.route("getMyTopicCommentsList", new ShopServer.Route() {
            @Override
            @SuppressWarnings("unchecked")
            public Object answer(Map<String, String> form) {
                // the posts I answered, latest answer first, each with my comments on it
                Map<Object, Map<String, Object>> posts = new LinkedHashMap<Object, Map<String, Object>>();
                for (Map<String, Object> comment : newestFirst(store.where("topic_comment", "app_user_id", s(form.get("app_user_id"))))) {
                    Map<String, Object> topic = store.row("topic", comment.get("topic_id"));
                    if (topic != null && !posts.containsKey(topic.get("id"))) {
                        Map<String, Object> post = HomeRoutes.topic(server, store, form, topic);
                        post.put("mycomments", new ArrayList<Object>());
                        posts.put(topic.get("id"), post);
                    }
                    if (topic != null) {
                        ((List<Object>) posts.get(topic.get("id")).get("mycomments")).add(comment(store, comment));
                    }
                }
                return Store.page(new ArrayList<Object>(posts.values()), form);
            }
        });
        server.route("delTopicComments", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> comment = store.row("topic_comment", form.get("id"));
                if (comment == null || !s(comment.get("app_user_id")).equals(s(form.get("app_user_id")))) {
                    return Store.fail("1", "只能删除自己的跟帖");
                }
                store.table("topic_comment").remove(comment);
                return null;
            }
        });
    }

    static String s(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** Rows by id, highest (newest) first. */
    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(rows);
        Collections.sort(sorted, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(Long.parseLong(s(b.get("id"))), Long.parseLong(s(a.get("id"))));
            }
        });
        return sorted;
    }

    static Map<String, Object> ownRealName(Store store, Map<String, String> form) {
        Map<String, Object> row = store.row("authentication", form.get("id"));
        return row != null && s(row.get("app_user_id")).equals(s(form.get("app_user_id"))) ? row : null;
    }

    static boolean missingPicture(Map<String, String> form) {
        for (int i = 1; i <= 5; i++) {
            if (s(form.get("idcard_pic_" + i)).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** A real-name row as the app reads it: every key, "" for none. */
    static Map<String, Object> realName(Map<String, Object> row) {
        Map<String, Object> view = Store.map("id", row.get("id"), "status", s(row.get("status")), "remarks", s(row.get("remarks")),
                "perssion_remarks", s(row.get("perssion_remarks")), "add_time", s(row.get("add_time")));
        int status = Math.min(Math.max(Store.number(s(row.get("status")), 4), 1), 4); // the store's sold-card list shows these
        view.put("status_str", new String[]{"待实名", "实名认证中", "认证成功", "未通过"}[status - 1]);
        view.put("status_str_color", new String[]{"#999999", "#E46600", "#17A200", "#E40000"}[status - 1]);
        for (String key : REAL_NAME_KEYS) {
            view.put(key, s(row.get(key)));
        }
        return view;
    }

    static Map<String, Object> plate(Store store, Map<String, Object> plate, Map<String, String> form) {
        int today = 0;
        for (Map<String, Object> topic : store.where("topic", "category_id", plate.get("id"))) {
            today += s(topic.get("add_time")).startsWith(Store.now().substring(0, 10)) ? 1 : 0;
        }
        List<Map<String, Object>> follows = store.where("category_follow", "category_id", plate.get("id"));
        boolean mine = false;
        for (Map<String, Object> follow : follows) {
            mine |= s(follow.get("app_user_id")).equals(s(form.get("app_user_id")));
        }
        return Store.map("id", plate.get("id"), "category_name", s(plate.get("category_name")), "pic_url", s(plate.get("pic_url")),
                "topic_count", String.valueOf(today), "follow_count", String.valueOf(follows.size()), "is_follow", mine ? "1" : "0");
    }

    /** The writer of a row: its user, or the name the row keeps for a writer who is no user here. */
    static Map<String, Object> author(Store store, Map<String, Object> row) {
        Map<String, Object> user = store.row("user", row.get("app_user_id"));
        return user != null ? user : Store.map("nickname", row.get("nickname"), "head_portrait", "");
    }

    static Map<String, Object> comment(Store store, Map<String, Object> comment) {
        List<Map<String, Object>> all = newestFirst(store.where("topic_comment", "topic_id", comment.get("topic_id")));
        Map<String, Object> reply = s(comment.get("reply_id")).isEmpty() ? null : store.row("topic_comment", comment.get("reply_id"));
        return Store.map("id", comment.get("id"), "nickname", s(author(store, comment).get("nickname")),
                "head_portrait", s(author(store, comment).get("head_portrait")), "floor", (all.size() - all.indexOf(comment)) + "楼",
                "reply_tips", reply == null ? "" : "回复" + s(author(store, reply).get("nickname")),
                "comments", s(comment.get("comments")), "add_time", s(comment.get("add_time")));
    }
}
