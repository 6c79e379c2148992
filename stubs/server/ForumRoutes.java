// Part of the shop server's stand-in: the calls of real-name requests and the forum.
package server;

import java.util.Map;

class ForumRoutes {

    static void register(final ShopServer server) {
        final Store store = server.store;
    }
}
