// Stand-in for the app's backend, which can't be had: the account, bank cards and withdrawals.
package com.bellavio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Account and money: the account's balances (sku/store/getStoreAccountInfo/), its bank
 * cards (common/bankAccount/*), the pay password check, withdrawals (common/withdraw/apply/), the
 * balance records (common/account/getBalanceChangeRecord/), the sales income
 * (common/transaction/getProfitDetail/) and the logout (sku/user/logout/). The seed's records carry
 * "daysAgo", turned into a time at start so that today, this week and this month have records.
 */
class AccountRoutes {

    static void register(final StubServer server) {
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement element : server.state.getAsJsonArray("balanceRecords")) {
            JsonObject record = element.getAsJsonObject();
            if (record.has("daysAgo")) {
                record.addProperty("time", now - record.remove("daysAgo").getAsLong() * 86400);
            }
        }

        server.route("sku/store/getStoreAccountInfo/", request -> {
            JsonObject account = server.accountForToken(request.header("userToken"));
            if (account == null) {
                return reLogin();
            }
            JsonObject book = book(server, account).deepCopy();
            book.remove("payPassword");
            book.addProperty("cashBindState", cards(server, account).size() > 0 ? "1" : "0");
            return StubServer.newReply("1000", "", book);
        });

        server.route("sku/user/logout/", request -> {
            String token = request.header("userToken");
            if (server.accountForToken(token) == null) {
                return reLogin();
            }
            server.state.getAsJsonObject("sessions").remove(token);
            return StubServer.newReply("1000", "", new JsonPrimitive("true"));
        });

        // The default card first.
        server.route("common/bankAccount/loadMyBankAccount/", request -> {
            JsonObject account = server.accountForToken(request.header("userToken"));
            if (account == null) {
                return reLogin();
            }
            List<JsonObject> items = new ArrayList<JsonObject>();
            for (JsonObject card : cards(server, account)) {
                JsonObject item = card.deepCopy();
                item.remove("owner");
                item.addProperty("bankCardNo", card.get("account").getAsString());
                items.add("1".equals(card.get("isDefault").getAsString()) ? 0 : items.size(), item);
            }
            JsonArray list = new JsonArray();
            items.forEach(list::add);
            return StubServer.newReply("1000", "", list);
        });

        server.route("common/bankAccount/deleteBankAccount/", request -> {
            JsonObject account = server.accountForToken(request.header("userToken"));
            if (account == null) {
                return reLogin();
            }
            JsonObject card = card(server, account, request.param("bankAccountUID"));
            if (card == null) {
                return StubServer.newReply("1001", "银行卡不存在", JsonNull.INSTANCE);
            }
            server.state.getAsJsonArray("bankCards").remove(card);
            List<JsonObject> left = cards(server, account);
            if ("1".equals(card.get("isDefault").getAsString()) && !left.isEmpty()) {
                left.get(0).addProperty("isDefault", "1");
            }
            return StubServer.newReply("1000", "", new JsonPrimitive("true"));
        });

        server.route("common/bankAccount/setDefaultBankAccount/", request -> {
            JsonObject account = server.accountForToken(request.header("userToken"));
            if (account == null) {
                return reLogin();
            }
            JsonObject chosen = card(server, account, request.param("bankAccountUID"));
            if (chosen == null) {
                return StubServer.newReply("1001", "银行卡不存在", JsonNull.INSTANCE);
            }
            for (JsonObject card : cards(server, account)) {
                card.addProperty("isDefault", card == chosen ? "1" : "0");
            }
            return StubServer.newReply("1000", "", new JsonPrimitive("true"));
        });

        server.route("common/bankAccount/addBankAccount/", request -> {
            JsonObject account = server.accountForToken(request.header("userToken"));
            if (account == null) {
                return reLogin();
            }
            String number = request.param("account");
            String type = request.param("type");
            String refused = null;
            if (request.param("accountName").isEmpty() || request.param("bankName").isEmpty()
                    || request.param("branchName").isEmpty() || request.param("idCard").isEmpty()) {
                refused = "信息不完整";
            } else if (!number.matches("\\d{16,19}")) {
                refused = "卡号不正确";
            } else if (!request.param("mobile").matches("1\\d{10}")) {
                refused = "手机号码不正确";
            } else if (!type.equals("1") && !type.equals("2")) {
                refused = "卡类型不正确";
            } else if (type.equals("2") && (request.param("validYear").isEmpty() || request.param("validMonth").isEmpty())) {
                refused = "请填写信用卡有效期";
            } else {
                for (JsonObject card : cards(server, account)) {
                    if (card.get("account").getAsString().equals(number)) {
                        refused = "该银行卡已绑定";
                    }
                }
            }
            if (refused != null) {
                return StubServer.newReply("1001", refused, JsonNull.INSTANCE);
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", UUID.randomUUID().toString());
            card.addProperty("owner", account.get("userName").getAsString());
            card.addProperty("bankName", request.param("bankName"));
            card.addProperty("type", type.equals("1") ? "储蓄卡" : "信用卡");
            card.addProperty("account", number);
            card.addProperty("isDefault", cards(server, account).isEmpty() ? "1" : "0");
            server.state.getAsJsonArray("bankCards").add(card);
            return StubServer.newReply("1000", "", new JsonPrimitive(card.get("id").getAsString()));
        });

        // The bank of a card number, by its first six digits.
        server.route("common/bankAccount/loadBankCardInfo/", request -> {
            String number = request.param("account");
            JsonObject bins = server.state.getAsJsonObject("cardBins");
            if (number.length() < 6 || !bins.has(number.substring(0, 6))) {
                return StubServer.newReply("1001", "未能识别该卡号所属银行，请选择银行", JsonNull.INSTANCE);
            }
            return StubServer.newReply("1000", "", bins.get(number.substring(0, 6)));
        });

        server.route("common/bankAccount/loadBankList/", request -> server.accountForToken(request.header("userToken")) == null
                ? reLogin() : StubServer.newReply("1000", "", server.state.getAsJsonArray("banks")));

        server.route("sku/common/getPublicKey/", request -> server.accountForToken(request.header("userToken")) == null
                ? reLogin() : StubServer.newReply("1000", "", new JsonPrimitive(server.publicKey())));

        // passInfo is "GW number<TAB>pay password" (in clear over http).
        server.route("common/user/authByMobilePaymentPassword/", request -> {
            String[] pass = request.param("passInfo").split("\t", 2);
            JsonObject books = server.state.getAsJsonObject("accountBooks");
            if (pass.length == 2 && books.has(pass[0])
                    && books.getAsJsonObject(pass[0]).get("payPassword").getAsString().equals(pass[1])) {
                return StubServer.newReply("1000", "", new JsonPrimitive("true"));
            }
            return StubServer.newReply("1001", "支付密码错误", JsonNull.INSTANCE);
        });

        // A withdrawal to one of the account's cards, within the cash balance, which it lowers.
        server.route("common/withdraw/apply/", request -> {
            JsonObject account = server.accountForToken(request.header("userToken"));
            if (account == null) {
                return reLogin();
            }
            JsonObject card = card(server, account, request.param("bankAccountUID"));
            JsonObject book = book(server, account);
            BigDecimal balance = new BigDecimal(book.get("cashPoint").getAsString());
            BigDecimal amount;
            try {
                amount = new BigDecimal(request.param("withdrawAmount")).setScale(2);
            } catch (NumberFormatException | ArithmeticException e) {
                return StubServer.newReply("1001", "提现金额不正确", JsonNull.INSTANCE);
            }
            if (card == null) {
                return StubServer.newReply("1001", "请选择提现银行卡", JsonNull.INSTANCE);
            }
            if (amount.signum() <= 0 || amount.compareTo(balance) > 0) {
                return StubServer.newReply("1001", "提现金额超出可提现余额", JsonNull.INSTANCE);
            }
            book.addProperty("cashPoint", balance.subtract(amount).setScale(2).toPlainString());
            JsonObject record = new JsonObject();
            record.addProperty("owner", account.get("userName").getAsString());
            record.addProperty("time", System.currentTimeMillis() / 1000);
            record.addProperty("budgetType", "expense");
            record.addProperty("balanceType", "2");
            record.addProperty("operationType", "提现");
            record.addProperty("operationDescription", "提现到" + card.get("bankName").getAsString());
            record.addProperty("amount", amount.setScale(2).toPlainString());
            server.state.getAsJsonArray("balanceRecords").add(record);
            return StubServer.newReply("1000", "", new JsonPrimitive(UUID.randomUUID().toString()));
        });

        // The records of the asked balance types and budget type ("all", "income", "expense"),
        // newest first, with the balance and the income of today, this week and this month.
        server.route("common/account/getBalanceChangeRecord/", request -> {
            JsonObject account = server.accountForToken(request.header("userToken"));
            if (account == null) {
                return reLogin();
            }
            List<String> types = new ArrayList<String>();
            for (int i = 0; !request.param("balanceTypes[" + i + "]").isEmpty(); i++) {
                types.add(request.param("balanceTypes[" + i + "]"));
            }
            String budgetType = request.param("budgetType");
            JsonArray list = new JsonArray();
            for (JsonObject record : records(server, account, 0, Long.MAX_VALUE)) {
                if (types.contains(record.get("balanceType").getAsString())
                        && (budgetType.equals("all") || budgetType.isEmpty()
                        || budgetType.equals(record.get("budgetType").getAsString()))) {
                    list.add(shown(record));
                }
            }
            // Today and this week start where the app's own detail rows start them
            // (DateUtils.getTodayStartMillis, getWeekStartDate): midnight at UTC+8 reckoned from
            // the UTC day, and Monday.
            long millis = System.currentTimeMillis();
            long today = (millis - millis % (24 * 60 * 60 * 1000) - 8 * 60 * 60 * 1000) / 1000;
            Calendar day = Calendar.getInstance();
            day.setFirstDayOfWeek(Calendar.MONDAY);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            long midnight = day.getTimeInMillis();
            day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            long week = day.getTimeInMillis() / 1000;
            day.setTimeInMillis(midnight);
            day.set(Calendar.DAY_OF_MONTH, 1);
            long month = day.getTimeInMillis() / 1000;
            JsonObject details = new JsonObject();
            details.add("list", list);
            JsonObject data = new JsonObject();
            data.addProperty("accountBanlace", book(server, account).get("cashPoint").getAsString());
            data.addProperty("todayIncome", income(server, account, today));
            data.addProperty("weekIncome", income(server, account, week));
            data.addProperty("monthIncome", income(server, account, month));
            data.add("details", details);
            return StubServer.newReply("1000", "", data);
        });

        // The income records between startTime and endTime (seconds) and their total.
        server.route("common/transaction/getProfitDetail/", request -> {
            JsonObject account = server.accountForToken(request.header("userToken"));
            if (account == null) {
                return reLogin();
            }
            long start;
            long end;
            try {
                start = Long.parseLong(request.param("startTime"));
                end = Long.parseLong(request.param("endTime"));
            } catch (NumberFormatException e) {
                return StubServer.newReply("1001", "时间不正确", JsonNull.INSTANCE);
            }
            if (end < start) {
                return StubServer.newReply("1001", "开始时间不能晚于结束时间", JsonNull.INSTANCE);
            }
            JsonArray list = new JsonArray();
            BigDecimal total = BigDecimal.ZERO.setScale(2);
            for (JsonObject record : records(server, account, start, end)) {
                if (record.get("budgetType").getAsString().equals("income")) {
                    list.add(shown(record));
                    total = total.add(new BigDecimal(record.get("amount").getAsString()));
                }
            }
            JsonObject profit = new JsonObject();
            profit.add("list", list);
            JsonObject data = new JsonObject();
            data.addProperty("totalIncome", total.toPlainString());
            data.add("profitDetailList", profit);
            return StubServer.newReply("1000", "", data);
        });
    }

    private static StubServer.Reply reLogin() {
        return StubServer.newReply("3000", "请重新登录", JsonNull.INSTANCE);
    }

    private static JsonObject book(StubServer server, JsonObject account) {
        return server.state.getAsJsonObject("accountBooks").getAsJsonObject(account.get("gaiNumber").getAsString());
    }

    private static List<JsonObject> cards(StubServer server, JsonObject account) {
        List<JsonObject> cards = new ArrayList<JsonObject>();
        for (JsonElement element : server.state.getAsJsonArray("bankCards")) {
            if (element.getAsJsonObject().get("owner").getAsString().equals(account.get("userName").getAsString())) {
                cards.add(element.getAsJsonObject());
            }
        }
        return cards;
    }

    private static JsonObject card(StubServer server, JsonObject account, String id) {
        for (JsonObject card : cards(server, account)) {
            if (card.get("id").getAsString().equals(id)) {
                return card;
            }
        }
        return null;
    }

    /** The account's records with a time in [start, end], newest first. */
    private static List<JsonObject> records(StubServer server, JsonObject account, long start, long end) {
        List<JsonObject> records = new ArrayList<JsonObject>();
        for (JsonElement element : server.state.getAsJsonArray("balanceRecords")) {
            JsonObject record = element.getAsJsonObject();
            long time = record.get("time").getAsLong();
            if (record.get("owner").getAsString().equals(account.get("userName").getAsString())
                    && time >= start && time <= end) {
                records.add(record);
            }
        }
        records.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return records;
    }

    private static String income(StubServer server, JsonObject account, long from) {
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (JsonObject record : records(server, account, from, Long.MAX_VALUE)) {
            if (record.get("budgetType").getAsString().equals("income")) {
                total = total.add(new BigDecimal(record.get("amount").getAsString()));
            }
        }
        return total.toPlainString();
    }

    /** A record as the app reads it: createTime "yyyy-MM-ddTHH:mm:ss". */
    private static JsonObject shown(JsonObject record) {
        JsonObject item = record.deepCopy();
        item.remove("owner");
        item.remove("time");
        item.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .format(new Date(record.get("time").getAsLong() * 1000)));
        return item;
    }
}
