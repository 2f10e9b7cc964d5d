/*
 * Stand-in for the app's backend, which can't be had. A small working server on this machine's
 * loopback, written from the shapes that the app's Retrofit APIs, DTOs and the older version's
 * NetwaService send and read: every call is a form POST to act/..., every answer the BaseResponse
 * envelope ({"status":"ok", ...} or {"status":"error","errorCode","errorHeader","errorMsg"}).
 *
 * It registers a user on first sight of the device's identifierForVendor (else its fingerprint),
 * checks userId + uhash on every later call, and keeps each user's tracked profiles (pid,
 * messenger, profileId, name, push flag, order of adding) in memory for the run.
 *
 * It is a licence server too, and it never grants a licence: every licence in an answer has
 * expired at 0, and every purchase, restore and reward request is refused with PAYMENT_REFUSED.
 * It makes no key and checks no request hash.
 *
 * Statistics data file (loadStatistics): one JSON object keyed by a profile's profileId, as the
 * user types it when adding the profile; each value is a list of [begin, end] online intervals in
 * Unix seconds, e.g. {"+15550001": [[1700000000, 1700003600], [1700040000, 1700041800]]}.
 * Intervals after now are not yet seen; one still open at now ends at now and means online.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All state lives in this one instance. The setters and the answering block in handle all
 * synchronize on it, so a test can change the configuration between calls while requests are
 * answered on the server's thread.
 */
public final class BackendServer {

    /** The older version's payment error; every purchase, restore and reward answers it. */
    public static final int PAYMENT_REFUSED = 1100;
    /** The app's own code for the licence agreement: an add without acceptedAgreement=1. */
    public static final int AGREEMENT_NOT_ACCEPTED = 1300;
    /** This server's own codes, none of which the app acts on beyond showing the alert. */
    public static final int WRONG_SESSION = 1201;
    public static final int UNKNOWN_PROFILE = 1202;
    public static final int MISSING_FIELD = 1203;

    /**
     * These are checked after the session, so one of these calls with a wrong userId or uhash gets
     * WRONG_SESSION rather than PAYMENT_REFUSED.
     */
    private static final Set<String> PURCHASES = Set.of(
            "act/restoreAndroidPayment", "act/paymentAndroid", "act/purchaseAccess", "act/getPurchaseUrl",
            "act/requestReviewReward", "act/checkMotivationKeywordAppIsDownloaded",
            "act/checkMotivationAppIsDownloaded");

    /**
     * There is one per device key, reachable by device in usersByDevice and by the decimal form of
     * id in usersById; both maps hold the same object.
     */
    private static final class User {
        final int id;
        final String uhash;
        final String device;
        /**
         * Profiles are kept in adding order; act/delete only flags one as deleted, so it stays
         * here and keeps its pid.
         */
        final List<Profile> profiles = new ArrayList<>();
        String pushToken;
        String packageName;

        User(int id, String uhash, String device) {
            this.id = id;
            this.uhash = uhash;
            this.device = device;
        }
    }

    private static final class Profile {
        final long pid;
        final String network;
        final String profileId;
        String name;
        /**
         * New profiles start with pushes on until act/pushSwitch sends needPush=0.
         */
        boolean needPush = true;
        boolean deleted;

        Profile(long pid, String network, String profileId) {
            this.pid = pid;
            this.network = network;
            this.profileId = profileId;
            // The shown name starts as the profileId until act/addNickname sets one.
            this.name = profileId;
        }
    }

    /** Thrown while answering: its reply goes out in place of the answer. */
    private static final class Refusal extends RuntimeException {
        final Map<String, Object> reply;

        /**
         * It extends RuntimeException so required, profile, session, auth and add can abort an
         * answer at any depth without throws clauses; only handle catches it, and its reply still
         * goes out as HTTP 200.
         */
        Refusal(int code, String header, String message) {
            super(message);
            reply = error(code, header, message);
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /**
     * This is 0 until start, then the port actually bound, so a start after stop binds the same
     * port again.
     */
    private int port;
    private HttpServer server;

    private final Map<String, User> usersByDevice = new HashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    /**
     * Both counters start at 0, so the first user is 1 and the first pid is 1. Pids count across
     * all users, and ids of deleted users are never handed out again.
     */
    private int lastUserId;
    private long lastPid;

    /**
     * These are one-shot replies by path. A later failNext or notifyNext for the same path
     * replaces an earlier one, and handle removes the reply as it answers.
     */
    private final Map<String, Map<String, Object>> nextReplies = new HashMap<>();
    /**
     * Holds the form fields of the latest call per path, replaced on each call.
     */
    private final Map<String, Map<String, String>> lastRequests = new HashMap<>();

    /**
     * Keyed by profileId alone, so profiles of different users or networks with the same profileId
     * share one history.
     */
    private JsonObject statistics = new JsonObject();
    private String agreement = "Licence agreement held by the backend stand-in.";
    private String agreementVersion = "1";
    private List<String> relevant = List.of();
    private List<String> deprecated = List.of();
    private List<String> malware = List.of();
    /**
     * This stays null until setInformation, and catalogue leaves the information key out while it
     * is null.
     */
    private JsonElement information;
    private JsonElement products = new JsonArray();
    private JsonElement promotions = new JsonArray();

    /** Listens on a free port. */
    public BackendServer() {
        // Port 0 lets the system pick a free port; start reads back which one it chose.
        this(0);
    }

    public BackendServer(int port) {
        this.port = port;
    }

    /** Starts listening on 127.0.0.1 (again on the same port after a stop) and returns the base URL, ending with '/'. */
    public String start() throws IOException {
        // A backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // One context for "/" takes every path; answer then picks the call from the path itself.
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
        return "http://127.0.0.1:" + port + "/";
    }

    public void stop() {
        // A delay of 0 closes at once without waiting for exchanges in progress; start must have
        // run first, as server is null before it.
        server.stop(0);
    }

    /** Reads the online intervals (format at the top of this file). */
    public synchronized void loadStatistics(Path file) throws IOException {
        // This replaces the whole table. A file whose top level is not a JSON object throws from
        // getAsJsonObject, and the old table stays.
        statistics = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    public synchronized void setAgreement(String text, String version) {
        agreement = text;
        agreementVersion = version;
    }

    /** The package lists that act/getPackageInfo answers. */
    public synchronized void setPackages(List<String> relevant, List<String> deprecated, List<String> malware) {
        this.relevant = relevant;
        this.deprecated = deprecated;
        this.malware = malware;
    }

    /** act/getAndroidProducts items: a JSON array of {position, type, header, name, productId, url, ...}. */
    public synchronized void setProducts(String itemsJson) {
        products = JsonParser.parseString(itemsJson);
    }

    /** act/getPromotionProducts items (the older version's free-licence offers), as setProducts. */
    public synchronized void setPromotions(String itemsJson) {
        promotions = JsonParser.parseString(itemsJson);
    }

    /** The information object of both product lists: {warningBeforePurchase, helper, promotion, ...}. */
    public synchronized void setInformation(String informationJson) {
        information = JsonParser.parseString(informationJson);
    }

    /** The next call to path (e.g. "act/feed") is not carried out and answers this error. */
    public synchronized void failNext(String path, int code, String header, String message) {
        // This shares nextReplies with notifyNext, so whichever was set last for a path wins.
        nextReplies.put(path, error(code, header, message));
    }

    /** The next call to path is not carried out and answers this notification (act 1, 2 or 3). */
    public synchronized void notifyNext(String path, int act, String header, String message,
                                        String button, String button2, String url) {
        // This envelope has status error but no errorCode, only the notification object.
        nextReplies.put(path, map("status", "error", "notification", map("act", act, "header", header,
                "msg", message, "button", button, "button2", button2, "url", url)));
    }

    /** The form fields of the last call to path, or null when none came. */
    public synchronized Map<String, String> lastRequest(String path) {
        return lastRequests.get(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Drops the leading slash, so "/act/feed" becomes "act/feed"; getPath leaves any query
        // string out.
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, Object> reply;
        int status = 200;
        // A call that is not a POST is answered 405 without being recorded in lastRequests and
        // without using up a canned reply.
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            reply = error(405, "Method not allowed", "Every call is a form POST.");
        } else {
            // The body is parsed before taking the lock, so reading it does not hold up other
            // callers or the setters.
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8));
            synchronized (this) {
                // Recorded first, so lastRequest shows the fields even for calls answered by a
                // canned reply or a refusal.
                lastRequests.put(path, form);
                // A canned reply is used once and skips answer altogether, session check included.
                reply = nextReplies.remove(path);
                if (reply == null) {
                    try {
                        reply = answer(path, form);
                    } catch (Refusal refusal) {
                        reply = refusal.reply;
                    }
                }
            }
            // Only an unknown path with a valid session gets here; refusals and other error
            // envelopes go out as 200.
            if (reply == null) {
                status = 404;
                reply = error(404, "Not found", "Unknown call " + path);
            }
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length is the byte count of the UTF-8 body, which can differ from its character
        // count.
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer to a call, or null for an unknown path. */
    private Map<String, Object> answer(String path, Map<String, String> form) {
        // act/1 is the only call answered without a session, since it is the call that hands out
        // userId and uhash.
        if (path.equals("act/1")) {
            return auth(form);
        }
        // This runs before the purchase and path checks, so any call without a matching userId and
        // uhash gets WRONG_SESSION, known path or not.
        User user = session(form);
        if (PURCHASES.contains(path)) {
            throw new Refusal(PAYMENT_REFUSED, "Not granted",
                    "This server grants no licence: nothing was bought, restored or rewarded.");
        }
        switch (path) {
            case "act/2":
                user.pushToken = required(form, "pushToken");
                return ok();
            case "act/updatePackageName":
                user.packageName = required(form, "packageName");
                return ok();
            case "act/agreement":
                return ok("agreement", agreement, "agreementVersion", agreementVersion);
            case "act/feed":
                List<Map<String, Object>> feed = new ArrayList<>();
                // Deleted profiles are skipped and adding order is kept. For example, profiles 1,
                // 2 (deleted) and 3 give entries for 1 and 3.
                for (Profile profile : user.profiles) {
                    if (!profile.deleted) {
                        feed.add(feedEntry(profile));
                    }
                }
                return ok("response", feed);
            case "act/addTG":
                return add(user, "TG", form);
            case "act/addWA":
                return add(user, "WA", form);
            case "act/addVK":
                return add(user, "VK", form);
            case "act/addNickname":
                // The pid must name a profile that is not deleted; the reply echoes its pid.
                Profile renamed = profile(user, form, false);
                renamed.name = required(form, "nickname");
                return ok("pid", renamed.pid);
            case "act/delete":
                profile(user, form, false).deleted = true;
                return ok();
            case "act/deleteAll":
                // Once the user is out of both maps, its userId and uhash fail from now on, and
                // the next act/1 from the same device makes a new user with a new id and no
                // profiles.
                usersByDevice.remove(user.device);
                usersById.remove(String.valueOf(user.id));
                return ok();
            case "act/pushSwitch":
                // The profile is looked up first, so an unknown pid is reported before a missing
                // or bad needPush.
                Profile switched = profile(user, form, false);
                String needPush = required(form, "needPush");
                if (!needPush.equals("1") && !needPush.equals("0")) {
                    throw new Refusal(MISSING_FIELD, "Wrong request", "needPush is 1 or 0.");
                }
                switched.needPush = needPush.equals("1");
                return ok();
            case "act/getPackageInfo":
                return ok("relevant", relevant, "deprecated", deprecated, "malware", malware);
            case "act/profileStats":
                // Deleted profiles are found here too, so a deleted one still gives its intervals,
                // marked "deleted": true.
                return ok("response", List.of(statisticsEntry(profile(user, form, true))));
            case "act/getAndroidProducts":
                return catalogue(products);
            case "act/getPromotionProducts":
                Map<String, Object> reply = catalogue(promotions);
                // Added after catalogue, so this key comes last in the JSON.
                reply.put("ignoreGooglePlayQuery", false);
                return reply;
            default:
                // A null answer makes handle reply 404.
                return null;
        }
    }

    private Map<String, Object> auth(Map<String, String> form) {
        // getOrDefault falls back to fingerprint only when identifierForVendor is absent; a
        // present but empty one is used, and so it is refused below.
        String device = form.getOrDefault("identifierForVendor", form.get("fingerprint"));
        if (device == null || device.isEmpty()) {
            throw new Refusal(MISSING_FIELD, "Wrong request", "identifierForVendor is missing.");
        }
        // A device seen before gets back the same userId and uhash, so signing in again within a
        // run changes nothing.
        User user = usersByDevice.get(device);
        if (user == null) {
            // Sixteen random bytes, two lowercase hex digits each, give a 32-character uhash.
            byte[] hash = new byte[16];
            random.nextBytes(hash);
            StringBuilder uhash = new StringBuilder();
            for (byte b : hash) {
                uhash.append(String.format("%02x", b));
            }
            user = new User(++lastUserId, uhash.toString(), device);
            usersByDevice.put(device, user);
            usersById.put(String.valueOf(user.id), user);
        }
        // The licence is always expired, with no profiles, whoever signs in.
        return ok("userId", user.id, "uhash", user.uhash, "license", map("licenseExpires", 0, "profiles", 0));
    }

    private User session(Map<String, String> form) {
        User user = usersById.get(form.get("userId"));
        // userId is looked up as the exact string sent, so "01" does not find user 1; a missing
        // uhash never matches.
        if (user == null || !user.uhash.equals(form.get("uhash"))) {
            throw new Refusal(WRONG_SESSION, "Session error", "Unknown user or session: sign in again.");
        }
        return user;
    }

    private Map<String, Object> add(User user, String network, Map<String, String> form) {
        // This is checked before profileId, so a call lacking both fields gets
        // AGREEMENT_NOT_ACCEPTED.
        if (!"1".equals(form.get("acceptedAgreement"))) {
            throw new Refusal(AGREEMENT_NOT_ACCEPTED, "Licence agreement", "Accept the licence agreement first.");
        }
        String profileId = required(form, "profileId");
        // Adding the same profileId on the same network again returns the first pid instead of
        // making a second profile. A deleted match is ignored, so adding a profile again after
        // act/delete gives a new pid.
        for (Profile profile : user.profiles) {
            if (!profile.deleted && profile.network.equals(network) && profile.profileId.equals(profileId)) {
                return ok("pid", profile.pid);
            }
        }
        Profile profile = new Profile(++lastPid, network, profileId);
        user.profiles.add(profile);
        return ok("pid", profile.pid);
    }

    /** The user's profile named by the form's pid; a deleted one only when asked for. */
    private static Profile profile(User user, Map<String, String> form, boolean withDeleted) {
        String pid = required(form, "pid");
        for (Profile profile : user.profiles) {
            // The pid is compared as text against its decimal form, so "7" matches pid 7 but "07"
            // does not.
            if (String.valueOf(profile.pid).equals(pid) && (withDeleted || !profile.deleted)) {
                return profile;
            }
        }
        throw new Refusal(UNKNOWN_PROFILE, "Profile not found", "No tracked profile " + pid + ".");
    }

    private static String required(Map<String, String> form, String key) {
        String value = form.get(key);
        // An empty value counts as missing; "pid=" is refused just like no pid at all.
        if (value == null || value.isEmpty()) {
            throw new Refusal(MISSING_FIELD, "Wrong request", key + " is missing.");
        }
        return value;
    }

    private Map<String, Object> feedEntry(Profile profile) {
        // Seconds, to match the Unix-second intervals of the statistics file.
        long now = System.currentTimeMillis() / 1000;
        List<long[]> seen = seen(profile.profileId, now);
        boolean online = isOnline(seen, now);
        Map<String, Object> entry = map("pid", profile.pid, "network", profile.network,
                "profileId", profile.profileId, "name", profile.name, "online", online ? 1 : 0,
                "lastOnline", lastOnline(seen), "needPush", profile.needPush ? 1 : 0);
        // The colour is sent only for an online profile; offline entries lack the key.
        if (online) {
            entry.put("onlineStatusColor", map("alpha", "1", "red", "0.3", "green", "0.75", "blue", "0.35"));
        }
        return entry;
    }

    private Map<String, Object> statisticsEntry(Profile profile) {
        long now = System.currentTimeMillis() / 1000;
        List<long[]> seen = seen(profile.profileId, now);
        List<Map<String, Object>> intervals = new ArrayList<>();
        for (long[] interval : seen) {
            intervals.add(map("begin", interval[0], "end", interval[1]));
        }
        return map("pid", profile.pid, "name", profile.name, "profileId", profile.profileId,
                "onlineStats", intervals, "lastOnline", lastOnline(seen),
                "online", isOnline(seen, now) ? 1 : 0, "deleted", profile.deleted);
    }

    /** The profile's intervals begun by now, in order, each ended at now at the latest. */
    private List<long[]> seen(String profileId, long now) {
        List<long[]> seen = new ArrayList<>();
        JsonElement intervals = statistics.get(profileId);
        // A profileId with no entry gives an empty list, which means offline with lastOnline 0.
        if (intervals != null) {
            for (JsonElement interval : intervals.getAsJsonArray()) {
                long begin = interval.getAsJsonArray().get(0).getAsLong();
                long end = interval.getAsJsonArray().get(1).getAsLong();
                // For intervals [[300,400],[100,200],[500,600]] at now 350, this gives
                // [[100,200],[300,350]]: [500,600] has not begun, [300,400] is cut at now, and the
                // sort puts them by begin.
                if (begin <= now) {
                    seen.add(new long[] {begin, Math.min(end, now)});
                }
            }
        }
        seen.sort(Comparator.comparingLong(interval -> interval[0]));
        return seen;
    }

    /** Online while an interval is still open, that is, one that seen() ended at now. */
    private static boolean isOnline(List<long[]> seen, long now) {
        // In that example [300,350] ends at now, so the profile is online. An interval whose end
        // in the file is exactly now counts as online too.
        return seen.stream().anyMatch(interval -> interval[1] == now);
    }

    private static long lastOnline(List<long[]> seen) {
        // Gives the latest end among the seen intervals, 350 in that example, or 0 when there are
        // none.
        return seen.stream().mapToLong(interval -> interval[1]).max().orElse(0);
    }

    /** A product list with no licence, its restore button shown (a restore is refused). */
    private Map<String, Object> catalogue(JsonElement items) {
        // Every product list reports an expired licence and shows the restore button, though a
        // restore request is refused through PURCHASES.
        Map<String, Object> reply = ok("items", items, "license", map("expires", 0, "profiles", 0),
                "restoreButton", true);
        if (information != null) {
            reply.put("information", information);
        }
        return reply;
    }

    private static Map<String, Object> ok(Object... pairs) {
        // status goes in first and, the map being insertion-ordered, stays first in the JSON; a
        // pair keyed status would change its value but not its place.
        Map<String, Object> reply = map("status", "ok");
        reply.putAll(map(pairs));
        return reply;
    }

    private static Map<String, Object> error(int code, String header, String message) {
        return map("status", "error", "errorCode", code, "errorHeader", header, "errorMsg", message);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Pairs alternate key and value. Keys must be Strings, and an odd count throws
        // ArrayIndexOutOfBoundsException on the last key; a repeated key keeps its first place
        // with the last value.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        // An empty body splits into one empty field and gives an empty map; a repeated field keeps
        // its last value.
        for (String field : body.split("&")) {
            int equals = field.indexOf('=');
            // Fields with no '=' or with an empty name are dropped; "a=" keeps a with an empty
            // value, which required then refuses.
            if (equals > 0) {
                // URLDecoder also turns '+' into a space, as form encoding does.
                form.put(URLDecoder.decode(field.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(field.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
