/* Part of the backend stand-in (see Backend): the cashier - an order's pay status, settlement with a coupon, payment by a
 * bound bank card with an SMS code, voucher coins, credit, WeChat and card-reader trades (left unpaid), offline transfer
 * with a photo; and binding a bank card (real name, banks, SMS code). Seeded under "cashier". The SMS codes that the
 * stand-in "sends" are kept on the trades and bindings (field smsCode), where tests read them. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

final class CashierEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The answer code of this API family for a request that went through. */
    static final int OK = 10000;
    /** Rejected requests (wrong code, unknown order, coupon not usable ...): the reason is the StateDescription. */
    static final int REFUSED = 10001;

    /** Trade states of CoinCreditPaymentBean: 1 paid, 3 failed, 2 waiting for an outside client (WeChat, card reader). */
    static final int TRADE_PAID = 1;
    static final int TRADE_WAITING = 2;
    static final int TRADE_FAILED = 3;

    private CashierEndpoints() {
    }

    static void register(final Backend backend) {
        final State state = backend.state;

        // ---- the order's pay status: where the app goes next, the amounts and the ways to pay ----

        backend.on("api/app/GetPayStatus", request -> {
            String account = state.account(request.param("sessionId"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            Map<String, String> signed = new TreeMap<>();
            for (String name : new String[]{"paySourceOrderId", "paySource", "rechargeItems"}) {
                signed.put(name, request.param(name) == null ? "" : request.param(name));
            }
            if (request.param("sig") != null && !request.param("sig").equals(sign(signed))) {
                return answer(REFUSED, "签名错误", null);
            }
            JsonObject order = order(state, account, request.param("paySourceOrderId"));
            if (order == null) {
                return answer(REFUSED, "订单不存在", null);
            }
            return answer(OK, "", payStatus(backend, account, order));
        });

        // ---- settlement: the order is confirmed, with the coupon chosen (isCoupon 1) or without ----

        backend.on("api/app/SubmitOrderSettlement", request -> {
            String account = state.account(request.param("sessionId"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonObject order = order(state, account, request.param("orderId"));
            if (order == null) {
                return answer(REFUSED, "订单不存在", null);
            }
            if (order.get("settled").getAsBoolean()) {
                return answer(REFUSED, "订单已结算", null);
            }
            JsonObject coupon = null;
            if ("1".equals(request.param("isCoupon"))) {
                for (JsonObject candidate : usableCoupons(state, account, order)) {
                    if (candidate.get("batchId").getAsString().equals(request.param("batchId"))
                            && String.valueOf(candidate.get("value").getAsInt()).equals(request.param("couponDiscount"))) {
                        coupon = candidate;
                    }
                }
                if (coupon == null) {
                    return answer(REFUSED, "优惠券不可用", null);
                }
                coupon.addProperty("used", true);
                coupon.addProperty("orderId", order.get("orderId").getAsString());
            }
            order.addProperty("settled", true);
            order.addProperty("couponId", coupon == null ? 0 : coupon.get("id").getAsInt());
            order.addProperty("couponDiscount", coupon == null ? 0 : coupon.get("value").getAsInt());
            updateStatus(order);
            return answer(OK, "", null);
        });

        // ---- bank card payment: an SMS code for a trade, then the payment with that code ----

        backend.on("api/app/CashierSendMessage", request -> {
            String account = state.account(request.param("sessionId"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonObject order = order(state, account, request.param("orderId"));
            if (order == null) {
                return answer(REFUSED, "订单不存在", null);
            }
            JsonObject card = card(state, account, request.param("payUserAccountId"));
            if (card == null) {
                return answer(REFUSED, "银行卡不存在", null);
            }
            int amount = number(request.param("amount"), 0);
            if (amount <= 0 || amount > prePay(order)) {
                return answer(REFUSED, "支付金额不正确", null);
            }
            // a repeated request for a trade still waiting for its code gets a new code for the same trade
            JsonObject trade = trade(state, request.param("payId"));
            if (trade == null || !"sms".equals(trade.get("status").getAsString())
                    || !trade.get("orderId").getAsString().equals(order.get("orderId").getAsString())) {
                trade = newTrade(cashier(state), account, order, "card", amount);
                trade.addProperty("status", "sms");
            }
            trade.addProperty("payUserAccountId", card.get("payUserAccountId").getAsString());
            trade.addProperty("amount", amount);
            trade.addProperty("smsCode", smsCode());
            JsonObject data = new JsonObject();
            data.addProperty("receiptId", trade.get("receiptId").getAsString());
            data.addProperty("tradeId", trade.get("tradeId").getAsString());
            data.addProperty("tips", "验证码已发送至手机" + masked(card.get("cardPhoneNo").getAsString()));
            return answer(OK, "", data);
        });

        backend.on("api/app/CashierQuickPay", request -> {
            String account = state.account(request.param("sessionId"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonObject trade = trade(state, request.param("tradeId"));
            if (trade == null || !account.equals(trade.get("account").getAsString()) || !"sms".equals(trade.get("status").getAsString())) {
                return answer(REFUSED, "交易不存在或已完成", null);
            }
            if (!trade.get("smsCode").getAsString().equals(request.param("smsCode"))) {
                return answer(REFUSED, "短信验证码错误", null);
            }
            JsonObject order = order(state, account, trade.get("orderId").getAsString());
            JsonObject card = card(state, account, trade.get("payUserAccountId").getAsString());
            int amount = trade.get("amount").getAsInt();
            trade.remove("smsCode");
            if (card == null) {
                return tradeAnswer(trade, TRADE_FAILED, "银行卡已解绑");
            }
            if (amount > prePay(order)) {
                return tradeAnswer(trade, TRADE_FAILED, "支付金额超过待支付金额");
            }
            if (amount > (int) Double.parseDouble(card.get("singleLimit").getAsString())) {
                return tradeAnswer(trade, TRADE_FAILED, "超出该银行卡单笔限额");
            }
            // Nothing in this class ever resets dayUsed, so the daily limit does not start again
            // each day the way a bank's does. The sum only grows for the life of the server. For
            // example, with a dayLimit of 5000.00, a payment of 3000 followed by one of 2500 fails
            // the second (3000 + 2500 = 5500 > 5000), even on a later day.
            int dayUsed = card.get("dayUsed").getAsInt();
            if (dayUsed + amount > (int) Double.parseDouble(card.get("dayLimit").getAsString())) {
                return tradeAnswer(trade, TRADE_FAILED, "超出该银行卡当日限额");
            }
            card.addProperty("dayUsed", dayUsed + amount);
            order.addProperty("paid", order.get("paid").getAsInt() + amount);
            updateStatus(order);
            return tradeAnswer(trade, TRADE_PAID, "支付成功");
        });

        // ---- the other ways: 2 voucher coins, 7 credit, 11 card reader, 45 WeChat ----

        backend.on("api/app/CashierPayCurrentPay", request -> {
            String account = state.account(request.param("sessionId"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonObject order = order(state, account, request.param("orderId"));
            if (order == null) {
                return answer(REFUSED, "订单不存在", null);
            }
            if (!order.get("settled").getAsBoolean()) {
                return answer(REFUSED, "订单未结算", null);
            }
            int payType = number(request.param("payType"), 0);
            int payCount = number(request.param("payCount"), 0);
            JsonObject cashier = cashier(state);
            if (payType == 2) {
                JsonObject trade = newTrade(cashier, account, order, "coin", payCount);
                int own = cashier.getAsJsonObject("coins").get(account).getAsInt();
                if (payCount <= 0 || payCount % 100 != 0) {
                    return tradeAnswer(trade, TRADE_FAILED, "代金币须为整百数");
                }
                if (payCount > own) {
                    return tradeAnswer(trade, TRADE_FAILED, "代金币余额不足");
                }
                if (payCount > canUseCoin(cashier, account, order)) {
                    return tradeAnswer(trade, TRADE_FAILED, "超出此订单可用代金币");
                }
                cashier.getAsJsonObject("coins").addProperty(account, own - payCount);
                order.addProperty("coin", order.get("coin").getAsInt() + payCount);
                order.addProperty("paid", order.get("paid").getAsInt() + payCount);
                updateStatus(order);
                return tradeAnswer(trade, TRADE_PAID, "代金币支付成功");
            }
            if (payType == 7) {
                JsonObject trade = newTrade(cashier, account, order, "credit", payCount);
                JsonObject product = null;
                for (JsonElement element : finance(cashier, account)) {
                    if (String.valueOf(element.getAsJsonObject().get("productId").getAsInt()).equals(request.param("creditProductId"))) {
                        product = element.getAsJsonObject();
                    }
                }
                if (product == null) {
                    return tradeAnswer(trade, TRADE_FAILED, "贷款产品不存在");
                }
                if (payCount <= 0 || payCount > prePay(order)) {
                    return tradeAnswer(trade, TRADE_FAILED, "贷款金额不正确");
                }
                if (payCount > product.get("usableLimit").getAsInt()) {
                    return tradeAnswer(trade, TRADE_FAILED, "可贷款额度不足");
                }
                // the loan waits for the lender: the amount is pending until it is confirmed
                product.addProperty("usableLimit", product.get("usableLimit").getAsInt() - payCount);
                order.addProperty("preConfirm", order.get("preConfirm").getAsInt() + payCount);
                trade.addProperty("creditProductId", product.get("productId").getAsInt());
                updateStatus(order);
                return tradeAnswer(trade, TRADE_PAID, "贷款申请已提交");
            }
            if (payType == 11 || payType == 45) {
                // paid through an outside client (card reader, WeChat): the trade waits, the order stays unpaid
                JsonObject trade = newTrade(cashier, account, order, payType == 11 ? "pos" : "wechat", payCount);
                JsonObject data = tradeAnswer(trade, TRADE_WAITING, "").getAsJsonObject("Data");
                data.addProperty("receivePrice", prePay(order));
                if (payType == 45) {
                    // These values are fixed, and sign is a plain word rather than a signature. A
                    // real WeChat app payment gets its prepay id from WeChat and is signed with
                    // the merchant's key, so the WeChat client would not accept these. Only the
                    // field names and their shapes match what the app reads.
                    data.addProperty("appid", "wx-stand-in");
                    data.addProperty("partnerid", "1900000000");
                    data.addProperty("prepayid", "prepay-" + trade.get("tradeId").getAsString());
                    data.addProperty("packages", "Sign=WXPay");
                    data.addProperty("noncestr", Long.toHexString(RANDOM.nextLong()));
                    data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    data.addProperty("sign", "stand-in");
                }
                return answer(OK, "", data);
            }
            return answer(REFUSED, "不支持的支付方式", null);
        });

        backend.on("api/app/GetCreditProductDetails", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            int amount = number(request.param("creditAmount"), 0);
            double rate = Double.parseDouble(request.param("financeRate") == null ? "0" : request.param("financeRate"));
            String way = "1".equals(request.param("repaymentType")) ? "先息后本" : "等额本息";
            String text = String.format("贷款金额%,d元，月利率%s%%，%s，每月利息约%,d元", amount,
                    new java.math.BigDecimal(String.valueOf(rate)).stripTrailingZeros().toPlainString(), way, Math.round(amount * rate / 100));
            return answer(OK, "", text);
        });

        // ---- offline transfer: the payee, then the photo of the transfer slip ----

        backend.on("api/app/TransferShowGetCompanyInfo", request -> {
            String account = state.account(request.param("sessionId"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonObject order = order(state, account, request.param("orderId"));
            if (order == null) {
                return answer(REFUSED, "订单不存在", null);
            }
            JsonObject data = cashier(state).getAsJsonObject("company").deepCopy();
            data.addProperty("payMoney", String.valueOf(prePay(order)));
            return answer(OK, "", data);
        });

        backend.on("api/app/TransferShowUpload", request -> {
            String account = state.account(request.param("sessionId"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonObject order = order(state, account, request.param("orderId"));
            if (order == null) {
                return answer(REFUSED, "订单不存在", null);
            }
            byte[] image;
            try {
                image = Base64.getDecoder().decode(request.param("transferImg") == null ? "" : request.param("transferImg"));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (image.length == 0) {
                return answer(REFUSED, "请上传转账凭证", null);
            }
            int amount = prePay(order);
            if (amount <= 0) {
                return answer(REFUSED, "订单无待支付金额", null);
            }
            // the slip waits for the finance staff: the amount is pending until the transfer is confirmed
            JsonObject transfer = new JsonObject();
            transfer.addProperty("amount", amount);
            transfer.addProperty("imageBytes", image.length);
            transfer.addProperty("auctionMode", request.param("auctionMode"));
            transfer.addProperty("status", "pending");
            if (!order.has("transfers")) {
                order.add("transfers", new JsonArray());
            }
            order.getAsJsonArray("transfers").add(transfer);
            order.addProperty("preConfirm", order.get("preConfirm").getAsInt() + amount);
            updateStatus(order);
            return answer(OK, "凭证提交成功", null);
        });

        // ---- binding a bank card ----

        backend.on("api/app/GetRealName", request -> {
            String account = state.account(request.param("sessionId"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonObject realName = cashier(state).getAsJsonObject("realName").getAsJsonObject(account);
            if (realName == null) {
                realName = new JsonObject();
                realName.addProperty("isAuthenticate", 0);
            }
            return answer(OK, "", realName);
        });

        backend.on("api/app/GetSupportBanks", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            JsonArray items = new JsonArray();
            for (JsonElement element : cashier(state).getAsJsonArray("banks")) {
                JsonObject item = new JsonObject();
                item.add("payItemId", element.getAsJsonObject().get("payItemId"));
                JsonObject payOrg = element.getAsJsonObject().getAsJsonObject("payOrg").deepCopy();
                payOrg.addProperty("payOrgLogo", backend.baseUrl() + payOrg.get("payOrgLogo").getAsString());
                item.add("payOrg", payOrg);
                items.add(item);
            }
            JsonObject group = new JsonObject();
            group.add("payItemList", items);
            JsonArray groups = new JsonArray();
            groups.add(group);
            JsonObject data = new JsonObject();
            data.addProperty("payTabName", "支持的银行");
            data.add("payItemGroupList", groups);
            return answer(OK, "", data);
        });

        // the form's card: checked against the bank's records when isCheck is 1, then a code is sent to its phone
        backend.on("api/app/BindCardSendCode", request -> {
            String account = state.account(request.param("sessionId"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonObject cashier = cashier(state);
            String cardNo = request.param("cardNo");
            for (JsonElement element : cashier.getAsJsonArray("cards")) {
                if (element.getAsJsonObject().get("cardNo").getAsString().equals(cardNo)) {
                    return bindAnswer(203, "该银行卡已绑定", null);
                }
            }
            JsonObject bank = null;
            for (JsonElement element : cashier.getAsJsonArray("banks")) {
                if (String.valueOf(element.getAsJsonObject().get("payItemId").getAsInt()).equals(request.param("payItemId"))) {
                    bank = element.getAsJsonObject();
                }
            }
            if (bank == null) {
                return bindAnswer(204, "请选择开户银行", null);
            }
            int isCheck = number(request.param("isCheck"), 1);
            if (isCheck == 1) {
                // The card is checked only against the seeded bankRecords entry for its card
                // number, not with any bank. A number that has no entry there fails with 202
                // unless isCheck is 0. Of the four fields, only idNo is compared without regard to
                // case.
                JsonObject record = cashier.getAsJsonObject("bankRecords").getAsJsonObject(cardNo);
                if (record == null || !record.get("bank").getAsString().equals(bank.getAsJsonObject("payOrg").get("payOrgName").getAsString())
                        || !record.get("name").getAsString().equals(request.param("name"))
                        || !record.get("idNo").getAsString().equalsIgnoreCase(request.param("idNo"))
                        || !record.get("phone").getAsString().equals(request.param("phone"))) {
                    return bindAnswer(202, "银行卡信息与银行预留信息不一致", null);
                }
            }
            JsonObject binding = new JsonObject();
            int serial = cashier.get("serial").getAsInt() + 1;
            cashier.addProperty("serial", serial);
            binding.addProperty("account", account);
            binding.addProperty("cypUserId", state.user(account).getAsJsonObject("user").get("uid").getAsString());
            binding.addProperty("payUserAccountId", "PA" + serial);
            binding.addProperty("cardNo", cardNo);
            binding.addProperty("payItemId", bank.get("payItemId").getAsInt());
            binding.addProperty("payOrgName", bank.getAsJsonObject("payOrg").get("payOrgName").getAsString());
            binding.addProperty("name", request.param("name"));
            binding.addProperty("idNo", request.param("idNo"));
            binding.addProperty("phone", request.param("phone"));
            binding.addProperty("isCheck", isCheck);
            binding.addProperty("status", "sms");
            binding.addProperty("smsCode", smsCode());
            cashier.getAsJsonArray("bindings").add(binding);
            JsonObject data = new JsonObject();
            data.addProperty("cypUserId", binding.get("cypUserId").getAsString());
            data.addProperty("payUserAccountId", binding.get("payUserAccountId").getAsString());
            return bindAnswer(201, "验证码已发送至手机" + masked(request.param("phone")), data);
        });

        backend.on("api/app/BindCardResendCode", request -> {
            String account = state.account(request.param("sessionId"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonObject binding = binding(state, account, request.param("payUserAccountId"));
            if (binding == null || !"sms".equals(binding.get("status").getAsString())) {
                return bindAnswer(205, "绑卡信息已失效，请重新填写", null);
            }
            binding.addProperty("smsCode", smsCode());
            return bindAnswer(201, "验证码已发送至手机" + masked(binding.get("phone").getAsString()), null);
        });

        backend.on("api/app/BindCard", request -> {
            String account = state.account(request.param("sessionId"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonObject binding = binding(state, account, request.param("payUserAccountId"));
            if (binding == null || !"sms".equals(binding.get("status").getAsString())) {
                return bindAnswer(205, "绑卡信息已失效，请重新填写", null);
            }
            if (!binding.get("smsCode").getAsString().equals(request.param("smsCode"))) {
                return bindAnswer(206, "短信验证码错误", null);
            }
            JsonObject bank = null;
            for (JsonElement element : cashier(state).getAsJsonArray("banks")) {
                if (element.getAsJsonObject().get("payItemId").getAsInt() == binding.get("payItemId").getAsInt()) {
                    bank = element.getAsJsonObject();
                }
            }
            binding.addProperty("status", "bound");
            binding.remove("smsCode");
            JsonObject card = new JsonObject();
            card.addProperty("account", account);
            card.addProperty("payUserAccountId", binding.get("payUserAccountId").getAsString());
            card.addProperty("payOrgName", binding.get("payOrgName").getAsString());
            card.addProperty("cardNo", binding.get("cardNo").getAsString());
            card.addProperty("cardPhoneNo", binding.get("phone").getAsString());
            card.addProperty("singleLimit", String.format("%.2f", bank.get("singleLimit").getAsDouble()));
            card.addProperty("dayLimit", String.format("%.2f", bank.get("dayLimit").getAsDouble()));
            card.addProperty("dayUsed", 0);
            cashier(state).getAsJsonArray("cards").add(card);
            return bindAnswer(207, "绑卡成功", null);
        });

        for (final String logo : new String[]{"bank", "wechat", "pos", "transfer"}) {
            final Color color = logo.equals("wechat") ? new Color(0x1A, 0xAD, 0x19)
                    : logo.equals("pos") ? new Color(0xD7, 0x00, 0x0F) : logo.equals("transfer") ? new Color(0xFF, 0x66, 0x00) : new Color(0x53, 0x8E, 0xEB);
            backend.on("files/cashier/" + logo + ".png", request -> solidPng(color));
        }
    }

    // ---- the answers ----

    private static JsonObject answer(int code, String description, Object data) {
        JsonObject answer = AccountEndpoints.entity(code, description);
        answer.add("Data", Backend.GSON.toJsonTree(data));
        return answer;
    }

    /** A bind-card step's answer: Data.code 201 code sent, 207 bound, others refused with Data.message. */
    private static JsonObject bindAnswer(int code, String message, JsonObject extra) {
        JsonObject data = extra == null ? new JsonObject() : extra;
        data.addProperty("code", code);
        data.addProperty("message", message);
        return answer(OK, "", data);
    }

    private static JsonObject tradeAnswer(JsonObject trade, int tradeStatus, String message) {
        trade.addProperty("status", tradeStatus == TRADE_PAID ? "paid" : tradeStatus == TRADE_FAILED ? "failed" : "waiting");
        trade.addProperty("message", message);
        JsonObject data = new JsonObject();
        data.addProperty("tradeStatus", tradeStatus);
        data.addProperty("message", message);
        data.addProperty("cypincomeNo", trade.get("receiptId").getAsString());
        data.addProperty("receivePrice", trade.get("amount").getAsInt());
        return answer(OK, "", data);
    }

    // ---- the order ----

    private static JsonObject payStatus(Backend backend, String account, JsonObject order) {
        JsonObject cashier = cashier(backend.state);
        JsonObject data = new JsonObject();
        int prePay = prePay(order);
        boolean settled = order.get("settled").getAsBoolean();
        data.addProperty("toWhere", !settled ? 1 : prePay > 0 ? 2 : 0);
        data.addProperty("tips", !settled || prePay > 0 ? "" : order.get("preConfirm").getAsInt() > 0 ? "订单款项待确认，请耐心等待" : "订单已支付完成");
        for (String field : new String[]{"carModel", "orderType", "auctionModeId", "serviceFrom", "finalOffer", "eggDiscount", "promotionPrice", "coin"}) {
            data.add(field, order.get(field));
        }
        data.addProperty("countMny", order.get("finalOffer").getAsInt());
        data.addProperty("realOfferMny", realOffer(order));
        data.addProperty("preConfirmMny", order.get("preConfirm").getAsInt());
        data.addProperty("prePayMny", prePay);
        data.addProperty("ownCoin", cashier.getAsJsonObject("coins").get(account).getAsInt());
        data.addProperty("canUseCoin", canUseCoin(cashier, account, order));
        JsonObject payWays = cashier.getAsJsonObject("payWays");
        for (JsonElement way : order.getAsJsonArray("payWays")) {
            JsonObject payWay = payWays.getAsJsonObject(way.getAsString()).deepCopy();
            if (payWay.has("payItemGroupList")) {
                for (JsonElement group : payWay.getAsJsonArray("payItemGroupList")) {
                    for (JsonElement item : group.getAsJsonObject().getAsJsonArray("payItemList")) {
                        JsonObject payOrg = item.getAsJsonObject().getAsJsonObject("payOrg");
                        payOrg.addProperty("payOrgLogo", backend.baseUrl() + payOrg.get("payOrgLogo").getAsString());
                    }
                }
            }
            data.add(way.getAsString(), payWay);
        }
        JsonArray cards = new JsonArray();
        for (JsonElement element : cashier.getAsJsonArray("cards")) {
            if (account.equals(element.getAsJsonObject().get("account").getAsString())) {
                JsonObject card = element.getAsJsonObject().deepCopy();
                card.remove("account");
                card.remove("dayUsed");
                cards.add(card);
            }
        }
        data.add("cardList", cards);
        data.add("financeList", finance(cashier, account).deepCopy());
        JsonArray vouchers = new JsonArray();
        if (!settled) {
            for (JsonObject coupon : usableCoupons(backend.state, account, order)) {
                JsonObject voucher = new JsonObject();
                voucher.add("id", coupon.get("id"));
                voucher.add("batchId", coupon.get("batchId"));
                voucher.add("value", coupon.get("value"));
                vouchers.add(voucher);
            }
        }
        data.add("voucherList", vouchers);
        return data;
    }

    /** The actual price: the deal price less the egg discount, the coupon and the promotion (its whole yuan). */
    private static int realOffer(JsonObject order) {
        return order.get("finalOffer").getAsInt() - order.get("eggDiscount").getAsInt() - order.get("couponDiscount").getAsInt()
                - (int) order.get("promotionPrice").getAsDouble();
    }

    /** What is still to pay: the actual price less what is paid and what waits for confirmation. */
    private static int prePay(JsonObject order) {
        return Math.max(0, realOffer(order) - order.get("paid").getAsInt() - order.get("preConfirm").getAsInt());
    }

    private static int canUseCoin(JsonObject cashier, String account, JsonObject order) {
        int own = cashier.getAsJsonObject("coins").get(account).getAsInt();
        return Math.max(0, Math.min(own, Math.min(order.get("coinLimit").getAsInt() - order.get("coin").getAsInt(), prePay(order))));
    }

    /** unsettled, unpaid, partPaid, pendingConfirm (all paid or waiting for a loan or a transfer), paid. */
    private static void updateStatus(JsonObject order) {
        String status;
        if (!order.get("settled").getAsBoolean()) {
            status = "unsettled";
        } else if (prePay(order) > 0) {
            status = order.get("paid").getAsInt() + order.get("preConfirm").getAsInt() > 0 ? "partPaid" : "unpaid";
        } else {
            status = order.get("preConfirm").getAsInt() > 0 ? "pendingConfirm" : "paid";
        }
        order.addProperty("status", status);
    }

    private static java.util.List<JsonObject> usableCoupons(State state, String account, JsonObject order) {
        java.util.List<JsonObject> coupons = new java.util.ArrayList<>();
        for (JsonElement element : cashier(state).getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (account.equals(coupon.get("account").getAsString()) && !coupon.get("used").getAsBoolean()
                    && order.get("finalOffer").getAsInt() >= coupon.get("minOrder").getAsInt()) {
                coupons.add(coupon);
            }
        }
        return coupons;
    }

    // ---- the records ----

    static JsonObject cashier(State state) {
        return state.data.getAsJsonObject("cashier");
    }

    private static JsonObject order(State state, String account, String orderId) {
        for (JsonElement element : cashier(state).getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("orderId").getAsString().equals(orderId) && account.equals(order.get("account").getAsString())) {
                return order;
            }
        }
        return null;
    }

    private static JsonObject card(State state, String account, String payUserAccountId) {
        for (JsonElement element : cashier(state).getAsJsonArray("cards")) {
            JsonObject card = element.getAsJsonObject();
            if (card.get("payUserAccountId").getAsString().equals(payUserAccountId) && account.equals(card.get("account").getAsString())) {
                return card;
            }
        }
        return null;
    }

    private static JsonObject trade(State state, String tradeId) {
        for (JsonElement element : cashier(state).getAsJsonArray("trades")) {
            if (element.getAsJsonObject().get("tradeId").getAsString().equals(tradeId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject binding(State state, String account, String payUserAccountId) {
        for (JsonElement element : cashier(state).getAsJsonArray("bindings")) {
            JsonObject binding = element.getAsJsonObject();
            if (binding.get("payUserAccountId").getAsString().equals(payUserAccountId) && account.equals(binding.get("account").getAsString())) {
                return binding;
            }
        }
        return null;
    }

    private static JsonArray finance(JsonObject cashier, String account) {
        JsonArray products = cashier.getAsJsonObject("finance").getAsJsonArray(account);
        return products == null ? new JsonArray() : products;
    }

    private static JsonObject newTrade(JsonObject cashier, String account, JsonObject order, String way, int amount) {
        int serial = cashier.get("serial").getAsInt() + 1;
        cashier.addProperty("serial", serial);
        JsonObject trade = new JsonObject();
        trade.addProperty("tradeId", "T" + serial);
        trade.addProperty("receiptId", "R" + serial);
        trade.addProperty("account", account);
        trade.addProperty("orderId", order.get("orderId").getAsString());
        trade.addProperty("way", way);
        trade.addProperty("amount", amount);
        trade.addProperty("status", "new");
        cashier.getAsJsonArray("trades").add(trade);
        return trade;
    }

    // ---- helpers ----

    private static String smsCode() {
        // No message is sent to any phone here, unlike a real SMS service. The code is only stored
        // on the trade or binding record, and the tips text just shows the masked number. The code
        // is always six digits because %06d pads it with zeros, so a draw of 42 becomes 000042.
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    /** 13800000001 -> 138****0001 */
    private static String masked(String phone) {
        return phone == null || phone.length() < 7 ? String.valueOf(phone) : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The app's request signature: the MD5 of the parameters sorted by name, as key=value joined by &. */
    private static String sign(Map<String, String> sorted) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static byte[] solidPng(Color color) throws java.io.IOException {
        BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
