// Part of the shop server's stand-in: the calls of orders and after-sales.
package server;

import java.util.Map;

class OrderRoutes {

    static void register(final ShopServer server) {
        final Store store = server.store;
    }
}
