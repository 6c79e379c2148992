// Part of the shop server's stand-in: the calls of cart, checkout and payment.
package server;

import java.util.Map;

class CartRoutes {

    static void register(final ShopServer server) {
        final Store store = server.store;
    }
}
