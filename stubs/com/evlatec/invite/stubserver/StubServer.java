// Stands in for the app's REST server (every api/ call of data/remote/RequestInterface and the
// storage/app/ image paths), the push service's send call (fcm/send), the staff's account approval
// (admin/approve) and LinkedIn's sign-in service (linkedin/). State lives in memory for one run;
// the fixed lists come from the JSON files and images in the data folder.
package com.evlatec.invite.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] PROFILE_FIELDS = {"name", "social_id", "device_token", "device_platform", "gender", "dob",
            "nationality", "about", "ethnicity", "religion", "education", "ocupation", "employer", "latitute", "longitude",
            "location", "image_1", "image_2", "image_3", "image_4", "image_5", "image_6"};
    private static final String[] PREFERENCE_FIELDS = {"gender", "min_age", "max_age", "location", "distance", "ethnicity",
            "religion", "date_preference"};

    private final HttpServer server;
    private final File data;
    private final List<String> ethnicities, religions, datePreferences;
    private final List<Map<String, Object>> hashtags, slides, categories, restaurants;

    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> dates = new LinkedHashMap<>();
    private final List<Map<String, Object>> accepts = new ArrayList<>();
    private final List<Map<String, Object>> ratings = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<String> pushes = new ArrayList<>();
    private final Map<String, String> linkedinCodes = new HashMap<>();
    private final List<String> linkedinTokens = new ArrayList<>();
    private final Map<String, Integer> sequences = new HashMap<>();

    private StubServer(int port, File data) throws IOException {
        this.data = data;
        Type strings = new TypeToken<List<String>>() { }.getType();
        Type records = new TypeToken<List<Map<String, Object>>>() { }.getType();
        ethnicities = read("ethnicities.json", strings);
        religions = read("religions.json", strings);
        datePreferences = read("date_preferences.json", strings);
        hashtags = read("hashtags.json", records);
        slides = read("login_images.json", records);
        categories = read("categories.json", records);
        restaurants = read("restaurants.json", records);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port), data folder from "stubserver.data". */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, new File(System.getProperty("stubserver.data", "stubs/data")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The JSON bodies of the pushes sent to fcm/send, oldest first. */
    public synchronized List<String> pushes() {
        return new ArrayList<>(pushes);
    }

    /** The ratings sent to rating/create (user_id, restaurant_id, date_id, rating, comment), oldest first. */
    public synchronized List<Map<String, Object>> ratings() {
        return new ArrayList<>(ratings);
    }

    /** What the staff do: marks the account approved (profile and login "status" 1). */
    public synchronized boolean approve(String userId) {
        Map<String, Object> u = users.get(userId);
        if (u == null) return false;
        u.put("status", 1);
        return true;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 8080));
        System.out.println("Stub server on http://127.0.0.1:" + s.port() + "/");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            Object answer;
            synchronized (this) {
                answer = route(r);
            }
            send(ex, answer instanceof Answer ? (Answer) answer : json(200, answer));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, json(500, status(0, String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    private Object route(Req r) throws IOException {
        String p = r.path;
        if (p.startsWith("/api/")) return api(r, r.method + " " + p.substring(5));
        if (p.startsWith("/storage/app/")) return image(p.substring(p.lastIndexOf('/') + 1));
        if (p.startsWith("/linkedin/")) return linkedin(r, r.method + " " + p.substring(9));
        if (p.equals("/fcm/send") && r.method.equals("POST")) return fcm(r);
        if (p.equals("/admin/approve") && r.method.equals("POST")) {
            return approve(r.p("user_id")) ? status(1, "Account approved") : status(0, "User not found");
        }
        return json(404, status(0, "Not found: " + r.method + " " + p));
    }

    private Object api(Req r, String call) {
        switch (call) {
            case "POST login": return login(r);
            case "POST register": return register(r);
            case "GET showEthnicityList": return names(ethnicities);
            case "GET showReligionList": return names(religions);
            case "GET showDatePreferenceList": return names(datePreferences);
            case "GET showHashtagList": return hashtagList();
            case "GET showLoginImage": return slideList(r);
            case "GET categories/list": return categoryList(r);
            case "GET restaurants/list": return restaurantList(r);
            case "GET dates/accepted-request": return acceptedRequests(r);
            case "DELETE dates/cancel": return cancelDate(r);
            case "POST dates/approval": return approval(r);
            case "GET dates/confirm-date": return decide(r, "1");
            case "GET dates/reject-date": return decide(r, "0");
            case "POST dates/date-chat": return dateChat(r, true);
            case "GET dates/check-date-chat": return dateChat(r, false);
            default:
        }
        Map<String, Object> u = users.get(r.p("user_id"));
        if (u == null) return status(0, "User not found");
        switch (call) {
            case "GET profile": {
                Map<String, Object> answer = status(1, "Profile found");
                answer.put("profile_data", list(profile(u)));
                return answer;
            }
            case "POST updateUserLocation": return update(u, r, status(1, "Location updated"), "location", "latitute", "longitude");
            case "POST add-interest": return addInterest(u, r);
            case "POST add-preference":
            case "POST edit-preference": return preference(u, r);
            case "POST add-profile": return update(u, r, status(1, "Profile saved"), "about", "step");
            case "POST edit-profile": {
                update(u, r, null, "nationality", "ethnicity", "religion", "education", "ocupation", "employer", "about");
                return map("status", 1, "message", "Profile updated", "user_id", u.get("id"));
            }
            case "POST save-image": return saveImage(u, r);
            case "POST remove-image": return removeImage(u, r.p("image"));
            case "POST upadate-image-sorting":
                return update(u, r, status(1, "Images sorted"), "image_1", "image_2", "image_3", "image_4", "image_5", "image_6");
            case "POST dates/settings":
                return update(settings(u), r, status(1, "Settings saved"), "requests", "chat_message", "matches", "cancellations");
            case "POST logout": return update(u, r, status(1, "Logged out"), "authentication_status");
            case "DELETE delete": return deleteAccount(u);
            case "POST dates/create": return createDate(u, r);
            case "GET dates/list": return dateList(u, r);
            case "GET dates/my-list": return myDates(u);
            case "POST rating/create": return rate(u, r);
            default: return json(404, status(0, "Not found: " + call));
        }
    }

    // ---------------------------------------------------------------- accounts

    private Object login(Req r) {
        Map<String, Object> u = bySocialId(r.p("social_id"));
        if (u == null) {
            // A new account: status 0 sends the app to AboutMe; it still reads user[0].name.
            Map<String, Object> blank = map("id", "", "name", "", "step", "", "status", 0, "filename", "");
            return map("status", 0, "message", "User not registered", "user", list(blank), "data", list(blank));
        }
        update(u, r, null, "device_token", "device_platform", "authentication_status");
        Map<String, Object> user = map("id", u.get("id"), "name", u.get("name"), "step", u.get("step"),
                "status", u.get("status"), "filename", u.get("image_1"));
        return map("status", 1, "message", "Login successful", "user", list(user), "data", list(user));
    }

    private Object register(Req r) {
        String socialId = r.p("social_id");
        if (socialId.isEmpty()) return map("status", 0, "message", "social_id is required", "user_id", "");
        Map<String, Object> old = bySocialId(socialId);
        if (old != null) return map("status", 0, "message", "This account is already registered", "user_id", old.get("id"));
        String id = nextId("user");
        Map<String, Object> u = map("id", id);
        for (String f : PROFILE_FIELDS) u.put(f, r.p(f));
        u.put("image_1", r.p("image"));
        u.put("step", r.p("step").isEmpty() ? "4" : r.p("step"));
        u.put("status", 0);
        u.put("authentication_status", "1");
        u.put("interests", new ArrayList<Map<String, Object>>());
        u.put("settings", map("id", nextId("settings"), "userId", id, "user_id", id,
                "requests", "1", "chat_message", "1", "matches", "1", "cancellations", "1"));
        users.put(id, u);
        return map("status", 1, "message", "Registered successfully", "user_id", id);
    }

    private Object addInterest(Map<String, Object> u, Req r) {
        List<Map<String, Object>> interests = new ArrayList<>();
        for (int i = 0; r.params.containsKey("category[" + i + "]"); i++) {
            interests.add(map("id", nextId("interest"), "userId", u.get("id"), "category", r.p("category[" + i + "]"),
                    "tags", r.p("tags[" + i + "]"), "status", "1", "createdAt", now(), "updatedAt", now()));
        }
        if (interests.isEmpty()) return status(0, "Select your interests");
        // Kept in the order of the hashtag categories: the app pairs them with its rows by index.
        interests.sort((a, b) -> categoryIndex(a.get("category")) - categoryIndex(b.get("category")));
        u.put("interests", interests);
        return update(u, r, status(1, "Interests saved"), "step");
    }

    private Object preference(Map<String, Object> u, Req r) {
        @SuppressWarnings("unchecked")
        Map<String, Object> old = (Map<String, Object>) u.get("preferences");
        Map<String, Object> pref = map("id", old != null ? old.get("id") : Integer.parseInt(nextId("preference")),
                "user_id", u.get("id"));
        for (String f : PREFERENCE_FIELDS) pref.put(f, r.p(f));
        for (int i = 1; i <= 6; i++) pref.put("sort_" + i, "");
        pref.put("latitute", r.p("latitute"));
        pref.put("longitude", r.p("longitude"));
        pref.put("created_at", old != null ? old.get("created_at") : now());
        pref.put("updated_at", now());
        u.put("preferences", pref);
        return update(u, r, status(1, "Preferences saved"), "step");
    }

    private Object saveImage(Map<String, Object> u, Req r) {
        for (int i = 1; i <= 6; i++) {
            byte[] bytes = r.files.get("image_" + i);
            if (bytes == null) continue;
            String original = r.fileNames.get("image_" + i);
            String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')) : ".jpg";
            String name = "user" + u.get("id") + "_" + i + "_" + nextId("image") + ext;
            uploads.put(name, bytes);
            u.put("image_" + i, name);
            return status(1, "Image saved");
        }
        return status(0, "No image received");
    }

    private Object removeImage(Map<String, Object> u, String image) {
        for (int i = 1; i <= 6; i++) {
            String slot = "image_" + i;
            if (!"".equals(u.get(slot)) && (image.equals(slot) || image.equals(u.get(slot)))) {
                u.put(slot, "");
                return status(1, "Image removed");
            }
        }
        return status(0, "Image not found");
    }

    private Object deleteAccount(Map<String, Object> u) {
        Object id = u.get("id");
        users.remove(id);
        dates.values().removeIf(d -> d.get("user_id").equals(id));
        accepts.removeIf(a -> a.get("acceptor_id").equals(id) || !dates.containsKey(a.get("date_id")));
        return status(1, "Account deleted");
    }

    private Map<String, Object> profile(Map<String, Object> u) {
        Map<String, Object> p = map("id", Integer.parseInt((String) u.get("id")), "status", u.get("status"),
                "email", "", "user_type", "user");
        for (String f : PROFILE_FIELDS) p.put(f, u.get(f));
        for (int i = 1; i <= 6; i++) p.put("sort_" + i, String.valueOf(i));
        p.put("preferences", u.get("preferences"));
        p.put("interests", u.get("interests"));
        p.put("settings", u.get("settings"));
        p.put("authentication_status", u.get("authentication_status"));
        return p;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> settings(Map<String, Object> u) {
        return (Map<String, Object>) u.get("settings");
    }

    private Map<String, Object> bySocialId(String socialId) {
        for (Map<String, Object> u : users.values()) {
            if (!socialId.isEmpty() && socialId.equals(u.get("social_id"))) return u;
        }
        return null;
    }

    // ---------------------------------------------------------------- lists

    private static Object names(List<String> names) {
        List<Object> data = new ArrayList<>();
        for (String n : names) data.add(map("name", n, "selected", false));
        return map("status", 1, "message", "List found", "data", data);
    }

    private Object hashtagList() {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> h : hashtags) {
            data.add(map("tags", h.get("tags"), "category_id", h.get("id"), "category_name", h.get("name"),
                    "hashtag_category_detail", map("name", h.get("name"), "id", h.get("id"))));
        }
        return map("status", 1, "data", data);
    }

    private Object slideList(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> s : slides) {
            data.add(map("id", s.get("id"), "name", s.get("name"), "filename", r.storage("slider_images") + s.get("image")));
        }
        return map("status", 1, "message", "Images found", "data", data);
    }

    private Object categoryList(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> c : categories) {
            data.add(map("id", Integer.parseInt((String) c.get("id")), "name", c.get("name"), "image", c.get("image")));
        }
        return map("status", 1, "message", "Categories found", "data",
                map("categories", data, "category_image_path", r.storage("category_images")));
    }

    private Object restaurantList(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> x : restaurants) {
            if (x.get("category_id").equals(r.p("cat"))) data.add(restaurant(x, r));
        }
        Map<String, Object> answer = status(data.isEmpty() ? 0 : 1, data.isEmpty() ? "No restaurants found" : "Restaurants found");
        answer.put("data", map("restaurants", data, "restaurant_image_path", r.storage("restaurant_images")));
        return answer;
    }

    private Map<String, Object> restaurant(Map<String, Object> x, Req r) {
        Map<String, Object> m = new LinkedHashMap<>(x);
        m.remove("images");
        m.remove("category_id");
        List<Object> images = new ArrayList<>();
        for (Object image : (List<?>) x.get("images")) images.add(map("image", image));
        m.put("restaurant_images", images);
        m.put("restaurant_rating", rating((String) x.get("id")));
        return m;
    }

    private Map<String, Object> restaurantById(Object id) {
        for (Map<String, Object> x : restaurants) {
            if (x.get("id").equals(id)) return x;
        }
        return null;
    }

    private String rating(String restaurantId) {
        float sum = 0;
        int n = 0;
        for (Map<String, Object> x : ratings) {
            if (x.get("restaurant_id").equals(restaurantId)) {
                sum += (Float) x.get("rating");
                n++;
            }
        }
        return n == 0 ? "0" : String.format(Locale.US, "%.1f", sum / n);
    }

    private Object rate(Map<String, Object> u, Req r) {
        if (restaurantById(r.p("restaurant_id")) == null) return status(0, "Restaurant not found");
        float rating;
        try {
            rating = Float.parseFloat(r.p("rating"));
        } catch (NumberFormatException e) {
            rating = -1;
        }
        if (rating <= 0 || rating > 5) return status(0, "Choose a rating from 1 to 5");
        ratings.add(map("id", nextId("rating"), "user_id", u.get("id"), "restaurant_id", r.p("restaurant_id"),
                "date_id", r.p("date_id"), "rating", rating, "comment", r.p("comment"), "created_at", now()));
        return status(1, "Rating submitted");
    }

    // ---------------------------------------------------------------- dates

    private Object createDate(Map<String, Object> u, Req r) {
        if (restaurantById(r.p("restaurant_id")) == null) return status(0, "Restaurant not found");
        if (r.p("date").trim().isEmpty()) return status(0, "Choose a date and time");
        String id = nextId("date");
        dates.put(id, map("id", id, "user_id", u.get("id"), "restaurant_id", r.p("restaurant_id"), "datetime", r.p("date"),
                "bill", r.p("bill"), "status", "open", "acceptor_id", "", "created_at", now()));
        return status(1, "Your date has been created");
    }

    /** Other users' open dates for the card deck, and the viewer's own requests as proposals. */
    private Object dateList(Map<String, Object> u, Req r) {
        Object me = u.get("id");
        List<Object> deck = new ArrayList<>();
        for (Map<String, Object> d : dates.values()) {
            Map<String, Object> a = accept(d.get("id"), me);
            if (d.get("user_id").equals(me) || !"open".equals(d.get("status")) || (a != null && "0".equals(a.get("status")))) {
                continue;
            }
            Map<String, Object> x = restaurantById(d.get("restaurant_id"));
            deck.add(map("id", d.get("id"), "acceptor_id", a != null ? me : "", "user_id", d.get("user_id"),
                    "restaurant_id", d.get("restaurant_id"), "datetime", d.get("datetime"), "bill", d.get("bill"),
                    "created_at", d.get("created_at"), "restaurant", restaurant(x, r), "restaurant_rating", rating((String) x.get("id")),
                    "user", profile(users.get(d.get("user_id"))), "is_accepted", a != null ? 1 : 0));
        }
        List<Object> proposals = new ArrayList<>();
        for (Map<String, Object> a : myRequests(me)) {
            Map<String, Object> d = dates.get(a.get("date_id"));
            Map<String, Object> host = users.get(d.get("user_id"));
            Map<String, Object> x = restaurantById(d.get("restaurant_id"));
            proposals.add(map("id", a.get("id"), "date_id", d.get("id"), "acceptor_id", me, "status", a.get("status"),
                    "approval", a.get("approval"), "created_at", a.get("created_at"), "updated_at", a.get("updated_at"),
                    "date_datetime", d.get("datetime"), "date_created", d.get("created_at"), "restaurant_name", x.get("name"),
                    "information", x.get("information"), "location", x.get("location"), "expensive", x.get("expensive"),
                    "restaurant_image", x.get("image"), "device_token", !"".equals(host.get("device_token")),
                    "user_image", host.get("image_1"), "full_name", host.get("name"), "user_id", host.get("id")));
        }
        return map("status", 1, "message", deck.isEmpty() ? "No dates found" : "Dates found", "data",
                map("dates", deck, "proposals", proposals, "restaurant_image_path", r.storage("restaurant_images")));
    }

    /** The viewer's own dates with their requests, and the dates the viewer asked to join. */
    private Object myDates(Map<String, Object> u) {
        Object me = u.get("id");
        List<Object> own = new ArrayList<>();
        for (Map<String, Object> d : dates.values()) {
            if (!d.get("user_id").equals(me) || "cancelled".equals(d.get("status"))) continue;
            Map<String, Object> guest = users.get(d.get("acceptor_id"));
            List<Object> requests = new ArrayList<>();
            for (Map<String, Object> a : accepts) {
                if (!a.get("date_id").equals(d.get("id"))) continue;
                requests.add(map("id", Integer.parseInt((String) a.get("id")), "date_id", Integer.parseInt((String) d.get("id")),
                        "acceptor_id", a.get("acceptor_id"), "status", Integer.parseInt((String) a.get("status")),
                        "approval", a.get("approval") == null ? null : Integer.parseInt((String) a.get("approval")),
                        "is_chat", a.get("is_chat"), "date_accepted", a.get("date_accepted"),
                        "date_acceptor", profile(users.get(a.get("acceptor_id")))));
            }
            Map<String, Object> row = plan(d, guest);
            row.put("date_accepts", requests);
            row.put("proposal", "0");
            row.put("approval", guest != null ? "1" : null);
            Map<String, Object> chosen = accept(d.get("id"), d.get("acceptor_id"));
            row.put("is_chat", chosen != null ? chosen.get("is_chat") : "0");
            own.add(row);
        }
        List<Object> proposals = new ArrayList<>();
        for (Map<String, Object> a : myRequests(me)) {
            Map<String, Object> d = dates.get(a.get("date_id"));
            Map<String, Object> row = plan(d, users.get(d.get("user_id")));
            row.put("id", a.get("id"));
            row.put("acceptor_id", me);
            row.put("user_id", d.get("user_id"));
            row.put("date_accepts", new ArrayList<>());
            row.put("proposal", "1");
            row.put("approval", a.get("approval"));
            row.put("is_withdrawable", "1".equals(a.get("approval")) ? "0" : "1");
            row.put("is_chat", a.get("is_chat"));
            proposals.add(row);
        }
        return map("status", 1, "message", own.isEmpty() && proposals.isEmpty() ? "No dates found" : "Dates found",
                "data", map("dates", own, "proposals", proposals));
    }

    /** One row of the date plans (MyDataModel): the date, its venue and the other person's photos. */
    private Map<String, Object> plan(Map<String, Object> d, Map<String, Object> other) {
        Map<String, Object> x = restaurantById(d.get("restaurant_id"));
        Map<String, Object> row = map("device_token", other != null ? other.get("device_token") : "",
                "date_id", d.get("id"), "acceptor_id", d.get("acceptor_id"), "name", x.get("name"), "image", x.get("image"),
                "datetime", d.get("datetime"), "id", d.get("id"), "restaurant_id", d.get("restaurant_id"));
        for (int i = 1; i <= 6; i++) row.put("image_" + i, other != null ? other.get("image_" + i) : "");
        row.put("user_id", d.get("user_id"));
        row.put("isnewDate", false);
        Map<String, Object> date = new LinkedHashMap<>(d);
        date.put("id", Integer.parseInt((String) d.get("id")));
        date.put("restaurant_id", Integer.parseInt((String) d.get("restaurant_id")));
        date.put("user", profile(users.get(d.get("user_id"))));
        row.put("dates", date);
        return row;
    }

    /** The people who asked to join a date (RequestsDataModel rows). */
    private Object acceptedRequests(Req r) {
        Map<String, Object> d = dates.get(r.p("date_id"));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> a : accepts) {
            if (d == null || !a.get("date_id").equals(d.get("id")) || !"1".equals(a.get("status"))) continue;
            Map<String, Object> guest = users.get(a.get("acceptor_id"));
            Map<String, Object> row = map("device_token", guest.get("device_token"), "device_platform", guest.get("device_platform"),
                    "approval", a.get("approval"), "date_id", d.get("id"), "acceptor_id", guest.get("id"), "name", guest.get("name"),
                    "image", guest.get("image_1"), "datetime", d.get("datetime"), "id", a.get("id"),
                    "date_accepted", a.get("date_accepted"), "is_chat", a.get("is_chat"), "restaurant_id", d.get("restaurant_id"));
            for (int i = 1; i <= 6; i++) row.put("image_" + i, guest.get("image_" + i));
            row.put("user_id", d.get("user_id"));
            row.put("isnewDate", false);
            row.put("date_accepts", new ArrayList<>());
            row.put("proposal", "0");
            row.put("settings", settings(guest));
            data.add(row);
        }
        return map("status", data.isEmpty() ? 0 : 1, "message", data.isEmpty() ? "No requests found" : "Requests found", "data", data);
    }

    /** status "1": the user asks to join the date; "0": declines it or withdraws the request. */
    private Object approval(Req r) {
        Map<String, Object> u = users.get(r.p("user_id"));
        Map<String, Object> d = dates.get(r.p("date_id"));
        String status = r.p("status");
        if (u == null || d == null) return status(0, "Date not found");
        if (d.get("user_id").equals(u.get("id"))) return status(0, "This is your own date");
        Map<String, Object> a = accept(d.get("id"), u.get("id"));
        if (status.equals("1") && !"open".equals(d.get("status")) && !(a != null && "1".equals(a.get("status")))) {
            return status(0, "This date is no longer available");
        }
        if (a == null) {
            a = map("id", nextId("request"), "date_id", d.get("id"), "acceptor_id", u.get("id"), "user_id", d.get("user_id"),
                    "status", status, "approval", null, "is_chat", "0", "date_accepted", "", "created_at", now());
            accepts.add(a);
        }
        if (status.equals("1") && !"1".equals(a.get("status"))) {
            a.put("approval", null);
            a.put("is_chat", "0");
        }
        a.put("status", status);
        a.put("updated_at", now());
        if (status.equals("1")) a.put("date_accepted", now());
        if (status.equals("0") && u.get("id").equals(d.get("acceptor_id"))) reopen(d);
        return status(1, status.equals("1") ? "Request sent" : "Date declined");
    }

    /** The host confirms ("1") or rejects ("0") the request of user_id. */
    private Object decide(Req r, String approval) {
        Map<String, Object> d = dates.get(r.p("date_id"));
        Map<String, Object> a = d == null ? null : accept(d.get("id"), r.p("user_id"));
        if (a == null || !"1".equals(a.get("status"))) return status(0, "Request not found");
        if (approval.equals("1")) {
            if (!"open".equals(d.get("status")) && !a.get("acceptor_id").equals(d.get("acceptor_id"))) {
                return status(0, "This date is already confirmed");
            }
            d.put("status", "confirmed");
            d.put("acceptor_id", a.get("acceptor_id"));
        } else if (a.get("acceptor_id").equals(d.get("acceptor_id"))) {
            reopen(d);
        }
        a.put("approval", approval);
        a.put("updated_at", now());
        return status(1, approval.equals("1") ? "Date confirmed" : "Request rejected");
    }

    private Object cancelDate(Req r) {
        Map<String, Object> d = dates.get(r.p("date_id"));
        if (d == null) return status(0, "Date not found");
        d.put("status", "cancelled");
        return map("status", 1, "message", "Date cancelled", "data", map("dates", new ArrayList<>(), "proposals", new ArrayList<>()));
    }

    /** set: the host opens the chat with acceptor_id; otherwise answers 1 once that chat is open. */
    private Object dateChat(Req r, boolean set) {
        Map<String, Object> a = accept(r.p("date_id"), r.p("acceptor_id"));
        if (a == null) return status(0, "Request not found");
        if (set) a.put("is_chat", "1");
        return "1".equals(a.get("is_chat")) ? status(1, "Chat started") : status(0, "Chat not started");
    }

    private static void reopen(Map<String, Object> d) {
        d.put("status", "open");
        d.put("acceptor_id", "");
    }

    private Map<String, Object> accept(Object dateId, Object userId) {
        for (Map<String, Object> a : accepts) {
            if (a.get("date_id").equals(dateId) && a.get("acceptor_id").equals(userId)) return a;
        }
        return null;
    }

    private List<Map<String, Object>> myRequests(Object userId) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> a : accepts) {
            Map<String, Object> d = dates.get(a.get("date_id"));
            if (a.get("acceptor_id").equals(userId) && "1".equals(a.get("status")) && !"cancelled".equals(d.get("status"))) mine.add(a);
        }
        return mine;
    }

    // ---------------------------------------------------------------- push, images, LinkedIn

    private Object fcm(Req r) {
        pushes.add(r.body);
        JsonElement to = new JsonParser().parse(r.body).getAsJsonObject().get("to");
        // Unlike FCM's legacy send endpoint, no Authorization server key is checked, and any
        // non-empty "to" counts as delivered, where FCM reports unknown tokens as failures; the
        // answer also lacks FCM's per-message results array.
        boolean sent = to != null && !to.isJsonNull() && !to.getAsString().isEmpty();
        return map("multicast_id", Long.parseLong(nextId("push")), "success", sent ? 1 : 0, "failure", sent ? 0 : 1, "canonical_ids", 0);
    }

    private Object image(String name) throws IOException {
        byte[] bytes = uploads.get(name);
        File file = new File(data, "images/" + name);
        if (bytes == null && !name.contains("..") && file.isFile()) bytes = Files.readAllBytes(file.toPath());
        if (bytes == null) return json(404, status(0, "No such image"));
        String lower = name.toLowerCase(Locale.ROOT);
        return new Answer(200, lower.endsWith(".png") ? "image/png" : lower.matches(".*\\.jpe?g") ? "image/jpeg"
                : "application/octet-stream", bytes, null);
    }

    private Object linkedin(Req r, String call) {
        switch (call) {
            case "GET /oauth/v2/authorization": {
                String redirect = r.p("redirect_uri");
                if (redirect.isEmpty() || !r.p("response_type").equals("code") || r.p("client_id").isEmpty()) {
                    return json(400, map("error", "invalid_request", "error_description", "response_type=code, client_id and redirect_uri are required"));
                }
                // LinkedIn would first show its sign-in and consent page and match client_id and
                // redirect_uri against the registered app; here any non-empty client_id and
                // redirect_uri pass, and the browser is redirected straight back with a fresh
                // code.
                String code = UUID.randomUUID().toString();
                linkedinCodes.put(code, redirect);
                return new Answer(302, null, null, redirect + (redirect.contains("?") ? "&" : "?") + "code=" + encode(code)
                        + "&state=" + encode(r.p("state")));
            }
            case "POST /oauth/v2/accessToken": {
                String redirect = linkedinCodes.get(r.p("code"));
                // Only grant_type, the code and its redirect_uri are checked; LinkedIn also
                // requires client_id and client_secret at this step, and its codes expire after a
                // short time, while these last until used or until the server stops.
                if (!r.p("grant_type").equals("authorization_code") || redirect == null || !redirect.equals(r.p("redirect_uri"))) {
                    return json(400, map("error", "invalid_request", "error_description", "Unknown code or redirect_uri"));
                }
                linkedinCodes.remove(r.p("code"));
                String token = UUID.randomUUID().toString();
                linkedinTokens.add(token);
                return map("access_token", token, "expires_in", 5184000);
            }
            case "GET /v2/me": {
                String auth = r.headers.getOrDefault("Authorization", "");
                if (!auth.startsWith("Bearer ") || !linkedinTokens.contains(auth.substring(7))) {
                    return json(401, map("status", 401, "message", "Invalid access token"));
                }
                // Every valid token gets the same member, taken from system properties, rather
                // than the member who signed in.
                String id = System.getProperty("linkedin.id");
                if (id == null) return json(404, map("status", 404, "message", "No LinkedIn account set (system property linkedin.id)"));
                String first = System.getProperty("linkedin.firstName", ""), last = System.getProperty("linkedin.lastName", "");
                Map<String, Object> locale = map("country", "US", "language", "en");
                // The picture block is always returned, whereas LinkedIn adds the displayImage~
                // data only when the request asks for it with a projection parameter.
                Object picture = map("displayImage~", map("elements", list(map("identifiers",
                        list(map("identifier", r.storage("user_images") + "linkedin.png"))))));
                return map("id", id, "localizedFirstName", first, "localizedLastName", last,
                        "firstName", map("localized", map("en_US", first), "preferredLocale", locale),
                        "lastName", map("localized", map("en_US", last), "preferredLocale", locale),
                        "profilePicture", picture);
            }
            default: return json(404, status(0, "Not found: " + call));
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Copies the named request fields that were sent into the record; answers the given answer. */
    private static Object update(Map<String, Object> record, Req r, Object answer, String... fields) {
        for (String f : fields) {
            if (r.params.containsKey(f) && !(f.equals("step") && r.p(f).isEmpty())) record.put(f, r.p(f));
        }
        return answer;
    }

    private int categoryIndex(Object name) {
        for (int i = 0; i < hashtags.size(); i++) {
            if (hashtags.get(i).get("name").equals(name)) return i;
        }
        return hashtags.size();
    }

    private String nextId(String kind) {
        return String.valueOf(sequences.merge(kind, 1, Integer::sum));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static Map<String, Object> status(int status, String message) {
        return map("status", status, "message", message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        for (Object o : items) l.add(o);
        return l;
    }

    private <T> T read(String name, Type type) throws IOException {
        return GSON.fromJson(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8), type);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Answer json(int code, Object body) {
        return new Answer(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8), null);
    }

    private static void send(HttpExchange ex, Answer a) throws IOException {
        if (a.type != null) ex.getResponseHeaders().set("Content-Type", a.type);
        if (a.location != null) ex.getResponseHeaders().set("Location", a.location);
        ex.sendResponseHeaders(a.code, a.body == null ? -1 : a.body.length);
        if (a.body != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(a.body);
            }
        }
    }

    private static final class Answer {
        final int code;
        final String type;
        final byte[] body;
        final String location;

        Answer(int code, String type, byte[] body, String location) {
            this.code = code;
            this.type = type;
            this.body = body;
            this.location = location;
        }
    }

    /** One request: query, form and multipart text fields merged into params; uploaded files apart. */
    private static final class Req {
        final String method, path, host;
        final Map<String, String> params = new HashMap<>(), headers = new HashMap<>(), fileNames = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String body = "";

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k, v.get(0)));
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort();
            form(ex.getRequestURI().getRawQuery());
            byte[] bytes = readAll(ex.getRequestBody());
            String type = headers.getOrDefault("Content-type", "");
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(bytes, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/") && boundary.find()) {
                multipart(bytes, ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1));
            } else {
                body = new String(bytes, StandardCharsets.UTF_8);
            }
        }

        String p(String name) {
            return params.getOrDefault(name, "");
        }

        String storage(String folder) {
            return "http://" + host + "/storage/app/" + folder + "/";
        }

        private void form(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        private void multipart(byte[] b, byte[] delimiter) {
            int at = indexOf(b, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length + 2;
                int next = indexOf(b, delimiter, start);
                int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headEnd < 0 || headEnd > next) return;
                String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(b, headEnd + 4, next - 2);
                Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile(";\\s*filename=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    if (file.find()) {
                        files.put(name.group(1), content);
                        fileNames.put(name.group(1), file.group(1));
                    } else {
                        params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
                at = next;
            }
        }

        private static int indexOf(byte[] b, byte[] what, int from) {
            outer:
            for (int i = from; i <= b.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) {
                    if (b[i + j] != what[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
