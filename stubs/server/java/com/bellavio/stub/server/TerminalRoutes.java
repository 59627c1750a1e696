// Stand-in for the app's backend, which can't be had: the pay terminal's phone/* paths.
package com.bellavio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay terminal's phone/* paths: flat replies {resultCode, resultDesc, fields},
 * "1" for success. Every request carries the base values, ShopID among them RSA-encrypted; a
 * ShopID that does not decrypt to a seeded shop is refused.
 */
class TerminalRoutes {

    static void register(final StubServer server) {
        // The activation server is not rebuilt: every activation is refused, and nothing is made
        // for the app to keep. The refusal names the activation code it read.
        server.route("phone/regist", request -> {
            String shopID = server.decrypt(request.param("ShopID"));
            String activeCode = server.decrypt(request.param("ActiveCode"));
            if (shopID == null || activeCode == null || server.decrypt(request.param("GWName")) == null
                    || server.decrypt(request.param("PassCode")) == null) {
                return reply("0", "请求参数无效");
            }
            return reply("0", "激活码 " + activeCode + " 无效");
        });
        server.route("phone/update", request -> {
            if (shop(server, request) == null) {
                return reply("0", "门店不存在");
            }
            JsonObject version = terminal(server).getAsJsonObject("version");
            JsonObject json = flat("1", "");
            for (String name : version.keySet()) {
                json.add(name, version.get(name));
            }
            // The file is the one the start's version check serves.
            json.addProperty("Url", server.baseUrl() + "files/" + version.get("ApkName").getAsString());
            return StubServer.Reply.json(json);
        });
        server.route("phone/symbol", request -> {
            JsonObject shop = shop(server, request);
            if (shop == null) {
                return reply("0", "门店不存在");
            }
            JsonObject json = flat("1", "");
            json.add("Symbol", shop.get("Symbol"));
            json.add("Discount", shop.get("Discount"));
            return StubServer.Reply.json(json);
        });
        // The machine's transactions, newest first for Sort "0" (oldest first otherwise),
        // PageCount a page: the page after LastTransactionID when given, else page PageNow.
        server.route("phone/orderList", request -> {
            JsonObject shop = shop(server, request);
            if (shop == null) {
                return reply("0", "门店不存在");
            }
            String machineID = server.decrypt(request.param("MachineID"));
            if (machineID == null || !machineID.equals(shop.get("MachineID").getAsString())) {
                return reply("0", "终端不存在");
            }
            int pageCount;
            int pageNow;
            try {
                pageCount = Integer.parseInt(request.param("PageCount"));
                pageNow = Integer.parseInt(request.param("PageNow"));
            } catch (NumberFormatException e) {
                return reply("0", "分页参数无效");
            }
            if (pageCount < 1 || pageNow < 1) {
                return reply("0", "分页参数无效");
            }
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement e : terminal(server).getAsJsonArray("transactions")) {
                if (e.getAsJsonObject().get("MachineID").getAsString().equals(machineID)) {
                    list.add(e.getAsJsonObject());
                }
            }
            list.sort((a, b) -> a.get("TransactionTime").getAsString().compareTo(b.get("TransactionTime").getAsString()));
            if (request.param("Sort").equals("0")) {
                java.util.Collections.reverse(list);
            }
            int from = (pageNow - 1) * pageCount;
            String last = request.param("LastTransactionID");
            if (!last.isEmpty()) {
                from = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).get("TransactionID").getAsString().equals(last)) {
                        from = i + 1;
                    }
                }
                if (from < 0) {
                    return reply("0", "交易不存在");
                }
            }
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(list.size(), from + pageCount); i++) {
                JsonObject row = list.get(i).deepCopy();
                row.remove("MachineID");
                page.add(row);
            }
            JsonObject json = flat("1", "");
            json.addProperty("PageInfo", String.valueOf((list.size() + pageCount - 1) / pageCount));
            json.addProperty("PageNow", String.valueOf(pageNow));
            // A machine with no transactions at all gets no list.
            if (!list.isEmpty()) {
                json.add("Transaction", page);
            }
            return StubServer.Reply.json(json);
        });
    }

    private static JsonObject terminal(StubServer server) {
        return server.state.getAsJsonObject("terminal");
    }

    /** The seeded shop whose ShopID the request carries (RSA-encrypted), or null. */
    private static JsonObject shop(StubServer server, StubServer.Request request) {
        String shopID = server.decrypt(request.param("ShopID"));
        for (JsonElement e : terminal(server).getAsJsonArray("shops")) {
            if (e.getAsJsonObject().get("ShopID").getAsString().equals(shopID)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject flat(String code, String desc) {
        JsonObject json = new JsonObject();
        json.addProperty("resultCode", code);
        json.addProperty("resultDesc", desc);
        return json;
    }

    private static StubServer.Reply reply(String code, String desc) {
        return StubServer.Reply.json(flat(code, desc));
    }
}
