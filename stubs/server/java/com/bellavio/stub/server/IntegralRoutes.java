// Stand-in for the app's backend, which can't be had: integral trade, its payment and air recharge.
package com.bellavio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Integral trade, paying for it and air recharge: the store's integral goods, rules and
 * discount (sku/pointCommissionSale/*), the wholesale order and its trade numbers
 * (unionPay/GetTradeNo, weiXinGzgPay/unifiedorder and the WeChat pay-parameter GET
 * pub_v2/app/app_pay.php), the air-recharge goods and orders, the pay channels (the pay-password
 * check is AccountRoutes'), the points payment
 * (sku/transaction/payment/) and the order query (sku/salesOrder/getDetail/). Nothing is charged
 * through UnionPay or WeChat: a trade number only names the order, and no answer here marks it paid.
 */
class IntegralRoutes {

    private static final String MOBILE = "1[3-9][0-9]{9}";

    static void register(final StubServer server) {
        final JsonObject state = server.state;

        server.route("sku/pointCommissionSale/getProducts/", request -> {
            if (server.accountForToken(request.header("userToken")) == null) {
                return relogin();
            }
            String storeUID = request.param("storeUID");
            if (!state.getAsJsonObject("integralDiscounts").has(storeUID) || !ownStore(server, request, storeUID)) {
                return refuse("店铺不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement goods : state.getAsJsonArray("integralGoods")) {
                if (goods.getAsJsonObject().get("storeUID").getAsString().equals(storeUID)) {
                    list.add(goods);
                }
            }
            return StubServer.newReply("1000", "", list);
        });
        server.route("sku/pointCommissionSale/getRules/", request -> {
            if (server.accountForToken(request.header("userToken")) == null) {
                return relogin();
            }
            return StubServer.newReply("1000", "", state.getAsJsonObject("integralRules"));
        });
        server.route("sku/pointCommissionSale/getDiscount/", request -> {
            if (server.accountForToken(request.header("userToken")) == null) {
                return relogin();
            }
            JsonElement discount = state.getAsJsonObject("integralDiscounts").get(request.param("storeUID"));
            return discount == null || !ownStore(server, request, request.param("storeUID")) ? refuse("店铺不存在")
                    : StubServer.newReply("1000", "", discount);
        });
        // With a productUID the goods' discount is set, without one the store's own.
        server.route("sku/pointCommissionSale/setDiscount/", request -> {
            if (server.accountForToken(request.header("userToken")) == null) {
                return relogin();
            }
            String storeUID = request.param("storeUID");
            String discount = request.param("discount");
            if (!state.getAsJsonObject("integralDiscounts").has(storeUID) || !ownStore(server, request, storeUID)) {
                return refuse("店铺不存在");
            }
            if (!discount.matches("[0-9]{1,3}") || Integer.parseInt(discount) > 100) {
                return refuse("折扣应为0到100的整数");
            }
            if (request.param("productUID").isEmpty()) {
                state.getAsJsonObject("integralDiscounts").addProperty(storeUID, discount);
                return StubServer.newReply("1000", "", new JsonPrimitive("true"));
            }
            JsonObject goods = goods(state, request.param("productUID"));
            if (goods == null || !goods.get("storeUID").getAsString().equals(storeUID)) {
                return refuse("商品不存在");
            }
            goods.addProperty("discount", discount);
            return StubServer.newReply("1000", "", new JsonPrimitive("true"));
        });
        server.route("sku/pointCommissionSale/onSale/", request -> saleStatus(server, request, "3"));
        server.route("sku/pointCommissionSale/offSale/", request -> saleStatus(server, request, "1"));

        // 积分批发: the order is priced by the rules' tier that holds the amount.
        server.route("sku/pointCommissionSale/addOrder/", request -> {
            JsonObject account = server.accountForToken(request.header("userToken"));
            if (account == null) {
                return relogin();
            }
            JsonObject rules = state.getAsJsonObject("integralRules");
            if (!request.param("ProductUID").equals(rules.get("productUID").getAsString())) {
                return refuse("商品不存在");
            }
            BigDecimal amount = number(request.param("amount"));
            if (amount == null || amount.signum() <= 0
                    || amount.compareTo(new BigDecimal(rules.get("maxWholesaleAmount").getAsString())) > 0) {
                return refuse("积分批发数不正确");
            }
            String ratio = null;
            for (JsonElement tier : rules.getAsJsonArray("saleRules")) {
                JsonObject t = tier.getAsJsonObject();
                if (amount.compareTo(new BigDecimal(t.get("minScore").getAsString())) >= 0
                        && amount.compareTo(new BigDecimal(t.get("maxScore").getAsString())) <= 0) {
                    ratio = t.get("ratio").getAsString();
                }
            }
            if (ratio == null) {
                return refuse("积分批发数不正确");
            }
            JsonObject order = newOrder(state, "PF", account);
            order.addProperty("amount", amount.toPlainString());
            order.addProperty("totalAmount",
                    amount.multiply(new BigDecimal(ratio)).setScale(2, RoundingMode.HALF_UP).toPlainString());
            JsonObject data = new JsonObject();
            data.add("salesOrderUID", order.get("uid"));
            data.add("salesOrderCode", order.get("salesOrderCode"));
            data.add("payAmount", order.get("totalAmount"));
            return StubServer.newReply("1000", "", data);
        });
        server.route("unionPay/GetTradeNo", request -> tradeNo(server, request, "tn"));
        server.route("weiXinGzgPay/unifiedorder", request -> tradeNo(server, request, "wx"));
        // The WeChat pay parameters for the newest WeChat trade number (signed over its fields);
        // sending them to the WeChat stand-in pays nothing.
        server.route("pub_v2/app/app_pay.php", request -> {
            JsonObject trade = null;
            for (JsonElement element : state.getAsJsonArray("payTrades")) {
                if (element.getAsJsonObject().get("tradeNo").getAsString().startsWith("wx")) {
                    trade = element.getAsJsonObject();
                }
            }
            JsonObject params = new JsonObject();
            if (trade == null || !"android".equals(request.param("plat"))) {
                params.addProperty("retcode", -1);
                params.addProperty("retmsg", "没有待支付的订单");
                return StubServer.Reply.json(params);
            }
            params.addProperty("appid", "YOUR_WECHAT_APP_ID");
            params.addProperty("partnerid", "stand-in");
            params.addProperty("prepayid", trade.get("tradeNo").getAsString());
            params.addProperty("noncestr", trade.get("salesOrderCode").getAsString());
            params.addProperty("timestamp", trade.get("time").getAsString());
            params.addProperty("package", "Sign=WXPay");
            // The sign is the upper-case hex MD5 of the six fields in key order, each written as
            // key=value and followed by '&', with no merchant key added. WeChat Pay's own scheme
            // appends the merchant's API key before hashing, so this sign does not match one made
            // that way.
            StringBuilder signed = new StringBuilder();
            for (String key : new String[] {"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
                signed.append(key).append('=').append(params.get(key).getAsString()).append('&');
            }
            params.addProperty("sign", md5(signed.toString()));
            return StubServer.Reply.json(params);
        });

        server.route("sku/transaction/getPaymentChannels", request -> {
            JsonObject data = new JsonObject();
            data.add("payTypes", state.getAsJsonArray("payTypes"));
            return StubServer.newReply("1000", "", data);
        });
        // 空中充值: the store's recharge goods on sale, for a mobile number.
        server.route("sku/pointCommissionSale/getForOtherProducts/", request -> {
            if (server.accountForToken(request.header("userToken")) == null) {
                return relogin();
            }
            if (!request.param("userCodeOrMobile").matches(MOBILE)) {
                return refuse("请输入正确的手机号码");
            }
            JsonArray list = new JsonArray();
            for (JsonElement goods : state.getAsJsonArray("airRechargeGoods")) {
                JsonObject g = goods.getAsJsonObject();
                if (g.get("storeUID").getAsString().equals(request.param("storeUID"))
                        && g.get("productStatus").getAsString().equals(request.param("productStatus"))) {
                    list.add(g);
                }
            }
            return StubServer.newReply("1000", "", list);
        });
        server.route("sku/pointCommissionSale/addForOtherOrder/", request -> {
            JsonObject account = server.accountForToken(request.header("userToken"));
            if (account == null) {
                return relogin();
            }
            if (!request.param("receiveUserCode").matches(MOBILE)) {
                return refuse("请输入正确的手机号码");
            }
            JsonObject goods = null;
            for (JsonElement element : state.getAsJsonArray("airRechargeGoods")) {
                JsonObject g = element.getAsJsonObject();
                if (g.get("productUID").getAsString().equals(request.param("productUID"))
                        && g.get("catalogUID").getAsString().equals(request.param("catalogUID"))
                        && g.get("storeUID").getAsString().equals(request.param("storeUID"))) {
                    goods = g;
                }
            }
            String price = goods == null ? null
                    : goods.getAsJsonArray("specifications").get(0).getAsJsonObject().get("price").getAsString();
            if (price == null || number(request.param("amount")) == null
                    || number(request.param("amount")).compareTo(new BigDecimal(price)) != 0) {
                return refuse("充值商品不存在");
            }
            JsonObject order = newOrder(state, "KC", account);
            order.addProperty("totalAmount", price);
            order.addProperty("remark", "空中充值 " + request.param("receiveUserCode"));
            JsonObject data = new JsonObject();
            data.add("salesOrderUID", order.get("uid"));
            data.add("salesOrderCode", order.get("salesOrderCode"));
            return StubServer.newReply("1000", "", data);
        });

        server.route("sku/transaction/payment/", request -> {
            JsonObject account = server.accountForToken(request.header("userToken"));
            if (account == null) {
                return relogin();
            }
            String gw = account.get("gaiNumber").getAsString();
            JsonObject order = order(state, request.param("salesOrderUID"));
            BigDecimal amount = number(request.param("cashPayAmount"));
            if (order == null || !order.get("owner").getAsString().equals(gw)
                    || !order.get("salesOrderStatus").getAsString().equals("1") || amount == null
                    || amount.compareTo(new BigDecimal(order.get("totalAmount").getAsString())) != 0) {
                return refuse("订单不存在或已支付");
            }
            BigDecimal balance = new BigDecimal(state.getAsJsonObject("pointBalances").get(gw).getAsString());
            if (balance.compareTo(amount) < 0) {
                return refuse("交易积分不足");
            }
            state.getAsJsonObject("pointBalances").addProperty(gw, balance.subtract(amount).toPlainString());
            order.addProperty("salesOrderStatus", "2");
            return StubServer.newReply("1000", "", new JsonPrimitive("true"));
        });
        server.route("sku/salesOrder/getDetail/", request -> {
            JsonObject account = server.accountForToken(request.header("userToken"));
            if (account == null) {
                return relogin();
            }
            JsonObject order = order(state, request.param("salesOrderUID"));
            if (order == null || !order.get("owner").getAsString().equals(account.get("gaiNumber").getAsString())) {
                return refuse("订单不存在");
            }
            return StubServer.newReply("1000", "", order);
        });
    }

    /** 积分商品上架 ("3") / 下架 ("1") */
    private static StubServer.Reply saleStatus(StubServer server, StubServer.Request request, String status) {
        if (server.accountForToken(request.header("userToken")) == null) {
            return relogin();
        }
        JsonObject goods = goods(server.state, request.param("productUID"));
        if (goods == null || !ownStore(server, request, goods.get("storeUID").getAsString())) {
            return refuse("商品不存在");
        }
        goods.addProperty("productStatus", status);
        return StubServer.newReply("1000", "", new JsonPrimitive("true"));
    }

    /** A trade number ("tn…" UnionPay, "wx…" WeChat) for an unpaid order of the account at its price. */
    private static StubServer.Reply tradeNo(StubServer server, StubServer.Request request, String prefix) {
        JsonObject account = server.accountForToken(request.header("userToken"));
        if (account == null) {
            return relogin();
        }
        JsonObject order = order(server.state, request.param("salesOrderUID"));
        BigDecimal amount = number(request.param("amount"));
        if (order == null || !order.get("salesOrderCode").getAsString().equals(request.param("salesOrderCode"))
                || !order.get("owner").getAsString().equals(account.get("gaiNumber").getAsString())
                || !order.get("salesOrderStatus").getAsString().equals("1") || amount == null
                || amount.compareTo(new BigDecimal(order.get("totalAmount").getAsString())) != 0) {
            return refuse("订单不存在或已支付");
        }
        JsonArray trades = server.state.getAsJsonArray("payTrades");
        JsonObject trade = new JsonObject();
        trade.addProperty("tradeNo", prefix + String.format("%08d", trades.size() + 1));
        trade.add("salesOrderCode", order.get("salesOrderCode"));
        trade.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        trades.add(trade);
        return StubServer.newReply("1000", "", trade.get("tradeNo"));
    }

    /** A new unpaid order of the account, kept in integralOrders. */
    private static JsonObject newOrder(JsonObject state, String prefix, JsonObject account) {
        JsonArray orders = state.getAsJsonArray("integralOrders");
        String n = String.format("%06d", orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("uid", "so-" + prefix.toLowerCase() + "-" + n);
        order.addProperty("salesOrderCode", prefix + n);
        order.addProperty("salesOrderStatus", "1");
        order.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
        order.add("owner", account.get("gaiNumber"));
        orders.add(order);
        return order;
    }

    private static JsonObject order(JsonObject state, String uid) {
        for (JsonElement element : state.getAsJsonArray("integralOrders")) {
            if (element.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the store is the token's account's (its owner in state "stores"). */
    private static boolean ownStore(StubServer server, StubServer.Request request, String storeUID) {
        JsonObject account = server.accountForToken(request.header("userToken"));
        for (JsonElement element : server.state.getAsJsonArray("stores")) {
            JsonObject store = element.getAsJsonObject();
            if (store.get("id").getAsString().equals(storeUID)
                    && store.get("owner").getAsString().equals(account.get("userName").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject goods(JsonObject state, String productUID) {
        for (JsonElement element : state.getAsJsonArray("integralGoods")) {
            if (element.getAsJsonObject().get("productUID").getAsString().equals(productUID)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static StubServer.Reply relogin() {
        return StubServer.newReply("3000", "请重新登录", JsonNull.INSTANCE);
    }

    private static StubServer.Reply refuse(String reason) {
        return StubServer.newReply("2001", reason, JsonNull.INSTANCE);
    }
}
