// Stand-in for the app's backend, which can't be had: the login and the shop home.
package com.bellavio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

/**
 * The login and the shop home: pMember/login/, pStore/list/.
 */
class ShopRoutes {

    static void register(final StubServer server) {
        // The user name and password arrive RSA-encrypted; a login that matches a seeded account
        // gets a new token, kept in the sessions.
        server.route("pMember/login/", request -> {
            String userName = server.decrypt(request.param("userName"));
            String password = server.decrypt(request.param("password"));
            for (JsonElement element : server.state.getAsJsonArray("accounts")) {
                JsonObject account = element.getAsJsonObject();
                if (account.get("userName").getAsString().equals(userName)
                        && account.get("password").getAsString().equals(password)) {
                    String token = UUID.randomUUID().toString().replace("-", "");
                    server.state.getAsJsonObject("sessions").addProperty(token, userName);
                    JsonObject data = new JsonObject();
                    data.addProperty("token", token);
                    data.addProperty("gaiNumber", account.get("gaiNumber").getAsString());
                    return StubServer.oldReply("1", "", data);
                }
            }
            String reason = "Wrong user name or password";
            return StubServer.oldReply("0", reason, new JsonPrimitive(reason));
        });
        // The stores of the logged-in account; the logo path becomes a URL on this server.
        server.route("pStore/list/", request -> {
            JsonObject account = server.accountForToken(request.param("token"));
            if (account == null) {
                return StubServer.oldReply("2002", "Please log in again", new JsonPrimitive("Please log in again"));
            }
            JsonArray stores = new JsonArray();
            for (JsonElement element : server.state.getAsJsonArray("stores")) {
                JsonObject store = element.getAsJsonObject();
                if (store.get("owner").getAsString().equals(account.get("userName").getAsString())) {
                    JsonObject item = store.deepCopy();
                    item.addProperty("logo", server.baseUrl() + store.get("logo").getAsString());
                    stores.add(item);
                }
            }
            return StubServer.oldReply("1", "", stores);
        });
    }
}
