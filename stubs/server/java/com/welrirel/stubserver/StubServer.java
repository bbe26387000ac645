/*
 * Serves the app's HTTP API from memory, so tests and a local run need no real backend. handle
 * routes each request by path. The API and version paths go to api, which checks the MD5 sign of
 * the message form field, records the params, uses up any queued failure and then dispatches on
 * the method name. Portrait uploads go to upload, and pictures, placeholder video bytes and HTML
 * pages are served directly. Seed content is read from data.json once, while accounts, codes, logs
 * and portraits live in maps guarded by the instance lock, which the HTTP handlers and the test
 * accessors both take. Every JSON reply is built by ok or fail, with URL_KEYS fields made absolute
 * on this server's port.
 */
package com.welrirel.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's server (stubs/, not part of the app): a small HTTP server on 127.0.0.1
 * that the tests and the start run. It answers every method the app calls at {base}app/api.htm
 * (POST, form field {@code message} = the signed JSON that ApiConfig.buildRequestParams makes),
 * the version query at app/queryNewVersion.htm, the portrait upload at app/uploadPortrait.htm
 * (multipart {@code message} + {@code file}), the pages the data links (app/about.htm, page/*.htm,
 * each course's intro page and each news page) and the pictures the data names (generated as
 * small solid PNGs). Content comes from stubserver/data.json; accounts, SMS codes, enrolments,
 * viewed videos, feedback and portraits live in memory. Replies are
 * {"success":bool,"msg":text,"map":{...}}; a bad sign gets success false.
 *
 * <p>For tests: {@link #start()}, {@link #baseUrl()}, {@link #stop()},
 * {@link #addUser(String, String)}, {@link #userId(String)}, {@link #lastSmsCode(String)},
 * {@link #feedback()}, {@link #enrolments()}, {@link #viewLog(String)}, {@link #portraits()},
 * {@link #lastParams(String)}, {@link #setVersion(String, String, String, boolean)},
 * {@link #failNext(String, String)}.
 * Seeded account: 13800000000 / 123456 (id U1001).
 */
public class StubServer {

    /**
     * verify recomputes each sign with this key, so it must match the key the client signs with,
     * or every request fails with a sign error.
     */
    public static final String SIGN_KEY = "welrirel-sign-key";
    /**
     * The page size used when rows or limit is missing, not a number or not positive; comments
     * always use it, because they pass null rows.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * The number of courses sent by each app.course.change reply.
     */
    private static final int LESSON_BATCH = 4;
    /** Reply keys that hold a path on this server; replies give them as absolute urls. */
    private static final Set<String> URL_KEYS = new HashSet<>(Arrays.asList("picUrl", "hrefUrl", "image",
            "imageUrl", "url", "pictureUrl", "newDetailUrl", "pic", "videoPath", "videoImage",
            "userDefaultImage", "imageAdress", "shareUrl", "portraitUrl"));

    private final HttpServer server;
    private final JSONObject data;
    /**
     * Keyed by mobile, not by id; findUserById scans the values, and LinkedHashMap keeps the
     * accounts in the order they were added.
     */
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Map<String, String>> enrolments = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    /**
     * Per user id, a list of {courseId, videoId} pairs with the newest at index 0.
     */
    private final Map<String, List<String[]>> viewLog = new HashMap<>();
    /**
     * Holds only the latest upload per user id.
     */
    private final Map<String, byte[]> portraits = new LinkedHashMap<>();
    /**
     * Maps every portrait path ever issued to its owner, so an older path still resolves, but to
     * the owner's newest bytes.
     */
    private final Map<String, String> portraitPaths = new HashMap<>();
    /**
     * The latest portrait path per user, which login returns.
     */
    private final Map<String, String> portraitUrls = new HashMap<>();
    /**
     * Keyed by method name; the version path is stored under app.version.query, and uploads under
     * uploadPortrait.
     */
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();
    /**
     * Keys are lowercased both when stored and when looked up.
     */
    private final Map<String, JSONObject> versions = new HashMap<>();
    /**
     * One pending failure per method, removed as soon as it is used.
     */
    private final Map<String, String> failNext = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lessonOffset = 0;
    /**
     * Starts at 2000, so the first account that addUser creates is U2001.
     */
    private int userSeq = 2000;
    private int portraitSeq = 0;

    /**
     * Seeds the accounts and the version entries from the data. Binding port 0 picks a free port,
     * and the single context "/" hands every path to handle.
     */
    private StubServer(JSONObject data) throws IOException {
        this.data = data;
        for (Object o : data.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            putUser(u.getString("id"), u.getString("mobile"), u.getString("password"), u.getString("invitationCode"));
        }
        JSONObject v = data.getJSONObject("versions");
        for (String key : v.keySet()) {
            versions.put(key.toLowerCase(), v.getJSONObject(key));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 on a free port, loads stubserver/data.json and starts serving. */
    public static StubServer start() throws IOException {
        // Throws IOException when data.json is not on the classpath.
        StubServer s = new StubServer(JSON.parseObject(readResource("stubserver/data.json")));
        s.server.start();
        return s;
    }

    public String baseUrl() {
        // The trailing slash lets abs append a relative path directly.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        // A delay of 0 stops the server at once, without waiting for exchanges in progress.
        server.stop(0);
    }

    /** Seeds an account; returns its id. */
    public synchronized String addUser(String mobile, String password) {
        // The first call gives id U2001 and invitation code WL2001. A mobile that is already
        // registered has its account and password replaced, because putUser overwrites both maps.
        String id = "U" + (++userSeq);
        putUser(id, mobile, password, "WL" + userSeq);
        return id;
    }

    /** The id of the account with that mobile, or null. */
    public synchronized String userId(String mobile) {
        JSONObject u = users.get(mobile);
        return u == null ? null : u.getString("id");
    }

    /** The SMS stand-in: the last code sent to that mobile, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Each feedback received: userId, content. */
    public synchronized List<Map<String, String>> feedback() {
        // The list is a copy, but the maps inside it are the stored entries.
        return new ArrayList<>(feedback);
    }

    /** Each enrolment received, with the params app.cert.enrol sent. */
    public synchronized List<Map<String, String>> enrolments() {
        return new ArrayList<>(enrolments);
    }

    /** The video ids that user viewed, newest first. */
    public synchronized List<String> viewLog(String userId) {
        List<String> ids = new ArrayList<>();
        // Index 1 of each entry is the video id; index 0 holds the course id.
        for (String[] entry : viewLog.getOrDefault(userId, Collections.emptyList())) {
            ids.add(entry[1]);
        }
        return ids;
    }

    /** Uploaded portraits by user id. */
    public synchronized Map<String, byte[]> portraits() {
        return new LinkedHashMap<>(portraits);
    }

    /** The params (sign left out) of the last call of that method ("uploadPortrait": the upload's), or null. */
    public synchronized Map<String, String> lastParams(String method) {
        return lastParams.get(method);
    }

    /** Makes the next call of that method fail with that message. */
    public synchronized void failNext(String method, String msg) {
        // A second call for the same method before it is used replaces the earlier message.
        failNext.put(method, msg);
    }

    /** Makes {@code version} the newest one for that key (keys are case-insensitive). */
    public synchronized void setVersion(String key, String version, String content, boolean must) {
        // Replaces the whole entry, so content and must never carry over from the previous
        // version.
        JSONObject v = new JSONObject();
        v.put("version", version);
        v.put("content", content);
        v.put("must", must);
        versions.put(key.toLowerCase(), v);
    }

    public static void main(String[] args) throws IOException {
        // For a manual run: prints the base url that the app should be pointed at.
        StubServer s = start();
        System.out.println(s.baseUrl());
    }

    /**
     * The password is kept in a separate map, so the user object that login and register clone
     * into replies never carries it.
     */
    private void putUser(String id, String mobile, String password, String invitationCode) {
        JSONObject u = new JSONObject();
        u.put("id", id);
        u.put("mobile", mobile);
        u.put("invitationCode", invitationCode);
        users.put(mobile, u);
        passwords.put(mobile, password);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Strips the leading slash, so paths compare against relative names such as
            // app/api.htm.
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("app/api.htm") || path.equals("app/queryNewVersion.htm")) {
                // Query fields are read first and body fields are put over them, so the body wins
                // when a name appears in both. ISO-8859-1 maps each byte to one char, so the
                // percent-decoding can still read the text as UTF-8.
                Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
                form.putAll(parseForm(new String(body, StandardCharsets.ISO_8859_1)));
                JSONObject reply;
                // The lock is shared with the synchronized test accessors, which run on other
                // threads.
                synchronized (this) {
                    reply = api(form.get("message"), path.equals("app/queryNewVersion.htm"));
                }
                send(ex, 200, "application/json;charset=UTF-8", json(reply));
            } else if (path.equals("app/uploadPortrait.htm")) {
                JSONObject reply;
                synchronized (this) {
                    reply = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
                }
                send(ex, 200, "application/json;charset=UTF-8", json(reply));
            } else if (path.startsWith("portrait/")) {
                byte[] pic;
                synchronized (this) {
                    // An unknown portrait path gets a 404 with an empty body.
                    pic = portraitPaths.containsKey(path) ? portraits.get(portraitPaths.get(path)) : null;
                }
                send(ex, pic == null ? 404 : 200, "image/jpeg", pic == null ? new byte[0] : pic);
            } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("video/")) {
                // Placeholder bytes: the stand-in has no real footage.
                send(ex, 200, "video/mp4", new byte[16]);
            } else {
                String html = page(path);
                send(ex, html == null ? 404 : 200, "text/html;charset=UTF-8",
                        (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            // Only a RuntimeException is caught here, for example a NumberFormatException from
            // isFree or a missing data field; it becomes a 500 carrying its text.
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] json(JSONObject reply) {
        // Reference detection is off, so an object put under several keys (share puts one object
        // under five platform keys) is written in full each time rather than as a $ref.
        String text = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // With HttpServer, -1 means no body, while 0 would mean a chunked body of unknown length.
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no "=" or an empty name are dropped; an empty value is kept as "".
            if (eq > 0) {
                form.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return form;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            // Text with malformed percent escapes is kept raw instead of failing the request.
            return s;
        }
    }

    // ---- signed messages ----

    /** The params of a signed message, or null when the message is missing or its sign is wrong. */
    private Map<String, String> verify(String message) {
        if (message == null) {
            return null;
        }
        JSONObject json;
        try {
            json = JSON.parseObject(message);
        } catch (RuntimeException e) {
            return null;
        }
        if (json == null) {
            return null;
        }
        // sign is taken out before the remaining params are signed again, because it cannot sign
        // itself. getString turns numbers into their text, so a numeric field is signed as that
        // text.
        String sign = json.getString("sign");
        Map<String, String> params = new HashMap<>();
        for (String key : json.keySet()) {
            if (!key.equals("sign")) {
                params.put(key, json.getString(key));
            }
        }
        return sign != null && sign.equals(sign(params)) ? params : null;
    }

    /** The sign ApiConfig puts in: sorted key=value pairs without empty values, MD5 with the key. */
    static String sign(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        // Case-insensitive order: for userId, method and page the string is
        // method=…&page=…&userId=…, followed by &key= and SIGN_KEY.
        Collections.sort(keys, String.CASE_INSENSITIVE_ORDER);
        StringBuilder qs = new StringBuilder();
        for (String key : keys) {
            String v = params.get(key);
            // Left out of the string: null, "", the literal text null in any case, and values that
            // parse as JSON arrays. A value that contains "[" but does not parse as an array is
            // still signed.
            if (v == null || v.isEmpty() || v.equalsIgnoreCase("null") || (v.contains("[") && isList(v))) {
                continue;
            }
            qs.append(qs.length() == 0 ? "" : "&").append(key).append('=').append(v);
        }
        // The result is lowercase hex of the MD5 of the UTF-8 bytes.
        return md5((qs + "&key=" + SIGN_KEY).getBytes(StandardCharsets.UTF_8));
    }

    /** Lists take no part in the sign. */
    private static boolean isList(String v) {
        try {
            return JSON.parseArray(v) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // Masking with 0xff stops negative bytes from sign-extending, so each byte gives
                // exactly two hex digits and the whole digest 32.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Every Java platform must provide MD5, so this is reached only on a broken runtime.
            throw new IllegalStateException(e);
        }
    }

    private JSONObject api(String message, boolean versionQuery) {
        // The order matters here. The sign is checked first, so an unsigned call is never
        // recorded. The params are recorded next, so even a call failed by failNext shows up in
        // lastParams, and the queued failure is used up before any dispatch.
        Map<String, String> params = verify(message);
        if (params == null) {
            return fail("签名错误");
        }
        // The version path ignores any method field, so failNext and lastParams for it use
        // app.version.query. The same method sent to app/api.htm reaches version as well.
        String method = versionQuery ? "app.version.query" : params.getOrDefault("method", "");
        lastParams.put(method, params);
        if (failNext.containsKey(method)) {
            return fail(failNext.remove(method));
        }
        switch (method) {
            case "app.start.page":
                return ok(map("startPages", urls(data.getJSONArray("startPages"))));
            case "app.version.query":
                return version(params);
            case "app.index":
                return ok(map("banners", urls(data.getJSONArray("banners")), "icons", urls(data.getJSONArray("icons")),
                        "courseCerts", courseCerts()));
            case "app.course.change":
                return lessonBatch();
            case "app.cert":
                return ok(map("courseCerts", courseCerts(),
                        "recommendedTeacherErects", urls(data.getJSONArray("teacherErects")),
                        "recommendedTeacherTransverses", urls(data.getJSONArray("teacherTransverses"))));
            case "app.cert.details":
                return certDetails(params.get("id"));
            case "app.cert.enrol":
                return enrol(params);
            case "app.user.index":
                return userIndex(params.get("userId"));
            case "app.login":
                return login(params.get("mobile"), params.get("password"));
            case "app.user.query":
                // account is looked up as a mobile, because users is keyed by mobile.
                return users.containsKey(params.get("account")) ? ok(map()) : fail("该账号不存在");
            case "app.aojuedu.message.send":
                return sendSms(params.get("mobile"));
            case "app.register":
                return register(params);
            case "app.change.pwd":
                return changePassword(params.get("account"), params.get("oldPwd"), params.get("newPwd"));
            case "app.course.details":
                return courseDetails(params.get("courseId"));
            case "app.comment":
                return comments(params.get("courseId"), params.get("page"));
            case "app.course.video":
                return courseVideos(params.get("courseId"));
            case "app.user.video.view.log.add":
                return logView(params.get("userId"), params.get("courseId"), params.get("videoId"));
            case "app.message.push.query":
                return ok(map("pageInfo", pageInfo(data.getJSONArray("messages"), params.get("page"), params.get("rows"))));
            case "app.news.query":
                return news(params.get("categoryId"), params.get("page"), params.get("rows"));
            case "app.course.list.query":
                return courseList(params.get("courseType"), params.get("page"), params.get("limit"));
            case "app.feedback.add":
                return addFeedback(params.get("userId"), params.get("content"));
            case "app.share.query":
                return share(params.get("type"));
            default:
                return fail("未知的接口：" + method);
        }
    }

    private JSONObject version(Map<String, String> params) {
        String key = params.get("key");
        // The key is matched case-insensitively. A missing must reads as false through
        // getBooleanValue.
        JSONObject v = key == null ? null : versions.get(key.toLowerCase());
        if (v == null) {
            return fail("没有该应用的版本信息");
        }
        return ok(map("version", v.getString("version"), "content", v.getString("content"),
                "must", v.getBooleanValue("must")));
    }

    private JSONArray courseCerts() {
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("certs")) {
            // pick fills absent fields with "", and abs then makes image absolute.
            list.add(abs(pick((JSONObject) o, "id", "title", "summary", "image")));
        }
        return list;
    }

    private List<JSONObject> coursesOfType(String type) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.getJSONArray("courses")) {
            // type must not be null; courseList passes "" when the param is missing, which matches
            // no course.
            if (type.equals(((JSONObject) o).getString("courseType"))) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    private JSONObject find(String arrayName, String id) {
        for (Object o : data.getJSONArray(arrayName)) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The next LESSON_BATCH courses, going round the list on each call. */
    private JSONObject lessonBatch() {
        List<JSONObject> all = coursesOfType("course");
        JSONArray batch = new JSONArray();
        // With 6 courses and offset 0 this sends indexes 0 to 3 and sets the offset to 4, and the
        // next call sends 4, 5, 0 and 1 and sets it to 2. With 3 courses each is sent once and the
        // offset moves to 1. With none, the batch is empty and the offset is left alone, which
        // avoids a modulo by zero.
        for (int i = 0; i < Math.min(LESSON_BATCH, all.size()); i++) {
            JSONObject c = all.get((lessonOffset + i) % all.size());
            JSONObject item = pick(c, "id", "title", "summary", "price");
            item.put("image", image(c));
            item.put("count", c.getIntValue("num"));
            batch.add(item);
        }
        if (!all.isEmpty()) {
            lessonOffset = (lessonOffset + LESSON_BATCH) % all.size();
        }
        return ok(map("courses", batch));
    }

    private String image(JSONObject course) {
        // The picture url comes from the course id, not from any field in the data.
        return abs("pic/course_" + course.getString("id") + ".png");
    }

    private JSONObject certDetails(String id) {
        JSONObject cert = id == null ? null : find("certs", id);
        if (cert == null) {
            return fail("证书不存在");
        }
        JSONArray levels = new JSONArray();
        for (Object o : cert.getJSONArray("levels")) {
            JSONObject level = abs(pick((JSONObject) o, "title", "priceStr", "summary", "content", "image"));
            // Each level is labelled with the title of its certificate.
            level.put("typeStr", cert.getString("title"));
            levels.add(level);
        }
        return ok(map("courseCerts", levels));
    }

    private JSONObject enrol(Map<String, String> params) {
        // Only name is required; the other fields are stored even when null.
        if (isEmpty(params.get("name"))) {
            return fail("请填写姓名");
        }
        Map<String, String> enrolment = new LinkedHashMap<>();
        for (String key : Arrays.asList("name", "gender", "mobile", "email", "subject", "level")) {
            enrolment.put(key, params.get(key));
        }
        enrolments.add(enrolment);
        return ok(map());
    }

    private JSONObject userIndex(String userId) {
        if (findUserById(userId) == null) {
            return fail("用户不存在，请重新登录");
        }
        JSONArray videos = new JSONArray();
        for (String[] entry : viewLog.getOrDefault(userId, Collections.emptyList())) {
            JSONObject course = find("courses", entry[0]);
            JSONObject video = video(course, entry[1]);
            JSONObject record = new JSONObject();
            record.put("courseId", entry[0]);
            record.put("title", video.getString("title"));
            record.put("videoImage", video.getString("videoImage"));
            record.put("videoPath", video.getString("videoPath"));
            videos.add(record);
        }
        return ok(map("icons", urls(data.getJSONArray("personalIcons")), "slogan", data.getString("slogan"),
                "userDefaultImage", abs(data.getString("defaultPortrait")), "videos", videos));
    }

    /**
     * A linear scan, because users is keyed by mobile; a null id matches no account.
     */
    private JSONObject findUserById(String userId) {
        for (JSONObject u : users.values()) {
            if (u.getString("id").equals(userId)) {
                return u;
            }
        }
        return null;
    }

    private JSONObject login(String mobile, String password) {
        if (isEmpty(mobile) || !users.containsKey(mobile)) {
            return fail("该手机号尚未注册");
        }
        // The password is never null here, because containsKey on users held and putUser always
        // fills both maps together.
        if (!passwords.get(mobile).equals(password)) {
            return fail("密码错误");
        }
        JSONObject user = users.get(mobile);
        // The user is cloned, so the reply cannot alter the stored account. portraitUrl is ""
        // until an upload, because abs turns null into "".
        return ok(map("user", user.clone(), "portraitUrl", abs(portraitUrls.get(user.getString("id")))));
    }

    private JSONObject sendSms(String mobile) {
        // An 11-digit mobile beginning with 1. The code is zero-padded to six digits (42 gives
        // 000042), and a new code replaces the old one.
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return ok(map());
    }

    private JSONObject register(Map<String, String> params) {
        String mobile = params.get("mobile");
        if (isEmpty(mobile)) {
            return fail("请输入手机号");
        }
        if (users.containsKey(mobile)) {
            return fail("该手机号已注册");
        }
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(params.get("verifyCode"))) {
            return fail("验证码错误");
        }
        String password = params.get("password");
        if (password == null || password.length() < 6) {
            return fail("密码不能少于6位");
        }
        // The code is removed only after every check passes, so a short password leaves it usable
        // for another try.
        smsCodes.remove(mobile);
        // addUser is synchronized too, and the lock api already holds is reentrant.
        addUser(mobile, password);
        return ok(map("user", users.get(mobile).clone()));
    }

    private JSONObject changePassword(String account, String oldPwd, String newPwd) {
        if (isEmpty(account) || !users.containsKey(account)) {
            return fail("该账号不存在");
        }
        if (!passwords.get(account).equals(oldPwd)) {
            return fail("原密码错误");
        }
        if (newPwd == null || newPwd.length() < 6) {
            return fail("新密码不能少于6位");
        }
        passwords.put(account, newPwd);
        return ok(map());
    }

    private JSONObject courseDetails(String courseId) {
        JSONObject c = courseId == null ? null : find("courses", courseId);
        if (c == null) {
            return fail("课程不存在");
        }
        // count and num are sent as strings, while the video list is served separately.
        return ok(map("count", String.valueOf(c.getJSONArray("videos").size()), "time", c.getString("time"),
                "num", String.valueOf(c.getIntValue("num")), "url", abs("page/course/" + courseId + ".htm"),
                "price", c.getString("price"), "imageUrl", image(c)));
    }

    /** Comments of a course or a certificate, PAGE_SIZE a page. */
    private JSONObject comments(String id, String page) {
        // The id is looked up among courses first and then among certificates, so an id present in
        // both resolves to the course.
        JSONObject owner = id == null ? null : find("courses", id);
        if (owner == null && id != null) {
            owner = find("certs", id);
        }
        if (owner == null) {
            return fail("课程不存在");
        }
        JSONArray all = new JSONArray();
        for (Object o : owner.getJSONArray("comments")) {
            JSONObject c = pick((JSONObject) o, "auth", "content", "time");
            // Picks an avatar from 0 to 4 by author; the remainder may be negative, hence
            // Math.abs, so a hash of -7 gives -2 and then avatar_2.
            c.put("pic", abs("pic/avatar_" + Math.abs(c.getString("auth").hashCode() % 5) + ".png"));
            all.add(c);
        }
        return ok(map("comments", slice(all, page, null), "totalCount", all.size()));
    }

    private JSONObject video(JSONObject course, String videoId) {
        for (Object o : course.getJSONArray("videos")) {
            JSONObject v = (JSONObject) o;
            if (v.getString("videoId").equals(videoId)) {
                // Missing ids give null. The urls come from the video id alone.
                JSONObject out = pick(v, "videoId", "title");
                out.put("free", v.getBooleanValue("free"));
                out.put("videoPath", abs("video/" + videoId + ".mp4"));
                out.put("videoImage", abs("pic/video_" + videoId + ".png"));
                return out;
            }
        }
        return null;
    }

    private JSONObject courseVideos(String courseId) {
        JSONObject c = courseId == null ? null : find("courses", courseId);
        if (c == null) {
            return fail("课程不存在");
        }
        JSONArray videos = new JSONArray();
        for (Object o : c.getJSONArray("videos")) {
            videos.add(video(c, ((JSONObject) o).getString("videoId")));
        }
        // Nothing can be bought here, so only a free course counts as bought.
        return ok(map("buy", isFree(c.getString("price")), "price", c.getString("price"), "videos", videos));
    }

    private static boolean isFree(String price) {
        // Empty or zero means free; a price that is not a number throws, and handle turns that
        // into a 500.
        return isEmpty(price) || Double.parseDouble(price) == 0;
    }

    private JSONObject logView(String userId, String courseId, String videoId) {
        if (findUserById(userId) == null) {
            return fail("请先登录");
        }
        JSONObject c = courseId == null ? null : find("courses", courseId);
        if (c == null || videoId == null || video(c, videoId) == null) {
            return fail("视频不存在");
        }
        List<String[]> log = viewLog.computeIfAbsent(userId, k -> new ArrayList<>());
        // Drops any earlier entry for the same video and puts it at the front, so each video
        // appears once and a repeat view moves it to the top.
        log.removeIf(e -> e[1].equals(videoId));
        log.add(0, new String[]{courseId, videoId});
        return ok(map());
    }

    private JSONObject news(String categoryId, String page, String rows) {
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("news")) {
            JSONObject n = (JSONObject) o;
            // A null categoryId matches nothing, which gives an empty page.
            if (n.getString("categoryId").equals(categoryId)) {
                JSONObject item = pick(n, "title", "click", "auth");
                item.put("newDetailUrl", abs("page/news/" + n.getString("id") + ".htm"));
                item.put("pictureUrl", abs("pic/news_" + n.getString("id") + ".png"));
                list.add(item);
            }
        }
        return ok(map("pageInfo", pageInfo(list, page, rows)));
    }

    private JSONObject courseList(String courseType, String page, String limit) {
        JSONArray list = new JSONArray();
        for (JSONObject c : coursesOfType(courseType == null ? "" : courseType)) {
            JSONObject item = pick(c, "id", "title", "summary");
            item.put("image", image(c));
            list.add(item);
        }
        return ok(map("courses", slice(list, page, limit), "totalCount", list.size()));
    }

    private JSONObject addFeedback(String userId, String content) {
        if (isEmpty(content) || content.trim().isEmpty()) {
            return fail("反馈内容不能为空");
        }
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("userId", userId);
        entry.put("content", content);
        feedback.add(entry);
        return ok(map());
    }

    /** The share content (a ShareContentBean) of that type, under each platform key ShareDialog reads. */
    private JSONObject share(String type) {
        JSONObject content = type == null ? null : data.getJSONObject("share").getJSONObject(type);
        if (content == null) {
            return fail("没有该类型的分享内容");
        }
        JSONObject one = abs(pick(content, "title", "content", "imageAdress", "shareUrl"));
        // An ordered object holding the same content under every platform key.
        JSONObject byPlatform = new JSONObject(true);
        for (String platform : new String[]{"sina_weibo", "weixin_friend", "weixin_moment", "qq_zone", "qq_friend"}) {
            byPlatform.put(platform, one);
        }
        return ok(byPlatform);
    }

    private JSONObject pageInfo(JSONArray all, String page, String rows) {
        int size = toInt(rows, PAGE_SIZE);
        // The number of pages is rounded up: 23 rows at size 10 give 3 pages.
        return map("rows", slice(all, page, rows), "totalPage", (all.size() + size - 1) / size);
    }

    private static JSONArray slice(JSONArray all, String page, String rows) {
        int size = toInt(rows, PAGE_SIZE);
        // Page 1 starts at 0 and page 3 at size 10 covers 20 to 29, clipped to the list. A page
        // past the end is empty, and a page that is missing or not positive counts as 1.
        int from = (toInt(page, 1) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static int toInt(String s, int fallback) {
        try {
            int v = Integer.parseInt(s);
            // Zero and negative values fall back as well, and parseInt(null) throws
            // NumberFormatException, so null falls back too.
            return v > 0 ? v : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---- portrait upload ----

    private JSONObject upload(String contentType, byte[] body) {
        int boundaryAt = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (boundaryAt < 0) {
            return fail("请求格式错误");
        }
        // 9 is the length of "boundary="; quotes are stripped, and the "--" prefix forms the
        // delimiter that separates the parts in the body.
        String boundary = "--" + contentType.substring(boundaryAt + 9).replace("\"", "").trim();
        // ISO-8859-1 maps bytes to chars one-to-one, so the binary file survives the string split,
        // and the message part is decoded again as UTF-8 below.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String message = null;
        byte[] file = null;
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            // The preamble and the closing "--" part have no blank line after their headers, so
            // they are skipped here.
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4);
            // Drops the CRLF that comes before the next delimiter, which is not part of the value.
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"message\"")) {
                message = new String(bytes, StandardCharsets.UTF_8);
            } else if (headers.contains("name=\"file\"")) {
                file = bytes;
            }
        }
        Map<String, String> params = verify(message);
        if (params == null) {
            return fail("签名错误");
        }
        // Recorded once the sign is valid, before the user and file checks, so even a rejected
        // upload shows its params.
        lastParams.put("uploadPortrait", params);
        String userId = params.get("userId");
        if (findUserById(userId) == null) {
            return fail("请先登录");
        }
        if (file == null || file.length == 0) {
            return fail("请选择图片");
        }
        // checkCode is optional; when it is given, it must equal the file's MD5 hex in any case.
        if (!isEmpty(params.get("checkCode")) && !params.get("checkCode").equalsIgnoreCase(md5(file))) {
            return fail("文件校验失败");
        }
        // Each upload gets a new path, such as U1001_1.jpg and then U1001_2.jpg. Both resolve to
        // U1001, whose stored bytes are the newest.
        String path = "portrait/" + userId + "_" + (++portraitSeq) + ".jpg";
        portraits.put(userId, file);
        portraitPaths.put(path, userId);
        portraitUrls.put(userId, path);
        return ok(map("url", abs(path)));
    }

    // ---- pages and pictures ----

    private String page(String path) {
        // Pages named in the data are looked up by their full path first.
        JSONObject page = data.getJSONObject("pages").getJSONObject(path);
        if (page != null) {
            return html(page.getString("title"), page.getString("body"));
        }
        // For a path that does not match the pattern, the whole path stays as id, but the
        // startsWith checks below keep that from being used.
        String id = path.replaceAll("^page/(course|news)/([^/]+)\\.htm$", "$2");
        if (path.startsWith("page/course/") && find("courses", id) != null) {
            JSONObject c = find("courses", id);
            return html(c.getString("title"), c.getString("intro"));
        }
        if (path.startsWith("page/news/") && find("news", id) != null) {
            JSONObject n = find("news", id);
            return html(n.getString("title"), n.getString("content"));
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + body + "</p></body></html>";
    }

    /** A 16x16 PNG of one colour picked from the path, so different pictures look different. */
    static byte[] png(String path) {
        // The low 24 bits of the path's hash serve as the RGB colour, so the same path always gets
        // the same colour.
        int rgb = path.hashCode() & 0xffffff;
        int side = 16;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < side; y++) {
                    // Every scanline starts with filter type 0, followed by 3 bytes per pixel, so
                    // each row is 1 + 48 bytes.
                    z.write(0);
                    for (int x = 0; x < side; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            // Width and height as big-endian ints, then bit depth 8, colour type 2 (RGB) and zero
            // compression, filter and interlace.
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) side, 0, 0, 0, (byte) side, 8, 2, 0, 0, 0});
            // DeflaterOutputStream writes zlib-wrapped data, which is the form PNG requires in
            // IDAT.
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The PNG chunk layout: length of the data, type, data, then a CRC over the type and the data
     * only.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, body.length);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        // Big-endian; write(int) keeps only the low 8 bits of each shift.
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ---- replies ----

    private static JSONObject ok(JSONObject map) {
        JSONObject reply = new JSONObject();
        reply.put("success", true);
        reply.put("msg", "操作成功");
        reply.put("map", map);
        return reply;
    }

    private static JSONObject fail(String msg) {
        JSONObject reply = new JSONObject();
        reply.put("success", false);
        reply.put("msg", msg);
        reply.put("map", new JSONObject());
        return reply;
    }

    private static JSONObject map(Object... keysAndValues) {
        // An ordered object, so the reply keys keep the order they are given in. Keys sit at even
        // positions and values at odd ones.
        JSONObject m = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String key : keys) {
            // A missing key gives "" rather than being left out.
            out.put(key, from.containsKey(key) ? from.get(key) : "");
        }
        return out;
    }

    /** Copies of the items with their url fields made absolute. */
    private JSONArray urls(JSONArray items) {
        JSONArray out = new JSONArray();
        for (Object o : items) {
            // The clone keeps the objects loaded from data.json from being rewritten, since abs
            // changes the object in place.
            out.add(abs((JSONObject) ((JSONObject) o).clone()));
        }
        return out;
    }

    private JSONObject abs(JSONObject item) {
        for (String key : item.keySet()) {
            // Only string values are rewritten. Putting to a key that already exists does not
            // change the key set, so the loop can go on.
            if (URL_KEYS.contains(key) && item.get(key) instanceof String) {
                item.put(key, abs(item.getString(key)));
            }
        }
        return item;
    }

    /** A path on this server as an absolute url; "" and absolute urls stay as they are. */
    private String abs(String path) {
        if (isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            // null becomes "", and "" stays "".
            return path == null ? "" : path;
        }
        return baseUrl() + path;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at the end of the stream, which stops the loop.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String readResource(String name) throws IOException {
        // Read from the classpath, next to the compiled classes.
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IOException("missing resource " + name);
        }
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
