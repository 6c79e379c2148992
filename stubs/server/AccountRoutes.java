// Part of the shop server's stand-in: the calls of log-in, register, password, profile, settings.
package server;

import java.util.Map;

class AccountRoutes {

    static void register(final ShopServer server) {
        final Store store = server.store;
    }
}
