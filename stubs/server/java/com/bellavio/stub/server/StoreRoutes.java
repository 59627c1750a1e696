// Stand-in for the app's backend, which can't be had: store details, categories and clerks.
package com.bellavio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * Store settings, details and categories: the store list of sku/salesOutlet/getAllOfStore/
 * (state "stores"), the store details of sku/salesOutlet/supermarket/get/ and modify/ (state
 * "storeDetails", keyed by the store's id, which is its salesOutletUID here), the store's goods
 * categories of sku/store/*Category* (state "storeCategories") and the removal of a clerk,
 * sku/store/deleteClerk/ (state "clerks").
 */
class StoreRoutes {

    private static final String AMOUNT = "\\d+(\\.\\d{1,2})?";
    private static final String TIME = "([01]\\d|2[0-3]):[0-5]\\d";

    static void register(final StubServer server) {
        // The login's stores in the asked status, in the new shape; none in that status is refused.
        server.route("sku/salesOutlet/getAllOfStore/", request -> {
            JsonObject account = server.accountForToken(request.header("userToken"));
            if (account == null) {
                return relogin();
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : server.state.getAsJsonArray("stores")) {
                JsonObject store = element.getAsJsonObject();
                if (text(store, "owner").equals(text(account, "userName"))
                        && text(store, "status").equals(request.param("status"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("salesOutletUID", text(store, "id"));
                    for (String key : new String[]{"name", "logo", "mobile", "street", "status"}) {
                        item.addProperty(key, text(store, key));
                    }
                    item.addProperty("districtName", text(store, "district_name"));
                    list.add(item);
                }
            }
            if (list.size() == 0) {
                return refuse("No store in this status");
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            return StubServer.newReply("1000", "", page);
        });
        // Asked with the base headers only (no login token), as the app does.
        server.route("sku/salesOutlet/supermarket/get/", request -> {
            JsonObject details = server.state.getAsJsonObject("storeDetails");
            String sid = request.param("salesOutletUID");
            if (!details.has(sid)) {
                return StubServer.newReply("0", "No such store", JsonNull.INSTANCE);
            }
            JsonObject store = details.getAsJsonObject(sid).deepCopy();
            store.addProperty("salesOutletUID", sid);
            store.addProperty("logo", server.baseUrl() + store.get("logo").getAsString());
            return StubServer.newReply("1000", "", store);
        });
        // A JSON body of the fields to change; amounts and times are checked before any is kept.
        server.route("sku/salesOutlet/supermarket/modify/", request -> {
            if (server.accountForToken(request.header("userToken")) == null) {
                return relogin();
            }
            JsonObject body = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject details = server.state.getAsJsonObject("storeDetails");
            String sid = text(body, "salesOutletUID");
            if (!details.has(sid) || !ownStore(server, request, sid)) {
                return refuse("No such store");
            }
            for (String key : new String[]{"minAmountOfDelivery", "minAmountOfFreeDelivery", "deliveryFee"}) {
                if (body.has(key) && !text(body, key).matches(AMOUNT)) {
                    return refuse("Wrong amount: " + key);
                }
            }
            for (String key : new String[]{"businessHours", "deliveryTimeRange"}) {
                if (body.has(key) && !text(body, key).matches(TIME + "-" + TIME)) {
                    return refuse("Wrong time range: " + key);
                }
            }
            JsonObject store = details.getAsJsonObject(sid);
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!e.getKey().equals("salesOutletUID")) {
                    store.add(e.getKey(), e.getValue());
                }
            }
            return StubServer.newReply("1000", "", new JsonPrimitive("true"));
        });
        server.route("sku/store/getAllCategory/", request -> {
            if (server.accountForToken(request.header("userToken")) == null) {
                return relogin();
            }
            if (!ownStore(server, request, request.param("storeUID"))) {
                return refuse("No such store");
            }
            JsonArray cates = new JsonArray();
            for (JsonElement cate : server.state.getAsJsonArray("storeCategories")) {
                if (text(cate.getAsJsonObject(), "storeUID").equals(request.param("storeUID"))) {
                    cates.add(cate);
                }
            }
            return StubServer.newReply("1000", "", cates);
        });
        server.route("sku/store/addCategory/", request -> {
            if (server.accountForToken(request.header("userToken")) == null) {
                return relogin();
            }
            String name = request.param("categoryName").trim();
            if (name.isEmpty()) {
                return refuse("Category name is empty");
            }
            if (!server.state.getAsJsonObject("storeDetails").has(request.param("storeUID"))
                    || !ownStore(server, request, request.param("storeUID"))) {
                return refuse("No such store");
            }
            JsonArray cates = server.state.getAsJsonArray("storeCategories");
            JsonObject cate = new JsonObject();
            cate.addProperty("categoryUID", UUID.randomUUID().toString());
            cate.addProperty("categoryID", String.valueOf(cates.size() + 1));
            cate.addProperty("categoryName", name);
            cate.addProperty("sort", request.param("sort"));
            cate.addProperty("storeUID", request.param("storeUID"));
            cates.add(cate);
            return StubServer.newReply("1000", "", new JsonPrimitive("true"));
        });
        server.route("sku/store/modiyCategory", request -> {
            if (server.accountForToken(request.header("userToken")) == null) {
                return relogin();
            }
            String name = request.param("categoryName").trim();
            if (name.isEmpty()) {
                return refuse("Category name is empty");
            }
            JsonObject cate = category(server, request.param("categoryUID"));
            if (cate == null || !ownStore(server, request, text(cate, "storeUID"))) {
                return refuse("No such category");
            }
            cate.addProperty("categoryName", name);
            cate.addProperty("sort", request.param("sort"));
            return StubServer.newReply("1000", "", new JsonPrimitive("true"));
        });
        server.route("sku/store/deleteCategory/", request -> {
            if (server.accountForToken(request.header("userToken")) == null) {
                return relogin();
            }
            JsonObject cate = category(server, request.param("categoryUID"));
            if (cate == null || !ownStore(server, request, text(cate, "storeUID"))) {
                return refuse("No such category");
            }
            server.state.getAsJsonArray("storeCategories").remove(cate);
            return StubServer.newReply("1000", "", new JsonPrimitive("true"));
        });
        server.route("sku/store/deleteClerk/", request -> {
            if (server.accountForToken(request.header("userToken")) == null) {
                return relogin();
            }
            Iterator<JsonElement> clerks = server.state.getAsJsonArray("clerks").iterator();
            while (clerks.hasNext()) {
                JsonObject clerk = clerks.next().getAsJsonObject();
                if (text(clerk, "userCode").equals(request.param("userCode"))
                        && text(clerk, "storeUID").equals(request.param("storeUID"))
                        && ownStore(server, request, text(clerk, "storeUID"))) {
                    clerks.remove();
                    return StubServer.newReply("1000", "", new JsonPrimitive("true"));
                }
            }
            return refuse("No such clerk in this store");
        });
    }

    private static JsonObject category(StubServer server, String categoryUID) {
        for (JsonElement cate : server.state.getAsJsonArray("storeCategories")) {
            if (text(cate.getAsJsonObject(), "categoryUID").equals(categoryUID)) {
                return cate.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the store is the token's account's (its owner in state "stores"). */
    private static boolean ownStore(StubServer server, StubServer.Request request, String storeUID) {
        JsonObject account = server.accountForToken(request.header("userToken"));
        for (JsonElement store : server.state.getAsJsonArray("stores")) {
            if (text(store.getAsJsonObject(), "id").equals(storeUID)
                    && text(store.getAsJsonObject(), "owner").equals(text(account, "userName"))) {
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static StubServer.Reply refuse(String reason) {
        return StubServer.newReply("0", reason, JsonNull.INSTANCE);
    }

    private static StubServer.Reply relogin() {
        return StubServer.newReply("3000", "Please log in again", JsonNull.INSTANCE);
    }
}
