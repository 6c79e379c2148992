// Part of the shop server's stand-in: the calls of home and catalogue (banners, numbers, videos, news,
// posts, categories, products, reviews, favourites, options and adding to the cart).
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeRoutes {

    static void register(final ShopServer server) {
        final Store store = server.store;
        server.route("getTBannerList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                return all(copies(server, store.table("banner")));
            }
        });
        // Children of a category (parent_id = id): shop roots under "4", video kinds under "2000"...
        server.route("getTCategoryList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                return all(copies(server, store.where("category", "parent_id", form.get("id"))));
            }
        });
        // Numbers: recommended, the list's filters and sorts, or the user's favourites (is_follow=1).
        server.route("getTVipNumberList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : store.table("vip_number")) {
                    String phone = String.valueOf(row.get("phone"));
                    boolean follow = collected(store, form, "2", row.get("id"));
                    if ((!"1".equals(form.get("is_follow")) || follow) && same(row, form, "is_recommend", "is_vip", "phone_rule",
                            "brand_name", "province", "city") && inRange(row.get("amount"), form.get("min_amount"), form.get("max_amount"))
                            && phone.contains(text(form, "include_number")) && phone.endsWith(text(form, "last_number"))
                            && (text(form, "no_include_number").isEmpty() || !phone.contains(form.get("no_include_number")))) {
                        Map<String, Object> copy = copy(server, row);
                        copy.put("follow", follow ? "1" : "0");
                        rows.add(copy);
                    }
                }
                String sort = text(form, "sort_type");
                sort(rows, sort.equals("3") ? "add_time" : "amount", sort.equals("2"), !sort.matches("[123]"));
                return Store.page(rows, form);
            }
        });
        // Review videos by kind and keyword, with the user's like and the live counts.
        server.route("getVideoList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : store.table("video")) {
                    if (same(row, form, "category_id") && String.valueOf(row.get("title")).contains(text(form, "keyword"))) {
                        rows.add(video(server, store, form, row));
                    }
                }
                return Store.page(rows, form);
            }
        });
        // Likes or un-likes a video; answers the video with is_like and likes.
        server.route("addVideoLike", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> video = store.row("video", form.get("video_id"));
                if (store.user(form) == null || video == null) {
                    return store.user(form) == null ? Store.fail("1", "请先登录") : Store.fail("1", "视频不存在");
                }
                toggle(store, "video_like", "video_id", video.get("id"), form);
                return video(server, store, form, video);
            }
        });
        server.route("getVideoCommentsList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                return Store.page(newestFirst(store.where("video_comment", "video_id", form.get("video_id"))), form);
            }
        });
        server.route("addVideoComments", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> user = store.user(form);
                if (user == null || store.row("video", form.get("video_id")) == null || text(form, "comments").trim().isEmpty()) {
                    return Store.fail("1", user == null ? "请先登录" : "评论失败");
                }
                return store.insert("video_comment", Store.map("video_id", form.get("video_id"), "app_user_id", user.get("id"),
                        "reply_id", text(form, "reply_id"), "nickname", user.get("nickname"), "head_portrait", user.get("head_portrait"),
                        "comments", form.get("comments"), "add_time", Store.now()));
            }
        });
        // News: is_index=1 gives the home page's picks; the comment count is counted live.
        server.route("getTNewsList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : store.table("news")) {
                    if (!"1".equals(form.get("is_index")) || "1".equals(row.get("is_index"))) {
                        Map<String, Object> copy = copy(server, row);
                        copy.put("comment_nums", String.valueOf(store.where("news_comment", "news_id", row.get("id")).size()));
                        rows.add(copy);
                    }
                }
                sort(rows, "add_time", false, false);
                return Store.page(rows, form);
            }
        });
        // One article, read once more, with its comments; no data when it is gone.
        server.route("getTNewsByID", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> news = store.row("news", form.get("id"));
                if (news == null) {
                    return null;
                }
                news.put("page_views", String.valueOf(Store.number(String.valueOf(news.get("page_views")), 0) + 1));
                Map<String, Object> copy = copy(server, news);
                copy.put("list", newestFirst(store.where("news_comment", "news_id", news.get("id"))));
                copy.put("comment_nums", String.valueOf(((List<?>) copy.get("list")).size()));
                return copy;
            }
        });
        server.route("addNewsComments", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> user = store.user(form);
                if (user == null || store.row("news", form.get("news_id")) == null || text(form, "content").trim().isEmpty()) {
                    return Store.fail("1", user == null ? "请先登录" : "评论失败");
                }
                return store.insert("news_comment", Store.map("news_id", form.get("news_id"), "app_user_id", user.get("id"),
                        "nickname", user.get("nickname"), "head_pic", user.get("head_portrait"), "content", form.get("content"),
                        "comment_time", Store.now()));
            }
        });
        // Posts: by board and keyword, or the user's own (is_mypost=1); sort_id 0 newest, 1 hot,
        // 2 essence, 3 on top, 4 latest reply.
        server.route("getTopicList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                String sort = text(form, "sort_id");
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : store.table("topic")) {
                    if (same(row, form, "category_id") && (row.get("title") + " " + row.get("contents")).contains(text(form, "keyword"))
                            && (!"1".equals(form.get("is_mypost")) || String.valueOf(row.get("app_user_id")).equals(form.get("app_user_id")))
                            && (!sort.equals("2") || "1".equals(row.get("is_essence"))) && (!sort.equals("3") || "1".equals(row.get("is_top")))) {
                        Map<String, Object> topic = topic(server, store, form, row);
                        topic.put("hot", Store.amount(topic.get("likes")) + Store.amount(topic.get("comments")));
                        topic.put("reply_time", row.get("reply_time") == null ? row.get("add_time") : row.get("reply_time"));
                        rows.add(topic);
                    }
                }
                sort(rows, sort.equals("1") ? "hot" : sort.equals("4") ? "reply_time" : "add_time", false, false);
                return Store.page(rows, form);
            }
        });
        server.route("addTopicLike", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> topic = store.row("topic", form.get("topic_id"));
                if (store.user(form) == null || topic == null) {
                    return Store.fail("1", store.user(form) == null ? "请先登录" : "帖子不存在");
                }
                toggle(store, "topic_like", "topic_id", topic.get("id"), form);
                return topic(server, store, form, topic);
            }
        });
        // Products by category, keyword and price, sorted (1/2 price down/up, 3/4 sales down/up), or
        // the user's favourites (is_follow=1); with the user's cart count.
        server.route("getTProductdigitalList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : store.table("product")) {
                    if ("1".equals(form.get("is_follow")) ? collected(store, form, "1", row.get("id"))
                            : same(row, form, "category_id", "sub_category_id") && String.valueOf(row.get("title")).contains(text(form, "keyword"))
                            && inRange(row.get("amount"), form.get("low_amount"), form.get("high_amount"))) {
                        rows.add(product(server, store, form, row));
                    }
                }
                String sort = text(form, "sort");
                sort(rows, sort.matches("[12]") ? "amount" : "sales_num", sort.matches("[24]"), !sort.matches("[1234]"));
                Map<String, Object> page = Store.page(rows, form);
                page.put("usershoppingcart", cartCount(store, form));
                return page;
            }
        });
        server.route("getTProductdigitalByID", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> row = store.row("product", form.get("id"));
                return row == null ? Store.fail("1", "商品已下架") : product(server, store, form, row);
            }
        });
        // Reviews of a product, newest first: {datalist, page}.
        server.route("getTCommentList", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                return Store.page(copies(server, newestFirst(store.where("product_comment", "product_id", form.get("product_id")))), form);
            }
        });
        // Adds (type 1 product, 2 number) to the user's favourites, or removes it: the new or the removed row.
        server.route("getTaddCollection", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                if (store.user(form) == null) {
                    return Store.fail("1", "请先登录");
                }
                for (Map<String, Object> row : store.where("collect", "app_user_id", form.get("app_user_id"))) {
                    if (row.get("type").equals(form.get("type")) && String.valueOf(row.get("follow_id")).equals(form.get("follow_id"))) {
                        store.table("collect").remove(row);
                        return row;
                    }
                }
                return store.insert("collect", Store.map("app_user_id", form.get("app_user_id"), "type", form.get("type"),
                        "follow_id", form.get("follow_id"), "add_time", Store.now()));
            }
        });
        // The option groups of a product, each value with the stock left given the other chosen
        // values; price and stock of the chosen combination.
        server.route("getProductAttribute", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> product = store.row("product", form.get("product_id"));
                if (product == null) {
                    return Store.fail("1", "商品已下架");
                }
                Map<String, String> chosen = options(text(form, "chose_attr_value"));
                List<Object> groups = new ArrayList<Object>();
                for (Map<String, Object> attr : store.where("attribute", "product_id", product.get("id"))) {
                    List<Object> values = new ArrayList<Object>();
                    for (String value : String.valueOf(attr.get("values")).split(";")) {
                        Map<String, String> with = new LinkedHashMap<String, String>(chosen);
                        with.put(String.valueOf(attr.get("id")), value);
                        values.add(Store.map("attr", value, "inventory", String.valueOf(stock(store, product, with))));
                    }
                    groups.add(Store.map("attr_id", attr.get("id"), "attr_name", attr.get("attr_name"), "list", values));
                }
                Map<String, Object> sku = sku(store, product, chosen);
                return Store.map("inventory", String.valueOf(stock(store, product, chosen)), "amount",
                        sku == null ? product.get("amount") : sku.get("amount"), "cover", copy(server, product).get("cover"), "datalist", groups);
            }
        });
        // Puts count of a product (with one value of each option group) in the user's cart.
        server.route("addTShoppingcart", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> product = store.row("product", form.get("product_id"));
                Map<String, String> chosen = options(text(form, "chose_attr_value"));
                if (store.user(form) == null || product == null) {
                    return Store.fail("1", store.user(form) == null ? "请先登录" : "商品已下架");
                }
                List<Map<String, Object>> groups = store.where("attribute", "product_id", product.get("id"));
                Map<String, Object> sku = sku(store, product, chosen);
                if (chosen.size() != groups.size() || (!groups.isEmpty() && sku == null)) {
                    return Store.fail("1", "请选择商品属性");
                }
                Map<String, Object> line = null;
                for (Map<String, Object> row : store.where("cart", "app_user_id", form.get("app_user_id"))) {
                    if (String.valueOf(row.get("product_id")).equals(product.get("id")) && options(text(row, "chose_attr_value")).equals(chosen)) {
                        line = row;
                    }
                }
                int count = Store.number(form.get("count"), 0) + (line == null ? 0 : Store.number(String.valueOf(line.get("count")), 0));
                if (count < 1 || count > stock(store, product, chosen)) {
                    return Store.fail("1", "库存不足");
                }
                if (line == null) {
                    line = store.insert("cart", Store.map("app_user_id", form.get("app_user_id"), "product_id", product.get("id"),
                            "chose_attr_value", text(form, "chose_attr_value"), "attribute", String.join("，", chosen.values()),
                            "amount", sku == null ? product.get("amount") : sku.get("amount"), "title", product.get("title"),
                            "cover", product.get("cover"), "add_time", Store.now()));
                }
                line.put("count", String.valueOf(count));
                return line;
            }
        });
    }

    /** A copy of the row with its /files/ and /h5/ addresses made absolute. */
    static Map<String, Object> copy(ShopServer server, Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<String, Object>(row);
        for (Map.Entry<String, Object> entry : copy.entrySet()) {
            if (entry.getValue() instanceof String) {
                entry.setValue(((String) entry.getValue()).replaceAll("(^|;)(/(files|h5)/)", "$1" + server.url() + "$2"));
            }
        }
        return copy;
    }

    static List<Map<String, Object>> copies(ShopServer server, List<Map<String, Object>> rows) {
        List<Map<String, Object>> copies = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : rows) {
            copies.add(copy(server, row));
        }
        return copies;
    }

    /** All the rows as one page. */
    static Map<String, Object> all(List<Map<String, Object>> rows) {
        return Store.map("datalist", rows, "page", Store.map("tp", 1, "tr", rows.size(), "cp", 1));
    }

    static String text(Map<String, ?> form, String key) {
        return form.get(key) == null ? "" : String.valueOf(form.get(key));
    }

    /** Whether the row matches each of the form's non-empty keys. */
    static boolean same(Map<String, Object> row, Map<String, String> form, String... keys) {
        for (String key : keys) {
            if (!text(form, key).isEmpty() && !text(form, key).equals(text(row, key))) {
                return false;
            }
        }
        return true;
    }

    static boolean inRange(Object amount, String low, String high) {
        double value = Store.amount(amount);
        return (low == null || low.isEmpty() || value >= Store.amount(low)) && (high == null || high.isEmpty() || value <= Store.amount(high));
    }

    /** Sorts by the key (numbers as numbers), descending unless ascending; keep leaves the order. */
    static void sort(List<Map<String, Object>> rows, final String key, final boolean ascending, boolean keep) {
        if (keep) {
            return;
        }
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                String x = text(a, key), y = text(b, key);
                int order = x.matches("[0-9.]+") && y.matches("[0-9.]+") ? Double.compare(Store.amount(x), Store.amount(y)) : x.compareTo(y);
                return ascending ? order : -order;
            }
        });
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        Collections.reverse(rows);
        return rows;
    }

    static boolean collected(Store store, Map<String, String> form, String type, Object id) {
        for (Map<String, Object> row : store.where("collect", "app_user_id", form.get("app_user_id"))) {
            if (type.equals(row.get("type")) && String.valueOf(id).equals(String.valueOf(row.get("follow_id")))) {
                return true;
            }
        }
        return false;
    }

    /** Adds the user's like of the item, or takes it back. */
    static void toggle(Store store, String table, String key, Object id, Map<String, String> form) {
        for (Map<String, Object> like : store.where(table, key, id)) {
            if (String.valueOf(like.get("app_user_id")).equals(form.get("app_user_id"))) {
                store.table(table).remove(like);
                return;
            }
        }
        store.insert(table, Store.map(key, id, "app_user_id", form.get("app_user_id")));
    }

    static Map<String, Object> liked(Store store, Map<String, String> form, Map<String, Object> copy, String table, String key) {
        List<Map<String, Object>> likes = store.where(table, key, copy.get("id"));
        copy.put("likes", String.valueOf(likes.size()));
        copy.put("is_like", "0");
        for (Map<String, Object> like : likes) {
            if (String.valueOf(like.get("app_user_id")).equals(form.get("app_user_id"))) {
                copy.put("is_like", "1");
            }
        }
        return copy;
    }

    static Map<String, Object> video(ShopServer server, Store store, Map<String, String> form, Map<String, Object> row) {
        Map<String, Object> copy = liked(store, form, copy(server, row), "video_like", "video_id");
        copy.put("comments", String.valueOf(store.where("video_comment", "video_id", row.get("id")).size()));
        return copy;
    }

    static Map<String, Object> topic(ShopServer server, Store store, Map<String, String> form, Map<String, Object> row) {
        Map<String, Object> copy = liked(store, form, copy(server, row), "topic_like", "topic_id");
        copy.put("comments", String.valueOf(store.where("topic_comment", "topic_id", row.get("id")).size()));
        Map<String, Object> author = store.row("user", row.get("app_user_id"));
        if (author != null) {
            copy.put("user_nickname", author.get("nickname"));
            copy.put("user_head_portrait", author.get("head_portrait"));
        }
        return copy;
    }

    static String cartCount(Store store, Map<String, String> form) {
        int count = 0;
        for (Map<String, Object> row : store.where("cart", "app_user_id", form.get("app_user_id"))) {
            count += Store.number(String.valueOf(row.get("count")), 0);
        }
        return String.valueOf(count);
    }

    static Map<String, Object> product(ShopServer server, Store store, Map<String, String> form, Map<String, Object> row) {
        Map<String, Object> copy = copy(server, row);
        copy.put("inventory", String.valueOf(stock(store, row, new LinkedHashMap<String, String>())));
        copy.put("follow", collected(store, form, "1", row.get("id")) ? "1" : "0");
        copy.put("usershoppingcart", cartCount(store, form));
        return copy;
    }

    /** "11:黑|||12:128G" as {11=黑, 12=128G}. */
    static Map<String, String> options(String value) {
        Map<String, String> options = new LinkedHashMap<String, String>();
        for (String pair : value.split("\\|\\|\\|")) {
            if (pair.contains(":")) {
                options.put(pair.substring(0, pair.indexOf(':')), pair.substring(pair.indexOf(':') + 1));
            }
        }
        return options;
    }

    /** The stock of the product's combinations holding every chosen value (its own stock without options). */
    static int stock(Store store, Map<String, Object> product, Map<String, String> chosen) {
        List<Map<String, Object>> skus = store.where("sku", "product_id", product.get("id"));
        int stock = skus.isEmpty() ? Store.number(text(product, "inventory"), 0) : 0;
        for (Map<String, Object> sku : skus) {
            if (options(text(sku, "attr_value")).entrySet().containsAll(chosen.entrySet())) {
                stock += Store.number(text(sku, "inventory"), 0);
            }
        }
        return stock;
    }

    /** The combination of exactly the chosen values, or null. */
    static Map<String, Object> sku(Store store, Map<String, Object> product, Map<String, String> chosen) {
        for (Map<String, Object> sku : store.where("sku", "product_id", product.get("id"))) {
            if (options(text(sku, "attr_value")).equals(chosen)) {
                return sku;
            }
        }
        return null;
    }
}
