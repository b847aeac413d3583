/* Stand-in for the app's backend (the server that commands charging piles): its endpoints and in-memory store. Test code only. */
package com.jalrodex.yunkuaichong_jh.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvetix.utils.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in for the logic of the app's backend, behind {@link StandInServer}: answers each path
 * that the app's screens call through PAction and new_model. Stations, piles, operators, brands,
 * cities, dictionaries, card keys, ads and help pages come from the data file
 * (stubs/server/stations.json); users, cars, plates, comments,
 * collections, charges, invoices, coupons, messages, pay orders and feedback live in memory and
 * come only from requests. Codes follow the app: 100 success, 2001 login expired (unknown user),
 * 8000 no more data (PAction pages), 112 last page of stations (new_model), anything else an error
 * whose message the app shows. Payments and recharges through a pay channel stay unpaid; a finished
 * charge is paid from the balance; balances and coupons move only by what the requests do.
 */
public final class StandInBackend {

    /** One answer: the Response MsgType, Code, message and the content object. */
    public static final class Reply {
        public final String type;
        public final int code;
        public final String message;
        public final JsonObject body;

        Reply(String type, int code, String message, JsonObject body) {
            this.type = type;
            this.code = code;
            this.message = message;
            this.body = body;
        }
    }

    /** Trade states of a charge, as UICharging reads them. */
    private static final String AUTHING = "1", AUTHED = "2", STARTING = "5", CHARGING = "7",
            SETTLING = "8", UNPAID = "9", PAID = "10";
    /**
     * These are the states of a charge that is still going on. UNPAID and PAID count as finished,
     * so active(), invoiceable(), getChargingRecords and getRecords all split charges by
     * membership in this list.
     */
    private static final List<String> ACTIVE = List.of(AUTHING, AUTHED, STARTING, CHARGING, SETTLING);
    /** Simulated minutes that pass for a charging pile with each status request. */
    private static final int STEP_MINUTES = 5;
    /**
     * This capacity is assumed for every car. compute caps a DC charge's energy at the room left
     * above soc0 and derives soc and time left from it. For example, soc0 40 leaves 50 * 60 / 100
     * = 30 kWh.
     */
    private static final double BATTERY_KWH = 50;

    /**
     * This base URL prefixes every address a reply carries: images, uploads, doc pages, hosts and
     * the share link.
     */
    private final String mBase;
    /**
     * The station and pile objects inside this tree are the same objects held in mStations and
     * mPiles, so a pile status written through mPiles also shows when a station's pile array is
     * walked. cardKeys and appVersion are changed in place here.
     */
    private final JsonObject mData;
    /**
     * Keyed by station id in data-file order. getStations keeps that order among equal distances
     * because List.sort is stable.
     */
    private final Map<String, JsonObject> mStations = new LinkedHashMap<>();
    /**
     * Keyed by pileNumber. A later pile with the same number replaces an earlier one in this map.
     */
    private final Map<String, JsonObject> mPiles = new LinkedHashMap<>();
    /**
     * Keyed by the generated id that the app sends back as uid. Fields starting with "_"
     * (password, balances, device, association) stay out of every reply through pub.
     */
    private final Map<String, JsonObject> mUsers = new LinkedHashMap<>();
    /**
     * Holds the last code per phone. register and updatePwdByPhone remove it once it has been
     * used, so each code works only once.
     */
    private final Map<String, String> mSmsCodes = new HashMap<>();
    /**
     * Holds every charge in start order. Lookups take the first match from the front, while
     * getRecord without a trade takes the last match as the latest.
     */
    private final List<JsonObject> mCharges = new ArrayList<>();
    /**
     * Kept newest first, because saveComment inserts at index 0.
     */
    private final List<JsonObject> mComments = new ArrayList<>();
    /**
     * Maps a user id to the station ids they collected. The LinkedHashSet keeps the order of
     * collecting and ignores duplicates.
     */
    private final Map<String, Set<String>> mCollections = new HashMap<>();
    /**
     * Kept newest first, because addInvoice inserts at index 0. applyRecordInvoice relies on this
     * when it reads mInvoices.get(0).
     */
    private final List<JsonObject> mInvoices = new ArrayList<>();
    private final List<JsonObject> mCoupons = new ArrayList<>();
    private final List<JsonObject> mMessages = new ArrayList<>();
    /**
     * Wallet stream entries in the order they happened. accountDetails reverses them for display.
     */
    private final List<JsonObject> mFlows = new ArrayList<>();
    /**
     * Pay orders that nothing in this class ever marks as paid.
     */
    private final List<JsonObject> mPayOrders = new ArrayList<>();
    private final List<JsonObject> mNotes = new ArrayList<>(); // feedback, logs, push channels
    /**
     * Keyed by the file name that store() generates.
     */
    private final Map<String, byte[]> mUploads = new HashMap<>();
    private final Random mRandom = new Random();
    /**
     * Every generated id comes from this counter: users, charges, comments, flows, orders,
     * invoices and uploads. next() increments before reading, so the first id is 1001, and ids
     * never repeat across kinds.
     */
    private int mSeq = 1000;

    StandInBackend(File data, String baseUrl) throws IOException {
        mBase = baseUrl;
        byte[] bytes;
        if (data.isFile()) {
            bytes = Files.readAllBytes(data.toPath());
        } else { // the data file as a test resource, when the build copies it
            // When the data path is not a file, the classpath resource /stations.json is used
            // instead.
            try (java.io.InputStream in = StandInBackend.class.getResourceAsStream("/stations.json")) {
                if (in == null) {
                    throw new IOException("stand-in data file not found: " + data.getAbsolutePath());
                }
                bytes = in.readAllBytes();
            }
        }
        // The data must be a JSON object. Every station must carry a "piles" array, or the loop
        // below throws.
        mData = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : mData.getAsJsonArray("stations")) {
            JsonObject st = e.getAsJsonObject();
            mStations.put(s(st, "id"), st);
            for (JsonElement pe : st.getAsJsonArray("piles")) {
                JsonObject p = pe.getAsJsonObject();
                // Each pile learns its station here. pileOut, compute and command later read this
                // back.
                p.addProperty("stationId", s(st, "id"));
                // Every pile that has a ground lock (lock "1") starts with it raised. lockDown
                // lowers it, and settle raises it again.
                p.addProperty("lockUp", "1".equals(s(p, "lock")) ? "1" : "0");
                // This indexes the same object that stays in the station's array, not a copy.
                mPiles.put(s(p, "pileNumber"), p);
            }
        }
    }

    // ================================================================ test-facing API

    /** The last SMS code sent to a phone (the stand-in has no SMS gateway). */
    public synchronized String smsCode(String phone) {
        return mSmsCodes.get(phone);
    }

    /**
     * Gives the help-page text by name. Anything from "?" on is dropped, so "help.html?x=1" looks
     * up "help.html". A name the data file lacks gives null.
     */
    synchronized String page(String name) {
        JsonObject pages = mData.getAsJsonObject("pages");
        // Only the first "?" matters; the query part is never read.
        String n = name.contains("?") ? name.substring(0, name.indexOf('?')) : name;
        return pages.has(n) ? pages.get(n).getAsString() : null;
    }

    /**
     * Returns the bytes stored under a name from store(), or null for an unknown name.
     */
    synchronized byte[] upload(String name) {
        return mUploads.get(name);
    }

    // ================================================================ dispatch

    /**
     * Answers one call: path without the leading "/" and the ".do" (e.g. "user/login"), the
     * params the app sent, and whether it came from new_model's MyOkHttpClient.
     */
    public synchronized Reply handle(String path, Map<String, String> p, boolean newStack) {
        try {
            // The family is the text before the first "/". A path with no "/" gives family "",
            // which falls to the 404 branch; call is then the whole path, because indexOf gives -1
            // and adding 1 gives 0.
            String family = path.contains("/") ? path.substring(0, path.indexOf('/')) : "";
            String call = path.substring(path.indexOf('/') + 1);
            // Each handler switches on the call name alone. user/profile and station/pile each
            // share one handler, so "profile/login" works like "user/login".
            switch (family) {
                case "user":
                case "profile":
                    return user(call, p);
                case "station":
                case "pile":
                    return stations(call, p, newStack);
                case "charge":
                    return charge(call, p);
                case "account":
                    return account(call, p);
                case "coupon":
                    return coupon(call, p);
                case "client":
                    return client(call, p);
                case "dict":
                    return dict(call, p);
                default:
                    // An unknown family answers 404 and keeps the full path in the message.
                    return fail(404, "接口不存在: " + path);
            }
        } catch (RuntimeException e) {
            // A runtime failure inside any handler, such as a missing data-file key or a pile
            // status outside 0..5, becomes a code-0 reply carrying the exception text. The caller
            // sees a reply rather than an exception.
            e.printStackTrace();
            return fail(0, "服务器内部错误: " + e);
        }
    }

    // ================================================================ users, profile, cars, comments

    private Reply user(String call, Map<String, String> p) {
        // The calls in this first switch need no known uid: sending codes, registering, logging
        // in, resetting a password, associating, switching and reading station comments.
        switch (call) {
            case "sendCode": {
                String phone = v(p, "account");
                // Only 11 digits starting with 1 pass, for example 13800138000.
                if (!phone.matches("1\\d{10}")) {
                    return fail(102, "手机号格式不正确");
                }
                boolean known = byPhone(phone) != null;
                // Type "2" is the reset flow and needs a registered phone. Any other type,
                // including a missing one, is registration and needs an unknown phone.
                if ("2".equals(v(p, "type")) && !known) {
                    return fail(102, "该手机号尚未注册");
                }
                if (!"2".equals(v(p, "type")) && known) {
                    return fail(102, "该手机号已注册");
                }
                // The code is six digits padded with zeros, so 42 becomes 000042. It is also shown
                // in the reply message, since no SMS goes out.
                String code = String.format(Locale.US, "%06d", mRandom.nextInt(1000000));
                mSmsCodes.put(phone, code);
                return ok("验证码已发送至" + mask(phone) + "（示例后台无短信网关，验证码：" + code + "）");
            }
            case "register": {
                String phone = v(p, "account");
                // Checks run in this order: format, then uniqueness, then the code, then the
                // password.
                if (!phone.matches("1\\d{10}") || byPhone(phone) != null) {
                    return fail(102, byPhone(phone) != null ? "该手机号已注册" : "手机号格式不正确");
                }
                if (v(p, "sms").isEmpty() || !v(p, "sms").equals(mSmsCodes.get(phone))) {
                    return fail(102, "验证码错误");
                }
                if (v(p, "pwd").isEmpty()) {
                    return fail(102, "密码不能为空");
                }
                // The code is spent only after every check has passed, so a failed registration
                // can be retried with the same code.
                mSmsCodes.remove(phone);
                JsonObject menus = role();
                // The public fields mirror what the app's user bean reads. The "_" fields hold the
                // password, balances (usefull, card, coins, freeze), registration way and device.
                // The nickname is 用户 plus the phone's last four digits (substring(7) of 11).
                JsonObject u = o("id", next(), "name", "", "nickName", "用户" + phone.substring(7), "phone", phone,
                        "email", "", "sex", "", "birthday", "", "income", "", "address", "", "headImage", "",
                        "status", "1", "statusLabel", "未认证", "roleName", s(menus, "roleName"), "brandLabel", "",
                        "boundStatus", "0", "associateStatus", "0", "plateNum", "", "carModel", "", "engineNum", "",
                        "vin", "", "driverIdImage", "", "coinsKey", "0",
                        "_pwd", v(p, "pwd"), "_usefull", 0.0, "_card", 0.0, "_coins", 0, "_freeze", 0.0,
                        "_regWay", v(p, "regWay"), "_device", v(p, "deviceUniqueId"));
                mUsers.put(s(u, "id"), u);
                message(phone, "系统消息", "欢迎注册，绑定车牌后即可扫码或输入桩号充电。", "");
                return ok("110", "注册成功", o("user", pub(u)));
            }
            case "login": {
                JsonObject u = byPhone(v(p, "account"));
                if (u == null) {
                    return fail(101, "该账号尚未注册");
                }
                // The password comparison ignores letter case. It is checked against the value
                // stored at register, reset or passwd.
                if (!s(u, "_pwd").equalsIgnoreCase(v(p, "pwd"))) {
                    return fail(102, "账号或密码错误");
                }
                u.addProperty("_device", v(p, "deviceUniqueId"));
                // boundStatus "3" is set once a car model has been saved, and it picks the plain
                // success message. Otherwise the message also asks whether to bind a car now.
                return ok("110", "3".equals(s(u, "boundStatus")) ? "登录成功" : "登录成功，您还未绑定车辆，是否现在绑定？",
                        o("user", pub(u)));
            }
            case "updatePwdByPhone": {
                JsonObject u = byPhone(v(p, "account"));
                if (u == null) {
                    return fail(101, "该手机号尚未注册");
                }
                if (v(p, "sms").isEmpty() || !v(p, "sms").equals(mSmsCodes.get(v(p, "account")))) {
                    return fail(102, "验证码错误");
                }
                mSmsCodes.remove(v(p, "account"));
                u.addProperty("_pwd", v(p, "pwd"));
                return ok("密码重置成功");
            }
            case "associate": {
                JsonObject me = mUsers.get(v(p, "uid"));
                JsonObject other = byPhone(v(p, "account"));
                if (me == null) {
                    return expired();
                }
                // The other account is checked with the "password" param, not "pwd".
                if (other == null || !s(other, "_pwd").equalsIgnoreCase(v(p, "password"))) {
                    return fail(101, "关联账户的账号或密码错误");
                }
                // This is a reference check that works because byPhone and mUsers return the same
                // stored objects, so associating with one's own phone lands here.
                if (other == me) {
                    return fail(101, "不能关联当前账户");
                }
                // The link is two-way. A new association overwrites any earlier _associate on both
                // sides but leaves the old partners pointing here.
                me.addProperty("_associate", s(other, "id"));
                other.addProperty("_associate", s(me, "id"));
                me.addProperty("associateStatus", "1");
                other.addProperty("associateStatus", "1");
                return ok("关联成功");
            }
            case "switchAccount": {
                JsonObject me = mUsers.get(v(p, "uid"));
                if (me == null) {
                    return expired();
                }
                // An unset _associate reads as "", and no generated id is "", so an account that
                // was never associated gets 101.
                JsonObject other = mUsers.get(s(me, "_associate"));
                if (other == null) {
                    return fail(101, "尚未关联其他账户");
                }
                // The reply hands the other account over as the user now logged in, and records
                // the device sent for it.
                other.addProperty("_device", v(p, "associateDeviceUniqueId"));
                return ok("110", "已切换到账户" + mask(s(other, "phone")), o("user", pub(other)));
            }
            case "getStationComment":
                // A station id is passed, so comments() also returns label counts for that
                // station.
                return comments(p, c -> s(c, "_stationId").equals(v(p, "stationId")), v(p, "stationId"));
            default:
                break;
        }
        // Every remaining call needs a known user. The id is the first non-empty of uid, id, ID
        // and userId, and an unknown id answers 2001.
        JsonObject u = mUsers.get(v(p, "uid", "id", "ID", "userId"));
        if (u == null) {
            return expired();
        }
        switch (call) {
            case "index":
                return ok("110", "", o("user", pub(u)));
            case "edit": {
                // Each pair is a param name and its stored field (nickname maps to nickName). Only
                // non-empty params overwrite, so edit cannot clear a field.
                for (String[] f : new String[][]{{"name", "name"}, {"nickname", "nickName"}, {"sex", "sex"},
                        {"birthday", "birthday"}, {"income", "income"}, {"email", "email"}, {"address", "address"}}) {
                    if (!v(p, f[0]).isEmpty()) {
                        u.addProperty(f[1], v(p, f[0]));
                    }
                }
                if (!v(p, "headImage").isEmpty()) {
                    // The picture is kept through store(), and the field holds its URL.
                    u.addProperty("headImage", store("head_" + s(u, "id"), v(p, "headImage")));
                }
                return ok("110", "修改成功", o("user", pub(u)));
            }
            case "passwd":
                if (!s(u, "_pwd").equalsIgnoreCase(v(p, "pwd"))) {
                    return fail(101, "原密码错误");
                }
                u.addProperty("_pwd", v(p, "newpwd"));
                return ok("密码修改成功");
            case "boundCar":
            case "saveCarInfo": {
                // A typed model (diyModel) wins over one picked from the lists (model, or
                // carModel).
                String model = v(p, "diyModel").isEmpty() ? v(p, "model", "carModel") : v(p, "diyModel");
                // Either a model or a plate is enough to proceed.
                if (model.isEmpty() && v(p, "plateNum").isEmpty()) {
                    return fail(101, "请填写车辆信息");
                }
                for (String k : new String[]{"engineNum", "vin", "plateNum", "driverIdImage"}) {
                    if (!v(p, k).isEmpty()) {
                        u.addProperty(k, v(p, k));
                    }
                }
                if (!model.isEmpty()) {
                    u.addProperty("carModel", model);
                }
                // the brand label follows the car model the user saved, as the brands' model lists say
                for (JsonElement b : mData.getAsJsonArray("carBrands")) {
                    for (JsonElement m : b.getAsJsonObject().getAsJsonArray("models")) {
                        // This is a substring match, so a saved model such as "X Pro" matches a
                        // list entry "X". Every matching brand overwrites the label, so the last
                        // one in the data file wins, and an empty model leaves brandLabel as it
                        // was.
                        if (!model.isEmpty() && model.contains(m.getAsString())) {
                            u.addProperty("brandLabel", s(b.getAsJsonObject(), "label"));
                        }
                    }
                }
                if (!v(p, "pic").isEmpty()) {
                    u.addProperty("driverIdImage", store("drive_" + s(u, "id"), v(p, "pic")));
                }
                // This reads the stored model, so a save with only a plate still binds when a
                // model was saved earlier.
                if (!s(u, "carModel").isEmpty()) {
                    u.addProperty("boundStatus", "3");
                }
                return ok("车辆绑定成功");
            }
            case "uploadDrivePic":
                // no licence reader here: the reply carries what the user's car record holds
                if (!v(p, "pic").isEmpty()) {
                    u.addProperty("driverIdImage", store("drive_" + s(u, "id"), v(p, "pic")));
                }
                // Message type 1017 carries the car fields as stored, whether or not a picture
                // came.
                return ok("1017", "上传成功", o("engineNum", s(u, "engineNum"), "carModel", s(u, "carModel"),
                        "plateNum", s(u, "plateNum"), "vin", s(u, "vin"), "driverIdImage", s(u, "driverIdImage")));
            case "savePlateNum":
                // A plate is one CJK character, one capital letter, then 5 or 6 capitals or
                // digits: 7 or 8 characters in all, for example 京A12345 or 京AD12345.
                if (!v(p, "plateNum").matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
                    return fail(101, "车牌号格式不正确");
                }
                u.addProperty("plateNum", v(p, "plateNum"));
                return ok("车牌保存成功");
            case "collectionStation":
            case "deleteCollectionStation": {
                // Both collecting and removal need the station to exist.
                if (!mStations.containsKey(v(p, "stationId"))) {
                    return fail(101, "站点不存在");
                }
                // The user's set is created on first use, even for a removal.
                Set<String> set = mCollections.computeIfAbsent(s(u, "id"), k -> new LinkedHashSet<>());
                if (call.startsWith("delete")) {
                    set.remove(v(p, "stationId"));
                    return ok("已取消收藏");
                }
                set.add(v(p, "stationId"));
                return ok("收藏成功");
            }
            case "getAllCollectionStation": {
                JsonArray list = new JsonArray();
                for (String id : mCollections.getOrDefault(s(u, "id"), Collections.emptySet())) {
                    // Ids in this set always name known stations, because collecting checks the
                    // station first.
                    list.add(stationOut(mStations.get(id)));
                }
                return ok("002", "", o("stations", list));
            }
            case "saveComment": {
                JsonObject st = mStations.get(v(p, "stationId"));
                // num gives 0 for a missing or non-numeric score, which fails the 1..5 check. A
                // score of 4.7 truncates to 4.
                int score = (int) num(v(p, "score"));
                if (st == null) {
                    return fail(101, "站点不存在");
                }
                if (score < 1 || score > 5) {
                    return fail(101, "请选择评分");
                }
                // A comment needs at least one label or some text.
                if (v(p, "content").isEmpty() && v(p, "label").isEmpty()) {
                    return fail(101, "请选择评论标签或者填写评论内容");
                }
                if (v(p, "content").length() > 100) {
                    return fail(101, "评价内容不能大于100字");
                }
                // Inserting at index 0 keeps the list newest first, which comments() and its pages
                // rely on. The "_" fields keep the author, station and raw label values out of
                // replies.
                mComments.add(0, o("id", next(), "_uid", s(u, "id"), "_stationId", s(st, "id"), "_labels", v(p, "label"),
                        "content", v(p, "content"), "score", String.valueOf(score), "createTime", time(now(), "yyyy-MM-dd HH:mm")));
                return ok("评价成功");
            }
            case "deleteComment":
                for (JsonObject c : mComments) {
                    // Only the author can delete. Another user's comment or an unknown id gives
                    // 101.
                    if (s(c, "id").equals(v(p, "id")) && s(c, "_uid").equals(s(u, "id"))) {
                        // Removing inside the for-each works only because the method returns
                        // straight after. Letting the loop continue would throw
                        // ConcurrentModificationException.
                        mComments.remove(c);
                        return ok("删除成功");
                    }
                }
                return fail(101, "评论不存在");
            case "getMyComment":
                // No station id is passed, so labelCount comes back as an empty array.
                return comments(p, c -> s(c, "_uid").equals(s(u, "id")), null);
            case "saveSuggestion":
                if (v(p, "content").isEmpty()) {
                    return fail(101, "请填写反馈内容");
                }
                // Feedback is only noted in mNotes, with a thank-you message to the user.
                mNotes.add(o("kind", "suggestion", "uid", s(u, "id"), "regway", v(p, "regway"), "content", v(p, "content")));
                message(s(u, "phone"), "系统消息", "已收到您的意见反馈，感谢支持。", "");
                return ok("感谢您的反馈");
            case "getInvoiceSetting":
                // setting1 reads JsonNull until saved, while setting2 reads an empty object, so
                // the app sees null in one case and {} in the other.
                return ok("514", "", o("setting1", u.has("_setting1") ? u.get("_setting1") : JsonNull.INSTANCE,
                        "setting2", u.has("_setting2") ? u.get("_setting2") : new JsonObject()));
            case "invoiceSetting":
                // Type "1" saves bank, address and phone details as setting2. Any other type saves
                // title, company title and tax number as setting1. Each save replaces the earlier
                // one of its kind.
                if ("1".equals(v(p, "invoiceType"))) {
                    u.add("_setting2", o("title", v(p, "title"), "taxregistryNumber", v(p, "taxregistryNumber"),
                            "bankName", v(p, "bankName"), "accountNumber", v(p, "accountNumber"),
                            "registAddress", v(p, "registAddress"), "phone", v(p, "phone")));
                } else {
                    u.add("_setting1", o("title", v(p, "title"), "title1", v(p, "companyTitle"),
                            "taxregistryNumber", v(p, "taxregistryNumber")));
                }
                return ok("发票信息已保存");
            default:
                return fail(404, "接口不存在: " + call);
        }
    }

    /** The comments that pass the filter, newest first, one page; with label counts for a station. */
    private Reply comments(Map<String, String> p, Predicate<JsonObject> filter, String stationId) {
        // Label counts are gathered over every matching comment, not only those on the returned
        // page.
        List<JsonObject> all = new ArrayList<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject c : mComments) {
            if (filter.test(c)) {
                all.add(c);
                for (String l : labels(s(c, "_labels"))) {
                    counts.merge(l, 1, Integer::sum);
                }
            }
        }
        JsonArray list = new JsonArray();
        // Pages run over the newest-first list, so page 1 holds the latest comments.
        for (JsonObject c : page(all, p)) {
            JsonObject u = mUsers.get(s(c, "_uid"));
            JsonObject out = pub(c);
            // The name falls back to the masked phone when the nickname is empty. A comment whose
            // user is not found gets an empty name and head image.
            out.addProperty("userName", u == null ? "" : s(u, "nickName").isEmpty() ? mask(s(u, "phone")) : s(u, "nickName"));
            out.addProperty("headImage", u == null ? "" : s(u, "headImage"));
            out.addProperty("stationName", s(mStations.get(s(c, "_stationId")), "sName"));
            out.addProperty("stationLabel", String.join(",", labels(s(c, "_labels"))));
            list.add(out);
        }
        JsonArray labelCount = new JsonArray();
        // The most frequent label comes first. Ties keep first-seen order, because sorting an
        // ordered stream is stable.
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                .forEach(e -> labelCount.add(o("stationLabel", e.getKey(), "labelCount", String.valueOf(e.getValue()))));
        // total counts all matches rather than the page. labelCount is filled only when a station
        // was asked for.
        return ok("0003", "", o("total", String.valueOf(all.size()), "comments", list,
                "labelCount", stationId == null ? new JsonArray() : labelCount));
    }

    /** Label texts for the comma-separated label values a comment was saved with. */
    private List<String> labels(String values) {
        List<String> out = new ArrayList<>();
        // Values are split on commas and trimmed. A value with no labelDict entry is skipped, so
        // it is never shown or counted.
        for (String val : values.split(",")) {
            JsonObject l = find(mData.getAsJsonArray("labelDict"), "value", val.trim());
            if (l != null) {
                out.add(s(l, "label"));
            }
        }
        return out;
    }

    // ================================================================ stations and piles

    private Reply stations(String call, Map<String, String> p, boolean newStack) {
        switch (call) {
            case "getStations": {
                // Every station is filtered first, then sorted, then paged.
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject st : mStations.values()) {
                    if (matches(st, p)) {
                        found.add(st);
                    }
                }
                // Results are sorted nearest first. Without a position every distance is -1, and
                // the stable sort keeps data-file order.
                found = byDistance(found, p);
                List<JsonObject> page = page(found, p);
                JsonArray list = new JsonArray();
                for (JsonObject st : page) {
                    list.add(stationOut(st));
                }
                JsonObject body = o("stations", list, "notice", found.isEmpty() ? "没有符合条件的充电站" : "共" + found.size() + "个充电站");
                // This decides whether the page reaches the end. For example, page 2 of size 10
                // with 15 found gives 20 >= 15, so it is the last page; an empty result is always
                // last.
                boolean last = pageNo(p) * pageSize(p) >= found.size();
                // new_model gets code 112 on the last page, including the first page of an empty
                // result. PAction only gets 8000, and only for an empty page past the first.
                if (newStack) {
                    return new Reply("002", last ? 112 : 100, last ? "已加载全部站点" : "", body);
                }
                return page.isEmpty() && pageNo(p) > 1 ? fail(8000, "没有更多数据") : ok("002", "", body);
            }
            case "getStationSaturation": {
                JsonObject st = mStations.get(v(p, "stationId"));
                if (st == null) {
                    return fail(101, "站点不存在");
                }
                // The reply lists 24 hourly entries for today.
                return ok("0003", "", o("list", saturation(st)));
            }
            case "getPiles": {
                JsonObject st = mStations.get(v(p, "stationId"));
                if (st == null) {
                    return fail(101, "站点不存在");
                }
                JsonArray piles = new JsonArray();
                for (JsonElement e : st.getAsJsonArray("piles")) {
                    // Piles go out in the station's data-file order, each with its live status and
                    // prices.
                    piles.add(pileOut(mPiles.get(s(e.getAsJsonObject(), "pileNumber"))));
                }
                // The collection flag is for the uid given, if any. It is "0" when no uid was sent
                // or the station is not collected, and no login is needed.
                boolean collected = mCollections.getOrDefault(v(p, "uid"), Collections.emptySet()).contains(s(st, "id"));
                return ok("003", "", o("totalNumber", piles.size(), "piles", piles, "isCollection", collected ? "1" : "0"));
            }
            case "getPile": {
                JsonObject pile = mPiles.get(v(p, "pileNumber"));
                return pile == null ? fail(101, "电桩不存在") : ok("008", "", o("pile", pileOut(pile)));
            }
            default:
                return fail(404, "接口不存在: " + call);
        }
    }

    private boolean matches(JsonObject st, Map<String, String> p) {
        // The name matches as a substring of either the station name or its address.
        String name = v(p, "name");
        if (!name.isEmpty() && !s(st, "sName").contains(name) && !s(st, "address").contains(name)) {
            return false;
        }
        // The city must equal the station's cityCode exactly.
        if (!v(p, "city").isEmpty() && !v(p, "city").equals(s(st, "cityCode"))) {
            return false;
        }
        // area may be a comma list. An item passes when it equals the area code or the area name
        // found under cities.
        if (!v(p, "area").isEmpty() && !anyOf(v(p, "area"), s(st, "areaCode"), areaName(st))) {
            return false;
        }
        // 我的车型 sends the user's car model as "brands"; a station that lists no car models serves all
        if (!v(p, "brands").isEmpty() && st.has("carModels") && !anyOf(v(p, "brands"),
                st.getAsJsonArray("carModels").asList().stream().map(JsonElement::getAsString).toArray(String[]::new))) {
            return false;
        }
        // The app sends service objects as codes: 1-based places in the data file's "serviceObjects".
        String objectCode = String.valueOf(mData.getAsJsonArray("serviceObjects").asList().indexOf(st.get("serviceObject")) + 1);
        if (!v(p, "serviceObject").isEmpty() && !anyOf(v(p, "serviceObject"), s(st, "serviceObject"), objectCode)) {
            return false;
        }
        // isDiscount Y or y keeps only stations that have a discountRate.
        if ("Y".equalsIgnoreCase(v(p, "isDiscount")) && !st.has("discountRate")) {
            return false;
        }
        // pileKw is a comma list of "lo-hi" ranges or single values, and a station passes if any
        // pile fits any item. A range holds lo < kw <= hi, so 7-60 takes 60 but not 7; a range
        // starting at 0 also takes a 0 kW pile. A single value must equal kw exactly.
        if (!v(p, "pileKw").isEmpty()) {
            boolean any = false;
            for (JsonElement e : st.getAsJsonArray("piles")) {
                double kw = num(s(e.getAsJsonObject(), "pileKw"));
                for (String range : v(p, "pileKw").split(",")) {
                    String[] mm = range.trim().split("-");
                    double lo = num(mm[0]), hi = mm.length > 1 ? num(mm[1]) : lo;
                    any |= mm.length > 1 ? kw > lo && kw <= hi || lo == 0 && kw == 0 : kw == lo;
                }
            }
            if (!any) {
                return false;
            }
        }
        // range is in km. A station passes when no range was sent, when no position was sent
        // (distance -1), or when it lies within the range.
        double km = distanceKm(st, p);
        return v(p, "range").isEmpty() || km < 0 || km <= num(v(p, "range"));
    }

    private List<JsonObject> byDistance(List<JsonObject> list, Map<String, String> p) {
        list.sort((a, b) -> Double.compare(distanceKm(a, p), distanceKm(b, p)));
        return list;
    }

    /** Distance from the position the app sent, in km; -1 when it sent none. */
    private static double distanceKm(JsonObject st, Map<String, String> p) {
        // Position comes from lng or longitude and lat or latitude. Missing params read as 0, so
        // only both being zero counts as no position.
        double lng = num(v(p, "lng", "longitude")), lat = num(v(p, "lat", "latitude"));
        if (lng == 0 && lat == 0) {
            return -1;
        }
        // This is the haversine great-circle distance on a 6371 km sphere. One degree of latitude
        // apart comes to about 111.2 km.
        double dLat = Math.toRadians(num(s(st, "latitude")) - lat), dLng = Math.toRadians(num(s(st, "longitude")) - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(num(s(st, "latitude")))) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A station as StationBean reads it, with pile counts, status and prices computed now. */
    private JsonObject stationOut(JsonObject st) {
        // pileType "1" counts as DC and anything else as AC. Status "2" counts as free.
        int ac = 0, dc = 0, freeAc = 0, freeDc = 0;
        for (JsonElement e : st.getAsJsonArray("piles")) {
            JsonObject pile = mPiles.get(s(e.getAsJsonObject(), "pileNumber"));
            boolean dcPile = "1".equals(s(pile, "pileType")), free = "2".equals(s(pile, "status"));
            if (dcPile) {
                dc++;
                freeDc += free ? 1 : 0;
            } else {
                ac++;
                freeAc += free ? 1 : 0;
            }
        }
        // Prices shown are those of the period covering the current time.
        JsonObject period = period(st, now());
        double rate = st.has("discountRate") ? num(s(st, "discountRate")) : 1;
        // The labels join with a comma only when both kinds are present, for example "直流,交流".
        String types = (dc > 0 ? "直流" : "") + (dc > 0 && ac > 0 ? "," : "") + (ac > 0 ? "交流" : "");
        JsonObject op = operator(st);
        JsonArray pics = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("pilePics")) {
            pics.add(img(e.getAsString()));
        }
        // stationStatus is 1 when some pile is free and 3 when none is, plus 1 when discounted,
        // giving 1..4. The discount rate applies to electricity only: price 1.00, service 0.80 and
        // rate 0.8 give original 1.80 and discount 1.60. Both logos come from the operator's logo.
        return o("id", s(st, "id"), "sName", s(st, "sName"), "type", s(st, "type"), "address", s(st, "address"),
                "longitude", s(st, "longitude"), "latitude", s(st, "latitude"), "cityCode", s(st, "cityCode"),
                "areaCode", s(st, "areaCode"),
                "stationStatus", String.valueOf((freeAc + freeDc > 0 ? 1 : 3) + (st.has("discountRate") ? 1 : 0)),
                "serviceObject", s(st, "serviceObject"), "workTime", s(st, "workTime"), "parkRemark", s(st, "parkRemark"),
                "pileTypes", types, "alternativeCount", String.valueOf(ac), "directCount", String.valueOf(dc),
                "freeAlternativeCount", String.valueOf(freeAc), "freeDirectCount", String.valueOf(freeDc),
                "priceModeLabel", s(st, "priceModeLabel"),
                "originalPrice", money(num(s(period, "price")) + num(s(period, "servicePrice"))),
                "discountPrice", money(num(s(period, "price")) * rate + num(s(period, "servicePrice"))),
                "discount", s(st, "discount"), "appLogoImg", img(s(op, "logo")), "appLogoWhiteImg", img(s(op, "logo")),
                "pilePics", pics, "pricePeriods", st.get("pricePeriods"));
    }

    /** A pile as PileBean reads it. Pile states: 0 offline, 1 repair, 2 idle, 3 charging, 5 occupied. */
    private JsonObject pileOut(JsonObject pile) {
        // A pile's station must exist; the constructor set stationId from the station that lists
        // the pile.
        JsonObject st = mStations.get(s(pile, "stationId"));
        JsonObject period = period(st, now());
        double rate = st.has("discountRate") ? num(s(st, "discountRate")) : 1;
        String status = s(pile, "status");
        // Status must be 0..5, since it indexes the six labels. Any other value throws here, and
        // handle answers code 0.
        String label = new String[]{"离线", "维修中", "空闲", "充电中", "预约中", "占用中"}[Integer.parseInt(status)];
        // price is discounted and oldPrice is not. isNeedDownLock follows the lock's current
        // raised state rather than whether a lock exists.
        JsonObject out = o("pileQrcode", s(pile, "pileNumber"), "pileName", s(pile, "pileName"), "id", s(pile, "pileNumber"),
                "pileNumber", s(pile, "pileNumber"), "stationId", s(st, "id"), "pileType", s(pile, "pileType"),
                "pileImg", "", "pileV", s(pile, "pileV"), "pileA", s(pile, "pileA"), "pileKw", s(pile, "pileKw"),
                "pileSim", "", "pileStatus", status, "statusLabel", label, "parkingPrice", "0.00",
                "parkingNumber", s(pile, "parkingNumber"), "address", s(st, "address"),
                "price", money(num(s(period, "price")) * rate + num(s(period, "servicePrice"))),
                "oldPrice", money(num(s(period, "price")) + num(s(period, "servicePrice"))),
                "isLock", "1".equals(s(pile, "lock")) ? "1" : "0",
                "isNeedDownLock", "1".equals(s(pile, "lockUp")) ? "1" : "0",
                "appLogoImg", img(s(operator(st), "logo")), "appLogoWhiteImg", img(s(operator(st), "logo")));
        // Max and min are taken over all periods, undiscounted. top and peak take the max, valley
        // takes the min, and flat is the current undiscounted price.
        double max = 0, min = Double.MAX_VALUE;
        for (JsonElement e : st.getAsJsonArray("pricePeriods")) {
            JsonObject pp = e.getAsJsonObject();
            max = Math.max(max, num(s(pp, "price")) + num(s(pp, "servicePrice")));
            min = Math.min(min, num(s(pp, "price")) + num(s(pp, "servicePrice")));
        }
        out.addProperty("topPrice", money(max));
        out.addProperty("peakPrice", money(max));
        out.addProperty("flatPrice", s(out, "oldPrice"));
        out.addProperty("valleyPrice", money(min));
        // Live soc and times are added only while the pile's active charge is CHARGING.
        // chargedTime here is the raw minutes, for example "35分钟".
        JsonObject c = active(null, s(pile, "pileNumber"));
        if (c != null && CHARGING.equals(s(c, "tradeStatus"))) {
            out.addProperty("soc", s(c, "soc"));
            out.addProperty("chargedTime", s(c, "minutes") + "分钟");
            out.addProperty("leftTime", s(c, "leftTime").isEmpty() ? "" : s(c, "leftTime") + "分钟");
        }
        return out;
    }

    /** Saturation per hour of today: busy pile-minutes of the station's charges over all pile-minutes. */
    private JsonArray saturation(JsonObject st) {
        // The day starts at midnight in the default time zone.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        long start = day.getTimeInMillis();
        int piles = st.getAsJsonArray("piles").size();
        JsonArray out = new JsonArray();
        for (int h = 0; h < 24; h++) {
            // Each hour is the window [from, to) in milliseconds.
            long from = start + h * 3600_000L, to = from + 3600_000L, busy = 0;
            for (JsonObject c : mCharges) {
                if (s(c, "_stationId").equals(s(st, "id"))) {
                    // A charge counts as busy from _start for its simulated minutes, whatever its
                    // state. Its overlap with the hour is clipped to 0 when the two don't meet.
                    long cs = lng(c, "_start"), ce = cs + (long) num(s(c, "minutes")) * 60_000L;
                    busy += Math.max(0, Math.min(ce, to) - Math.max(cs, from));
                }
            }
            // The value is the percent of the hour's pile-time that is busy, rounded. With 2 piles
            // and 30 busy minutes in the hour: 1800000 * 100 / 7200000 = 25.
            out.add(o("date", String.valueOf(h), "ratio", String.valueOf(Math.round(busy * 100.0 / (piles * 3600_000.0)))));
        }
        return out;
    }

    // ================================================================ charging

    private Reply charge(String call, Map<String, String> p) {
        // Record detail needs no login. It finds the trade by seq or number alone.
        if ("getRecordDetail".equals(call)) {
            return recordDetail(byTrade(v(p, "tradeSeq")));
        }
        JsonObject u = mUsers.get(v(p, "uid"));
        if (u == null) {
            return expired();
        }
        String uid = s(u, "id");
        switch (call) {
            case "checkUserAndPile": {
                JsonObject pile = mPiles.get(v(p, "pileNumber"));
                // When no pile has that pileNumber, the pileName param is tried as a pile name or
                // a pile number. The first pile that matches is kept, and later ones are skipped
                // because pile is no longer null.
                for (JsonObject cand : mPiles.values()) {
                    if (pile == null && (s(cand, "pileName").equals(v(p, "pileName")) || s(cand, "pileNumber").equals(v(p, "pileName")))) {
                        pile = cand;
                    }
                }
                String refusal = pile == null ? "电桩不存在，请核对桩号" : refusal(pile, uid);
                return refusal != null ? fail(101, refusal) : ok("0110", "", o("pile", pileOut(pile)));
            }
            case "lockDown": {
                JsonObject pile = mPiles.get(v(p, "pileNumber"));
                // Only piles with a ground lock can be lowered.
                if (pile == null || !"1".equals(s(pile, "lock"))) {
                    return fail(101, "该电桩没有地锁");
                }
                // A lock that is already down answers 104 and changes nothing.
                if (!"1".equals(s(pile, "lockUp"))) {
                    return fail(104, "地锁已处于降下状态");
                }
                pile.addProperty("lockUp", "0");
                return ok("地锁已降下");
            }
            case "command":
                return command(u, p);
            case "getRecord":
            case "getRecordForHomepage": {
                JsonObject c = null;
                // A tradeSeq finds that trade, but only if it is the user's. Otherwise the
                // homepage asks for the user's active charge, and getRecord takes the user's
                // latest charge, on the given pile if one was sent.
                if (!v(p, "tradeSeq").isEmpty()) {
                    c = byTrade(v(p, "tradeSeq"));
                    c = c != null && s(c, "_uid").equals(uid) ? c : null;
                } else if (call.equals("getRecordForHomepage")) {
                    c = active(uid, null);
                } else {
                    for (JsonObject each : mCharges) {
                        if (s(each, "_uid").equals(uid) && (v(p, "pileNumber").isEmpty() || s(each, "pileNumber").equals(v(p, "pileNumber")))) {
                            c = each; // the latest one
                        }
                    }
                }
                // When no charge is found, the homepage and an unknown pile both report nothing
                // charging. A known pile gets a placeholder record with tradeStatus "0" and the
                // user's balance.
                if (c == null) {
                    JsonObject pile = mPiles.get(v(p, "pileNumber"));
                    if (pile == null || call.equals("getRecordForHomepage")) {
                        return ok("004", "当前没有充电", new JsonObject());
                    }
                    return ok("004", "", o("record", o("pileNumber", s(pile, "pileNumber"), "pileType", s(pile, "pileType"),
                            "pileStatus", s(pile, "status"), "tradeStatus", "0", "tradeSeq", "", "usefull", money(dbl(u, "_usefull")))));
                }
                // The status is taken before advance, so the first poll after auth reports 1 and
                // the next reports 2.
                JsonObject record = status(c);
                advance(c); // each status request moves the charge on, after reporting where it was
                return ok("004", "", o("record", record));
            }
            case "getChargingRecords": {
                JsonArray list = new JsonArray();
                for (JsonObject c : mCharges) {
                    // Only charges still in progress are listed, in start order.
                    if (s(c, "_uid").equals(uid) && ACTIVE.contains(s(c, "tradeStatus"))) {
                        list.add(status(c));
                    }
                }
                return ok("0003", "", o("records", list));
            }
            case "getRecords": {
                List<JsonObject> done = new ArrayList<>();
                double total = 0;
                for (JsonObject c : mCharges) {
                    // The start day as yyyy-MM-dd, used for the date filters.
                    String day = time(lng(c, "_start"), "yyyy-MM-dd");
                    // Only finished charges count. The dates compare as yyyy-MM-dd strings, so
                    // lexical order is date order, and an endDate given as just a year-month
                    // prefix also matches through startsWith.
                    if (s(c, "_uid").equals(uid) && !ACTIVE.contains(s(c, "tradeStatus"))
                            && (v(p, "startDate").isEmpty() || day.compareTo(v(p, "startDate")) >= 0)
                            && (v(p, "endDate").isEmpty() || day.compareTo(v(p, "endDate")) <= 0 || day.startsWith(v(p, "endDate")))) {
                        // Inserting at 0 puts the newest first. The consume total covers every
                        // match, not just the page.
                        done.add(0, c);
                        total += num(s(c, "consume"));
                    }
                }
                List<JsonObject> page = page(done, p);
                if (page.isEmpty() && pageNo(p) > 1) {
                    return fail(8000, "没有更多数据");
                }
                JsonArray list = new JsonArray();
                for (JsonObject c : page) {
                    list.add(recordOut(c));
                }
                return ok("006", "", o("total", done.size(), "consume", money(total), "records", list));
            }
            default:
                return fail(404, "接口不存在: " + call);
        }
    }

    /** A finished charge as ChargeRecordDetailsBean reads it. */
    private Reply recordDetail(JsonObject c) {
        // An unknown trade or one still in progress gives 101.
        if (c == null || ACTIVE.contains(s(c, "tradeStatus"))) {
            return fail(101, "充电记录不存在或尚未结算");
        }
        JsonObject pile = mPiles.get(s(c, "pileNumber"));
        JsonObject st = mStations.get(s(c, "_stationId"));
        long end = lng(c, "_start") + (long) num(s(c, "minutes")) * 60_000L;
        // The whole charge is priced at the period it started in.
        JsonObject period = period(st, lng(c, "_start"));
        // discount and usefullConsume both show what was taken from the balance. deductionTime is
        // filled only for PAID charges, and it uses the end time.
        JsonObject detail = o("stationName", s(st, "sName"), "parkingNumber", s(pile, "parkingNumber"),
                "pileNumber", s(pile, "pileNumber"), "pileType", s(pile, "pileType"), "pileA", s(pile, "pileA"),
                "pileV", s(pile, "pileV"), "pileKw", s(pile, "pileKw"), "consume", s(c, "consume"), "address", s(st, "address"),
                "tradeNo", s(c, "tradeNo"), "chargedTime", s(c, "chargedTime"), "chargedPower", s(c, "chargedPower"),
                "parkingPrice", "0.00", "parkedPrice", "0.00", "discount", s(c, "paid"), "chargedPrice", s(c, "chargedPrice"),
                "cardConsume", "0.00", "usefullConsume", s(c, "paid"), "startTime", time(lng(c, "_start"), "yyyy-MM-dd HH:mm:ss"),
                "endTime", time(end, "yyyy-MM-dd HH:mm:ss"), "orderTotalAmount", s(c, "consume"),
                "recordPrices", arr(o("startTime", s(period, "startTime"), "endTime", s(period, "endTime"),
                        "price", s(period, "price"), "servicePrice", s(period, "servicePrice"), "electricPower", s(c, "chargedPower"))),
                "preferentialAmount", s(c, "saved"), "deductionTime", PAID.equals(s(c, "tradeStatus")) ? time(end, "yyyy-MM-dd HH:mm:ss") : "",
                "fmtChargedTime", s(c, "chargedTime"), "timeSpan", time(lng(c, "_start"), "HH:mm") + "-" + time(end, "HH:mm"));
        return ok("007", "", o("detail", detail, "key", "0"));
    }

    /** Why a user cannot charge at a pile now, or null. */
    private String refusal(JsonObject pile, String uid) {
        // Status 0 is offline, 1 is repair and 2 is idle. Any other status (occupied or charging)
        // is refused, unless the pile's active charge belongs to this user.
        switch (s(pile, "status")) {
            case "0":
                return "电桩离线，暂不可用";
            case "1":
                return "电桩维修中，暂不可用";
            case "2":
                return null;
            default:
                JsonObject c = active(null, s(pile, "pileNumber"));
                return c != null && s(c, "_uid").equals(uid) ? null : "电桩正在被使用";
        }
    }

    private Reply command(JsonObject u, Map<String, String> p) {
        String uid = s(u, "id");
        JsonObject pile = mPiles.get(v(p, "pileNumber"));
        String cmd = v(p, "cmd");
        // auth starts a charge. The user may have no other active charge, and the pile must pass
        // refusal.
        if ("auth".equals(cmd)) {
            if (pile == null) {
                return fail(101, "电桩不存在");
            }
            JsonObject mine = active(uid, null);
            if (mine != null) {
                return fail(104, s(mine, "pileNumber").equals(s(pile, "pileNumber")) ? "该电桩的充电已在进行中" : "您有正在进行的充电");
            }
            String refusal = refusal(pile, uid);
            if (refusal != null) {
                return fail(104, refusal);
            }
            String seq = next();
            // tradeSeq is the start time to the second plus the id, and tradeNo is CD plus the
            // date plus the id. soc0 is a random start of 20..49 percent.
            JsonObject c = o("id", seq, "tradeSeq", time(now(), "yyyyMMddHHmmss") + seq, "tradeNo", "CD" + time(now(), "yyyyMMdd") + seq,
                    "_uid", uid, "_stationId", s(pile, "stationId"), "_start", now(), "pileNumber", s(pile, "pileNumber"),
                    "tradeStatus", AUTHING, "minutes", "0", "soc0", 20 + mRandom.nextInt(30), "source", v(p, "source"),
                    "chargingSource", v(p, "chargingSource"), "paid", "0.00", "saved", "0.00", "invoiced", "0");
            // Computing at 0 minutes fills zero fees and, for DC, soc and time left before the
            // first poll.
            compute(c);
            mCharges.add(c);
            // The pile shows 5 (occupied) until charge sets it to 3 or settle sets it back to 2.
            pile.addProperty("status", "5");
            return ok("充电鉴权中");
        }
        // Without a tradeSeq, the user's active charge is used, on the given pile if any. With
        // one, the trade found by seq or number must be the user's and still active.
        JsonObject c = v(p, "tradeSeq").isEmpty() ? active(uid, v(p, "pileNumber")) : byTrade(v(p, "tradeSeq"));
        if (c == null || !s(c, "_uid").equals(uid) || !ACTIVE.contains(s(c, "tradeStatus"))) {
            return fail(104, "当前没有进行中的充电");
        }
        String st = s(c, "tradeStatus");
        // charge also works straight from AUTHING, without waiting for a poll to reach AUTHED.
        if ("charge".equals(cmd) && (AUTHING.equals(st) || AUTHED.equals(st))) {
            c.addProperty("tradeStatus", STARTING);
            mPiles.get(s(c, "pileNumber")).addProperty("status", "3");
            return ok("启动充电命令已下发");
        }
        // stop works from every active state except SETTLING. The next status poll settles the
        // charge.
        if ("stop".equals(cmd) && (STARTING.equals(st) || CHARGING.equals(st) || AUTHING.equals(st) || AUTHED.equals(st))) {
            c.addProperty("tradeStatus", SETTLING);
            return ok("停止充电命令已下发");
        }
        // An unknown cmd answers 101. A known one in the wrong state answers 104, for example stop
        // while SETTLING.
        if (!"charge".equals(cmd) && !"stop".equals(cmd)) {
            return fail(101, "未知命令: " + cmd);
        }
        return fail(104, "当前状态不能执行该命令");
    }

    /** One status request moves a charge on by one step. */
    private void advance(JsonObject c) {
        // AUTHED waits here for the charge command. UNPAID and PAID never change here.
        switch (s(c, "tradeStatus")) {
            case AUTHING:
                c.addProperty("tradeStatus", AUTHED);
                break;
            case STARTING:
                c.addProperty("tradeStatus", CHARGING);
                break;
            case CHARGING:
                // Each poll adds STEP_MINUTES, and compute rederives every figure from the new
                // total.
                c.addProperty("minutes", String.valueOf((int) num(s(c, "minutes")) + STEP_MINUTES));
                compute(c);
                // soc is "100" only for DC, since AC soc is "". An AC charge therefore runs until
                // it is stopped.
                if ("100".equals(s(c, "soc"))) {
                    c.addProperty("tradeStatus", SETTLING); // a full battery stops the pile
                }
                break;
            case SETTLING:
                settle(c);
                break;
            default:
                break;
        }
    }

    /** Energy, fees, soc and times of a charge after its simulated minutes. */
    private void compute(JsonObject c) {
        JsonObject pile = mPiles.get(s(c, "pileNumber"));
        JsonObject st = mStations.get(s(c, "_stationId"));
        // Prices come from the period at the start time, whatever time it is now.
        JsonObject period = period(st, lng(c, "_start"));
        int minutes = (int) num(s(c, "minutes"));
        double kw = num(s(pile, "pileKw"));
        double rate = st.has("discountRate") ? num(s(st, "discountRate")) : 1;
        boolean dc = "1".equals(s(pile, "pileType"));
        double soc0 = num(s(c, "soc0"));
        // Energy is kW times hours, so 60 kW for 30 minutes gives 30 kWh. DC is capped at the room
        // left in the battery.
        double power = kw * minutes / 60.0;
        if (dc) {
            power = Math.min(power, BATTERY_KWH * (100 - soc0) / 100);
        }
        // The rate lowers electricity only, and saved is that reduction. 30 kWh at 1.00 plus 0.80
        // service with rate 0.8 gives electricity 24.00, service 24.00, consume 48.00 and saved
        // 6.00.
        double elec = power * num(s(period, "price")) * rate, service = power * num(s(period, "servicePrice"));
        c.addProperty("chargedPower", money(power));
        c.addProperty("chargedPrice", money(elec));
        c.addProperty("serverPrice", money(service));
        c.addProperty("consume", money(elec + service));
        c.addProperty("saved", money(power * num(s(period, "price")) * (1 - rate)));
        c.addProperty("chargedHour", String.valueOf(minutes / 60));
        c.addProperty("chargedMinute", String.valueOf(minutes % 60));
        // Under an hour shows only minutes; 75 minutes shows 1小时15分钟.
        c.addProperty("chargedTime", (minutes >= 60 ? minutes / 60 + "小时" : "") + minutes % 60 + "分钟");
        if (dc) {
            // soc is soc0 plus the energy's share of the battery, rounded and capped at 100. Time
            // left is the remaining share at full pile power, in whole minutes rounded up. With
            // soc0 40, 60 kW and 15 minutes: 15 kWh gives soc 70 and 15 minutes left.
            int soc = (int) Math.min(100, Math.round(soc0 + power * 100 / BATTERY_KWH));
            int left = (int) Math.ceil(BATTERY_KWH * (100 - soc) / 100 / kw * 60);
            c.addProperty("soc", String.valueOf(soc));
            c.addProperty("leftTime", String.valueOf(left));
            c.addProperty("leftHour", String.valueOf(left / 60));
            c.addProperty("leftMinute", String.valueOf(left % 60));
        } else {
            // AC reports no soc and no time left.
            c.addProperty("soc", "");
            c.addProperty("leftTime", "");
        }
    }

    /** Ends a charge into a record: paid from the balance when it covers the fee, else unpaid. */
    private void settle(JsonObject c) {
        JsonObject u = mUsers.get(s(c, "_uid"));
        JsonObject pile = mPiles.get(s(c, "pileNumber"));
        double fee = num(s(c, "consume"));
        String st = s(mStations.get(s(c, "_stationId")), "sName");
        // Only usefull pays; the card balance is never drawn on here. A zero fee never takes this
        // branch.
        if (fee > 0 && dbl(u, "_usefull") >= fee) {
            u.addProperty("_usefull", dbl(u, "_usefull") - fee);
            c.addProperty("paid", money(fee));
            c.addProperty("tradeStatus", PAID);
            flow(u, "1", "1", "充电消费", "", -fee);
            message(s(u, "phone"), "充电消息", "您在" + st + "的充电已结束，消费" + money(fee) + "元，已从余额扣除。", "");
        } else {
            // A zero fee ends PAID with no flow. A fee the balance can't cover ends UNPAID, and
            // credit() pays it later.
            c.addProperty("tradeStatus", fee > 0 ? UNPAID : PAID);
            message(s(u, "phone"), "充电消息", "您在" + st + "的充电已结束，消费" + money(fee) + "元" + (fee > 0 ? "，待支付。" : "。"), "");
        }
        // The pile goes back to idle, and a pile with a lock has it raised again for the next car.
        pile.addProperty("status", "2");
        if ("1".equals(s(pile, "lock"))) {
            pile.addProperty("lockUp", "1");
        }
    }

    /** A charge as ChargeStatusBean reads it. */
    private JsonObject status(JsonObject c) {
        JsonObject pile = mPiles.get(s(c, "pileNumber"));
        // endFlag is "0" while the charge is active and "1" once it is settled.
        JsonObject out = o("id", s(c, "id"), "tradeSeq", s(c, "tradeSeq"), "tradeStatus", s(c, "tradeStatus"),
                "pileNumber", s(c, "pileNumber"), "pileType", s(pile, "pileType"), "pileStatus", s(pile, "status"),
                "startTime", time(lng(c, "_start"), "yyyy-MM-dd HH:mm:ss"), "usefull", money(dbl(mUsers.get(s(c, "_uid")), "_usefull")),
                "endFlag", ACTIVE.contains(s(c, "tradeStatus")) ? "0" : "1", "failReason", "", "chargingSource", s(c, "chargingSource"));
        // These fields are copied from the last compute. For AC, leftHour and leftMinute were
        // never set, so they come out "".
        for (String k : new String[]{"soc", "leftTime", "leftHour", "leftMinute", "chargedPower", "chargedTime", "chargedHour",
                "chargedMinute", "chargedPrice", "serverPrice"}) {
            out.addProperty(k, s(c, k));
        }
        // Voltage and current show only while starting or charging.
        boolean live = STARTING.equals(s(c, "tradeStatus")) || CHARGING.equals(s(c, "tradeStatus"));
        out.addProperty("pileV", live ? s(pile, "pileV") : "");
        out.addProperty("pileA", live ? s(pile, "pileA") : "");
        // Battery temperature is shown for DC only: 25 plus one degree per 10 minutes, so 35
        // minutes gives 28.
        out.addProperty("batteryTemperature", live && "1".equals(s(pile, "pileType")) ? String.valueOf(25 + (int) num(s(c, "minutes")) / 10) : "");
        return out;
    }

    /** A finished charge as ChargeRecordBean reads it. */
    private JsonObject recordOut(JsonObject c) {
        String name = s(mStations.get(s(c, "_stationId")), "sName");
        // chargeTime is the start time in epoch seconds. deductionTime is filled only for PAID
        // charges and uses the start time.
        return o("id", s(c, "id"), "chargeTime", String.valueOf(lng(c, "_start") / 1000), "chargedHour", s(c, "chargedHour"),
                "chargedMinute", s(c, "chargedMinute"), "chargedTime", s(c, "chargedTime"), "chargedPower", s(c, "chargedPower"),
                "stationName", name, "sName", name, "tradeStatus", s(c, "tradeStatus"), "tradeSeq", s(c, "tradeSeq"),
                "tradeNo", s(c, "tradeNo"), "consume", s(c, "consume"),
                "deductionTime", PAID.equals(s(c, "tradeStatus")) ? time(lng(c, "_start"), "yyyy-MM-dd HH:mm") : "");
    }

    /** The user's (or the pile's) charge that is still going on, or null. */
    private JsonObject active(String uid, String pileNumber) {
        // Returns the first match in start order. A null uid means any user; a null or empty
        // pileNumber means any pile.
        for (JsonObject c : mCharges) {
            if (ACTIVE.contains(s(c, "tradeStatus")) && (uid == null || s(c, "_uid").equals(uid))
                    && (pileNumber == null || pileNumber.isEmpty() || s(c, "pileNumber").equals(pileNumber))) {
                return c;
            }
        }
        return null;
    }

    private JsonObject byTrade(String tradeSeq) {
        for (JsonObject c : mCharges) {
            // Matches either the tradeSeq or the tradeNo.
            if (s(c, "tradeSeq").equals(tradeSeq) || s(c, "tradeNo").equals(tradeSeq)) {
                return c;
            }
        }
        return null;
    }

    // ================================================================ account, pay, invoices

    private Reply account(String call, Map<String, String> p) {
        // The recharge options need no login.
        if ("getChargeDiscount".equals(call)) {
            JsonObject opt = mData.getAsJsonObject("rechargeOptions");
            return ok("120", "", o("chargeDiscount", opt.get("chargeDiscount"), "chargeAmountList", opt.get("chargeAmountList")));
        }
        JsonObject u = mUsers.get(v(p, "uid", "id"));
        if (u == null) {
            return expired();
        }
        switch (call) {
            case "getAccount": {
                int coupons = 0;
                for (JsonObject cp : mCoupons) {
                    // Counts only coupons that are usable now, meaning status 1 and not expired.
                    coupons += s(cp, "_uid").equals(s(u, "id")) && "1".equals(couponStatus(cp)) ? 1 : 0;
                }
                // withdrawalAmout equals usefull, and withdrawfreeze repeats freeze. coins is the
                // stored number as text.
                return ok("0053", "", o("account", o("id", s(u, "id"), "uid", s(u, "id"), "freeze", money(dbl(u, "_freeze")),
                        "usefull", money(dbl(u, "_usefull")), "cardvalue", money(dbl(u, "_card")), "cashPledge", "0.00",
                        "withdrawfreeze", money(dbl(u, "_freeze")), "num", String.valueOf(coupons), "coins", s(u, "_coins"),
                        "withdrawalAmout", money(dbl(u, "_usefull")), "status", "1")));
            }
            case "accountDetails": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject f : mFlows) {
                    // A source that is empty or "0" shows every entry; otherwise only entries of
                    // that source are shown. Inserting at 0 puts the newest first.
                    if (s(f, "_uid").equals(s(u, "id")) && (v(p, "source").isEmpty() || "0".equals(v(p, "source"))
                            || s(f, "source").equals(v(p, "source")))) {
                        mine.add(0, pub(f));
                    }
                }
                List<JsonObject> page = page(mine, p);
                if (page.isEmpty() && pageNo(p) > 1) {
                    return fail(8000, "没有更多数据");
                }
                JsonArray list = new JsonArray();
                page.forEach(list::add);
                return ok("009", "", o("flows", list, "total", mine.size()));
            }
            case "accountRefund": {
                // A missing or non-numeric refund reads as 0 and is refused.
                double amount = num(v(p, "refund"));
                if (amount <= 0) {
                    return fail(101, "提现金额有误");
                }
                if (amount > dbl(u, "_usefull")) {
                    return fail(101, "可提现余额不足");
                }
                // The amount moves from usefull into freeze, so the total the user holds stays the
                // same.
                u.addProperty("_usefull", dbl(u, "_usefull") - amount);
                u.addProperty("_freeze", dbl(u, "_freeze") + amount);
                flow(u, "2", "2", "提现", "1", -amount); // a withdrawal refunds recharged money
                return ok("提现申请已提交，等待处理");
            }
            case "switchCoinsKey":
                u.addProperty("coinsKey", "1".equals(v(p, "key")) ? "1" : "0");
                return ok("设置成功");
            case "createPayNum":
            case "createPayNumYl": {
                // The amount comes from price or money, and the channel from channel or type.
                double amount = num(v(p, "price", "money"));
                if (amount <= 0) {
                    return fail(101, "充值金额有误");
                }
                String id = next();
                // flowId is LS plus the time plus the id, and merOrderId is YKC plus the date plus
                // the id. Nothing in this class changes the order's status.
                JsonObject order = o("flowId", "LS" + time(now(), "yyyyMMddHHmmss") + id, "merOrderId", "YKC" + time(now(), "yyyyMMdd") + id,
                        "_uid", s(u, "id"), "amount", money(amount), "channel", v(p, "channel", "type"), "status", "UNPAID");
                mPayOrders.add(order);
                // totalAmount is in cents, rounded, so 12.5 becomes "1250". The whole object
                // reaches the app as one JSON string.
                JsonObject pay = o("merOrderId", s(order, "merOrderId"), "totalAmount", String.valueOf(Math.round(amount * 100)),
                        "payChannel", s(order, "channel"), "tn", s(order, "merOrderId"), "status", "UNPAID");
                return ok("0058", "", o("flowId", s(order, "flowId"), "merOrderId", s(order, "merOrderId"), "appPayRequest", pay.toString()));
            }
            case "queryPayRes": {
                for (JsonObject order : mPayOrders) {
                    // The order must be the user's, found by merOrderId or by flowId or payNum. A
                    // found order is always reported as not yet paid, with code 100.
                    if (s(order, "_uid").equals(s(u, "id")) && (s(order, "merOrderId").equals(v(p, "merOrderId"))
                            || s(order, "flowId").equals(v(p, "flowId", "payNum")))) {
                        return ok("订单" + s(order, "merOrderId") + "尚未支付，充值未到账");
                    }
                }
                return fail(101, "充值订单不存在");
            }
            case "cardRecharge": {
                // a known key adds its value to the card account once; an unknown or used one is refused
                JsonObject card = mData.getAsJsonObject("cardKeys").getAsJsonObject(v(p, "cardkey"));
                // _usedBy is written into mData, so a key stays used for as long as the backend
                // lives.
                if (card == null || card.has("_usedBy")) {
                    return fail(101, "充值卡无效或已使用");
                }
                card.addProperty("_usedBy", s(u, "id"));
                // Card money goes to _card rather than usefull, so settle and credit never spend
                // it.
                u.addProperty("_card", dbl(u, "_card") + dbl(card, "value"));
                flow(u, "1", "2", "充值卡充值", "", dbl(card, "value"));
                return ok("充值成功，" + money(dbl(card, "value")) + "元已存入充值卡账户");
            }
            case "recordDetailsForInvoice": {
                JsonArray list = new JsonArray();
                for (JsonObject c : invoiceable(u, null)) {
                    list.add(recordOut(c));
                }
                return ok("141", "", o("records", list));
            }
            case "getInvoiceInfo":
            case "applyRecordInvoice": {
                // orderIds is a comma list of charge ids. Ids that are not invoiceable are
                // silently left out.
                List<JsonObject> chosen = invoiceable(u, v(p, "orderIds"));
                if (chosen.isEmpty()) {
                    return fail(101, "请选择可开票的充电记录");
                }
                // Charges are grouped by operator label, giving one invoice per operator. Stations
                // with no matching operator group under "".
                Map<String, List<JsonObject>> byOperator = new LinkedHashMap<>();
                for (JsonObject c : chosen) {
                    byOperator.computeIfAbsent(s(operator(mStations.get(s(c, "_stationId"))), "label"), k -> new ArrayList<>()).add(c);
                }
                // getInvoiceInfo only previews the grouping; it marks nothing.
                if (call.equals("getInvoiceInfo")) {
                    JsonArray list = new JsonArray();
                    double total = 0;
                    for (Map.Entry<String, List<JsonObject>> e : byOperator.entrySet()) {
                        double sum = e.getValue().stream().mapToDouble(c -> num(s(c, "consume"))).sum();
                        total += sum;
                        list.add(o("companyName", e.getKey(), "invoiceNo", "", "amount", money(sum)));
                    }
                    return ok("142", "", o("count", String.valueOf(byOperator.size()), "amount", money(total), "list", list));
                }
                for (Map.Entry<String, List<JsonObject>> e : byOperator.entrySet()) {
                    JsonArray records = new JsonArray();
                    double sum = 0;
                    for (JsonObject c : e.getValue()) {
                        // Marking the charge invoiced makes invoiceable skip it from now on.
                        c.addProperty("invoiced", "1");
                        records.add(recordOut(c));
                        sum += num(s(c, "consume"));
                    }
                    addInvoice(u, v(p, "title"), e.getKey(), sum, v(p, "recipient"), v(p, "phone"), v(p, "address"),
                            "1".equals(v(p, "invoiceType")) ? "增值税专用发票" : "普通发票", records);
                    // addInvoice inserts at index 0, so get(0) is the invoice just added.
                    mInvoices.get(0).addProperty("taxregistryNumber", v(p, "taxregistryNumber"));
                }
                return ok("发票申请已提交");
            }
            case "addInvoice":
                if (num(v(p, "price")) <= 0) {
                    return fail(101, "开票金额有误");
                }
                // A free-form invoice carries no records, and its remark names the order.
                addInvoice(u, v(p, "title"), "", num(v(p, "price")), v(p, "userName"), v(p, "phone"), v(p, "address"),
                        "订单" + v(p, "orderId"), new JsonArray());
                return ok("发票申请已提交");
            case "getMyInvoice":
                return invoices(u, p);
            default:
                return fail(404, "接口不存在: " + call);
        }
    }

    /** The user's finished charges with a fee that no invoice covers yet (only those in ids, if given). */
    private List<JsonObject> invoiceable(JsonObject u, String ids) {
        List<String> wanted = ids == null ? null : List.of(ids.split(","));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : mCharges) {
            if (s(c, "_uid").equals(s(u, "id")) && !ACTIVE.contains(s(c, "tradeStatus")) && "0".equals(s(c, "invoiced"))
                    && num(s(c, "consume")) > 0 && (wanted == null || wanted.contains(s(c, "id")))) {
                out.add(c);
            }
        }
        return out;
    }

    private void addInvoice(JsonObject u, String title, String company, double amount, String recipient, String phone,
                            String address, String remark, JsonArray records) {
        mInvoices.add(0, o("_uid", s(u, "id"), "orderId", "FP" + time(now(), "yyyyMMdd") + next(),
                "applyDate", time(now(), "yyyy-MM-dd HH:mm"), "title", title, "companyName", company, "amount", money(amount),
                "status", "1", "statusLabel", "待开票", "remark", remark, "recipient", recipient, "phone", phone,
                "address", address, "expressCo", "", "expressNo", "", "orderList", records));
        message(s(u, "phone"), "发票消息", "您申请的" + money(amount) + "元发票已提交，待开票。", "");
    }

    private Reply invoices(JsonObject u, Map<String, String> p) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject inv : mInvoices) {
            if (s(inv, "_uid").equals(s(u, "id"))) {
                mine.add(pub(inv));
            }
        }
        // mInvoices is newest first, so pages are too.
        List<JsonObject> page = page(mine, p);
        if (page.isEmpty() && pageNo(p) > 1) {
            return fail(8000, "没有更多数据");
        }
        JsonArray list = new JsonArray();
        page.forEach(list::add);
        return ok("151", "", o("invoices", list, "total", mine.size()));
    }

    /** A stream entry; source is the kind that the wallet's filter shows it under: 1 consumption, 2 recharge, 3 coins. */
    private void flow(JsonObject u, String type, String source, String label, String status, double amount) {
        // amount is signed: negative for money out, positive for money in. source indexes the
        // labels, so it must be 1..3. seconds is epoch seconds.
        mFlows.add(o("_uid", s(u, "id"), "id", next(), "type", type, "label", label, "status", status,
                "seconds", String.valueOf(now() / 1000), "source", source,
                "sourceLabel", new String[]{"", "消费", "充值", "积分"}[Integer.parseInt(source)], "amount", money(amount)));
    }

    // ================================================================ coupons

    private Reply coupon(String call, Map<String, String> p) {
        JsonObject u = mUsers.get(v(p, "id", "uid"));
        if (u == null) {
            return expired();
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject cp : mCoupons) {
            if (s(cp, "_uid").equals(s(u, "id"))) {
                mine.add(cp);
            }
        }
        switch (call) {
            case "exchangeCoupon": {
                // The code is trimmed and upper-cased, so input in any case or with spaces finds
                // an upper-case key.
                String code = v(p, "authcode").trim().toUpperCase(Locale.ROOT);
                JsonObject def = mData.getAsJsonObject("couponCodes").getAsJsonObject(code);
                if (def == null) {
                    return fail(101, "兑换码无效");
                }
                // Each user can redeem a code once. Another user can still redeem the same code.
                for (JsonObject cp : mine) {
                    if (s(cp, "_code").equals(code)) {
                        return fail(101, "该兑换码已兑换过");
                    }
                }
                // The coupon expires the given number of days from now; a missing days value
                // expires it at once.
                long end = now() + (long) num(s(def, "days")) * 86_400_000L;
                mCoupons.add(o("_uid", s(u, "id"), "_code", code, "_end", end, "usetype", s(def, "usetype"),
                        "startdate", time(now(), "yyyy.MM.dd"), "enddate", time(end, "yyyy.MM.dd"),
                        "usefee", s(def, "usefee"), "uselimit", s(def, "uselimit"), "status", "1"));
                message(s(u, "phone"), "优惠券消息", "您已兑换" + s(def, "usetype") + "（" + s(def, "usefee") + "元）。", "");
                return ok("兑换成功");
            }
            case "getMyCoupon": {
                List<JsonObject> shown = new ArrayList<>();
                for (JsonObject cp : mine) {
                    // Type "1" lists the coupons that are not usable (expired or used). Any other
                    // type lists the usable ones. Expiry is worked out at read time, while the
                    // stored status stays 1.
                    if ("1".equals(couponStatus(cp)) == !"1".equals(v(p, "type"))) {
                        JsonObject out = pub(cp);
                        out.addProperty("status", couponStatus(cp));
                        shown.add(0, out);
                    }
                }
                List<JsonObject> page = page(shown, p);
                if (page.isEmpty() && pageNo(p) > 1) {
                    return fail(8000, "没有更多数据");
                }
                JsonArray list = new JsonArray();
                page.forEach(list::add);
                return ok("202", "", o("coupons", list));
            }
            case "shareCouponSuccess":
                return ok(mBase + "/doc/app/share.html?tradeNo=" + v(p, "tradeNo"));
            default:
                return fail(404, "接口不存在: " + call);
        }
    }

    /** 1 usable, 2 expired, 3 used (as UIMyUsedCouponFragment reads them). */
    private String couponStatus(JsonObject cp) {
        // A stored 1 that is past _end reads as 2. Any other stored value passes through
        // unchanged.
        return "1".equals(s(cp, "status")) && lng(cp, "_end") < now() ? "2" : s(cp, "status");
    }

    // ================================================================ client, dictionaries

    private Reply client(String call, Map<String, String> p) {
        switch (call) {
            case "upgrade": {
                String latest = s(mData, "appVersion");
                // Versions compare numerically by dot parts, so 1.10 is newer than 1.9 and 1.2
                // equals 1.2.0. Non-numeric parts count as 0.
                if (compareVersions(latest, v(p, "ver")) > 0) {
                    return new Reply("0001", 100, "发现新版本" + latest, o("force", "0", "appUrl", mBase + "/doc/app/download.html",
                            "message", "发现新版本" + latest));
                }
                // Code 101 here means the app is already up to date, not an error.
                return new Reply("0001", 101, "您当前使用的是最新版本", new JsonObject());
            }
            case "getClientParams":
                // Returns a deep copy, so changes to the reply never reach the stored config.
                return ok("011", "", mData.getAsJsonObject("config").deepCopy());
            case "getAdvertisement": {
                JsonObject body = new JsonObject();
                JsonArray all = new JsonArray();
                // Each ads group becomes a list under its own key, and every ad also goes into
                // adLists in file order. An ad with a page gets a URL under /doc/app/.
                for (Map.Entry<String, JsonElement> e : mData.getAsJsonObject("ads").entrySet()) {
                    JsonArray group = new JsonArray();
                    for (JsonElement ad : e.getValue().getAsJsonArray()) {
                        JsonObject a = ad.getAsJsonObject();
                        JsonObject out = o("title", s(a, "title"), "description", s(a, "description"), "imageUrl", img(s(a, "image")),
                                "url", s(a, "page").isEmpty() ? "" : mBase + "/doc/app/" + s(a, "page"));
                        group.add(out);
                        all.add(out);
                    }
                    body.add(e.getKey(), group);
                }
                body.add("adLists", all);
                return ok("0042", "", body);
            }
            case "getHosts":
                return ok("0008", "", o("hosts", arr(mBase)));
            case "getAreaListByCity": {
                JsonArray areas = new JsonArray();
                for (JsonElement e : mData.getAsJsonArray("cities")) {
                    // The city param matches either the city's name or its code.
                    if (s(e.getAsJsonObject(), "cityName").equals(v(p, "city")) || s(e.getAsJsonObject(), "cityCode").equals(v(p, "city"))) {
                        for (JsonElement a : e.getAsJsonObject().getAsJsonArray("areas")) {
                            areas.add(s(a.getAsJsonObject(), "areaName"));
                        }
                    }
                }
                return ok("0028", "", o("areas", areas));
            }
            case "getMyMessage": {
                // The phone param may hold either a phone number or a user id.
                JsonObject u = byPhone(v(p, "phone"));
                if (u == null) {
                    u = mUsers.get(v(p, "phone"));
                }
                if (u == null) {
                    return expired();
                }
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject m : mMessages) {
                    // An empty pushType lists all of the user's messages. Inserting at 0 puts the
                    // newest first.
                    if (s(m, "_phone").equals(s(u, "phone")) && (v(p, "pushType").isEmpty() || s(m, "_pushType").equals(v(p, "pushType")))) {
                        mine.add(0, pub(m));
                    }
                }
                JsonArray list = new JsonArray();
                page(mine, p).forEach(list::add);
                return ok("0040", "", o("mymess", list));
            }
            case "pushChannel":
            case "recordInterface":
                // pushChannel needs a known uid, while recordInterface takes anyone. Both only
                // note their params.
                if (call.equals("pushChannel") && !mUsers.containsKey(v(p, "uid"))) {
                    return expired();
                }
                mNotes.add(o("kind", call, "params", new com.google.gson.Gson().toJsonTree(p)));
                return ok("");
            default:
                return fail(404, "接口不存在: " + call);
        }
    }

    private Reply dict(String call, Map<String, String> p) {
        switch (call) {
            case "getStationSearchParams":
                return ok("0003", "", o("areaDict", mData.get("cities").deepCopy(), "pileKwDict", mData.get("pileKwDict").deepCopy(),
                        "labelDict", mData.get("labelDict").deepCopy()));
            case "getCommentLabels":
                return ok("0003", "", o("labelDict", mData.get("labelDict").deepCopy()));
            case "getBoundCarBrands": {
                JsonObject map = new JsonObject();
                for (JsonElement e : mData.getAsJsonArray("carBrands")) {
                    JsonObject b = e.getAsJsonObject();
                    // Brands are grouped by sortKey in file order. Each brand's image name is
                    // brand_ plus its value.
                    if (!map.has(s(b, "sortKey"))) {
                        map.add(s(b, "sortKey"), new JsonArray());
                    }
                    map.getAsJsonArray(s(b, "sortKey")).add(o("value", s(b, "value"), "label", s(b, "label"), "url", img("brand_" + s(b, "value"))));
                }
                return ok("902", "", o("reslutMap", map));
            }
            case "getBoundCarModels": {
                // An unknown brand gives an empty model list with code 903.
                JsonObject b = find(mData.getAsJsonArray("carBrands"), "value", v(p, "brand"));
                JsonArray models = new JsonArray();
                if (b != null) {
                    for (JsonElement m : b.getAsJsonArray("models")) {
                        models.add(o("label", m.getAsString(), "value", m.getAsString()));
                    }
                }
                return ok("903", "", o("models", models));
            }
            case "getPermissions":
                return ok("904", "", o("menus", role().get("menus").deepCopy()));
            default:
                return fail(404, "接口不存在: " + call);
        }
    }

    // ================================================================ helpers

    private JsonObject role() {
        return mData.getAsJsonObject("roles").getAsJsonObject("default");
    }

    private JsonObject operator(JsonObject st) {
        // A station whose brand has no operator gets an empty object, so its logo and label read
        // as "".
        JsonObject op = find(mData.getAsJsonArray("operators"), "value", s(st, "brand"));
        return op == null ? new JsonObject() : op;
    }

    private String areaName(JsonObject st) {
        for (JsonElement c : mData.getAsJsonArray("cities")) {
            JsonObject a = find(c.getAsJsonObject().getAsJsonArray("areas"), "areaCode", s(st, "areaCode"));
            if (a != null) {
                return s(a, "areaName");
            }
        }
        return "";
    }

    /** The price period of a station at a time. */
    private static JsonObject period(JsonObject st, long when) {
        // Periods compare as HH:mm strings, with the start included and the end excluded. A period
        // that wraps midnight, such as 22:00 to 06:00, never matches, and a time that no period
        // covers gets the last period.
        String hm = new SimpleDateFormat("HH:mm", Locale.US).format(new Date(when));
        JsonArray periods = st.getAsJsonArray("pricePeriods");
        for (JsonElement e : periods) {
            JsonObject pp = e.getAsJsonObject();
            // String order equals time order only because both sides are zero-padded HH:mm.
            if (hm.compareTo(s(pp, "startTime")) >= 0 && hm.compareTo(s(pp, "endTime")) < 0) {
                return pp;
            }
        }
        return periods.get(periods.size() - 1).getAsJsonObject();
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject u : mUsers.values()) {
            if (s(u, "phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private void message(String phone, String type, String content, String link) {
        // The type text picks the push type: one starting 系统 gives 0, 优惠券 gives 1, and anything
        // else (charge or invoice messages) gives 2.
        addMessage(phone, type.startsWith("系统") ? "0" : type.startsWith("优惠券") ? "1" : "2", type, content, link);
    }

    /** A message of push type 0 system, 1 activity, 2 notice, 3 station, 4 ad to a phone (also a test's setup). */
    public synchronized void addMessage(String phone, String pushType, String type, String content, String link) {
        mMessages.add(o("_phone", phone, "_pushType", pushType, "type", type, "content", content, "sendtime", time(now(), "yyyy-MM-dd HH:mm"), "link", link));
    }

    /** The latest app version that the upgrade check reports (the data file's "appVersion"; a test's setup). */
    public synchronized void setAppVersion(String version) {
        mData.addProperty("appVersion", version);
    }

    /**
     * Money that reaches a phone's balance (a test's setup: recharges here stay unpaid); the charges
     * left unpaid ("延迟结算") that the balance now covers are then paid from it, oldest first.
     */
    public synchronized void credit(String phone, double amount) {
        JsonObject u = byPhone(phone);
        u.addProperty("_usefull", dbl(u, "_usefull") + amount);
        // Charges are walked oldest first. Each unpaid one the balance covers is paid and the rest
        // are skipped, so a large fee can be passed over while a later smaller one is paid: a
        // balance of 30 with 40 and 20 unpaid pays the 20 and leaves 10.
        for (JsonObject c : mCharges) {
            double fee = num(s(c, "consume"));
            if (UNPAID.equals(s(c, "tradeStatus")) && s(c, "_uid").equals(s(u, "id")) && dbl(u, "_usefull") >= fee) {
                u.addProperty("_usefull", dbl(u, "_usefull") - fee);
                c.addProperty("paid", money(fee));
                c.addProperty("tradeStatus", PAID);
                flow(u, "1", "1", "充电消费", "", -fee);
            }
        }
    }

    /** Keeps an uploaded Base64 picture and gives its address. */
    private String store(String name, String base64) {
        // The name gets a fresh id so uploads never overwrite one another. The bytes are kept
        // under that file name, and the URL points under /upload/.
        String file = name + "_" + next() + ".jpg";
        mUploads.put(file, Base64.decode(base64));
        return mBase + "/upload/" + file;
    }

    private String img(String name) {
        return name == null || name.isEmpty() ? "" : mBase + "/img/" + name + ".png";
    }

    private String next() {
        return String.valueOf(++mSeq);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        // A page past the end is empty rather than an error: 15 items, page 3 of size 10 gives
        // from = min(15, 20) = 15, an empty list. subList is a view that shares elements with the
        // list it comes from.
        int from = Math.min(all.size(), (pageNo(p) - 1) * pageSize(p));
        return all.subList(from, Math.min(all.size(), from + pageSize(p)));
    }

    private static int pageNo(Map<String, String> p) {
        // A pageNumber of 0, or a missing or negative one, reads as 1.
        return Math.max(1, (int) num(v(p, "pageNumber")));
    }

    private static int pageSize(Map<String, String> p) {
        int n = (int) num(v(p, "pageSize"));
        return n > 0 ? n : 10;
    }

    private static boolean anyOf(String commaList, String... values) {
        for (String item : commaList.split(",")) {
            for (String value : values) {
                // Items are trimmed, and empty items never match.
                if (!item.trim().isEmpty() && item.trim().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A missing part counts as 0, as does a non-numeric one.
            double d = (i < x.length ? num(x[i]) : 0) - (i < y.length ? num(y[i]) : 0);
            if (d != 0) {
                return d > 0 ? 1 : -1;
            }
        }
        return 0;
    }

    private static Reply ok(String message) {
        return new Reply("0003", 100, message, new JsonObject());
    }

    private static Reply ok(String type, String message, JsonObject body) {
        return new Reply(type, 100, message, body);
    }

    private static Reply fail(int code, String message) {
        return new Reply("0003", code, message, new JsonObject());
    }

    private static Reply expired() {
        return fail(2001, "登录已过期，请重新登录");
    }

    /** The first non-empty param among the names (PAction and new_model name some differently). */
    private static String v(Map<String, String> p, String... names) {
        for (String n : names) {
            String val = p.get(n);
            if (val != null && !val.isEmpty()) {
                return val.trim();
            }
        }
        return "";
    }

    private static String s(JsonObject j, String k) {
        // A null object, a missing key, JsonNull, an array or an object all give "", so callers
        // never check for null. Numbers come back as their text, so a stored 0.0 reads "0.0".
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static long lng(JsonObject j, String k) {
        return (long) num(s(j, k));
    }

    private static double dbl(JsonObject j, String k) {
        return num(s(j, k));
    }

    private static double num(String text) {
        // Missing or non-numeric text gives 0. Many checks rely on this, such as an empty score,
        // amount or pageSize.
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String money(double d) {
        // Always two decimals with a point. Adding 0.0 turns -0.0 into 0.0, so that case prints
        // "0.00".
        return String.format(Locale.US, "%.2f", d + 0.0);
    }

    private static String time(long ms, String pattern) {
        // Formats in the default time zone with Locale.US digits.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(ms));
    }

    private static String mask(String phone) {
        // An 11-digit phone keeps its first three and last four digits, so 13800138000 becomes
        // 138****8000. Any other length is returned unchanged.
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A copy without the store's own "_" fields. */
    private static JsonObject pub(JsonObject j) {
        // The copy is deep, so changing a reply never touches the store. Only top-level "_" keys
        // are dropped.
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : j.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return out;
    }

    private static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) {
            // Anything that is not a JsonElement becomes a string, so arr(mBase) holds one string.
            a.add(i instanceof JsonElement ? (JsonElement) i : new com.google.gson.JsonPrimitive(String.valueOf(i)));
        }
        return a;
    }

    private static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        // Arguments are read as key/value pairs, and an odd trailing key is ignored. JsonElements
        // are deep-copied so a reply never shares a tree with the store. Numbers stay JSON
        // numbers, and everything else becomes text through String.valueOf.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object val = kv[i + 1];
            if (val == null) {
                j.add((String) kv[i], JsonNull.INSTANCE);
            } else if (val instanceof JsonElement) {
                j.add((String) kv[i], ((JsonElement) val).deepCopy());
            } else if (val instanceof Number) {
                j.addProperty((String) kv[i], (Number) val);
            } else {
                j.addProperty((String) kv[i], String.valueOf(val));
            }
        }
        return j;
    }
}
