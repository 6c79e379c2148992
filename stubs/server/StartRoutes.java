// Part of the shop server's stand-in: the calls of the start: splash ad, version check, cart badge.
package server;

import java.util.List;
import java.util.Map;

class StartRoutes {

    static void register(final ShopServer server) {
        final Store store = server.store;
        // The splash ad: the newest row of "advert", or no data when there is none.
        server.route("getTBannerByID", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                List<Map<String, Object>> ads = store.table("advert");
                return ads.isEmpty() ? null : HomeRoutes.copy(server, ads.get(ads.size() - 1));
            }
        });
        // The newest release: the "version" row with the highest version_code.
        server.route("getNewVersion", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                Map<String, Object> newest = null;
                for (Map<String, Object> version : store.table("version")) {
                    if (newest == null || Store.amount(version.get("version_code")) > Store.amount(newest.get("version_code"))) {
                        newest = version;
                    }
                }
                if (newest != null) {
                    newest = new java.util.LinkedHashMap<String, Object>(newest);
                    newest.put("download_url", server.url() + newest.get("download_url"));
                }
                return newest;
            }
        });
        // The number of products in the user's cart.
        server.route("getUserByIdProductNums", new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) {
                int count = 0;
                for (Map<String, Object> row : store.where("cart", "app_user_id", form.get("app_user_id"))) {
                    count += Store.number(String.valueOf(row.get("count")), 0);
                }
                return Store.map("product_count", String.valueOf(count));
            }
        });
    }
}
