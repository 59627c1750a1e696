// Stand-in for the app's backend, which can't be had: stock and the goods editor.
package com.bellavio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * Stock and goods: the store's categories and goods on sale, stock changes, putting
 * goods on sale by barcode and taking them off (old pGoods/* paths), and the goods editor
 * (sku/product/get/, sku/product/modify/). Goods and categories belong to one store; "onSale"
 * says whether the store sells the goods, "status" "1" that they were approved.
 */
class StockRoutes {

    static final String RELOGIN = "Please log in again";

    static void register(final StubServer server) {
        // The categories that hold goods of the asked sale status (sg_status "1": on sale).
        server.route("pGoods/storeGoodsCateList/", request -> {
            JsonObject store = store(server, request);
            if (store == null) {
                return refusedStore(server, request);
            }
            boolean onSale = "1".equals(server.decrypt(request.param("sg_status")));
            JsonArray cates = new JsonArray();
            for (JsonElement element : server.state.getAsJsonArray("goodsCates")) {
                JsonObject cate = element.getAsJsonObject();
                if (cate.get("store").getAsString().equals(id(store)) && !goods(server, store, cate.get("id").getAsString(), onSale).isEmpty()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", cate.get("id").getAsString());
                    item.addProperty("name", cate.get("name").getAsString());
                    cates.add(item);
                }
            }
            if (cates.size() == 0) {
                return StubServer.oldReply("1", "", new JsonPrimitive("无商品分类，点击左下角按钮可添加库存商品"));
            }
            return StubServer.oldReply("1", "", cates);
        });
        // One page of a category's goods; a page past the end is an empty list.
        server.route("pGoods/storeGoodsList/", request -> {
            JsonObject store = store(server, request);
            if (store == null) {
                return refusedStore(server, request);
            }
            String cateId = server.decrypt(request.param("cateId"));
            int page = number(request.param("page"));
            int pageSize = number(request.param("pageSize"));
            if (cateId == null || page < 1 || pageSize < 1) {
                return refused("参数错误");
            }
            java.util.List<JsonObject> list = goods(server, store, cateId, "1".equals(server.decrypt(request.param("sg_status"))));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * pageSize; i < list.size() && i < page * pageSize; i++) {
                items.add(oldItem(server, list.get(i)));
            }
            return StubServer.oldReply("1", "", items);
        });
        // stocks: [{"id":1001,"num":24}, ...]; all are kept, or none when one is refused.
        server.route("pGoods/updateStocks/", request -> {
            JsonObject store = store(server, request);
            if (store == null) {
                return refusedStore(server, request);
            }
            JsonArray stocks;
            try {
                stocks = JsonParser.parseString(request.param("stocks")).getAsJsonArray();
            } catch (RuntimeException e) {
                return refused("参数错误");
            }
            if (stocks.size() == 0) {
                return refused("参数错误");
            }
            java.util.List<Object[]> changes = new java.util.ArrayList<Object[]>();
            for (JsonElement element : stocks) {
                JsonObject change = element.getAsJsonObject();
                JsonObject goods = find(server, "id", change.get("id").getAsString());
                if (goods == null || !goods.get("store").getAsString().equals(id(store)) || !goods.get("onSale").getAsBoolean()) {
                    return refused("商品不在售");
                }
                int num = change.get("num").getAsInt();
                if (num > 999999) {
                    return refused("库存不能超过999999");
                }
                if (num < goods.get("frozenStock").getAsInt()) {
                    return refused(goods.get("name").getAsString() + "的库存不能少于已冻结的" + goods.get("frozenStock").getAsInt() + "件");
                }
                changes.add(new Object[] {goods, num});
            }
            for (Object[] change : changes) {
                ((JsonObject) change[0]).addProperty("stock", (Integer) change[1]);
            }
            return StubServer.oldReply("1", "", new JsonPrimitive("修改成功"));
        });
        // The store's goods with this barcode, on sale or not.
        server.route("pGoods/barcodeGoods/", request -> {
            JsonObject store = store(server, request);
            if (store == null) {
                return refusedStore(server, request);
            }
            JsonObject goods = storeGoods(server, store, server.decrypt(request.param("barcode")));
            if (goods == null) {
                String reason = "没有此条码的商品";
                return StubServer.oldReply("2003", reason, new JsonPrimitive(reason));
            }
            JsonObject item = oldItem(server, goods);
            item.addProperty("enable_status", goods.get("onSale").getAsBoolean() ? "1" : "0");
            item.addProperty("enable_status_name", goods.get("onSale").getAsBoolean() ? "已上架" : "未上架");
            return StubServer.oldReply("1", "", item);
        });
        // Puts approved goods on sale with the given stock.
        server.route("pGoods/enable/", request -> {
            JsonObject store = store(server, request);
            if (store == null) {
                return refusedStore(server, request);
            }
            JsonObject goods = storeGoods(server, store, server.decrypt(request.param("barcode")));
            int stock = number(request.param("stock"));
            if (goods == null) {
                return refused("没有此条码的商品");
            }
            if (!"1".equals(goods.get("status").getAsString())) {
                return refused("商品未审核，不能上架");
            }
            if (stock < 1 || stock > 999999) {
                return refused("上架数量错误");
            }
            goods.addProperty("onSale", true);
            goods.addProperty("stock", stock);
            return StubServer.oldReply("1", "", new JsonPrimitive("上架成功"));
        });
        // Takes goods of one of the account's stores off sale.
        server.route("pGoods/disable/", request -> {
            JsonObject account = server.accountForToken(request.param("token"));
            if (account == null) {
                return StubServer.oldReply("2002", RELOGIN, new JsonPrimitive(RELOGIN));
            }
            JsonObject goods = find(server, "id", server.decrypt(request.param("goodsId")));
            if (goods == null || !owner(server, goods.get("store").getAsString()).equals(account.get("userName").getAsString())) {
                return refused("没有此商品");
            }
            if (!goods.get("onSale").getAsBoolean()) {
                return refused("商品已下架");
            }
            goods.addProperty("onSale", false);
            return StubServer.oldReply("1", "", new JsonPrimitive("下架成功"));
        });
        // The goods editor's load; productUID is the goods id.
        server.route("sku/product/get/", request -> {
            JsonObject goods = find(server, "id", request.param("productUID"));
            if (goods == null) {
                // The app reads this reply's resData only as an object, so the refusal is plain.
                return StubServer.newReply("1001", "商品不存在", JsonNull.INSTANCE);
            }
            JsonObject product = new JsonObject();
            product.addProperty("productUID", goods.get("id").getAsString());
            for (String key : new String[] {"name", "barcode", "price", "supplyPrice", "sellPoints", "description"}) {
                product.addProperty(key, goods.get(key).getAsString());
            }
            product.addProperty("mobileDescription", "");
            product.addProperty("categoryUID", goods.get("cate").getAsString());
            product.addProperty("categoryName", cateName(server, goods.get("cate").getAsString()));
            product.addProperty("skucategoryID", "");
            JsonArray cates = new JsonArray();
            cates.add(goods.get("cate").getAsString());
            product.add("storeCategories", cates);
            JsonArray pictures = new JsonArray();
            pictures.add(goods.get("thumb").getAsString());
            product.add("productPictures", pictures);
            return StubServer.newReply("1000", "", product);
        });
        // The goods editor's save: the goods of the account's store salesOutletUID.
        server.route("sku/product/modify/", request -> {
            JsonObject account = server.accountForToken(request.header("userToken"));
            if (account == null) {
                return StubServer.newReply("3000", RELOGIN, JsonNull.INSTANCE);
            }
            JsonObject goods = find(server, "id", request.param("productUID"));
            if (goods == null || !goods.get("store").getAsString().equals(request.param("salesOutletUID"))
                    || !owner(server, goods.get("store").getAsString()).equals(account.get("userName").getAsString())) {
                return StubServer.newReply("9001", "商品不存在", new JsonPrimitive("商品不存在"));
            }
            String cate = request.param("storeCategoryID");
            if (request.param("name").trim().isEmpty() || !money(request.param("price")) || !money(request.param("supplyPrice"))
                    || !request.param("barcode").matches("\\d{13}")
                    || !(cate.isEmpty() || goods.get("store").getAsString().equals(cateStore(server, cate)))) {
                return StubServer.newReply("9001", "商品信息有误", new JsonPrimitive("商品信息有误"));
            }
            for (String key : new String[] {"name", "barcode", "price", "supplyPrice", "sellPoints", "description"}) {
                goods.addProperty(key, request.param(key));
            }
            if (!cate.isEmpty()) {
                goods.addProperty("cate", cate);
            }
            if (!request.param("productPictures[0]").isEmpty()) {
                goods.addProperty("thumb", request.param("productPictures[0]"));
            }
            return StubServer.newReply("1000", "", new JsonPrimitive("true"));
        });
    }

    /** The store sid (RSA) of the form, when the token's account owns it; else null. */
    private static JsonObject store(StubServer server, StubServer.Request request) {
        JsonObject account = server.accountForToken(request.param("token"));
        String sid = server.decrypt(request.param("sid"));
        if (account == null || sid == null) {
            return null;
        }
        for (JsonElement element : server.state.getAsJsonArray("stores")) {
            JsonObject store = element.getAsJsonObject();
            if (id(store).equals(sid) && store.get("owner").getAsString().equals(account.get("userName").getAsString())) {
                return store;
            }
        }
        return null;
    }

    /** Re-login for an unknown token, else no rights over the store. */
    private static StubServer.Reply refusedStore(StubServer server, StubServer.Request request) {
        if (server.accountForToken(request.param("token")) == null) {
            return StubServer.oldReply("2002", RELOGIN, new JsonPrimitive(RELOGIN));
        }
        String reason = "非法操作，没有权限！";
        return StubServer.oldReply("2004", reason, new JsonPrimitive(reason));
    }

    private static StubServer.Reply refused(String reason) {
        return StubServer.oldReply("0", reason, new JsonPrimitive(reason));
    }

    private static java.util.List<JsonObject> goods(StubServer server, JsonObject store, String cate, boolean onSale) {
        java.util.List<JsonObject> list = new java.util.ArrayList<JsonObject>();
        for (JsonElement element : server.state.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            if (goods.get("store").getAsString().equals(id(store)) && goods.get("cate").getAsString().equals(cate)
                    && goods.get("onSale").getAsBoolean() == onSale) {
                list.add(goods);
            }
        }
        return list;
    }

    private static JsonObject storeGoods(StubServer server, JsonObject store, String barcode) {
        for (JsonElement element : server.state.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            if (goods.get("store").getAsString().equals(id(store)) && goods.get("barcode").getAsString().equals(barcode)) {
                return goods;
            }
        }
        return null;
    }

    private static JsonObject find(StubServer server, String key, String value) {
        for (JsonElement element : server.state.getAsJsonArray("goods")) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The goods in the old shape (the picture path becomes a URL on this server). */
    private static JsonObject oldItem(StubServer server, JsonObject goods) {
        JsonObject item = new JsonObject();
        item.addProperty("id", goods.get("id").getAsString());
        item.addProperty("barcode", goods.get("barcode").getAsString());
        item.addProperty("cate_id", goods.get("cate").getAsString());
        item.addProperty("name", goods.get("name").getAsString());
        item.addProperty("price", goods.get("price").getAsString());
        item.addProperty("supply_price", goods.get("supplyPrice").getAsString());
        item.addProperty("content", goods.get("description").getAsString());
        item.addProperty("status", goods.get("status").getAsString());
        item.addProperty("stock", String.valueOf(goods.get("stock").getAsInt()));
        item.addProperty("frozenStock", String.valueOf(goods.get("frozenStock").getAsInt()));
        item.addProperty("is_barcode", "1");
        item.addProperty("thumb", server.baseUrl() + goods.get("thumb").getAsString());
        return item;
    }

    private static String owner(StubServer server, String storeId) {
        for (JsonElement element : server.state.getAsJsonArray("stores")) {
            if (id(element.getAsJsonObject()).equals(storeId)) {
                return element.getAsJsonObject().get("owner").getAsString();
            }
        }
        return "";
    }

    private static String cateName(StubServer server, String cateId) {
        for (JsonElement element : server.state.getAsJsonArray("goodsCates")) {
            if (id(element.getAsJsonObject()).equals(cateId)) {
                return element.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private static String cateStore(StubServer server, String cateId) {
        for (JsonElement element : server.state.getAsJsonArray("goodsCates")) {
            if (id(element.getAsJsonObject()).equals(cateId)) {
                return element.getAsJsonObject().get("store").getAsString();
            }
        }
        return "";
    }

    private static String id(JsonObject object) {
        return object.get("id").getAsString();
    }

    private static int number(String text) {
        return text.matches("\\d{1,9}") ? Integer.parseInt(text) : -1;
    }

    private static boolean money(String text) {
        return text.matches("\\d{1,9}(\\.\\d{1,2})?");
    }
}
