/*
 * State and endpoints of the backend stand-in for the Repairer app (see BackendServer.java).
 * Everything lives in memory, seeded from /backend/seed.json; every answer is computed from that
 * state and from what earlier calls changed. SMS codes are printed instead of sent, no push is sent,
 * and payments are never settled (billing is not rebuilt): what the customer, the store and the
 * payment gateway do comes in through the extra endpoint stub/advance.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps every record as the fastjson objects parsed from the seed and changes them in place. Each
 * endpoint finds the caller through me() and then reads or rewrites those same objects, so a
 * status, balance or cart row changed by one call is what later calls see. Every new record and
 * upload name takes its id from the one counter nextId. A refusal is thrown as ApiError rather
 * than returned.
 */
final class Backend {
    /**
     * The code for every business-rule refusal; call() uses 404 only for an unknown path.
     */
    static final int ERROR = 400;
    /**
     * Answered when the token is unknown. me() checks for TOKEN_REPLACED first, so a token that a
     * later login superseded gets 701 instead.
     */
    private static final int TOKEN_INVALID = 700;
    private static final int TOKEN_REPLACED = 701;

    /** A non-200 answer: the app toasts its message. */
    static final class ApiError extends RuntimeException {
        /**
         * The status code of the answer; the text comes from the RuntimeException message.
         */
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Bytes and content type that file() serves. Uploads are kept in files, but a file read from
     * the classpath is read again on each request and never put there.
     */
    static final class StoredFile {
        final byte[] bytes;
        final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    /**
     * Put in front of "files/" + name for upload URLs and substituted for every {base} in the seed
     * text, so the two agree; with a base ending in a slash, an upload URL is that base followed
     * by files/upload-100000.jpg.
     */
    private final String baseUrl;
    /**
     * The keys read from it are appVersion, withdrawLimit, smsCodeSeconds, wxAppId, wxMchId, wxKey
     * and alipayAppId.
     */
    private final JSONObject settings;
    private final JSONArray repairmen;
    private final JSONArray stores;
    private final JSONArray customers;
    /**
     * Each order carries repairmanId, customerId and status, and gets a mallOrderId once
     * createOrder has run for it.
     */
    private final JSONArray serviceOrders;
    private final JSONArray mallOrders;
    /**
     * A flat list of rows, each matched by storeId, userId (the customer, not the repairman) and
     * productId.
     */
    private final JSONArray carts;
    /**
     * Not seeded: it starts empty on every run and only addFeedBack fills it.
     */
    private final JSONArray feedbacks = new JSONArray();
    /**
     * Token to repairman id. login moves any older token of the same repairman out, so each
     * repairman has at most one live token here.
     */
    private final Map<String, Long> sessions = new HashMap<>();
    /**
     * Tokens superseded by a newer login. Nothing removes them, so an old token keeps getting 701,
     * never 700.
     */
    private final Map<String, Long> replacedSessions = new HashMap<>();
    /**
     * One pending code per mobile. A new code overwrites the previous one whatever its type.
     */
    private final Map<String, JSONObject> smsCodes = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * Shared by repairmen, cart rows, parts orders, their items, Alipay accounts and upload names,
     * so ids made during a run never repeat across these lists; counting starts at 100000.
     */
    private long nextId = 100000;
    /**
     * A one-shot flag: failNext() sets it, and the next call() of a path not under stub/ clears it
     * and answers an error.
     */
    private boolean failNext;

    /**
     * Replaces {base} in the raw text before parsing, so every seeded URL points at baseUrl.
     * Feature.OrderedField keeps the seed's key order, and obj() builds ordered objects, so
     * answers list keys in the order they were put.
     */
    Backend(String baseUrl) {
        this.baseUrl = baseUrl;
        JSONObject seed = JSON.parseObject(resource("/backend/seed.json", StandardCharsets.UTF_8)
                .replace("{base}", baseUrl), Feature.OrderedField);
        settings = seed.getJSONObject("settings");
        repairmen = seed.getJSONArray("repairmen");
        stores = seed.getJSONArray("stores");
        customers = seed.getJSONArray("customers");
        serviceOrders = seed.getJSONArray("serviceOrders");
        mallOrders = seed.getJSONArray("mallOrders");
        carts = seed.getJSONArray("carts");
    }

    /**
     * Null when no code was sent to this mobile, or once checkSmsCode has used it up or dropped it
     * as expired.
     */
    synchronized String lastSmsCode(String mobile) {
        JSONObject sms = smsCodes.get(mobile);
        return sms == null ? null : sms.getString("code");
    }

    /**
     * Gives "longitude,latitude,cityName" from the last submitLocation, e.g. 116.4 and 39.9 give
     * "116.4,39.9," followed by the city. A city that was not sent prints as the text null. The
     * result is null for an unknown mobile or before any submit.
     */
    synchronized String lastLocation(String mobile) {
        JSONObject man = repairmanByMobile(mobile);
        return man == null || !man.containsKey("longitude") ? null : man.get("longitude") + "," + man.get("latitude") + "," + man.get("cityName");
    }

    /** The last feedback that addFeedBack kept, as JSON; null if none. */
    synchronized String lastFeedback() {
        return feedbacks.isEmpty() ? null : feedbacks.getJSONObject(feedbacks.size() - 1).toJSONString();
    }

    /** The next call of an app path answers an error, as a server that fails now and then does. */
    synchronized void failNext() {
        failNext = true;
    }

    /**
     * Looks in the uploads first. Only a name made of word characters, dots and hyphens is then
     * looked up under /backend/files/ on the classpath, so a name holding a slash finds nothing
     * there. Such a file is typed by its .png ending, else as octet-stream. Gives null when
     * neither source has it.
     */
    synchronized StoredFile file(String name) {
        StoredFile f = files.get(name);
        if (f == null && name.matches("[\\w.-]+")) {
            InputStream in = Backend.class.getResourceAsStream("/backend/files/" + name);
            if (in != null) {
                f = new StoredFile(readAll(in), name.endsWith(".png") ? "image/png" : "application/octet-stream");
            }
        }
        return f;
    }

    /**
     * Returns the endpoint's result, or null for endpoints that only change state.
     */
    Object call(String path, BackendServer.Request r) {
        // Paths under stub/ neither trigger nor clear the flag, so a driver can still advance
        // orders while an app call is set to fail.
        if (failNext && !path.startsWith("stub/")) {
            failNext = false;
            throw new ApiError(ERROR, "服务器繁忙,请稍后再试");
        }
        switch (path) {
            // Called before login or without a valid token: never 700/701.
            case "repairman/login": return login(r);
            case "repairman/sendMessageCode": return sendMessageCode(r);
            case "repairman/register": return register(r);
            case "repairman/forgetPassword": return forgetPassword(r);
            case "uploadFile/uploadFileForImage": return upload(r);
            // The seeded object itself, not a copy.
            case "appVersion/getLastVersion": return settings.getJSONObject("appVersion");
            case "stub/advance": return advance(r);
            // Account and profile
            case "repairman/updateCid": me(r).put("cid", r.opt("cid")); return null;
            // me(r) runs first, so an unknown or replaced token is refused before anything is
            // removed. Logging out leaves replacedSessions as it is.
            case "repairman/logout": me(r); sessions.remove(r.token); return null;
            case "repairman/getInfo": return info(me(r));
            // register also starts a repairman at status 1.
            case "repairman/work": me(r).put("status", 1); return null;
            case "repairman/rest": me(r).put("status", 2); return null;
            case "repairman/updateRepairmanInfo": return updateRepairmanInfo(r);
            case "repairman/feedback/add-feeback": return addFeedBack(r);
            case "repairman/getTodayInfo": return todayInfo(me(r));
            case "repairman/submitLocation": return submitLocation(r);
            // accept and refuse share bind(), which clears pendingStoreId in both cases.
            case "repairman/confirmBind": return bind(me(r), true);
            case "repairman/refuseBind": return bind(me(r), false);
            // Service orders
            case "repairman/serviceOrder/getCurrentServiceOrderByStatus": return currentOrder(r);
            case "repairman/serviceOrder/listServiceOrder": return listServiceOrder(r);
            case "repairman/serviceOrder/serviceOrderDetail": return orderView(myOrder(me(r), r.lng("serviceOrderId")));
            // Each move names the single status the order must have, e.g. finishing needs 12 and
            // leaves 13, which payOrder then requires.
            case "repairman/serviceOrder/acceptServiceOrder": return move(r, 0, 1, "订单已处理,不能接单");
            case "repairman/serviceOrder/refuseServiceOrder": return move(r, 0, 3, "订单已处理,不能拒单");
            case "repairman/serviceOrder/finishOrder": return move(r, 12, 13, "订单不在待维修状态");
            case "repairman/serviceOrder/scanCodeConfirmArrive": return scanArrive(r);
            // Store, cart and parts order
            case "repairman/getStoreInfo": return storeInfo(myStore(me(r)));
            case "repairman/product/getCategoriesAndProducts": return categories(myStore(me(r)));
            case "repairman/cart/getCarts": return getCarts(r);
            case "repairman/cart/addCart": return changeCart(r, true);
            case "repairman/cart/updateCart": return changeCart(r, false);
            case "repairman/cart/deleteCart": return deleteCart(r);
            case "repairman/order/createOrder": return createOrder(r);
            case "repairman/order/addProduct": return addProduct(r);
            case "repairman/order/updateOrderInfo": return updateOrderInfo(r);
            // Payment
            case "repairman/order/payOrder": return payOrder(r);
            // The stored deposit object itself. For a newly registered repairman shouldPay is 0,
            // so payDeposit refuses.
            case "repairman/deposit/depositInfo": return me(r).getJSONObject("deposit");
            case "repairman/deposit/payDeposit": return payDeposit(r);
            // Wallet
            case "repairman/getAccountInfo": return obj("balance", me(r).getString("balance"));
            case "repairman/getAccountDetail": return page(me(r).getJSONArray("accountRecords"), r);
            case "repairman/getWithdrawRecord": return page(me(r).getJSONArray("withdrawRecords"), r);
            // me(r) only checks the token; the limit is the same for everyone.
            case "repairman/withdrawInfo": me(r); return obj("withdrawLimit", settings.getString("withdrawLimit"));
            case "repairman/getDefaultAliPayAccount": return defaultAliPayAccount(me(r));
            case "repairman/listAliPayAccount": return me(r).getJSONArray("aliPayAccounts");
            case "repairman/addAliPayAccount": return addAliPayAccount(r);
            case "repairman/deleteAliPayAccount": return deleteAliPayAccount(r);
            case "repairman/getBankAccountInfo": return me(r).getJSONObject("bankCard");
            case "repairman/editBankInfo": return editBankInfo(r);
            // The mobile comes from the account, not the request. The code has type "pay", the
            // only type setPayPassword accepts.
            case "repairman/sendMessageCodeWhenChangePayPassword": newSmsCode(me(r).getString("mobile"), "pay"); return null;
            case "repairman/setPayPassword": return setPayPassword(r);
            case "repairman/repairmanWithdrawToAliPay": return withdraw(r, true);
            case "repairman/storeWithdrawByBank": return withdraw(r, false);
            // Any path without a case gets 404 with the path in its message.
            default:
                throw new ApiError(404, "接口不存在: " + path);
        }
    }

    // ---- account ----

    private Object login(BackendServer.Request r) {
        // The mobile is trimmed but the password is compared exactly, spaces included.
        JSONObject man = repairmanByMobile(r.str("mobile").trim());
        if (man == null) {
            throw new ApiError(ERROR, "该账号未注册");
        }
        if (!r.str("pwd").equals(man.getString("password"))) {
            throw new ApiError(ERROR, "密码错误");
        }
        // Every older token of this repairman moves to replacedSessions, so another device holding
        // one gets 701 on its next call while this login gets a fresh token.
        Iterator<Map.Entry<String, Long>> it = sessions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Long> e = it.next();
            if (e.getValue() == man.getLongValue("id")) {
                replacedSessions.put(e.getKey(), e.getValue());
                it.remove();
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, man.getLongValue("id"));
        // The same fields as getInfo, plus the new token.
        JSONObject result = info(man);
        result.put("token", token);
        return result;
    }

    /** The repairman of the Authorization token, or 700/701. */
    private JSONObject me(BackendServer.Request r) {
        if (r.token != null && replacedSessions.containsKey(r.token)) {
            throw new ApiError(TOKEN_REPLACED, "您的账号已在其它设备登录");
        }
        Long id = r.token == null ? null : sessions.get(r.token);
        if (id == null) {
            throw new ApiError(TOKEN_INVALID, "登录已失效,请重新登录");
        }
        return byId(repairmen, id);
    }

    /**
     * Only the fields the app shows are copied out. Password, pay password, ID data and wallet
     * never leave through here.
     */
    private JSONObject info(JSONObject man) {
        JSONObject o = obj("id", man.getLongValue("id"));
        o.put("mobile", man.getString("mobile"));
        o.put("name", man.getString("name"));
        o.put("avatar", man.getString("avatar"));
        o.put("status", man.getIntValue("status"));
        o.put("storeId", man.getLongValue("storeId"));
        return o;
    }

    /**
     * The checks run in order: empty mobile, then types 7 and 1 need an unregistered mobile, type
     * 9 a registered one, and any other type is refused. E.g. type 5 for a registered mobile
     * reaches the last branch.
     */
    private Object sendMessageCode(BackendServer.Request r) {
        String mobile = r.str("mobile").trim();
        String type = r.str("type").trim();
        boolean registered = repairmanByMobile(mobile) != null;
        if (mobile.isEmpty()) {
            throw new ApiError(ERROR, "请输入手机号");
        } else if (("7".equals(type) || "1".equals(type)) && registered) {
            throw new ApiError(ERROR, "该手机号已注册");
        } else if ("9".equals(type) && !registered) {
            throw new ApiError(ERROR, "该手机号未注册");
        } else if (!"7".equals(type) && !"1".equals(type) && !"9".equals(type)) {
            throw new ApiError(ERROR, "验证码类型错误");
        }
        newSmsCode(mobile, type);
        return null;
    }

    private void newSmsCode(String mobile, String type) {
        // nextInt gives 0 to 999999, padded to six digits: 42 becomes "000042".
        String code = String.format("%06d", random.nextInt(1000000));
        JSONObject sms = obj("code", code);
        sms.put("type", type);
        sms.put("time", System.currentTimeMillis());
        smsCodes.put(mobile, sms);
        // Printed instead of sent; lastSmsCode reads the same code back.
        System.out.println("[backend] SMS to " + mobile + " (type " + type + "): verification code " + code);
    }

    /** Checks and uses up the SMS code of this mobile. */
    private void checkSmsCode(String mobile, String code, String... types) {
        // With no code stored, sms is null, typeOk stays false and the || ends the check before
        // sms.getString is reached.
        JSONObject sms = smsCodes.get(mobile);
        boolean typeOk = false;
        for (String t : types) {
            // The code passes if its stored type is any one of the allowed types, so a code sent
            // for "pay" can't be used to register.
            typeOk |= sms != null && t.equals(sms.getString("type"));
        }
        // A wrong code leaves the stored one in place, so the user can try again. Only the
        // submitted code is trimmed.
        if (!typeOk || !sms.getString("code").equals(code.trim())) {
            throw new ApiError(ERROR, "验证码错误");
        }
        // E.g. with smsCodeSeconds 300, a code older than 300000 ms is dropped and refused, and a
        // new one has to be asked for.
        if (System.currentTimeMillis() - sms.getLongValue("time") > settings.getLongValue("smsCodeSeconds") * 1000) {
            smsCodes.remove(mobile);
            throw new ApiError(ERROR, "验证码已过期,请重新获取");
        }
        // A code works once: success removes it as well.
        smsCodes.remove(mobile);
    }

    /**
     * The mobile comes from userAccount, and the six fields are required in the order listed, so
     * the first missing one names the error.
     */
    private Object register(BackendServer.Request r) {
        String mobile = r.str("userAccount").trim();
        String[][] required = {{"userPassword", "请输入密码"}, {"idNumber", "请输入身份证号"}, {"name", "请输入姓名"},
                {"idFrontUrl", "请上传身份证正面照片"}, {"idBackUrl", "请上传身份证反面照片"}, {"idHandUrl", "请上传手持身份证照片"}};
        // RegisterActivity2 sends the short form: userAccount, userPassword and code only.
        boolean idForm = r.opt("idNumber") != null;
        for (String[] field : required) {
            // In the short form, without idNumber, only userPassword is required. With idNumber,
            // all six must be present and not blank.
            if ((idForm || field[0].equals("userPassword")) && (r.opt(field[0]) == null || r.opt(field[0]).trim().isEmpty())) {
                throw new ApiError(ERROR, field[1]);
            }
        }
        // Checked before the SMS code, so a duplicate registration does not use up the code.
        if (repairmanByMobile(mobile) != null) {
            throw new ApiError(ERROR, "该手机号已注册");
        }
        // Accepts a code sent with type 7 or 1; sendMessageCode only sends those for unregistered
        // mobiles.
        checkSmsCode(mobile, r.str("code"), "7", "1");
        // The new repairman gets the next shared id. storeId 0 means no store, so every store and
        // cart path refuses until a bind; pendingStoreId 0 means no invitation is pending.
        JSONObject man = obj("id", nextId++);
        man.put("mobile", mobile);
        man.put("name", idForm ? r.str("name").trim() : "");
        man.put("avatar", "");
        man.put("password", r.str("userPassword"));
        man.put("payPassword", "");
        man.put("idNumber", idForm ? r.str("idNumber").trim() : "");
        man.put("idFrontUrl", r.opt("idFrontUrl"));
        man.put("idBackUrl", r.opt("idBackUrl"));
        man.put("idHandUrl", r.opt("idHandUrl"));
        man.put("status", 1);
        man.put("storeId", 0);
        man.put("pendingStoreId", 0);
        man.put("score", "5.0");
        man.put("balance", "0.00");
        man.put("aliPayAccounts", new JSONArray());
        // With no card, storeWithdrawByBank refuses until editBankInfo has run.
        man.put("bankCard", null);
        man.put("accountRecords", new JSONArray());
        man.put("withdrawRecords", new JSONArray());
        // shouldPay 0 makes payDeposit refuse for a newly registered repairman.
        JSONObject deposit = obj("shouldPay", 0);
        deposit.put("money", "0.00");
        man.put("deposit", deposit);
        repairmen.add(man);
        return null;
    }

    /**
     * Refuses in order: an unknown mobile, an empty new password, then a wrong or expired type-9
     * code. The code is only used up when the first two checks pass.
     */
    private Object forgetPassword(BackendServer.Request r) {
        String mobile = r.str("account").trim();
        JSONObject man = repairmanByMobile(mobile);
        if (man == null) {
            throw new ApiError(ERROR, "该手机号未注册");
        }
        String password = r.str("newPassword");
        if (password.isEmpty()) {
            throw new ApiError(ERROR, "请输入新密码");
        }
        checkSmsCode(mobile, r.str("code"), "9");
        man.put("password", password);
        return null;
    }

    /**
     * Only the avatar can be changed here; the URL is stored as sent, trimmed.
     */
    private Object updateRepairmanInfo(BackendServer.Request r) {
        JSONObject man = me(r);
        String avatar = r.str("avatar").trim();
        if (avatar.isEmpty()) {
            throw new ApiError(ERROR, "头像地址为空");
        }
        man.put("avatar", avatar);
        return null;
    }

    /** Keeps the feedback: content, contact and the uploaded pictures' URLs (comma separated). */
    private Object addFeedBack(BackendServer.Request r) {
        // me(r) runs before the content check, so a bad token answers 700 or 701 even when the
        // content is empty too.
        JSONObject feedback = obj("repairmanId", me(r).getLongValue("id"));
        if (r.opt("content") == null || r.opt("content").trim().isEmpty()) {
            throw new ApiError(ERROR, "请输入反馈内容");
        }
        for (String key : new String[] {"content", "contact", "images"}) {
            feedback.put(key, r.opt(key));
        }
        feedback.put("gmtCreate", now());
        feedbacks.add(feedback);
        return null;
    }

    private Object todayInfo(JSONObject man) {
        // The first ten characters of now() are the yyyy-MM-dd date, matched as a prefix against
        // gmtAccept, which move() stamps when an order is accepted.
        String today = now().substring(0, 10);
        int count = 0;
        for (JSONObject o : ordersOf(man)) {
            if (o.getString("gmtAccept").startsWith(today)) {
                count++;
            }
        }
        BigDecimal income = BigDecimal.ZERO;
        for (Object rec : man.getJSONArray("accountRecords")) {
            JSONObject record = (JSONObject) rec;
            // Only status-1 records count as income. advance() writes those, while withdraw()
            // writes status 0, so withdrawals don't lower today's income.
            if (record.getIntValue("status") == 1 && record.getString("gmtCreate").startsWith(today)) {
                income = income.add(new BigDecimal(record.getString("amount")));
            }
        }
        JSONObject o = obj("score", man.getString("score"));
        o.put("todayOrderCount", String.valueOf(count));
        o.put("todayIncome", money(income));
        return o;
    }

    private Object submitLocation(BackendServer.Request r) {
        JSONObject man = me(r);
        try {
            // The coordinates are stored as numbers; lastLocation prints them back joined with
            // commas.
            man.put("longitude", Double.parseDouble(r.str("longitude")));
            man.put("latitude", Double.parseDouble(r.str("latitude")));
        } catch (NumberFormatException e) {
            throw new ApiError(ERROR, "坐标格式错误");
        }
        man.put("cityName", r.opt("cityName"));
        return null;
    }

    /** Accepts or declines the store invitation that is pending for this repairman. */
    private Object bind(JSONObject man, boolean accept) {
        // 0 means no invitation. Accepting copies it to storeId, and either answer clears it, so a
        // second answer is refused.
        long storeId = man.getLongValue("pendingStoreId");
        if (storeId == 0) {
            throw new ApiError(ERROR, "没有待处理的网点绑定邀请");
        }
        if (accept) {
            man.put("storeId", storeId);
        }
        man.put("pendingStoreId", 0);
        return null;
    }

    // ---- upload ----

    private Object upload(BackendServer.Request r) {
        // Finds the first file part of the multipart body, names it from the shared counter and
        // keeps it in memory, so file() can serve it until the process ends.
        String boundary = boundary(r.contentType);
        byte[][] file = boundary == null ? null : findFile(r.body, boundary);
        if (file == null) {
            throw new ApiError(ERROR, "没有收到图片");
        }
        byte[] bytes = file[1];
        // JPEG data starts with the bytes 0xFF 0xD8; PNG data has the letters PNG at offsets 1 to
        // 3. Anything else is kept as octet-stream with an .img name.
        boolean jpeg = bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
        boolean png = bytes.length > 4 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        // E.g. a JPEG uploaded when nextId is 100123 becomes upload-100123.jpg.
        String name = "upload-" + nextId++ + (jpeg ? ".jpg" : png ? ".png" : ".img");
        files.put(name, new StoredFile(bytes, jpeg ? "image/jpeg" : png ? "image/png" : "application/octet-stream"));
        return obj("fileUrl", baseUrl + "files/" + name);
    }

    /**
     * Gives null for a missing or non-multipart type, which also ends findFile's descent. Quotes
     * are removed, so multipart/form-data; boundary="abc" gives abc.
     */
    private static String boundary(String contentType) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/")) {
            return null;
        }
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                return p.substring("boundary=".length()).replace("\"", "");
            }
        }
        return null;
    }

    /**
     * The first part with a filename, looking inside nested multipart parts too: the app sends the
     * image as a multipart/mixed document inside the form part "fileName".
     * Returns {headers, bytes} or null.
     */
    private static byte[][] findFile(byte[] body, String boundary) {
        // Every delimiter after the first begins with CRLF. A CRLF is put in front of the body so
        // the opening delimiter at offset 0 matches the same pattern.
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            // "--" right after the boundary marks the closing delimiter, so no further part
            // exists.
            if (start + 2 > data.length || (data[start] == '-' && data[start + 1] == '-')) {
                return null;
            }
            // The headers begin after the CRLF that ends the delimiter line. A search that fails
            // gives -1 + 2 = 1, which the check below catches.
            int headersStart = indexOf(data, "\r\n".getBytes(StandardCharsets.ISO_8859_1), start) + 2;
            // A blank line, CRLF CRLF, ends the headers.
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart - 2);
            // The part's content runs from after the blank line up to the next delimiter.
            int next = indexOf(data, delimiter, Math.max(headersEnd, start));
            if (headersStart < 2 || headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(data, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            // Leaves out the four bytes of the blank line. The CRLF before the next delimiter is
            // part of that delimiter, so it is not in the content either.
            byte[] content = new byte[next - headersEnd - 4];
            System.arraycopy(data, headersEnd + 4, content, 0, content.length);
            String partType = null;
            for (String line : headers.split("\r\n")) {
                // Header names are matched without regard to case, and the last Content-Type line
                // wins.
                if (line.toLowerCase().startsWith("content-type:")) {
                    partType = line.substring("content-type:".length()).trim();
                }
            }
            String inner = boundary(partType);
            // A part with a filename is returned at once. Otherwise a multipart part is searched
            // with its own boundary, and the loop goes on only if nothing is found inside.
            if (headers.contains("filename=")) {
                return new byte[][] {headers.getBytes(StandardCharsets.UTF_8), content};
            } else if (inner != null) {
                byte[][] found = findFile(content, inner);
                if (found != null) {
                    return found;
                }
            }
            // The next part begins at the delimiter just found.
            at = next;
        }
        return null;
    }

    /**
     * A plain byte-by-byte search: -1 when absent, and a negative start is treated as 0.
     */
    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- service orders ----

    private Object currentOrder(BackendServer.Request r) {
        // ifReservation defaults to 0. Orders at 3 (refused by move), 16 (timed out through
        // advance) and 2 (reached through advance after payment) are left out.
        JSONObject man = me(r);
        int reservation = r.integer("ifReservation", 0);
        JSONArray current = new JSONArray();
        for (JSONObject o : ordersOf(man)) {
            int status = o.getIntValue("status");
            if (o.getIntValue("ifReservation") == reservation && status != 2 && status != 3 && status != 16) {
                current.add(orderView(o));
            }
        }
        // Reservations come back as a list, possibly empty. Otherwise only the first matching
        // order is returned, in seed order, or null.
        if (reservation == 1) {
            return current;
        }
        return current.isEmpty() ? null : current.get(0);
    }

    /** A service order as the app reads it. */
    private JSONObject orderView(JSONObject o) {
        // Copies the listed keys, adds the customer's id, nickname and account, and for any status
        // above 1 adds the parts order. E.g. a refused order at 3 has no mallOrderId, so its parts
        // order shows id 0, an empty number and 0.00.
        JSONObject v = obj("id", o.getLongValue("id"));
        for (String key : new String[] {"orderNo", "status", "ifReservation", "address", "latitude", "longitude",
                "gmtCreate", "middlePhone", "chosenProblem", "problem", "imageList"}) {
            v.put(key, o.get(key));
        }
        JSONObject customer = byId(customers, o.getLongValue("customerId"));
        JSONObject userInfo = obj("id", customer.getLongValue("id"));
        userInfo.put("nickName", customer.getString("nickName"));
        userInfo.put("userAccount", customer.getString("userAccount"));
        v.put("userInfo", userInfo);
        if (o.getIntValue("status") > 1) {
            JSONObject mall = byId(mallOrders, o.getLongValue("mallOrderId"));
            JSONObject mallOrder = obj("id", mall == null ? 0 : mall.getLongValue("id"));
            mallOrder.put("orderNo", mall == null ? "" : mall.getString("orderNo"));
            mallOrder.put("totalMoney", mall == null ? "0.00" : money(total(mall)));
            JSONObject info = obj("mallOrder", mallOrder);
            info.put("originalMallOrderItems", mall == null ? new JSONArray() : mall.getJSONArray("originalMallOrderItems"));
            info.put("mallOrderItems", mall == null ? new JSONArray() : mall.getJSONArray("mallOrderItems"));
            v.put("mallOrderInfo", info);
        }
        return v;
    }

    /** The repairman's service orders of one status, in pages. */
    private Object listServiceOrder(BackendServer.Request r) {
        // Lists orders whose status equals the one asked for; page() then gives them newest first.
        long status = r.lng("status");
        JSONArray list = new JSONArray();
        for (JSONObject o : ordersOf(me(r))) {
            if (o.getIntValue("status") == status) {
                list.add(orderView(o));
            }
        }
        return page(list, r);
    }

    /**
     * myOrder refuses orders of other repairmen. Accepting stamps gmtAccept, which todayInfo
     * counts.
     */
    private Object move(BackendServer.Request r, int from, int to, String refusal) {
        JSONObject o = myOrder(me(r), r.lng("serviceOrderId"));
        if (o.getIntValue("status") != from) {
            throw new ApiError(ERROR, refusal);
        }
        o.put("status", to);
        if (to == 1) {
            o.put("gmtAccept", now());
        }
        return null;
    }

    /** The store's QR code holds the parts order's number: 14 → 12, and 200 again once at 12. */
    private Object scanArrive(BackendServer.Request r) {
        // Searches only this repairman's orders for a parts order with the scanned number. 14
        // becomes 12, 12 is accepted again unchanged, any other status is refused, and a number
        // matching none of them is refused too.
        JSONObject man = me(r);
        String orderNo = r.str("mallOrderNo").trim();
        for (JSONObject o : ordersOf(man)) {
            JSONObject mall = byId(mallOrders, o.getLongValue("mallOrderId"));
            if (mall != null && mall.getString("orderNo").equals(orderNo)) {
                int status = o.getIntValue("status");
                if (status == 14) {
                    o.put("status", 12);
                } else if (status != 12) {
                    throw new ApiError(ERROR, "配件尚未出库,不能确认到店");
                }
                return null;
            }
        }
        throw new ApiError(ERROR, "二维码与您的订单不符");
    }

    // ---- store, cart, parts order ----

    private Object storeInfo(JSONObject store) {
        // Only the listed address and contact fields are copied from the store.
        JSONObject o = obj("id", store.getLongValue("id"));
        for (String key : new String[] {"name", "avatar", "phone", "provinceName", "cityName", "areaName", "detail"}) {
            o.put(key, store.getString(key));
        }
        return o;
    }

    /**
     * Each category becomes {mallStoreCategory: {categoryId, name}, mallProducts}, with the seeded
     * product list passed through as it is.
     */
    private Object categories(JSONObject store) {
        JSONArray out = new JSONArray();
        for (Object c : store.getJSONArray("categories")) {
            JSONObject category = (JSONObject) c;
            JSONObject head = obj("categoryId", category.getLongValue("categoryId"));
            head.put("name", category.getString("name"));
            JSONObject item = obj("mallStoreCategory", head);
            item.put("mallProducts", category.getJSONArray("products"));
            out.add(item);
        }
        return out;
    }

    /**
     * userId is the customer whose cart is shown. Price and name come from the product now, not
     * from when the row was added. E.g. 2 of 35.50 and 1 of 10 give num 3 and totalMoney 81.00.
     */
    private Object getCarts(BackendServer.Request r) {
        JSONObject store = myStore(me(r));
        long userId = r.lng("userId");
        JSONArray rows = new JSONArray();
        int num = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject row : cartRows(store, userId)) {
            JSONObject product = product(store, row.getLongValue("productId"));
            JSONObject v = obj("id", row.getLongValue("id"));
            v.put("productId", product.getLongValue("id"));
            v.put("productName", product.getString("name"));
            v.put("model", product.getString("model"));
            v.put("pic", product.getString("pic"));
            v.put("num", row.getIntValue("num"));
            v.put("price", product.getString("price"));
            rows.add(v);
            num += row.getIntValue("num");
            total = total.add(new BigDecimal(product.getString("price")).multiply(BigDecimal.valueOf(row.getIntValue("num"))));
        }
        JSONObject o = obj("carts", rows);
        o.put("num", num);
        o.put("totalMoney", money(total));
        return o;
    }

    /** addCart adds num to the row (or makes it); updateCart sets the row's new quantity. */
    private Object changeCart(BackendServer.Request r, boolean add) {
        // num defaults to 1. E.g. a row at 2: addCart with 3 makes it 5, updateCart with 3 sets it
        // to 3, and updateCart with 0 removes the row.
        JSONObject store = myStore(me(r));
        long userId = r.lng("userId");
        JSONObject product = product(store, r.lng("productId"));
        int num = r.integer("num", 1);
        JSONObject row = cartRow(store, userId, product.getLongValue("id"));
        if (add && num < 1) {
            throw new ApiError(ERROR, "数量错误");
        } else if (add && row == null) {
            row = obj("id", nextId++);
            row.put("storeId", store.getLongValue("id"));
            row.put("userId", userId);
            row.put("productId", product.getLongValue("id"));
            row.put("num", num);
            carts.add(row);
        } else if (add) {
            row.put("num", row.getIntValue("num") + num);
        } else if (row == null) {
            throw new ApiError(ERROR, "购物车中没有该商品");
        } else if (num < 1) {
            carts.remove(row);
        } else {
            row.put("num", num);
        }
        return null;
    }

    private Object deleteCart(BackendServer.Request r) {
        // Refuses when the customer has no row for this product at this store.
        JSONObject row = cartRow(myStore(me(r)), r.lng("userId"), r.lng("productId"));
        if (row == null) {
            throw new ApiError(ERROR, "购物车中没有该商品");
        }
        carts.remove(row);
        return null;
    }

    /** Builds the parts order from the cart rows for the customer's accepted order: 1 → 10. */
    private Object createOrder(BackendServer.Request r) {
        // Takes this customer's first order at status 1 and the named cart rows. Each row becomes
        // an item in originalMallOrderItems and a copy with a new id in mallOrderItems, so later
        // edits and total() touch only the copies. The used rows leave the cart, and the parts
        // number is MO, the date's eight digits, then the parts order's id.
        JSONObject man = me(r);
        JSONObject store = myStore(man);
        long userId = r.lng("userId");
        JSONObject order = null;
        for (JSONObject o : ordersOf(man)) {
            if (order == null && o.getIntValue("status") == 1 && o.getLongValue("customerId") == userId) {
                order = o;
            }
        }
        if (order == null) {
            throw new ApiError(ERROR, "该用户没有已接单的维修单");
        }
        List<JSONObject> rows = cartRows(store, userId, r.longs("cartIds"));
        JSONObject mall = obj("id", nextId++);
        mall.put("orderNo", "MO" + now().substring(0, 10).replace("-", "") + mall.getLongValue("id"));
        mall.put("storeId", store.getLongValue("id"));
        mall.put("userId", userId);
        mall.put("serviceOrderId", order.getLongValue("id"));
        JSONArray original = new JSONArray();
        JSONArray items = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject item = item(store, mall, row);
            original.add(item);
            JSONObject copy = new JSONObject(true);
            copy.putAll(item);
            copy.put("id", nextId++);
            items.add(copy);
            carts.remove(row);
        }
        mall.put("originalMallOrderItems", original);
        mall.put("mallOrderItems", items);
        mallOrders.add(mall);
        order.put("mallOrderId", mall.getLongValue("id"));
        order.put("status", 10);
        return null;
    }

    /** Adds cart rows (the app sends cart ids as productId) to a parts order under repair. */
    private Object addProduct(BackendServer.Request r) {
        // Needs the parts order's service order at 12. A row whose product already has a type-0
        // item adds to that item's quantity; otherwise it becomes a new item. The rows leave the
        // cart either way.
        JSONObject man = me(r);
        JSONObject mall = editableMallOrder(man, r.lng("orderId"));
        JSONObject store = byId(stores, mall.getLongValue("storeId"));
        JSONArray items = mall.getJSONArray("mallOrderItems");
        for (JSONObject row : cartRows(store, mall.getLongValue("userId"), r.longs("productId"))) {
            JSONObject same = null;
            for (Object i : items) {
                JSONObject item = (JSONObject) i;
                if (item.getLongValue("productId") == row.getLongValue("productId") && item.getIntValue("type") == 0) {
                    same = item;
                }
            }
            if (same != null) {
                same.put("num", same.getIntValue("num") + row.getIntValue("num"));
            } else {
                items.add(item(store, mall, row));
            }
            carts.remove(row);
        }
        return null;
    }

    private Object updateOrderInfo(BackendServer.Request r) {
        JSONObject mall = editableMallOrder(me(r), r.lng("orderId"));
        JSONObject item = byId(mall.getJSONArray("mallOrderItems"), r.lng("orderItemId"));
        // 0 is allowed: the item stays in the list and adds nothing to total().
        int num = (int) r.lng("num");
        if (item == null) {
            throw new ApiError(ERROR, "订单中没有该商品");
        } else if (item.getIntValue("type") != 0) {
            throw new ApiError(ERROR, "该商品不能修改数量");
        } else if (num < 0) {
            throw new ApiError(ERROR, "数量不能小于0");
        }
        item.put("num", num);
        return null;
    }

    /**
     * The parts order must belong to a service order of this repairman, and that order must be at
     * 12; both addProduct and updateOrderInfo go through here.
     */
    private JSONObject editableMallOrder(JSONObject man, long mallOrderId) {
        JSONObject mall = byId(mallOrders, mallOrderId);
        JSONObject order = mall == null ? null : byId(serviceOrders, mall.getLongValue("serviceOrderId"));
        if (order == null || order.getLongValue("repairmanId") != man.getLongValue("id")) {
            throw new ApiError(ERROR, "订单不存在");
        }
        if (order.getIntValue("status") != 12) {
            throw new ApiError(ERROR, "订单不在待维修状态,不能修改商品");
        }
        return mall;
    }

    /**
     * Copies the product's current name, model, picture and price. type 0 marks an item whose
     * quantity may change and into which addProduct merges.
     */
    private JSONObject item(JSONObject store, JSONObject mall, JSONObject row) {
        JSONObject product = product(store, row.getLongValue("productId"));
        JSONObject item = obj("id", nextId++);
        item.put("orderId", mall.getLongValue("id"));
        item.put("productId", product.getLongValue("id"));
        item.put("name", product.getString("name"));
        item.put("model", product.getString("model"));
        item.put("image", product.getString("pic"));
        item.put("price", product.getString("price"));
        item.put("num", row.getIntValue("num"));
        item.put("type", 0);
        return item;
    }

    /**
     * Every row of this customer at this store, in list order.
     */
    private List<JSONObject> cartRows(JSONObject store, long userId) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object c : carts) {
            JSONObject row = (JSONObject) c;
            if (row.getLongValue("storeId") == store.getLongValue("id") && row.getLongValue("userId") == userId) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The named cart rows, each of which must be this customer's at this store. */
    private List<JSONObject> cartRows(JSONObject store, long userId, List<Long> ids) {
        // Every id must name a row of this customer at this store, or the whole call is refused
        // before any row is used. An empty list is refused as well.
        List<JSONObject> rows = new ArrayList<>();
        for (long id : ids) {
            JSONObject row = byId(carts, id);
            if (row == null || row.getLongValue("storeId") != store.getLongValue("id") || row.getLongValue("userId") != userId) {
                throw new ApiError(ERROR, "购物车商品不存在");
            }
            rows.add(row);
        }
        if (rows.isEmpty()) {
            throw new ApiError(ERROR, "请选择商品");
        }
        return rows;
    }

    /**
     * The first row for the product, or null.
     */
    private JSONObject cartRow(JSONObject store, long userId, long productId) {
        for (JSONObject row : cartRows(store, userId)) {
            if (row.getLongValue("productId") == productId) {
                return row;
            }
        }
        return null;
    }

    /**
     * Searches every category of the store, and refuses when none holds the product.
     */
    private JSONObject product(JSONObject store, long productId) {
        for (Object c : store.getJSONArray("categories")) {
            JSONObject product = byId(((JSONObject) c).getJSONArray("products"), productId);
            if (product != null) {
                return product;
            }
        }
        throw new ApiError(ERROR, "商品不存在");
    }

    // ---- payment (billing is not rebuilt: nothing here marks anything paid) ----

    private Object payOrder(BackendServer.Request r) {
        // Needs the order at 13. The amount is total() of mallOrderItems, and the status stays 13
        // until stub/advance moves it on.
        JSONObject man = me(r);
        JSONObject mall = byId(mallOrders, r.lng("orderId"));
        JSONObject order = mall == null ? null : byId(serviceOrders, mall.getLongValue("serviceOrderId"));
        if (order == null || order.getLongValue("repairmanId") != man.getLongValue("id")) {
            throw new ApiError(ERROR, "订单不存在");
        }
        if (order.getIntValue("status") != 13) {
            throw new ApiError(ERROR, "订单不在待付款状态");
        }
        return payment(r.integer("payType", 1), mall.getString("orderNo"), money(total(mall)), "维修配件 " + mall.getString("orderNo"));
    }

    private Object payDeposit(BackendServer.Request r) {
        JSONObject man = me(r);
        JSONObject deposit = man.getJSONObject("deposit");
        // shouldPay 0 means no deposit is due. The trade number is DP, the repairman id, T and the
        // epoch seconds, e.g. DP100001T12345.
        if (deposit.getIntValue("shouldPay") == 0) {
            throw new ApiError(ERROR, "无需缴纳保证金");
        }
        return payment(r.integer("payType", 1), "DP" + man.getLongValue("id") + "T" + System.currentTimeMillis() / 1000,
                deposit.getString("money"), "网点保证金");
    }

    /** payType 0: WeChat app-pay fields with their MD5 app signature; else the Alipay order string. */
    private JSONObject payment(int payType, String outTradeNo, String amount, String subject) {
        // prepay_id is "wx" plus the first 28 hex digits of the MD5 of trade number and amount, so
        // the same order and amount always give the same id. The sign is the MD5 of those fields
        // in the fixed key order plus the key, uppercased.
        if (payType == 0) {
            JSONObject wx = obj("appid", settings.getString("wxAppId"));
            wx.put("mch_id", settings.getString("wxMchId"));
            wx.put("prepay_id", "wx" + md5(outTradeNo + amount).substring(0, 28));
            wx.put("nonce_str", md5(UUID.randomUUID().toString()));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", md5("appid=" + wx.getString("appid") + "&noncestr=" + wx.getString("nonce_str")
                    + "&package=Sign=WXPay&partnerid=" + wx.getString("mch_id") + "&prepayid=" + wx.getString("prepay_id")
                    + "&timestamp=" + wx.getString("timestamp") + "&key=" + settings.getString("wxKey")).toUpperCase());
            return obj("weiXinPay", wx);
        }
        // biz_content is the JSON of these four fields, URL-encoded. The parameters are joined in
        // alphabetical key order, and only the values are encoded.
        JSONObject biz = obj("out_trade_no", outTradeNo);
        biz.put("total_amount", amount);
        biz.put("subject", subject);
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        String orderInfo = "app_id=" + settings.getString("alipayAppId")
                + "&biz_content=" + urlEncode(biz.toJSONString())
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2"
                + "&timestamp=" + urlEncode(now()) + "&version=1.0";
        return obj("aliPay", orderInfo);
    }

    // ---- wallet ----

    private Object defaultAliPayAccount(JSONObject man) {
        // The first account in the list counts as the default; null when there is none.
        JSONArray accounts = man.getJSONArray("aliPayAccounts");
        if (accounts.isEmpty()) {
            return null;
        }
        JSONObject first = accounts.getJSONObject(0);
        JSONObject o = obj("id", first.getLongValue("id"));
        o.put("alipayAccount", first.getString("alipayAccount"));
        return o;
    }

    /**
     * The account is trimmed, then refused if empty or already in the list; new accounts go to the
     * end, so the default does not change.
     */
    private Object addAliPayAccount(BackendServer.Request r) {
        JSONObject man = me(r);
        String account = r.str("aliPayAccount").trim();
        if (account.isEmpty()) {
            throw new ApiError(ERROR, "请输入支付宝账号");
        }
        for (Object a : man.getJSONArray("aliPayAccounts")) {
            if (account.equals(((JSONObject) a).getString("alipayAccount"))) {
                throw new ApiError(ERROR, "该支付宝账号已添加");
            }
        }
        JSONObject o = obj("id", nextId++);
        o.put("alipayAccount", account);
        o.put("gmtCreate", now());
        man.getJSONArray("aliPayAccounts").add(o);
        return null;
    }

    private Object deleteAliPayAccount(BackendServer.Request r) {
        JSONObject man = me(r);
        JSONObject account = byId(man.getJSONArray("aliPayAccounts"), r.lng("aliPayAccountId"));
        if (account == null) {
            throw new ApiError(ERROR, "支付宝账号不存在");
        }
        // Removing the first account makes the next one the default.
        man.getJSONArray("aliPayAccounts").remove(account);
        return null;
    }

    /**
     * All three fields must be non-blank after trimming, and the new card replaces any earlier one
     * whole.
     */
    private Object editBankInfo(BackendServer.Request r) {
        JSONObject man = me(r);
        JSONObject card = new JSONObject(true);
        for (String key : new String[] {"bankName", "bankNo", "bankAccountName"}) {
            String v = r.str(key).trim();
            if (v.isEmpty()) {
                throw new ApiError(ERROR, "请填写完整的银行卡信息");
            }
            card.put(key, v);
        }
        man.put("bankCard", card);
        return null;
    }

    /**
     * The value is stored exactly as sent, and withdraw() compares it exactly as sent. The code
     * must have type "pay".
     */
    private Object setPayPassword(BackendServer.Request r) {
        JSONObject man = me(r);
        String hash = r.str("payPassword");
        if (hash.isEmpty()) {
            throw new ApiError(ERROR, "请输入支付密码");
        }
        checkSmsCode(man.getString("mobile"), r.str("code"), "pay");
        man.put("payPassword", hash);
        return null;
    }

    /**
     * Refuses in order: a missing target account or card, no pay password set, a wrong pay
     * password, a bad amount, an amount under the limit, then an amount over the balance. E.g.
     * balance 100.00, limit 10 and amount 30 leave 70.00, with a status-0 withdraw record and
     * account record.
     */
    private Object withdraw(BackendServer.Request r, boolean toAliPay) {
        JSONObject man = me(r);
        JSONObject record = new JSONObject(true);
        record.put("type", toAliPay ? 0 : 1);
        record.put("status", 0);
        if (toAliPay) {
            JSONObject account = byId(man.getJSONArray("aliPayAccounts"), r.lng("aliPayAccountId"));
            if (account == null) {
                throw new ApiError(ERROR, "支付宝账号不存在");
            }
            record.put("aliPayAccount", account.getString("alipayAccount"));
        } else if (man.getJSONObject("bankCard") == null) {
            throw new ApiError(ERROR, "尚未绑定银行卡");
        } else {
            record.put("bankNo", man.getJSONObject("bankCard").getString("bankNo"));
        }
        if (man.getString("payPassword").isEmpty()) {
            throw new ApiError(ERROR, "请先设置支付密码");
        }
        if (!man.getString("payPassword").equals(r.str("payPassword"))) {
            throw new ApiError(ERROR, "支付密码错误");
        }
        BigDecimal amount;
        try {
            // Rounded half up to cents before any comparison, so 10.005 is taken as 10.01.
            amount = new BigDecimal(r.str("amount").trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new ApiError(ERROR, "提现金额格式错误");
        }
        BigDecimal limit = new BigDecimal(settings.getString("withdrawLimit"));
        BigDecimal balance = new BigDecimal(man.getString("balance"));
        if (amount.compareTo(limit) < 0) {
            throw new ApiError(ERROR, "提现金额不能低于" + money(limit) + "元");
        }
        if (amount.compareTo(balance) > 0) {
            throw new ApiError(ERROR, "提现金额超过可用余额");
        }
        man.put("balance", money(balance.subtract(amount)));
        record.put("amount", money(amount));
        record.put("gmtCreate", now());
        man.getJSONArray("withdrawRecords").add(record);
        JSONObject detail = obj("status", 0);
        detail.put("remark", toAliPay ? "提现到支付宝" : "提现到银行卡");
        detail.put("amount", money(amount));
        detail.put("gmtCreate", record.getString("gmtCreate"));
        man.getJSONArray("accountRecords").add(detail);
        return null;
    }

    /** Newest first, pages from 1. */
    private Object page(JSONArray records, BackendServer.Request r) {
        // Page and size are at least 1, and the walk goes from the end of the list. E.g. with 25
        // records and size 10, page 2 gives indexes 14 down to 5, page 3 gives 4 down to 0, and
        // page 4 gives nothing.
        int pageNum = Math.max(1, r.integer("pageNum", 1));
        int pageSize = Math.max(1, r.integer("pageSize", 10));
        JSONArray out = new JSONArray();
        for (int i = records.size() - 1 - (pageNum - 1) * pageSize; i >= 0 && out.size() < pageSize; i--) {
            out.add(records.get(i));
        }
        return out;
    }

    // ---- other parties (not an app path): customer, store, payment gateway, system ----

    /**
     * stub/advance?serviceOrderId=N[&status=S]: 10 → 11 (customer confirms), 11 → 14 (store ships),
     * 13 → 2 or 15 (payment arrives; the total goes to the repairman's wallet), 15 → 2 (returned),
     * 0 → 16 (timed out). Without status the first of these for the current status is taken.
     */
    private Object advance(BackendServer.Request r) {
        JSONObject o = byId(serviceOrders, r.lng("serviceOrderId"));
        if (o == null) {
            throw new ApiError(ERROR, "订单不存在");
        }
        int from = o.getIntValue("status");
        // Checked in this order, and only the first match for the current status is taken. So 13
        // goes to 2 unless status=15 is asked for, and a status that no step from here reaches is
        // refused.
        int[][] steps = {{10, 11}, {11, 14}, {13, 2}, {13, 15}, {15, 2}, {0, 16}};
        int to = -1;
        for (int[] step : steps) {
            if (step[0] == from && to < 0 && (r.opt("status") == null || step[1] == r.lng("status"))) {
                to = step[1];
            }
        }
        if (to < 0) {
            throw new ApiError(ERROR, "状态 " + from + " 不能变为 " + (r.opt("status") == null ? "下一状态" : r.opt("status")));
        }
        o.put("status", to);
        // Both steps from 13 credit total() of the parts order to the repairman and add a status-1
        // record that todayInfo counts. E.g. 81.00 on a balance of 70.00 gives 151.00. 15 to 2
        // credits nothing again.
        if (from == 13) {
            JSONObject man = byId(repairmen, o.getLongValue("repairmanId"));
            BigDecimal paid = total(byId(mallOrders, o.getLongValue("mallOrderId")));
            man.put("balance", money(new BigDecimal(man.getString("balance")).add(paid)));
            JSONObject record = obj("status", 1);
            record.put("remark", "订单收入 " + o.getString("orderNo"));
            record.put("amount", money(paid));
            record.put("gmtCreate", now());
            man.getJSONArray("accountRecords").add(record);
        }
        return orderView(o);
    }

    // ---- helpers ----

    private JSONObject repairmanByMobile(String mobile) {
        // Exact match on the stored mobile; the first one found wins.
        for (Object m : repairmen) {
            if (((JSONObject) m).getString("mobile").equals(mobile)) {
                return (JSONObject) m;
            }
        }
        return null;
    }

    /**
     * In seed order, with later-added orders at the end, which is the order currentOrder and
     * createOrder pick from.
     */
    private List<JSONObject> ordersOf(JSONObject man) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : serviceOrders) {
            if (((JSONObject) o).getLongValue("repairmanId") == man.getLongValue("id")) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    /**
     * An unknown id and another repairman's order get the same refusal.
     */
    private JSONObject myOrder(JSONObject man, long id) {
        JSONObject o = byId(serviceOrders, id);
        if (o == null || o.getLongValue("repairmanId") != man.getLongValue("id")) {
            throw new ApiError(ERROR, "订单不存在");
        }
        return o;
    }

    private JSONObject myStore(JSONObject man) {
        // storeId 0, as register sets it, finds no store and is refused until a bind is accepted.
        JSONObject store = byId(stores, man.getLongValue("storeId"));
        if (store == null) {
            throw new ApiError(ERROR, "尚未绑定网点");
        }
        return store;
    }

    /**
     * Sums price times num over mallOrderItems only, not the originals; a null parts order gives
     * zero.
     */
    private static BigDecimal total(JSONObject mall) {
        BigDecimal total = BigDecimal.ZERO;
        if (mall != null) {
            for (Object i : mall.getJSONArray("mallOrderItems")) {
                JSONObject item = (JSONObject) i;
                total = total.add(new BigDecimal(item.getString("price")).multiply(BigDecimal.valueOf(item.getIntValue("num"))));
            }
        }
        return total;
    }

    /**
     * A linear search for the first record with this id; null when none has it.
     */
    private static JSONObject byId(JSONArray list, long id) {
        for (Object o : list) {
            if (((JSONObject) o).getLongValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * The true argument makes the object keep keys in the order they are put.
     */
    private static JSONObject obj(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }

    /**
     * Rounds half up to two places: 81 gives "81.00" and 1.005 gives "1.01".
     */
    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Local time zone. A new formatter is made on each call because SimpleDateFormat is not
     * thread-safe.
     */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * 32 lowercase hex digits of the UTF-8 bytes' MD5.
     */
    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Form encoding, so a space becomes + and the date's colons become %3A.
     */
    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Refuses to start without the resource rather than giving an empty seed.
     */
    private static String resource(String name, java.nio.charset.Charset charset) {
        InputStream in = Backend.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("missing resource " + name);
        }
        return new String(readAll(in), charset);
    }

    private static byte[] readAll(InputStream in) {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            // read gives -1 at the end of the stream, which ends the loop; the stream is closed
            // after a full read.
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
