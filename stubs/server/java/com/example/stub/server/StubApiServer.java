// Stand-in for the training platform's API server: answers every endpoint the app posts to from data.json, with state that requests change.
package com.example.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replies are {"Type", "Message", "Data"}: Type 1 success, 0 refusal, 401 not logged in (all HTTP 200).
 * The endpoint is the last path segment; calls not in PUBLIC need the ASPXAUTH token that ValidateUser returned.
 * GET /Content/... serves uploaded photos, a small PNG for other images and a tiny HTML page for *.html.
 */
public class StubApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGPwmvAIK2IYWhIAOU1vAccFRq8AAAAASUVORK5CYII=");
    private static final String PHOTO_PATH = "/Content/Upload/Image/User/";
    private static final String[] LOGIN_KEYS = {"UserAccount", "Username", "GroupId", "Email", "UserId", "Roles",
            "UserPhoto", "Mobile", "Sex", "UserZW", "IdCard", "GradeName", "GroupName"};
    private static final String[] INFO_KEYS = {"Username", "NeedCredit", "ScoreRank", "TotalCredit", "TrainningCredit", "UserPhoto"};
    private static final String[] SLOTS = {"AmSignIn", "AmSignOut", "PmSignIn", "PmSignOut"};
    private static final String[][] SLOT_TIMES = {{"08:00:00", "09:00:00"}, {"11:30:00", "12:30:00"},
            {"13:30:00", "14:30:00"}, {"17:00:00", "18:00:00"}};
    private static final Set<String> PUBLIC = Set.of("ValidateUser", "GetLink", "GetSpecialCourseChannelList",
            "GetSeriesCourseChannelList", "RecommendCourse", "GetCourseInfoList", "GetArticleInfoList",
            "GetArticleChannelInfoList", "GetNoticeInfoList", "Beautifulshunde");

    /** One request: params from query, form, multipart or the top level of a JSON body (keys case-insensitive). */
    static class Req {
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Map<String, String> replyHeads = new HashMap<>();
        JsonObject json;
        JsonObject user;
        String token;

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    private final JsonObject data;
    private final Map<String, Handler> handlers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, String> tokens = new HashMap<>();      // token -> account
    private final Map<String, byte[]> uploads = new HashMap<>();     // stored file name -> bytes
    private final Set<String> likes = new HashSet<>();               // account|Type|MainId
    private int nextId = 10000;
    private HttpServer server;
    private ExecutorService executor;

    private StubApiServer(File dataFile) throws IOException {
        String text = Files.readString(dataFile.toPath(), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\\{date(?::([+-]?\\d+))?\\}").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
            m.appendReplacement(sb, LocalDate.now().plusDays(days).toString());
        }
        m.appendTail(sb);
        data = JsonParser.parseString(sb.toString()).getAsJsonObject();
        for (JsonElement like : data.getAsJsonArray("Likes")) {
            likes.add(like.getAsString());
        }
        register();
    }

    public static StubApiServer start(int port, File dataFile) throws IOException {
        StubApiServer s = new StubApiServer(dataFile);
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-api");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::serve);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File file = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
        StubApiServer s = start(port, file);
        JsonObject u = s.data.getAsJsonArray("Users").get(0).getAsJsonObject();
        System.out.println("Stub API server at " + s.url());
        System.out.println("Login: " + str(u, "UserAccount") + " / " + str(u, "Password"));
    }

    // ---------------------------------------------------------------- endpoints

    private void register() {
        // 登录与用户
        handlers.put("ValidateUser", r -> {
            JsonObject u = find(arr("Users"), "UserAccount", r.p("Account"));
            if (u == null || !str(u, "Password").equals(r.p("Password"))) {
                return fail(0, "用户名或密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            tokens.put(token, str(u, "UserAccount"));
            u.addProperty("LastMac", r.p("Mac"));
            r.replyHeads.put("ASPXAUTH", token);
            return ok(userView(u, LOGIN_KEYS));
        });
        handlers.put("GetUserInfo", r -> ok(userView(r.user, INFO_KEYS)));
        handlers.put("LoginOut", r -> {
            tokens.remove(r.token);
            return ok(null);
        });
        handlers.put("CheckLoginStatus", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("OnlineFlag", String.valueOf(str(r.user, "LastMac").equals(r.p("Mac"))));
            return ok(d);
        });
        handlers.put("ToLead", r -> {
            byte[] bytes = r.files.get("file");
            if (bytes == null) {
                return fail(0, "没有上传文件");
            }
            String original = r.fileNames.get("file");
            String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')) : ".jpg";
            String name = str(r.user, "UserId") + "_" + (nextId++) + ext;
            uploads.put(name, bytes);
            return ok(name);
        });
        handlers.put("SetUserPhoto", r -> {
            String name = r.p("UserPhoto");
            if (!uploads.containsKey(name)) {
                return fail(0, "图片不存在");
            }
            r.user.addProperty("UserPhoto", name);
            return ok(name);
        });

        // 首页内容（公开）
        handlers.put("GetLink", r -> ok(filter(arr("Links"), o -> r.p("LinkType").isEmpty() || str(o, "LinkType").equals(r.p("LinkType")))));
        Handler categories = r -> {
            JsonArray list = filter(arr("CourseCategories"), o -> str(o, "ParentCode").equals(r.p("ParentCode"))
                    && (!"true".equals(r.p("IsAppHome")) || o.get("IsAppHome").getAsBoolean()));
            JsonObject d = new JsonObject();
            d.add("CourseCategoryResult", page(list, r));
            d.addProperty("Total", list.size());
            return ok(d);
        };
        handlers.put("GetSpecialCourseChannelList", categories);
        handlers.put("GetSeriesCourseChannelList", categories);
        handlers.put("RecommendCourse", r -> ok(listData(courses("-3"), r)));
        handlers.put("GetCourseInfoList", r -> {
            String channel = r.p("ChannelId").isEmpty() ? r.p("ChannelCode") : r.p("ChannelId");
            JsonArray list = courses(channel);
            sort(list, r.p("Sort"), r.p("Order"));
            return ok(listData(list, r));
        });
        handlers.put("Beautifulshunde", r -> ok(filter(arr("BeautifulChannels"), o -> str(o, "ChannelType").equals(r.p("ChannelType")))));
        handlers.put("GetArticleInfoList", r -> {
            JsonArray list = filter(arr("Articles"), o -> (r.p("CategoryId").isEmpty() || str(o, "CategoryId").equals(r.p("CategoryId")))
                    && (r.p("CategoryCode").isEmpty() || str(o, "CategoryCode").equals(r.p("CategoryCode"))));
            sort(list, "ArticleCreateDate", "desc");
            return ok(listData(list, r));
        });
        handlers.put("GetArticleChannelInfoList", r -> ok(listData(filter(arr("ArticleChannels"),
                o -> r.p("ParentId").isEmpty() || str(o, "ParentId").equals(r.p("ParentId"))), r)));
        handlers.put("GetNoticeInfoList", r -> {
            JsonArray list = arr("Notices").deepCopy();
            sort(list, "CreateDate", "desc");
            return ok(listData(list, r));
        });

        // 用户相关内容
        handlers.put("GetUserCourseInfoList", r -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> e : r.user.getAsJsonObject("Courses").entrySet()) {
                JsonObject c = course(e.getKey());
                JsonObject progress = e.getValue().getAsJsonObject();
                String finish = r.p("Finish");
                boolean done = progress.get("Finish").getAsBoolean();
                if (c != null && (finish.isEmpty() || done == (finish.equals("1") || finish.equalsIgnoreCase("true")))) {
                    c.addProperty("Progress", str(progress, "Progress"));
                    c.addProperty("Finish", done);
                    list.add(c);
                }
            }
            return ok(listData(list, r));
        });
        handlers.put("GetCourseDetail", r -> {
            JsonObject c = course(r.p("Id"));
            return c == null ? fail(0, "课程不存在") : ok(c);
        });
        handlers.put("GetMessageCenter", r -> {
            JsonArray list = filter(arr("Messages"), o -> str(o, "Title").contains(r.p("Keyword")));
            sort(list, r.p("Sort").isEmpty() ? "Createdate" : r.p("Sort"), r.p("Order").isEmpty() ? "desc" : r.p("Order"));
            return ok(listData(list, r));
        });
        handlers.put("GetHotSearchHistory", r -> {
            JsonObject d = new JsonObject();
            d.add("ListData", arr("HotSearches"));
            return ok(d);
        });

        // 讨论
        handlers.put("DiscussList", r -> {
            JsonArray list = arr("Discussions").deepCopy();
            sort(list, "CreateDate", "asc".equalsIgnoreCase(r.p("Order")) ? "asc" : "desc");
            return ok(listData(list, r));
        });
        handlers.put("AddDiscuss", r -> {
            JsonObject main = find(arr("Discussions"), "Id", r.p("mainId"));
            if (main == null) {
                return fail(0, "留言不存在");
            }
            if (r.p("Content").trim().isEmpty()) {
                return fail(0, "内容不能为空");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Id", nextId++);
            reply.addProperty("Content", r.p("Content"));
            reply.addProperty("Username", str(r.user, "Username"));
            reply.addProperty("CreateDate", now());
            main.getAsJsonArray("List").add(reply);
            return ok(reply);
        });

        // 培训班
        handlers.put("GetTrainingDetail", r -> {
            JsonObject t = find(arr("Trainings"), "Id", r.p("Id"));
            if (t == null) {
                return fail(0, "培训班不存在");
            }
            JsonObject d = t.deepCopy();
            d.remove("CourseIds");
            d.remove("SignDays");
            d.addProperty("Status", status(r.user, str(t, "Id")));
            return ok(d);
        });
        handlers.put("UpdateTrainingStudentup", r -> {
            String id = r.p("Id");
            if (find(arr("Trainings"), "Id", id) == null) {
                return fail(0, "培训班不存在");
            }
            if (!status(r.user, id).equals("UnJoin")) {
                return fail(0, "已报名，无需重复报名");
            }
            r.user.getAsJsonObject("Trainings").addProperty(id, "UnAudit");
            return ok(null);
        });
        handlers.put("UpdateTrainingStudentdown", r -> {
            String id = r.p("Id");
            if (find(arr("Trainings"), "Id", id) == null) {
                return fail(0, "培训班不存在");
            }
            if (status(r.user, id).equals("UnJoin")) {
                return fail(0, "尚未报名");
            }
            r.user.getAsJsonObject("Trainings").addProperty(id, "UnJoin");
            return ok(null);
        });
        handlers.put("GetClassUserSignList", r -> {
            JsonObject t = find(arr("Trainings"), "Id", r.p("TrainingId"));
            if (t == null) {
                return fail(0, "培训班不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement day : t.getAsJsonArray("SignDays")) {
                if (!"true".equals(r.p("TodayFlag")) || day.getAsString().equals(LocalDate.now().toString())) {
                    list.add(signRecord(r.user, t, day.getAsString()));
                }
            }
            return ok(page(list, r));
        });
        handlers.put("TrainingSignIn", r -> {
            String id = r.p("TrainingId");
            JsonObject t = find(arr("Trainings"), "Id", id);
            if (t == null) {
                return fail(0, "培训班不存在");
            }
            if (!status(r.user, id).equals("Join")) {
                return fail(0, "未报名或报名审核中，不能签到");
            }
            String today = LocalDate.now().toString();
            if (!t.getAsJsonArray("SignDays").contains(new JsonPrimitive(today))) {
                return fail(0, "今天没有签到安排");
            }
            JsonObject signed = r.user.getAsJsonObject("Signed");
            String now = new SimpleDateFormat("HH:mm:ss").format(new Date());
            String slot = null;
            for (int i = 0; i < SLOTS.length; i++) {
                boolean free = !signed.has(id + "|" + today + "|" + SLOTS[i]);
                if (free && slot == null) {
                    slot = SLOTS[i];
                }
                if (free && now.compareTo(SLOT_TIMES[i][0]) >= 0 && now.compareTo(SLOT_TIMES[i][1]) <= 0) {
                    slot = SLOTS[i];
                    break;
                }
            }
            if (slot == null) {
                return fail(0, "今天已全部签到");
            }
            signed.addProperty(id + "|" + today + "|" + slot, r.p("SignType"));
            return ok(signRecord(r.user, t, today));
        });
        handlers.put("GetClassCourseInfoList", r -> {
            JsonObject t = find(arr("Trainings"), "Id", r.p("TrainingId"));
            if (t == null) {
                return fail(0, "培训班不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement id : t.getAsJsonArray("CourseIds")) {
                list.add(course(id.getAsString()));
            }
            return ok(listData(list, r));
        });

        // 点赞
        handlers.put("ThumbsUpCreate", r -> likes.add(likeKey(r)) ? ok(null) : fail(0, "已经点过赞了"));
        handlers.put("ThumbsUpCancle", r -> likes.remove(likeKey(r)) ? ok(null) : fail(0, "还没有点赞"));

        // 学习进度
        handlers.put("SyncUserStudyData", r -> {
            String courseId = r.p("courseId");
            if (!validToken(r.p("jytoken"), courseId, str(r.user, "UserId"))) {
                return fail(0, "签名错误");
            }
            if (course(courseId) == null) {
                return fail(0, "课程不存在");
            }
            JsonObject record = progress(r.user, courseId);
            JsonObject nodes = record.has("Nodes") ? record.getAsJsonObject("Nodes") : new JsonObject();
            for (JsonElement e : r.json.getAsJsonArray("Data")) {
                JsonObject node = e.getAsJsonObject();
                nodes.add(str(node, "NodeId"), node);
                if ("C".equalsIgnoreCase(str(node, "Status"))) {
                    record.addProperty("Progress", "100");
                    record.addProperty("Finish", true);
                }
            }
            record.add("Nodes", nodes);
            return ok(null);
        });
        handlers.put("UploadTimeNode", r -> {
            if (course(r.p("CourseId")) == null) {
                return fail(0, "课程不存在");
            }
            progress(r.user, r.p("CourseId")).addProperty("TimeNode", r.p("TimeNode"));
            return ok(null);
        });
        handlers.put("UploadCourseProcess", r -> {
            String courseId = r.p("CourseId");
            if (course(courseId) == null) {
                return fail(0, "课程不存在");
            }
            JsonObject record = progress(r.user, courseId);
            if (!r.p("Progress").isEmpty()) {
                record.addProperty("Progress", r.p("Progress"));
                record.addProperty("Finish", Double.parseDouble(r.p("Progress")) >= 100);
            }
            JsonObject d = new JsonObject();
            d.addProperty("CourseId", courseId);
            d.addProperty("Progress", str(record, "Progress"));
            return ok(d);
        });

        // 课程评论
        handlers.put("getCourseCommentList", r -> {
            JsonArray list = filter(arr("Comments"), o -> str(o, "CourseId").equals(r.p("courseId"))
                    && str(o, "Content").contains(r.p("Keyword")));
            sort(list, "CreateDate", "desc");
            return ok(listData(list, r));
        });
        handlers.put("AddCourseComment", r -> {
            if (course(r.p("courseId")) == null) {
                return fail(0, "课程不存在");
            }
            if (r.p("content").trim().isEmpty()) {
                return fail(0, "评论内容不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("Id", nextId++);
            c.addProperty("CourseId", r.p("courseId"));
            c.addProperty("Content", r.p("content"));
            c.addProperty("Username", str(r.user, "Username"));
            c.addProperty("Score", r.p("score"));
            c.addProperty("CreateDate", now());
            c.addProperty("UserAccount", str(r.user, "UserAccount"));
            arr("Comments").add(c);
            return ok(c);
        });
        handlers.put("DelCourseComment", r -> {
            JsonObject c = find(arr("Comments"), "Id", r.p("CommentId"));
            if (c == null || !str(c, "UserAccount").equals(str(r.user, "UserAccount"))) {
                return fail(0, "删除失败");
            }
            arr("Comments").remove(c);
            return ok(null);
        });
    }

    // ---------------------------------------------------------------- data helpers

    private JsonArray arr(String name) {
        return data.getAsJsonArray(name);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Copies of the matching entries. */
    private static JsonArray filter(JsonArray list, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    /** Sorts in place by a key (found case-insensitively; numbers as numbers); no key = unchanged. */
    private static void sort(JsonArray list, String key, String order) {
        if (key.isEmpty() || list.isEmpty()) {
            return;
        }
        JsonObject first = list.get(0).getAsJsonObject();
        String k = first.keySet().stream().filter(key::equalsIgnoreCase).findFirst().orElse(null);
        if (k == null) {
            return;
        }
        List<JsonElement> items = list.asList();
        Comparator<JsonElement> cmp = Comparator.comparing(e -> {
            String v = str(e.getAsJsonObject(), k);
            return v.matches("-?\\d+(\\.\\d+)?") ? String.format("%020.4f", Double.parseDouble(v)) : v;
        });
        items.sort("desc".equalsIgnoreCase(order) ? cmp.reversed() : cmp);
    }

    /** One page by Page (or page) and Rows; neither given = all. */
    private static JsonArray page(JsonArray all, Req r) {
        if (r.p("Page").isEmpty() && r.p("Rows").isEmpty()) {
            return all;
        }
        int page = r.p("Page").isEmpty() ? 1 : Integer.parseInt(r.p("Page"));
        int rows = r.p("Rows").isEmpty() ? 10 : Integer.parseInt(r.p("Rows"));
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * rows); i < Math.min(all.size(), page * rows); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** Data = {List: one page, Total: all entries}. */
    private static JsonObject listData(JsonArray all, Req r) {
        JsonObject d = new JsonObject();
        d.add("List", page(all, r));
        d.addProperty("Total", all.size());
        return d;
    }

    private JsonObject course(String id) {
        JsonObject c = find(arr("Courses"), "CourseId", id);
        return c == null ? null : c.deepCopy();
    }

    /** Courses of a channel id or code, in its order; "" or "0" = all. */
    private JsonArray courses(String channel) {
        if (channel.isEmpty() || channel.equals("0")) {
            return arr("Courses").deepCopy();
        }
        JsonArray out = new JsonArray();
        JsonArray ids = data.getAsJsonObject("ChannelCourses").getAsJsonArray(channel);
        if (ids != null) {
            for (JsonElement id : ids) {
                out.add(course(id.getAsString()));
            }
        }
        return out;
    }

    private JsonObject userView(JsonObject u, String[] keys) {
        JsonObject v = new JsonObject();
        for (String k : keys) {
            v.addProperty(k, str(u, k));
        }
        v.addProperty("UserPhoto", str(u, "UserPhoto").isEmpty() ? "" : "{server}" + PHOTO_PATH + str(u, "UserPhoto"));
        return v;
    }

    private static String status(JsonObject user, String trainingId) {
        String s = str(user.getAsJsonObject("Trainings"), trainingId);
        return s.isEmpty() ? "UnJoin" : s;
    }

    private static JsonObject signRecord(JsonObject user, JsonObject training, String day) {
        JsonObject signed = user.getAsJsonObject("Signed");
        JsonObject rec = new JsonObject();
        rec.addProperty("TrainingId", training.get("Id").getAsInt());
        rec.addProperty("OpenFlag", day.equals(LocalDate.now().toString()));
        rec.addProperty("SignInDate", day);
        for (int i = 0; i < SLOTS.length; i++) {
            String key = str(training, "Id") + "|" + day + "|" + SLOTS[i];
            JsonObject slot = new JsonObject();
            slot.addProperty("BeginTime", day + " " + SLOT_TIMES[i][0]);
            slot.addProperty("EndTime", day + " " + SLOT_TIMES[i][1]);
            slot.addProperty("SignFlag", String.valueOf(signed.has(key)));
            slot.addProperty("SignType", str(signed, key));
            rec.add(SLOTS[i], slot);
        }
        return rec;
    }

    /** The user's study record of a course (created on first use). */
    private static JsonObject progress(JsonObject user, String courseId) {
        JsonObject courses = user.getAsJsonObject("Courses");
        if (!courses.has(courseId)) {
            JsonObject record = new JsonObject();
            record.addProperty("Progress", "0");
            record.addProperty("Finish", false);
            courses.add(courseId, record);
        }
        return courses.getAsJsonObject(courseId);
    }

    private static String likeKey(Req r) {
        return str(r.user, "UserAccount") + "|" + r.p("Type") + "|" + r.p("MainId");
    }

    /**
     * jytoken = HEX("signStr&appid&time&version&userId&courseId"),
     * signStr = hex(HmacSHA1(privateKey, "privateKey&appid&time&version&userId&courseId")).
     */
    private boolean validToken(String jytoken, String courseId, String userId) throws Exception {
        JsonObject si = data.getAsJsonObject("SignInfo");
        String[] p;
        try {
            p = new String(HexFormat.of().parseHex(jytoken), StandardCharsets.UTF_8).split("&", -1);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (p.length != 6 || !p[1].equals(str(si, "appid")) || !p[3].equals(str(si, "version"))
                || !p[4].equals(userId) || !p[5].equals(courseId)) {
            return false;
        }
        String key = str(si, "privateKey");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signed = key + "&" + p[1] + "&" + p[2] + "&" + p[3] + "&" + p[4] + "&" + p[5];
        return HexFormat.of().formatHex(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8))).equals(p[0]);
    }

    private static JsonObject ok(Object d) {
        JsonObject o = fail(1, "成功");
        o.add("Data", d instanceof JsonElement ? (JsonElement) d : GSON.toJsonTree(d));
        return o;
    }

    private static JsonObject fail(int type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Type", type);
        o.addProperty("Message", message);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            if (path.startsWith("/Content/")) {
                serveContent(ex, path);
                return;
            }
            Handler h = handlers.get(path.substring(path.lastIndexOf('/') + 1));
            if (h == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("No endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = read(ex);
            String name = path.substring(path.lastIndexOf('/') + 1);
            JsonObject reply;
            synchronized (this) {
                String account = r.token == null ? null : tokens.get(r.token);
                r.user = account == null ? null : find(arr("Users"), "UserAccount", account);
                boolean open = PUBLIC.stream().anyMatch(name::equalsIgnoreCase);
                reply = !open && r.user == null ? fail(401, "登录已过期，请重新登录") : h.handle(r);
            }
            r.replyHeads.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            String json = GSON.toJson(reply).replace("{server}", url());
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveContent(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
        byte[] upload;
        synchronized (this) {
            upload = path.startsWith(PHOTO_PATH) ? uploads.get(path.substring(PHOTO_PATH.length())) : null;
        }
        if (upload != null) {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", upload);
        } else if (name.matches(".*\\.(png|jpg|jpeg|gif)")) {
            send(ex, 200, "image/png", PNG);
        } else if (name.endsWith(".html")) {
            String html = "<html><head><meta charset=\"utf-8\"></head><body><p>" + path + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", new byte[0]);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.token = ex.getRequestHeaders().getFirst("ASPXAUTH");
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else if (type.startsWith("application/json") && body.length > 0) {
            r.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    r.params.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Parts with a filename go to files/fileNames, the others to params. */
    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher n = name.matcher(head);
            if (!n.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher f = fileName.matcher(head);
            if (f.find()) {
                r.files.put(n.group(1), bytes);
                r.fileNames.put(n.group(1), new String(f.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                r.params.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
