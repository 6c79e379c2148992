// Part of the shop server's stand-in: the calls of stores, clock-in, stock, performance and the store map.
package server;

import java.util.Map;

class StoreRoutes {

    static void register(final ShopServer server) {
        final Store store = server.store;
    }
}
