// Part of the shop server's stand-in: the calls of the Mine tab.
package server;

import java.util.Map;

class MineRoutes {

    static void register(final ShopServer server) {
        final Store store = server.store;
    }
}
