/*
 * Stand-in for the app's music API (https://music-api.example/app/api/), which can't be had here.
 * A small HTTPS server on 127.0.0.1:443 (stubs/hosts points the host name here; its certificate is
 * in stubs/music-api.p12, which the pom gives the test JVM as trust store) that serves every
 * path of APIService. It answers from the seed data in stubs/seed.json and from what each user
 * (u_id) does: likes, favourites, playlists, comments, bookings and VIP sign-ups. Media files
 * come from stubs/media. It runs inside the test JVM; tests and the start call start().
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class MusicApiStandIn {

    private static final String HOST = "https://music-api.example";
    private static final String API = "/app/api/";
    private static final Path STUBS = Paths.get("stubs");
    private static final String[] BOOKING_FIELDS = {"name", "mob_no", "email", "date", "time", "address", "city", "state", "zip", "description", "party_type", "user_id"};
    private static final String[] SIGNUP_FIELDS = {"fname", "lname", "b_name", "b_address", "b_type", "mob_no", "office", "email", "bdate", "description"};

    private static MusicApiStandIn instance;

    private final HttpsServer server;
    /** The seed data as loaded; a test may change it to play a change on the server. */
    public JsonObject seed;
    /** When set, every request is dropped without an answer, as a dead network would. */
    public volatile boolean offline;
    /** When not 0, every API request is answered with this HTTP status and no body. */
    public volatile int errorStatus;

    // what users do
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final List<JsonObject> bookings = new ArrayList<>();
    public final List<JsonObject> signups = new ArrayList<>();
    private final Map<Integer, Set<String>> likes = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> favourites = new ArrayList<>();
    private final List<JsonObject> playlists = new ArrayList<>();
    private final List<JsonObject> playlistSongs = new ArrayList<>();
    private int nextId = 1;

    private MusicApiStandIn() throws IOException, GeneralSecurityException {
        char[] password = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(STUBS.resolve("music-api.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once per JVM and sets its state back to the seed. */
    public static synchronized MusicApiStandIn start() {
        try {
            if (instance == null) {
                instance = new MusicApiStandIn();
            }
            instance.reset();
            return instance;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("music API stand-in could not start on 127.0.0.1:443", e);
        }
    }

    private synchronized void reset() throws IOException {
        seed = new JsonParser().parse(new String(Files.readAllBytes(STUBS.resolve("seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        offline = false;
        errorStatus = 0;
        users.clear();
        bookings.clear();
        signups.clear();
        likes.clear();
        comments.clear();
        favourites.clear();
        playlists.clear();
        playlistSongs.clear();
        nextId = 1;
    }

    /** The full URL of a file under stubs/media. */
    public static String media(String name) {
        return HOST + "/media/" + name;
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (offline) {
            exchange.close();
            return;
        }
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/media/")) {
            Path file = STUBS.resolve("media").resolve(path.substring("/media/".length())).normalize();
            if (file.startsWith(STUBS.resolve("media")) && Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file), "image/png");
            } else {
                send(exchange, 404, new byte[0], "text/plain");
            }
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (errorStatus != 0) {
            send(exchange, errorStatus, new byte[0], "text/plain");
            return;
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject in = contentType != null && contentType.startsWith("application/json")
                ? new JsonParser().parse(body).getAsJsonObject() : form(body);
        JsonObject out;
        synchronized (this) {
            out = path.startsWith(API) ? answer(path.substring(API.length()), in) : null;
        }
        if (out == null) {
            send(exchange, 404, "{}".getBytes(StandardCharsets.UTF_8), "application/json");
        } else {
            send(exchange, 200, new Gson().toJson(out).getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private static JsonObject form(String body) {
        JsonObject fields = new JsonObject();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonObject answer(String route, JsonObject in) {
        switch (route) {
            case "user/register": {
                String uid = str(in, "u_id");
                if (uid == null) return fail("u_id is required");
                JsonObject user = new JsonObject();
                user.addProperty("gcm_id", str(in, "gcm_id"));
                user.addProperty("device", str(in, "device"));
                users.put(uid, user);
                JsonObject ok = ok("User registered");
                ok.addProperty("data", uid);
                return ok;
            }
            case "slider": {
                JsonObject slider = seed.getAsJsonObject("slider");
                JsonArray images = new JsonArray();
                for (JsonElement image : slider.getAsJsonArray("images")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("image", media(image.getAsString()));
                    images.add(item);
                }
                JsonArray audio = new JsonArray();
                for (JsonElement id : slider.getAsJsonArray("audio")) {
                    audio.add(song(find("songs", "song_id", id.getAsInt()), null));
                }
                JsonObject ok = data(images);
                ok.add("audio", audio);
                ok.add("video", slider.getAsJsonArray("video"));
                return ok;
            }
            case "songs":
                return songs(null, 0, str(in, "u_id"));
            case "songs/hitsingles":
                return songs("hit", 0, str(in, "u_id"));
            case "artist/songs":
                return songs("artist_id", num(in, "artists_id"), str(in, "u_id"));
            case "dj/songs":
                return songs("feature_dj_id", num(in, "feature_dj_id"), null);
            case "genre/songs":
                return songs("genres_id", num(in, "genres_id"), str(in, "u_id"));
            case "artist":
                return data(withMedia(seed.getAsJsonArray("artists"), "image"));
            case "dj":
                return data(withMedia(seed.getAsJsonArray("djs"), "image"));
            case "genre":
                return data(withMedia(seed.getAsJsonArray("genres"), "image"));
            case "videos":
                return data(withMedia(seed.getAsJsonArray("videos"), "image"));
            case "events":
                return data(withMedia(seed.getAsJsonArray("events"), "image"));
            case "image_folder": {
                JsonArray folders = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("folders")) {
                    JsonObject folder = e.getAsJsonObject().deepCopy();
                    folder.remove("images");
                    folder.addProperty("folder_image", media(folder.get("folder_image").getAsString()));
                    folders.add(folder);
                }
                return data(folders);
            }
            case "gallery": {
                JsonObject folder = find("folders", "folder_id", num(in, "folder_id"));
                if (folder == null) return fail("No such folder");
                JsonArray images = new JsonArray();
                for (JsonElement image : folder.getAsJsonArray("images")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("image", media(image.getAsString()));
                    images.add(item);
                }
                return data(images);
            }
            case "get_notifications":
                return data(seed.getAsJsonArray("inbox"));
            case "sociallinks": {
                JsonArray links = new JsonArray();
                for (JsonElement link : seed.getAsJsonArray("social")) {
                    JsonObject item = new JsonObject();
                    item.add("social_link", link);
                    links.add(item);
                }
                return data(links);
            }
            case "share":
                return data(seed.getAsJsonObject("share"));
            case "sponsors/getslidersponsors": {
                JsonArray sponsors = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("sponsors")) {
                    JsonObject s = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("sponsor_id", s.get("sponsor_id"));
                    item.add("sponsor_name", s.get("sponsor_name"));
                    item.addProperty("sponsor_banner", media(s.get("sponsor_banner").getAsString()));
                    sponsors.add(item);
                }
                return data(sponsors);
            }
            case "sponsors/sponsors_detail": {
                JsonObject s = find("sponsors", "sponsor_id", num(in, "sponsor_id"));
                if (s == null) return fail("No such sponsor");
                JsonObject detail = new JsonObject();
                detail.add("sponsor_name", s.get("sponsor_name"));
                detail.add("sponsor_address", s.get("sponsor_address"));
                detail.addProperty("sponsor_logo", media(s.get("sponsor_logo").getAsString()));
                detail.add("sponsor_description", s.get("sponsor_description"));
                JsonArray images = new JsonArray();
                for (JsonElement image : s.getAsJsonArray("inner_images")) {
                    images.add(media(image.getAsString()));
                }
                JsonObject ok = data(detail);
                ok.add("inner_images", images);
                return ok;
            }
            case "booking/add":
                return keep(in, BOOKING_FIELDS, bookings, "Booking received");
            case "vip_list/add":
                return keep(in, SIGNUP_FIELDS, signups, "Signed up for the VIP list");
            case "comments/get/": {
                int songId = num(in, "song_id");
                if (find("songs", "song_id", songId) == null) return fail("No such song");
                JsonArray list = new JsonArray();
                for (JsonObject c : comments) {
                    if (c.get("song_id").getAsInt() == songId) {
                        JsonObject item = new JsonObject();
                        item.add("comment", c.get("comment"));
                        item.add("u_id", c.get("u_id"));
                        list.add(item);
                    }
                }
                return list.size() == 0 ? fail("No comments yet") : data(list);
            }
            case "comments/add": {
                String uid = str(in, "u_id");
                String comment = str(in, "comment");
                if (find("songs", "song_id", num(in, "song_id")) == null) return fail("No such song");
                if (uid == null || comment == null || comment.isEmpty()) return fail("u_id and comment are required");
                JsonObject c = new JsonObject();
                c.addProperty("song_id", num(in, "song_id"));
                c.addProperty("u_id", uid);
                c.addProperty("comment", comment);
                comments.add(c);
                return ok("Comment added");
            }
            case "user/likestatus": {
                int songId = num(in, "song_id");
                String uid = str(in, "u_id");
                JsonObject s = find("songs", "song_id", songId);
                if (s == null) return fail("No such song");
                if (uid == null || !in.has("like_status")) return fail("u_id and like_status are required");
                Set<String> liked = likes.computeIfAbsent(songId, k -> new LinkedHashSet<>());
                if (num(in, "like_status") == 1) {
                    liked.add(uid);
                } else {
                    liked.remove(uid);
                }
                JsonObject status = new JsonObject();
                status.addProperty("like_status", liked.contains(uid) ? "1" : "0");
                status.addProperty("total_like", s.get("likes").getAsInt() + liked.size());
                return data(status);
            }
            case "user/favourite/add": {
                String uid = str(in, "u_id");
                int songId = num(in, "song_id");
                if (find("songs", "song_id", songId) == null) return fail("No such song");
                if (uid == null) return fail("u_id is required");
                for (JsonObject f : favourites) {
                    if (f.get("u_id").getAsString().equals(uid) && f.get("song_id").getAsInt() == songId) {
                        return fail("Song is already in your favorites");
                    }
                }
                JsonObject f = new JsonObject();
                f.addProperty("fav_id", nextId++);
                f.addProperty("u_id", uid);
                f.addProperty("song_id", songId);
                favourites.add(f);
                return ok("Added to favorites");
            }
            case "user/favourite/songs": {
                String uid = str(in, "u_id");
                if (uid == null) return fail("u_id is required");
                JsonArray list = new JsonArray();
                for (JsonObject f : favourites) {
                    if (f.get("u_id").getAsString().equals(uid)) {
                        JsonObject song = song(find("songs", "song_id", f.get("song_id").getAsInt()), uid);
                        song.add("fav_id", f.get("fav_id"));
                        list.add(song);
                    }
                }
                return data(list);
            }
            case "user/favourite/remove":
                return removeById(favourites, "fav_id", num(in, "fav_id"), "Removed from favorites");
            case "user/playlist/add": {
                String uid = str(in, "u_id");
                String name = str(in, "name");
                if (uid == null || name == null || name.isEmpty()) return fail("u_id and name are required");
                JsonObject p = new JsonObject();
                p.addProperty("playlist_id", nextId++);
                p.addProperty("u_id", uid);
                p.addProperty("name", name);
                playlists.add(p);
                JsonObject ok = ok("Playlist created");
                ok.add("playlist_id", p.get("playlist_id"));
                return ok;
            }
            case "user/user_playlist/": {
                String uid = str(in, "u_id");
                if (uid == null) return fail("u_id is required");
                JsonArray list = new JsonArray();
                for (JsonObject p : playlists) {
                    if (p.get("u_id").getAsString().equals(uid)) {
                        JsonObject item = new JsonObject();
                        item.add("playlist_id", p.get("playlist_id"));
                        item.add("name", p.get("name"));
                        item.addProperty("total_records", songsOf(p.get("playlist_id").getAsInt()).size());
                        list.add(item);
                    }
                }
                return data(list);
            }
            case "user/playlist/add_song": {
                int playlistId = num(in, "playlist_id");
                int songId = num(in, "song_id");
                JsonObject p = byId(playlists, "playlist_id", playlistId);
                if (p == null) return fail("No such playlist");
                if (find("songs", "song_id", songId) == null) return fail("No such song");
                for (JsonObject entry : songsOf(playlistId)) {
                    if (entry.get("song_id").getAsInt() == songId) return fail("Song is already in this playlist");
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("sip_id", nextId++);
                entry.addProperty("playlist_id", playlistId);
                entry.addProperty("song_id", songId);
                playlistSongs.add(entry);
                return ok("Song added to " + p.get("name").getAsString());
            }
            case "user/playlist_songslist": {
                int playlistId = num(in, "playlist_id");
                JsonObject p = byId(playlists, "playlist_id", playlistId);
                if (p == null) return fail("No such playlist");
                JsonArray list = new JsonArray();
                for (JsonObject entry : songsOf(playlistId)) {
                    JsonObject song = song(find("songs", "song_id", entry.get("song_id").getAsInt()), p.get("u_id").getAsString());
                    song.add("sip_id", entry.get("sip_id"));
                    list.add(song);
                }
                return data(list);
            }
            case "user/playlist/remove_song":
                return removeById(playlistSongs, "sip_id", num(in, "sip_id"), "Removed from playlist");
            case "user/playlist/remove": {
                int playlistId = num(in, "playlist_id");
                playlistSongs.removeAll(songsOf(playlistId));
                return removeById(playlists, "playlist_id", playlistId, "Playlist deleted");
            }
            default:
                return null;
        }
    }

    /** The songs whose field matches the value ("hit" for hit singles, null for all). */
    private JsonObject songs(String field, int value, String uid) {
        if (field != null && !field.equals("hit")) {
            String list = field.equals("artist_id") ? "artists" : field.equals("feature_dj_id") ? "djs" : "genres";
            if (find(list, field, value) == null) return fail("Nothing found for this id");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("songs")) {
            JsonObject s = e.getAsJsonObject();
            boolean match = field == null
                    || (field.equals("hit") ? s.get("hit").getAsBoolean() : s.get(field).getAsInt() == value);
            if (match) {
                out.add(song(s, uid));
            }
        }
        return data(out);
    }

    /** A song as the app reads it, with its likes as seen by the user. */
    private JsonObject song(JsonObject s, String uid) {
        int songId = s.get("song_id").getAsInt();
        Set<String> liked = likes.getOrDefault(songId, Set.of());
        JsonObject song = new JsonObject();
        song.addProperty("song_id", songId);
        song.add("song_name", s.get("song_name"));
        song.addProperty("song_url", media(s.get("file").getAsString()));
        song.add("song_time", s.get("song_time"));
        song.add("artist_name", find("artists", "artist_id", s.get("artist_id").getAsInt()).get("artist_name"));
        song.addProperty("image", media(s.get("image").getAsString()));
        song.addProperty("total_likes", s.get("likes").getAsInt() + liked.size());
        song.addProperty("like_status", uid != null && liked.contains(uid) ? 1 : 0);
        return song;
    }

    private List<JsonObject> songsOf(int playlistId) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject entry : playlistSongs) {
            if (entry.get("playlist_id").getAsInt() == playlistId) {
                entries.add(entry);
            }
        }
        return entries;
    }

    private JsonObject keep(JsonObject in, String[] fields, List<JsonObject> into, String message) {
        for (String field : fields) {
            if (str(in, field) == null || str(in, field).isEmpty()) return fail(field + " is required");
        }
        into.add(in);
        return ok(message);
    }

    private JsonObject removeById(List<JsonObject> list, String key, int id, String message) {
        JsonObject item = byId(list, key, id);
        if (item == null) return fail("Nothing to remove");
        list.remove(item);
        return ok(message);
    }

    private static JsonObject byId(List<JsonObject> list, String key, int id) {
        for (JsonObject item : list) {
            if (item.get(key).getAsInt() == id) {
                return item;
            }
        }
        return null;
    }

    private JsonObject find(String list, String key, int id) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray withMedia(JsonArray items, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty(key, media(item.get(key).getAsString()));
            out.add(item);
        }
        return out;
    }

    private static String str(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : null;
    }

    /** A numeric field, or -1 when it is missing or not a number (no seed id is negative). */
    private static int num(JsonObject in, String key) {
        try {
            return Integer.parseInt(str(in, key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject ok(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        out.addProperty("msg", message);
        return out;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject out = ok("Success");
        out.add("data", data);
        return out;
    }

    private static JsonObject fail(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 0);
        out.addProperty("msg", message);
        return out;
    }
}
