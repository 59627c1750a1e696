// Stand-in for the app's backend, which can't be had: the orders.
package com.bellavio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Orders: the old pOrder/list|detail|send|complete/ paths and the new
 * sku/salesOrder/deliverConfirm/ and getProductList/. The seeded orders keep the pOrder field names;
 * names, amounts and the buyer's address lines follow from them. A new path's salesOrderUID is the
 * order code (the app's order list fills the one from the other). An order is the logged-in
 * account's when its store is. A refused step answers code 2003 (old paths) or 1001 (new paths)
 * with the reason as text.
 */
class OrderRoutes {

    static final String[] STATUS_NAMES = {"新订单", "", "已支付", "已发货", "退款中", "已退款", "交易完成", "交易关闭", "订单失效", "订单冻结"};

    static void register(final StubServer server) {
        // The store's orders, newest first, a page at a time (an empty page past the last); ""
        // when the store has none. The count of paid and sent orders goes with every page.
        server.route("pOrder/list/", request -> {
            JsonObject account = server.accountForToken(request.param("token"));
            if (account == null) {
                return relogin();
            }
            String sid = server.decrypt(request.param("sid"));
            // The app's encryption of "" (all orders) is "".
            String status = request.param("status").isEmpty() ? "" : server.decrypt(request.param("status"));
            if (sid == null || status == null || !ownStore(server, account, sid)) {
                return StubServer.oldReply("2004", "非法操作，没有权限", new JsonPrimitive("非法操作，没有权限"));
            }
            List<JsonObject> orders = new ArrayList<JsonObject>();
            int unfinished = 0;
            for (JsonElement element : server.state.getAsJsonArray("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("store_id").getAsString().equals(sid)) {
                    String orderStatus = order.get("status").getAsString();
                    if (orderStatus.equals("2") || orderStatus.equals("3")) {
                        unfinished++;
                    }
                    if (status.isEmpty() || status.equals(orderStatus)) {
                        orders.add(order);
                    }
                }
            }
            orders.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
            int page = number(request.param("page"));
            int pageSize = number(request.param("pageSize"));
            if (page < 1 || pageSize < 1) {
                return refused("参数错误");
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * pageSize; i >= 0 && i < orders.size() && i < page * pageSize; i++) {
                JsonObject order = orders.get(i);
                JsonObject item = detail(server, order);
                JsonObject address = order.getAsJsonObject("address");
                item.add("real_name", address.get("real_name"));
                item.add("mobile", address.get("mobile"));
                item.add("street", address.get("street"));
                item.add("province", address.get("province_name"));
                item.add("city", address.get("city_name"));
                item.add("district", address.get("district_name"));
                item.add("store_name", store(server, order).get("name"));
                list.add(item);
            }
            if (orders.isEmpty()) {
                return StubServer.oldReply("1", "", new JsonPrimitive(""));
            }
            JsonObject data = new JsonObject();
            data.addProperty("un_complete_count", unfinished);
            data.add("list_data", list);
            return StubServer.oldReply("1", "", data);
        });
        // One order: its fields, goods, store and delivery address.
        server.route("pOrder/detail/", request -> {
            JsonObject account = server.accountForToken(request.param("token"));
            if (account == null) {
                return relogin();
            }
            JsonObject order = order(server, account, server.decrypt(request.param("code")));
            if (order == null) {
                return refused("订单不存在");
            }
            JsonArray goods = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("goods")) {
                JsonObject good = element.getAsJsonObject().deepCopy();
                good.addProperty("status", "1");
                goods.add(good);
            }
            JsonObject store = store(server, order);
            JsonObject storeInfo = store.deepCopy();
            storeInfo.add("store_name", store.get("name"));
            JsonObject data = new JsonObject();
            data.add("detail", detail(server, order));
            data.add("orderGoods", goods);
            data.add("storeInfo", storeInfo);
            data.add("address", order.getAsJsonObject("address"));
            return StubServer.oldReply("1", "", data);
        });
        // A paid order is sent: status 3, sent now.
        server.route("pOrder/send/", request -> {
            JsonObject account = server.accountForToken(request.param("token"));
            if (account == null) {
                return relogin();
            }
            String refusal = send(server, order(server, account, server.decrypt(request.param("code"))));
            return refusal != null ? refused(refusal) : StubServer.oldReply("1", "", new JsonPrimitive("发货成功"));
        });
        // A paid or sent order is complete when the pickup code is the order's own: status 6.
        server.route("pOrder/complete/", request -> {
            JsonObject account = server.accountForToken(request.param("token"));
            if (account == null) {
                return relogin();
            }
            JsonObject order = order(server, account, server.decrypt(request.param("code")));
            if (order == null) {
                return refused("订单不存在");
            }
            String status = order.get("status").getAsString();
            if (!status.equals("2") && !status.equals("3")) {
                return refused("订单" + STATUS_NAMES[Integer.parseInt(status)] + "，不能完成收货");
            }
            if (!order.get("goods_code").getAsString().equals(server.decrypt(request.param("goods_code")))) {
                return refused("提货码错误");
            }
            order.addProperty("status", "6");
            return StubServer.oldReply("1", "", new JsonPrimitive("签收成功"));
        });
        // The new generation's send.
        server.route("sku/salesOrder/deliverConfirm/", request -> {
            JsonObject account = server.accountForToken(request.header("userToken"));
            if (account == null) {
                return StubServer.newReply("3000", "请重新登录", null);
            }
            String refusal = send(server, order(server, account, request.param("salesOrderUID")));
            return refusal != null ? StubServer.newReply("1001", refusal, new JsonPrimitive(refusal))
                    : StubServer.newReply("1000", "", new JsonPrimitive("true"));
        });
        // The goods of an order, with the fields the app asks for, a page at a time.
        server.route("sku/salesOrder/getProductList/", request -> {
            JsonObject account = server.accountForToken(request.header("userToken"));
            if (account == null) {
                return StubServer.newReply("3000", "请重新登录", null);
            }
            JsonObject order = order(server, account, request.param("uid"));
            if (order == null) {
                return StubServer.newReply("1001", "订单不存在", new JsonPrimitive("订单不存在"));
            }
            JsonArray goods = order.getAsJsonArray("goods");
            int page = number(request.param("pageIndex"));
            int pageSize = number(request.param("pageSize"));
            if (page < 1 || pageSize < 1) {
                return StubServer.newReply("1001", "参数错误", new JsonPrimitive("参数错误"));
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * pageSize; i >= 0 && i < goods.size() && i < page * pageSize; i++) {
                JsonObject good = goods.get(i).getAsJsonObject();
                JsonObject product = new JsonObject();
                product.add("productName", good.get("name"));
                product.add("sellPrice", good.get("price"));
                product.add("quantity", good.get("num"));
                product.addProperty("totalAmount", amount(good).toPlainString());
                list.add(product);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StubServer.newReply("1000", "", data);
        });
    }

    /** The order's own fields as pOrder/detail sends them. */
    private static JsonObject detail(StubServer server, JsonObject order) {
        String status = order.get("status").getAsString();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement good : order.getAsJsonArray("goods")) {
            total = total.add(amount(good.getAsJsonObject()));
        }
        boolean paid = !status.equals("0");
        boolean delivered = order.get("shipping_type").getAsString().equals("2");
        JsonObject detail = new JsonObject();
        for (String key : new String[] {"code", "store_id", "status", "shipping_type", "shipping_fee", "shipping_time",
                "create_time", "goods_code", "remark"}) {
            detail.add(key, order.get(key));
        }
        detail.addProperty("id", order.get("code").getAsString().substring(8));
        detail.addProperty("status_name", STATUS_NAMES[Integer.parseInt(status)]);
        detail.addProperty("total_price", total.setScale(2).toPlainString());
        detail.addProperty("pay_price", total.add(new BigDecimal(order.get("shipping_fee").getAsString())).toPlainString());
        detail.addProperty("pay_status", paid ? "1" : "0");
        detail.addProperty("pay_status_name", paid ? "已支付" : "未支付");
        detail.addProperty("shipping_type_name", delivered ? "送货上门" : "到店自提");
        detail.addProperty("type", "1");
        detail.addProperty("type_name", "普通订单");
        detail.addProperty("seller_remark", "");
        return detail;
    }

    /** A paid order becomes sent; otherwise the reason it cannot be. */
    private static String send(StubServer server, JsonObject order) {
        if (order == null) {
            return "订单不存在";
        }
        String status = order.get("status").getAsString();
        if (!status.equals("2")) {
            return "订单" + STATUS_NAMES[Integer.parseInt(status)] + "，不能发货";
        }
        order.addProperty("status", "3");
        order.addProperty("shipping_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return null;
    }

    private static BigDecimal amount(JsonObject good) {
        return new BigDecimal(good.get("price").getAsString()).multiply(new BigDecimal(good.get("num").getAsString()));
    }

    /** The order with this code in one of the account's stores, or null. */
    private static JsonObject order(StubServer server, JsonObject account, String code) {
        for (JsonElement element : server.state.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("code").getAsString().equals(code)
                    && ownStore(server, account, order.get("store_id").getAsString())) {
                return order;
            }
        }
        return null;
    }

    private static JsonObject store(StubServer server, JsonObject order) {
        for (JsonElement element : server.state.getAsJsonArray("stores")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(order.get("store_id").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static boolean ownStore(StubServer server, JsonObject account, String storeId) {
        for (JsonElement element : server.state.getAsJsonArray("stores")) {
            JsonObject store = element.getAsJsonObject();
            if (store.get("id").getAsString().equals(storeId)
                    && store.get("owner").getAsString().equals(account.get("userName").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** A page number or size: its value, or -1 when the text is no number. */
    private static int number(String text) {
        return text.matches("\\d{1,9}") ? Integer.parseInt(text) : -1;
    }

    private static StubServer.Reply relogin() {
        return StubServer.oldReply("2002", "请重新登录", new JsonPrimitive("请重新登录"));
    }

    private static StubServer.Reply refused(String reason) {
        return StubServer.oldReply("2003", reason, new JsonPrimitive(reason));
    }
}
