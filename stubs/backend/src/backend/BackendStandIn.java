/*
 * Stand-in for the app's HTTP backend (MyConstant.BASE_URL and COIN_BASE_URL), which can't be had
 * here: a server on 127.0.0.1 that answers each endpoint path from stubs/backend/data.json and its
 * own state (device coins, accounts, likes), and serves the files of stubs/backend/images under
 * images/. "{base}" in the data stands for this server's URL.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendStandIn {

    private static final File DIR = new File("stubs/backend");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final JsonObject data;
    private final Map<String, Integer> coins = new HashMap<>();
    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, Set<String>> likers = new HashMap<>();
    private final Map<String, Map<String, String>> lastRequests = new ConcurrentHashMap<>();
    private int nextUserId = 100;

    private BackendStandIn(int port) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> account : data.getAsJsonObject("accounts").entrySet()) {
            accounts.put(account.getKey(), account.getValue().getAsString());
        }
        for (JsonElement post : data.getAsJsonArray("posts")) {
            Set<String> users = new LinkedHashSet<>();
            for (JsonElement user : post.getAsJsonObject().getAsJsonArray("likers")) {
                users.add(user.getAsString());
            }
            likers.put(post.getAsJsonObject().get("post_id").getAsString(), users);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server with fresh state on the given port (0: a free one). */
    public static BackendStandIn start(int port) throws IOException {
        return new BackendStandIn(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The coins stored for a device, -1 for a device never registered. */
    public synchronized int coins(String deviceId) {
        Integer stored = coins.get(deviceId);
        return stored == null ? -1 : stored;
    }

    public synchronized int likes(String postId) {
        return likers.get(postId).size();
    }

    /** The form fields of the last request to an endpoint path, or null. */
    public Map<String, String> lastRequest(String path) {
        return lastRequests.get(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "application/json";
        if (path.startsWith("images/")) {
            File file = new File(DIR, path);
            body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            type = "image/png";
        } else {
            Map<String, String> form = form(readAll(exchange));
            lastRequests.put(path, form);
            JsonObject reply;
            synchronized (this) {
                reply = answer(path, form);
            }
            body = reply == null ? null : reply.toString().replace("{base}", url()).getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private JsonObject answer(String path, Map<String, String> form) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "1");
        switch (path) {
            case "device_registration_blend/postdata/format/json": {
                String device = form.get("device_id");
                if (!coins.containsKey(device)) {
                    coins.put(device, data.get("new_device_coins").getAsInt());
                }
                for (Map.Entry<String, JsonElement> setting : data.getAsJsonObject("settings").entrySet()) {
                    reply.add(setting.getKey(), setting.getValue());
                }
                reply.addProperty("coin", String.valueOf(coins.get(device)));
                reply.add("banner_details", data.get("banner_details"));
                return reply;
            }
            case "update_coin_new/postdata/format/json":
                coins.put(form.get("device_id"), Integer.parseInt(form.get("coin")));
                reply.addProperty("coin", form.get("coin"));
                return reply;
            case "app_list/postdata/format/json": {
                JsonObject list = new JsonObject();
                list.add("more_app_list", data.get("more_apps"));
                reply.add("app_list", list);
                return reply;
            }
            case "application_list/postdata/format/json":
                reply.add("application_list", data.get("frame_apps"));
                return reply;
            case "frame_list/postdata/format/json": {
                JsonArray frames = new JsonArray();
                JsonElement images = data.getAsJsonObject("frames").get(String.valueOf(form.get("app_id")));
                if (images == null) {
                    reply.addProperty("status", "0");
                } else {
                    for (JsonElement image : images.getAsJsonArray()) {
                        JsonObject frame = new JsonObject();
                        frame.add("image", image);
                        frames.add(frame);
                    }
                }
                reply.add("frame_list", frames);
                return reply;
            }
            case "user_post_list_v2/postdata/format/json":
                return postPage(reply, form.get("user_id"), Integer.parseInt(form.get("page")));
            case "facebook_login_blend_v2/postdata/format/json": {
                String account = form.get("facebook_id");
                if (!accounts.containsKey(account)) {
                    accounts.put(account, String.valueOf(nextUserId++));
                }
                reply.addProperty("user_id", accounts.get(account));
                return reply;
            }
            case "add_to_fav_with_push/postdata/format/json":
            case "remove_to_fav_blend/postdata/format/json": {
                Set<String> users = likers.get(form.get("post_id"));
                if (users == null) {
                    reply.addProperty("status", "0");
                } else if (path.startsWith("add")) {
                    users.add(form.get("user_id"));
                } else {
                    users.remove(form.get("user_id"));
                }
                return reply;
            }
            default:
                return null;
        }
    }

    /** Page n (from 1) of the posts, newest first, with is_fav for the asking user. */
    private JsonObject postPage(JsonObject reply, String userId, int page) {
        JsonArray all = data.getAsJsonArray("posts");
        int size = data.get("page_size").getAsInt();
        JsonArray posts = new JsonArray();
        for (int i = all.size() - 1 - (page - 1) * size; i >= 0 && posts.size() < size; i--) {
            JsonObject post = all.get(i).getAsJsonObject().deepCopy();
            Set<String> users = likers.get(post.get("post_id").getAsString());
            post.remove("likers");
            post.addProperty("like_count", String.valueOf(users.size()));
            post.addProperty("is_fav", users.contains(userId) ? "1" : "0");
            posts.add(post);
        }
        if (posts.size() == 0) {
            reply.addProperty("status", "0");
        }
        reply.add("post_list", posts);
        return reply;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static String readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }
}
