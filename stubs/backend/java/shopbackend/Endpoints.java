/*
 * Part of the shop back-end stand-in (see ShopBackend): what each endpoint that the app calls
 * does, over the data files in stubs/backend/data.
 */
package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class Endpoints {

    private static final String API = "/ru/ru_cms_api/api/";
    private static final String STATIC = "/ru/estore/data/";
    /** Signed-in sessions: token to member id; seeded from each member's token in members.json. */
    private static Map<String, String> sessions;
    private static JsonObject members;
    private static final Map<String, Integer> PUSH_OPENS = new HashMap<>();
    private static final String EXPIRED = reply("10000", "Session expired");

    /** The reply to a request, or null for a path the shop doesn't serve. */
    static synchronized String answer(ShopBackend.Request request) throws Exception {
        String path = request.path;
        if (path.startsWith(STATIC)) {
            File file = new File(ShopBackend.DIR, "data/estore/" + path.substring(STATIC.length()));
            return file.isFile() && !path.contains("..") ? Files.readString(file.toPath()) : null;
        }
        if (path.startsWith("/ru/estore/hmall-promotion-service/sale/coupon/coupon/list/")) {
            return couponList(member(request), request);
        }
        if (path.startsWith("/ru/estore/hmall-promotion-service/sale/coupon/isAppNewCouponUser/")) {
            return newCouponUser(member(request));
        }
        if (path.equals("/ru/push_manage/api/push/push_open")) {
            return pushOpen(request);
        }
        if (path.equals("/ru/estore/product/i/product/sku/querySkuInfoByPlu")) {
            return skuByPlu(request.body);
        }
        if (path.startsWith("/ru/estore/hmall-sc-service/i/areaSearch/areaSearchList/")) {
            return areaSearch(request);
        }
        switch (path.substring(path.indexOf(API) < 0 ? 0 : path.indexOf(API) + API.length())) {
            case "version/checkUpgrade":
                return checkUpgrade(request.param("clientVersion"));
            case "member/loginout":
                return loginout(request);
            case "getencrypted":
                return getencrypted(member(request));
            case "member/getUserInfo":
                return userInfo(member(request));
            case "member/updateUserinfo":
                return updateUserinfo(member(request), request);
            case "member/updatePassword":
                return updatePassword(member(request), request);
            case "getcaptcha":
                return Captcha.issue(request);
            case "getValidateCode":
                return Captcha.sendCode(request);
            case "updateUserTel":
                return updateUserTel(member(request), request);
            case "third/bindAccount":
                return bindAccount(member(request), request);
            case "third/unbindAccount":
                return unbindAccount(member(request), request);
            default:
                return null;
        }
    }

    private static void load() throws IOException {
        if (sessions == null) {
            members = ShopBackend.data("members.json");
            sessions = new HashMap<>();
            for (JsonElement m : members.getAsJsonArray("members")) {
                sessions.put(m.getAsJsonObject().get("token").getAsString(), m.getAsJsonObject().get("memberid").getAsString());
            }
        }
    }

    /** A new session for the member, as signing in on the shop's login page opens one; its token. */
    public static synchronized String signIn(String memberId) throws IOException {
        load();
        String token = "session-" + java.util.UUID.randomUUID();
        sessions.put(token, memberId);
        return token;
    }

    /** The signed-in member that the request's session token names, or null. */
    static JsonObject member(ShopBackend.Request request) throws IOException {
        load();
        String auth = request.headers.getOrDefault("authorization", "");
        for (String token : new String[]{request.headers.get("sid"), request.headers.get("ectoken"),
                auth.toLowerCase().startsWith("bearer") ? auth.substring(6).trim() : null}) {
            String id = token == null ? null : sessions.get(token);
            if (id != null) {
                for (JsonElement m : members.getAsJsonArray("members")) {
                    if (id.equals(m.getAsJsonObject().get("memberid").getAsString())) {
                        return m.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    static String reply(String result, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        reply.addProperty("message", message);
        return reply.toString();
    }

    /** Ends the session that the request names; "10000" when there is none. */
    static String loginout(ShopBackend.Request request) throws IOException {
        if (member(request) == null) {
            return EXPIRED;
        }
        sessions.remove(request.headers.get("sid"));
        sessions.remove(request.headers.get("ectoken"));
        return reply("0", "OK");
    }

    /** The member's encrypted id, which the membership site takes as its token. */
    static String getencrypted(JsonObject member) {
        if (member == null) {
            return EXPIRED;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "0");
        reply.addProperty("token", member.get("encryptMid").getAsString());
        return reply.toString();
    }

    /** The member's coupons in the status asked for, one page of them. */
    static String couponList(JsonObject member, ShopBackend.Request request) {
        JsonObject reply = new JsonObject();
        JsonArray page = new JsonArray();
        reply.addProperty("success", member != null);
        if (member != null) {
            int size = Integer.parseInt(request.param("pageSize").isEmpty() ? "10" : request.param("pageSize"));
            int first = (Integer.parseInt(request.param("page").isEmpty() ? "1" : request.param("page")) - 1) * size;
            int index = 0;
            for (JsonElement coupon : member.getAsJsonArray("coupons")) {
                String status = request.param("status");
                if (status.isEmpty() || status.equals(coupon.getAsJsonObject().get("status").getAsString())) {
                    if (index >= first && index < first + size) {
                        page.add(coupon);
                    }
                    index++;
                }
            }
        }
        reply.add("resp", page);
        return reply.toString();
    }

    private static final String[] PROFILE = {"memberid", "encryptMid", "phone", "firstName", "gender", "birthday",
            "province", "city", "vkMemberId", "vkName", "facebookMemberId", "facebookName"};

    /** The words that the profile gives for the stored gender codes "0", "1" and "2", as the app names them. */
    private static final String[] GENDERS = {"Male", "Female", "Not specified"};

    /** The member's profile, without the password, token and coupons; the gender as its word. */
    static String userInfo(JsonObject member) {
        if (member == null) {
            return EXPIRED;
        }
        JsonObject info = new JsonObject();
        for (String field : PROFILE) {
            info.add(field, member.get(field));
        }
        info.addProperty("gender", GENDERS[member.get("gender").getAsInt()]);
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "0");
        reply.add("userInfo", info);
        return reply.toString();
    }

    /** Saves the profile fields that the request sends. */
    static String updateUserinfo(JsonObject member, ShopBackend.Request request) {
        if (member == null) {
            return EXPIRED;
        }
        for (String field : new String[]{"firstName", "gender", "birthday", "province", "city", "address"}) {
            if (request.params.containsKey(field)) {
                member.addProperty(field, request.param(field));
            }
        }
        return reply("0", "Saved");
    }

    /** Changes the password when the old one (hashed as the app hashes it) matches. */
    static String updatePassword(JsonObject member, ShopBackend.Request request) {
        if (member == null) {
            return EXPIRED;
        }
        if (!member.get("password").getAsString().equals(request.param("oldPassword"))) {
            return reply("1", "Wrong password");
        }
        member.addProperty("password", request.param("password"));
        return reply("0", "Password changed");
    }

    /** Type "0" checks the SMS code sent to the new number; type "1" also moves the member to it. */
    static String updateUserTel(JsonObject member, ShopBackend.Request request) throws Exception {
        if (member == null) {
            return EXPIRED;
        }
        String newTel = request.param("newTel");
        if (!member.get("phone").getAsString().equals(request.param("oldTel"))) {
            return reply("1", "Wrong old number");
        }
        if (!Captcha.checkCode(newTel, request.param("code"))) {
            return reply("1", "Wrong code");
        }
        if ("1".equals(request.param("type"))) {
            member.addProperty("phone", newTel);
            Captcha.forget(newTel);
            return reply("0", "Phone changed");
        }
        return reply("0", "OK");
    }

    /** Binds a VK ("8") or Facebook ("7") account, unless another member holds it already. */
    static String bindAccount(JsonObject member, ShopBackend.Request request) {
        if (member == null) {
            return EXPIRED;
        }
        String prefix = "8".equals(request.param("source")) ? "vk" : "facebook";
        String key = request.param("key");
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "0");
        for (JsonElement other : members.getAsJsonArray("members")) {
            if (other != member && key.equals(other.getAsJsonObject().get(prefix + "MemberId").getAsString())) {
                reply.addProperty("isBind", "1");
                return reply.toString();
            }
        }
        member.addProperty(prefix + "MemberId", key);
        member.addProperty(prefix + "Name", request.param("nickName"));
        reply.addProperty("isBind", "0");
        reply.addProperty("memberId", key);
        return reply.toString();
    }

    /** Removes the member's VK ("8") or Facebook ("7") binding that the request names. */
    static String unbindAccount(JsonObject member, ShopBackend.Request request) {
        if (member == null) {
            return EXPIRED;
        }
        String prefix = "8".equals(request.param("source")) ? "vk" : "facebook";
        if (!member.get(prefix + "MemberId").getAsString().equals(request.param("memberId"))) {
            return reply("1", "Not bound");
        }
        member.addProperty(prefix + "MemberId", "");
        member.addProperty(prefix + "Name", "");
        return reply("0", "Unbound");
    }

    /** The goods number and SKU of the product whose price-tag PLU the body holds. */
    static String skuByPlu(String plu) throws IOException {
        JsonArray found = new JsonArray();
        for (JsonElement product : ShopBackend.data("products.json").getAsJsonArray("products")) {
            if (plu.equals(product.getAsJsonObject().get("plu").getAsString())) {
                JsonObject item = new JsonObject();
                item.add("goods_num", product.getAsJsonObject().get("goods_num"));
                item.add("sku", product.getAsJsonObject().get("sku"));
                found.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", found.size() > 0);
        reply.add("resp", found);
        return reply.toString();
    }

    /** Areas of the type asked for, within the province when one is sent, whose name contains the query. */
    static String areaSearch(ShopBackend.Request request) throws IOException {
        String query = request.param("query").toLowerCase();
        int limit = Integer.parseInt(request.param("limit").isEmpty() ? "8" : request.param("limit"));
        JsonArray found = new JsonArray();
        for (JsonElement area : ShopBackend.data("areas.json").getAsJsonArray("areas")) {
            JsonObject a = area.getAsJsonObject();
            if (found.size() < limit && a.get("name").getAsString().toLowerCase().contains(query)
                    && (request.param("type").isEmpty() || request.param("type").equals(a.get("type").getAsString()))
                    && (request.param("id").isEmpty() || request.param("id").equals(a.get("provinceId").getAsString()))) {
                found.add(a);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", "true");
        reply.add("resp", found);
        return reply.toString();
    }

    /** Whether the member still holds an unused newcomer-gift coupon. */
    static String newCouponUser(JsonObject member) {
        boolean newUser = false;
        if (member != null) {
            for (JsonElement coupon : member.getAsJsonArray("coupons")) {
                newUser |= "newGift".equals(coupon.getAsJsonObject().get("couponBusinessType").getAsString())
                        && "STATUS_01".equals(coupon.getAsJsonObject().get("status").getAsString());
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", member != null);
        reply.addProperty("resp", newUser);
        return reply.toString();
    }

    /** Counts an opening of a push that was sent (data/pushes.json), when the request is signed for it. */
    static String pushOpen(ShopBackend.Request request) throws Exception {
        String id = request.param("push_id");
        String signed = id + request.headers.getOrDefault("timestamp", "") + "/api/push/push_openpush_system";
        byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        if (!String.format("%032x", new java.math.BigInteger(1, digest)).equalsIgnoreCase(request.headers.get("sign"))) {
            return reply("1", "Bad sign");
        }
        for (JsonElement push : ShopBackend.data("pushes.json").getAsJsonArray("pushes")) {
            if (id.equals(push.getAsJsonObject().get("push_id").getAsString())) {
                PUSH_OPENS.merge(id, 1, Integer::sum);
                return reply("0", "OK");
            }
        }
        return reply("1", "No such push");
    }

    /** How many times the push was reported opened. */
    public static synchronized int pushOpens(String id) {
        return PUSH_OPENS.getOrDefault(id, 0);
    }

    /** Compares the client's version with the latest one; below the minimum the update is forced. */
    static String checkUpgrade(String clientVersion) throws IOException {
        JsonObject version = ShopBackend.data("version.json");
        String latest = version.get("latestVersion").getAsString();
        JsonObject info = new JsonObject();
        boolean behind = compareVersions(clientVersion, latest) < 0;
        info.addProperty("isNeedUpdate", behind ? "1" : "0");
        info.addProperty("currentVersion", behind ? latest : "");
        info.addProperty("updateType",
                compareVersions(clientVersion, version.get("minVersion").getAsString()) < 0 ? "1" : "2");
        info.addProperty("updateMessage", behind ? version.get("updateMessage").getAsString() : "");
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "0");
        reply.add("updateInfo", info);
        return reply.toString();
    }

    /** Compares dotted version numbers part by part; a missing or non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(part(x, i), part(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
