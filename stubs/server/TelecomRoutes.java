// Part of the shop server's stand-in: the calls of top-ups, bill query and numbers.
package server;

import java.util.Map;

class TelecomRoutes {

    static void register(final ShopServer server) {
        final Store store = server.store;
    }
}
