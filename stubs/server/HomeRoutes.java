// Part of the shop server's stand-in: the calls of home and catalogue.
package server;

import java.util.Map;

class HomeRoutes {

    static void register(final ShopServer server) {
        final Store store = server.store;
    }
}
